package de.welmetia.sdf.generator.meta.util;

import de.welmetia.sdf.generator.meta.Types;
import de.welmetia.sdf.generator.meta.generated.MetaSDFAusgabegruppe;
import de.welmetia.sdf.generator.meta.generated.MetaSDFMerkmalsgruppe;

import java.util.Stack;

/**
 * Traverser that enters only data groups (attributDaten 1) and keeps the enclosing Merkmalsgruppen
 * on a stack.
 */
public class FeaturesVisitor extends
	de.welmetia.sdf.generator.meta.SDFStructureTraverser {
    private MetaSDFAusgabegruppe dataGroup = null;
    private Stack hierarchy = new Stack();

    /**
	 * Liefert die aktuelle bearbeitete Datengruppe.
	 * 
	 * 
	 * @return MetaSDFAusgabegruppe die aktuelle Datengruppe
	 */
    protected MetaSDFAusgabegruppe getDataGroup() {
        return dataGroup;
    }
    
    /**
     * Returns the live stack. Changes to it alter what getHierarchy builds.
     */
    protected Stack getHierachyStack() {
        return hierarchy;
    }

    /**
	 * Liefert die aktuelle Hierarchie als String Serialisierung an. 
	 * z.B. <Merkmalsgruppe1>.<Merkmalsgruppe11>.<Merkmalsgruppe111>.
	 * 
	 * @return String die Hierarchie
	 */
    protected String getHierarchy() {
        // Every name is followed by a dot. The stack [A, B] gives "A.B.", and an empty stack gives
        // "".
        StringBuffer hierarchyString = new StringBuffer();
        for (int i = 0; i < hierarchy.size(); i++) {
            hierarchyString.append(((MetaSDFMerkmalsgruppe)hierarchy.get(i)).getName());
            hierarchyString.append(".");
        }
        return hierarchyString.toString();
    }

    /**
	 * Liefert die Hierarchie ausgehend von der uebergebenen Merkmalsgruppe
	 * bis zum Ende an.
	 * z.B. bei uebergabe von <Merkmalsgruppe11> wird zurueckgeliefert:
	 * <Merkmalsgruppe111>.
	 * bei uebergabe von <Merkmalsgruppe1> wird also die gesamte Hierarchie
	 * unterhalb von (ohne) <Merkmalsgruppe1> als String zurueckgeliefert.
	 * 
	 * @param featureGroup Ausgangselement fuer die Bildung der Hierarchie
	 * @return String die Hierarchie bis zum Ende
	 */
    protected String getHierarchyFrom(MetaSDFMerkmalsgruppe featureGroup) {
        StringBuffer hierarchyString = new StringBuffer();
        // indexOf uses equals. A group not on the stack gives -1, so the whole hierarchy is
        // returned.
        int startPos = this.hierarchy.indexOf(featureGroup);
        for (int i = startPos + 1; i < hierarchy.size(); i++) {
            hierarchyString.append(((MetaSDFMerkmalsgruppe)hierarchy.get(i)).getName());
            hierarchyString.append(".");
        }
        return hierarchyString.toString();
    }
    
	@Override
	public void visitSDFAusgabegruppe(MetaSDFAusgabegruppe ausgabegruppe) {
		// Groups with any other attributDaten are skipped entirely, including their contents.
		if (Types.DATA_GROUP_TYPE_DATA == ausgabegruppe.getAttributDaten()) {
            dataGroup = ausgabegruppe;
            super.visitSDFAusgabegruppe(ausgabegruppe);
            // Reset so that getDataGroup is null outside a data group.
            dataGroup = null;
		}
	}

	@Override
	public void visitSDFMerkmalsgruppe(MetaSDFMerkmalsgruppe merkmalsgruppe) {
        // Push before and pop after descending, so the stack mirrors the nesting. An exception in
        // super leaves the group on the stack.
        hierarchy.push(merkmalsgruppe);
        super.visitSDFMerkmalsgruppe(merkmalsgruppe);
        hierarchy.pop();
	}
}
