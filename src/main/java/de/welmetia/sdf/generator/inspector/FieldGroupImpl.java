/*
 * Builds a tree of fields and child groups in two HashMaps. Fields are keyed by name. Child groups
 * are kept in one list per name, so repeated groups keep the order in which they were added.
 * Getters return the maps' own value views, not copies.
 */
package de.welmetia.sdf.generator.inspector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FieldGroupImpl implements FieldGroup {
	
    private final String name;
    private final Object context;
    private final Map<String, Field> fieldsMap;
    private final Map<String, List<FieldGroup>> fieldGroupsMap;

    public FieldGroupImpl(String name, Object context) {
       	this.name = name;
       	this.context = context;
       	this.fieldsMap = new HashMap<String, Field>();
       	this.fieldGroupsMap = new HashMap<String, List<FieldGroup>>();
    }

    public String getName() {
    	return this.name;
    }
    
    public Object getContext() {
    	return this.context;
    }
    
	/**
	 * A field whose name is already present replaces the earlier one.
	 */
	public void addField(Field field) {
		this.fieldsMap.put(field.getName(), field);
    }
    
    public Field getField(String name) {
    	return this.fieldsMap.get(name);
    }
    
    public Collection<Field> getFields() {
    	return this.fieldsMap.values();
    }

    /**
     * The list for a name is created on first use and then appended to, so adding two groups named
     * "P" gives one list of size 2 in the order added.
     */
    public void addFieldGroup(FieldGroupImpl fieldGroup) {
    	List<FieldGroup> fieldGroupList = getFieldGroupList(fieldGroup.getName());
    	if (fieldGroupList == null) {
    		fieldGroupList = new ArrayList<FieldGroup>();
       		this.fieldGroupsMap.put(fieldGroup.getName(), fieldGroupList);
    	}
		fieldGroupList.add(fieldGroup);		
    }

    /**
     * The order across different names follows the HashMap, not the order of insertion.
     */
    public Collection<List<FieldGroup>> getFieldGroups() {
    	return this.fieldGroupsMap.values();
    }

    /**
     * Returns null, not an empty list, for a name that was never added.
     */
    public List<FieldGroup> getFieldGroupList(String name) {
    	return this.fieldGroupsMap.get(name);
    }
    
}
