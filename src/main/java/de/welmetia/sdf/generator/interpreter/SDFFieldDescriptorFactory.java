/*
 * Visits a survey description once, in the constructor, and records a type descriptor for each
 * feature group and feature, plus converted classification groups. Inside output groups of the
 * data type, keys have the form "group:hierarchy.name" and descriptors link to their enclosing
 * group's descriptor; other features are keyed by bare name. After construction, callers set the
 * current output group and structure stacks and then resolve dotted names with "#" indices. Each
 * path segment becomes a GenericFieldDescriptor chained to the previous one, and the shared state
 * decides which keys are tried.
 */
package de.welmetia.sdf.generator.interpreter;

import de.welmetia.pleditor.generator.interpreter.FieldDescriptorFactory;
import de.welmetia.pleditor.generator.interpreter.GenericFieldDescriptor;
import de.welmetia.pleditor.generator.runtime.Classification;
import de.welmetia.pleditor.generator.runtime.ClassificationGroup;
import de.welmetia.pleditor.generator.runtime.FeldDeskriptor;
import de.welmetia.pleditor.generator.runtime.FeldDeskriptorImpl;
import de.welmetia.pleditor.generator.runtime.ValueFactory;
import de.welmetia.sdf.generator.meta.SDFStructureTraverser;
import de.welmetia.sdf.generator.meta.Types;
import de.welmetia.sdf.generator.meta.generated.MetaAuspraegung;
import de.welmetia.sdf.generator.meta.generated.MetaAuspraegungsgruppe;
import de.welmetia.sdf.generator.meta.generated.MetaErhebungsbeschreibung;
import de.welmetia.sdf.generator.meta.generated.MetaPLAuspraegung;
import de.welmetia.sdf.generator.meta.generated.MetaSDFAusgabegruppe;
import de.welmetia.sdf.generator.meta.generated.MetaSDFMerkmal;
import de.welmetia.sdf.generator.meta.generated.MetaSDFMerkmalsgruppe;
import de.werum.sis.meta.MetaElementInterface;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Stack;
import java.util.Vector;

public class SDFFieldDescriptorFactory extends SDFStructureTraverser implements FieldDescriptorFactory {
	
	/**
	 * Mapping table passed to every FeldDeskriptor created here; this class adds no entries to it.
	 */
	private static final Hashtable MAPPINGS = new Hashtable();
		
	// Map mit Typ-Deskriptoren
	private HashMap typeDescriptors;
	
	/**
	 * Output group being visited during construction, or the one set for later lookups; with null,
	 * getFieldDecriptor resolves names without a prefix.
	 */
	private MetaSDFAusgabegruppe currentOutputGroup;
	
	/**
	 * Stack of MetaSDFMerkmalsgruppe, read from index 0 upward; currentIndices holds the Integer
	 * repetition index for the entry at the same position.
	 */
	private Stack currentStructure;
	
	private Stack currentIndices;

	/**
	 * Highest position in currentStructure used when building the group chain; the loop includes
	 * this position.
	 */
	private int currentStructureLevel;
	
	/**
	 * Names of the feature groups enclosing the element being visited, outermost first.
	 */
	private Stack hierarchy;
	
	private Vector classificationGroups;
	
	/**
	 * All fields must be initialised before sdf.accept, because the traversal it starts fills
	 * typeDescriptors and classificationGroups through the visit methods.
	 */
	public SDFFieldDescriptorFactory(MetaErhebungsbeschreibung sdf) {
		this.typeDescriptors = new HashMap();
		this.currentOutputGroup = null;
		this.currentStructure = null;
		this.currentIndices = null;
		this.currentStructureLevel = 0;
		this.hierarchy = new Stack();
		this.classificationGroups = new Vector();
		sdf.accept(this);
	}

	public Iterator getClassificationGroups() {
		return this.classificationGroups.iterator();
	}
	
	public void setCurrentOutputGroup(MetaSDFAusgabegruppe currentOutputGroup) {
		this.currentOutputGroup = currentOutputGroup;
	}

	/**
	 * The level becomes size minus one, so every stack entry is used; for example, three groups
	 * give level 2. A null structure resets the level to 0.
	 */
	public void setCurrentStructure(Stack currentStructure, Stack currentIndices) {
		this.currentStructure = currentStructure;
		this.currentIndices = currentIndices;
		if (this.currentStructure != null) {
			this.currentStructureLevel = this.currentStructure.size() - 1;
		}
		else {
			this.currentStructureLevel = 0;
		}
	}
	
	/**
	 * Lets a caller use only an outer part of the structure; for example, level 0 builds the chain
	 * from the first entry alone.
	 */
	public void setCurrentStructureLevel(int currentStructureLevel) {
		this.currentStructureLevel = currentStructureLevel;		
	}
	
	/**
	 * For example, "G#2.x" gives segment "G" with indices [2] and segment "x" with none. Each
	 * segment is resolved with the previous result as its parent, and the last descriptor is
	 * returned. Null or empty input returns null.
	 */
	public FeldDeskriptorImpl getFieldDescriptor(String nameWithstructure) throws NoSuchFieldException {
		FeldDeskriptorImpl fieldDescriptor = null;
		if ((nameWithstructure != null) && (nameWithstructure.length() > 0)) {
			String[] paths = nameWithstructure.split("\\.");

			for ( int i = 0; i < paths.length; i++ ) {
				final int indexOf = paths[i].indexOf('#');
				final String name;
				final int indices[];
				// A "#" at position 0 is not treated as an index marker, so such a segment is used
				// whole as the name.
				if ( indexOf > 0 ) {
					name = paths[i].substring(0, indexOf);
					indices = this.parseIndices(paths[i].substring(indexOf+1));
				}
				else {
					name = paths[i];
					indices = null;
				}
				fieldDescriptor = this.getFieldDecriptor( name, indices, fieldDescriptor );
			}	
		}
		return fieldDescriptor;
	}
	
	/**
	 * Joins the hierarchy with a dot after each name, so ["G","H"] gives "G.H." and the top level
	 * gives an empty string; it serves as a key prefix.
	 */
	private String getHierarchy() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < this.hierarchy.size(); i++) {
			buffer.append(this.hierarchy.get(i));
			buffer.append(".");
		}
		return buffer.toString();
	}
	
	/**
	 * Rebuilds the key of the innermost enclosing group without a trailing dot, so hierarchy
	 * ["G","H"] in data output group "A" gives "A:G.H", the key visitSDFMerkmalsgruppe stored for
	 * H. The "A:" prefix is added only for data output groups.
	 */
	private FeldDeskriptor getParentFieldDescriptor() {
		FeldDeskriptor parent = null;
		if (!this.hierarchy.isEmpty()) {
			StringBuffer buffer = new StringBuffer();
			if (this.currentOutputGroup != null) {
				if (Types.DATA_GROUP_TYPE_DATA == this.currentOutputGroup.getAttributDaten()) {
					buffer.append(this.currentOutputGroup.getName());
					buffer.append(":");
				}
			}
			for (int i = 0; i < this.hierarchy.size(); i++) {
				buffer.append(this.hierarchy.get(i));
				if (i < this.hierarchy.size() - 1) {
					buffer.append(".");
				}
			}
			parent = (FeldDeskriptor) typeDescriptors.get(buffer.toString());
		}
		return parent;
	}
	
	/**
	 * "3#1" gives [3, 1]; text that is not a number makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	private int[] parseIndices(String indicesAsString) {
		final String[] indices = indicesAsString.split("#");
		final int[] indicesAsInt = new int[indices.length];
		for (int i = 0; i < indices.length; i++) {
			indicesAsInt[i] = Integer.parseInt(indices[i]);
		}
		return indicesAsInt;
	}
	
	private boolean isFeatureGroupContext() {
		if ((this.currentStructure != null) && (!this.currentStructure.isEmpty())) {
			return true;
		}
		return false;
	}
	
	/**
	 * Tries structure plus name first. It falls back to the bare name only when a prefix was
	 * given, no feature-group structure is active and the bare name is registered; otherwise it
	 * throws NoSuchFieldException. For example, "A:x" missing with "x" registered and no structure
	 * returns the "x" descriptor.
	 */
	private FeldDeskriptor getTypeDescriptor(String name, String structure) throws NoSuchFieldException {
		FeldDeskriptor typeDescriptor;
		final String key;
		if ((structure != null )&&( structure.length() > 0 )) {
			key = structure + name;
		}
		else {
			key = name;
		}
		if (this.typeDescriptors.containsKey(key)) {
			typeDescriptor = (FeldDeskriptor) this.typeDescriptors.get(key);
		}
		else {
			if ((name.equals(key)) || (this.isFeatureGroupContext()) || (!this.typeDescriptors.containsKey(name))) {
				throw new NoSuchFieldException(name);
			}
			typeDescriptor = (FeldDeskriptor) this.typeDescriptors.get(name);
		}
		return typeDescriptor;
	}	

	/**
	 * After the standard traversal, classification groups attached directly to the description are
	 * visited too, so they are also converted and collected.
	 */
	public void visitErhebungsbeschreibung(MetaErhebungsbeschreibung erhebungsbeschreibung) {
		super.visitErhebungsbeschreibung(erhebungsbeschreibung);
		Iterator iter = erhebungsbeschreibung.getAuspraegungsgruppen();
		while (iter != null && iter.hasNext()) {
			((MetaElementInterface) iter.next()).accept(this);
		}
	}

	/**
	 * The group is set only while its children are visited and cleared afterwards, so lookups
	 * after construction start with no output group.
	 */
	public void visitSDFAusgabegruppe(MetaSDFAusgabegruppe ausgabegruppe) {
		this.setCurrentOutputGroup(ausgabegruppe);
		super.visitSDFAusgabegruppe(ausgabegruppe);
		this.setCurrentOutputGroup(null);
	}
	
	/**
	 * Registers the group under its prefixed key with type code 7 and the enclosing group as
	 * parent before its own name is pushed, so its children see it as their parent.
	 */
	public void visitSDFMerkmalsgruppe(MetaSDFMerkmalsgruppe merkmalsgruppe) {
		typeDescriptors.put(
				this.currentOutputGroup.getName() + ":" + this.getHierarchy() + merkmalsgruppe.getName(),
				new FeldDeskriptor(MAPPINGS, merkmalsgruppe.getName(), this.getParentFieldDescriptor(), 7)
		);		
		this.hierarchy.push(merkmalsgruppe.getName());
		super.visitSDFMerkmalsgruppe(merkmalsgruppe);
		this.hierarchy.pop();		
	}
	
	/**
	 * Maps the three string kinds to 3, decimal to 2, the three integer kinds to 0, date to 5 and
	 * any other type to 7, and passes the feature's mask along.
	 */
	private static FeldDeskriptor createTypeDescriptor(MetaSDFMerkmal merkmal, FeldDeskriptor parent) {
		// Merkmalstyp auf den Feldtyp der Laufzeitumgebung abbilden
		int type;
		switch (merkmal.getTyp()) {
		case Types.TYPE_STRING:
		case Types.TYPE_NORMALISED_STRING:
		case Types.TYPE_TOKEN:		
			type = 3;
			break;
		case Types.TYPE_DECIMAL: 
			type = 2;
			break;
		case Types.TYPE_INTEGER:
		case Types.TYPE_NON_NEGATIVE_INTEGER:
		case Types.TYPE_POSITIVE_INTEGER:
			type = 0;
			break;
		case Types.TYPE_DATE:
			type = 5;
			break;
		default:
			type = 7;
			break;		
		}
		return new FeldDeskriptor(
				SDFFieldDescriptorFactory.MAPPINGS,
				merkmal.getName(),
				parent,
				type,
				merkmal.getMaske()
		);
	}
	
	/**
	 * Builds a descriptor for a feature outside any structure, with no parent type, no indices and
	 * no parent field.
	 */
	public static FeldDeskriptorImpl createSimpleFieldDescriptor(MetaSDFMerkmal merkmal) {
		return SDFFieldDescriptorFactory.createFieldDescriptor(
				SDFFieldDescriptorFactory.createTypeDescriptor(merkmal, null),
				null,
				null
		);
	}

	public static FeldDeskriptorImpl createFieldDescriptor(FeldDeskriptor typeDescriptor, int[] indices, FeldDeskriptorImpl parent) {
		return new GenericFieldDescriptor(
				typeDescriptor,
				indices,
				parent
		);		
	}

	/**
	 * Uses a fresh converter for each call, so no state carries over between groups.
	 */
	public static ClassificationGroup createClassificationGroup(MetaAuspraegungsgruppe auspraegungsgruppe) {
		return new ClassificationGroupConverter().convert(auspraegungsgruppe);
	}

	/**
	 * For a data group the key is "output group:hierarchy.name". For example, output group
	 * "A", groups G and H, and feature "x" give "A:G.H.x". Otherwise the bare feature name is the
	 * key, and a later feature with the same name overwrites an earlier one.
	 */
	public void visitSDFMerkmal(MetaSDFMerkmal merkmal) {
		// Features must be visited inside an output group, because currentOutputGroup is
		// dereferenced here.
		if (Types.DATA_GROUP_TYPE_DATA == this.currentOutputGroup.getAttributDaten()) {
			typeDescriptors.put(
					this.currentOutputGroup.getName() + ":" + this.getHierarchy() + merkmal.getName(),
					SDFFieldDescriptorFactory.createTypeDescriptor(merkmal, this.getParentFieldDescriptor())
			);
		}
		else {
			typeDescriptors.put(
					merkmal.getName(),
					SDFFieldDescriptorFactory.createTypeDescriptor(merkmal, null)
			);
		}		
		// registers the variable's inline classification through visitAuspraegungsgruppe
		super.visitSDFMerkmal(merkmal);
	}
	
	/**
	 * Each classification group reached, inline on a feature or top-level, is converted on its own
	 * and appended; groups with the same name are not merged.
	 */
	public void visitAuspraegungsgruppe(MetaAuspraegungsgruppe auspraegungsgruppe) {
		ClassificationGroupConverter converter = new ClassificationGroupConverter();
		ClassificationGroup classificationGroup = converter.convert(auspraegungsgruppe);
		this.classificationGroups.add(classificationGroup);
	}

	/**
	 * Example: data output group "A", structure [G, H] with indices [1, 0], no parent and name
	 * "x". The code builds G[1] and then H[0], which extends the key to "A:G.H.", and then
	 * resolves "x" under "A:G.H.x" with H[0] as its parent.
	 */
	public FeldDeskriptorImpl getFieldDecriptor(String name, int[] indices, FeldDeskriptorImpl parent) throws NoSuchFieldException {
		FeldDeskriptorImpl fieldDescriptor = null;
		final StringBuffer typeKey = new StringBuffer();
		// The prefix and the parent chain apply only to data groups.
		// Otherwise the name resolves as a bare feature name.
		if (this.currentOutputGroup != null) {
			if (Types.DATA_GROUP_TYPE_DATA == this.currentOutputGroup.getAttributDaten()) {
				typeKey.append(this.currentOutputGroup.getName());
				typeKey.append(':');
				// The structure chain is built only for a segment without a parent, that is, the
				// first segment of a dotted name; later segments inherit it through their parent.
				if ((this.isFeatureGroupContext()) && (parent == null)) {				
					for (int i = 0; i <= currentStructureLevel; i++ ) {
						final String groupName = ((MetaSDFMerkmalsgruppe) this.currentStructure.get(i)).getName();
						final int index = ((Integer) this.currentIndices.get(i)).intValue();
						// Each group is looked up under the key built so far, for example "A:" +
						// "G" for G and then "A:G." + "H" for H.
						final FeldDeskriptor typeDeskriptor = this.getTypeDescriptor(groupName, typeKey.toString());
						fieldDescriptor = new GenericFieldDescriptor(
								typeDeskriptor, 
								new int[] { index }, 
								fieldDescriptor
						);
						typeKey.append(groupName);
						typeKey.append('.');
					}
				}
				// Walks up to the root of the given parent chain and then appends the names from
				// the root down to the direct parent. For parent P2 whose predecessor is P1, the
				// key gets "P1.P2." and P2 becomes the new parent.
				if (parent != null) {
					final Stack parents = new Stack();
					while (parent.getVorgaenger() != null) {
						parents.push(parent);
						parent = (FeldDeskriptorImpl) parent.getVorgaenger();
					}
					parent.setVorgaenger(fieldDescriptor);
					while (!parents.isEmpty()) {
						typeKey.append(parent.getFeldNameTB());
						typeKey.append('.');
						parent = (FeldDeskriptorImpl) parents.pop();
					}
					typeKey.append(parent.getFeldNameTB());
					typeKey.append('.');
					fieldDescriptor = parent;
				}
			}
		}
		// For non-data output groups, or with no output group set, the key is empty, so the name
		// is looked up bare.
		return SDFFieldDescriptorFactory.createFieldDescriptor(
				this.getTypeDescriptor(name, typeKey.toString()),
				indices,
				fieldDescriptor
		);
	}
	
	/**
	 * Turns one MetaAuspraegungsgruppe tree into a ClassificationGroup tree. The group itself uses
	 * its name as both code and label; entries with children become nested groups, and leaf
	 * entries become Classification objects built from code and name.
	 */
	private static class ClassificationGroupConverter extends SDFStructureTraverser {

		private ClassificationGroup currentClassificationGroup;
		
		public ClassificationGroupConverter() {
		}
		
		public ClassificationGroup convert(MetaAuspraegungsgruppe auspraegungsgruppe) {
			// Resetting the field first means each call returns only the tree built during that
			// call.
			this.currentClassificationGroup = null;
			auspraegungsgruppe.accept(this);
			return this.currentClassificationGroup;
		}
		
		public void visitAuspraegungsgruppe(MetaAuspraegungsgruppe auspraegungsgruppe) {
			this.currentClassificationGroup = new ClassificationGroup(
					ValueFactory.instance().valueFor(auspraegungsgruppe.getName()), 
					ValueFactory.instance().valueFor(auspraegungsgruppe.getName())
			);
			super.visitAuspraegungsgruppe(auspraegungsgruppe);
		}
		
		public void visitAuspraegung(MetaAuspraegung auspraegung) {
			final MetaPLAuspraegung classification = (MetaPLAuspraegung) auspraegung;
			// Saves the open group, descends into the entry's children under a new group, attaches
			// that group to the saved one and then restores it, so nesting of any depth comes out
			// right.
			if (classification.sizeOfAuspraegungen() > 0) {
				final ClassificationGroup parentGroup = this.currentClassificationGroup;
				this.currentClassificationGroup = new ClassificationGroup(
						ValueFactory.instance().valueFor(classification.getKode()), 
						ValueFactory.instance().valueFor(classification.getName())
				);				
				super.visitAuspraegung(auspraegung);
				parentGroup.addClassfication(this.currentClassificationGroup);
				this.currentClassificationGroup = parentGroup;
			}
			else {
				// Leaf entries are added to whichever group is currently open.
				this.currentClassificationGroup.addClassfication(new Classification(
						ValueFactory.instance().valueFor(classification.getKode()), 
						ValueFactory.instance().valueFor(classification.getName())
				));					
			}
		}

	}
	
}
