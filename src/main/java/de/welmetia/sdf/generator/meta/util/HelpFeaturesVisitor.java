/*
 * Walks only output groups whose getAttributDaten equals Types.DATA_GROUP_TYPE_MESSAGE; any other
 * group is skipped with everything below it.
 */
package de.welmetia.sdf.generator.meta.util;

import de.welmetia.sdf.generator.meta.Types;
import de.welmetia.sdf.generator.meta.generated.MetaSDFAusgabegruppe;

public class HelpFeaturesVisitor extends
	de.welmetia.sdf.generator.meta.SDFStructureTraverser {
	@Override
	public void visitSDFAusgabegruppe(MetaSDFAusgabegruppe ausgabegruppe) {
		if (Types.DATA_GROUP_TYPE_MESSAGE == ausgabegruppe.getAttributDaten()) {
            super.visitSDFAusgabegruppe(ausgabegruppe);
		}
	}
}
