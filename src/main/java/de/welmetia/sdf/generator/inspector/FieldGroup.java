/*
 * Read access to a named group that holds fields by name and holds child groups as lists sharing
 * one name.
 */
package de.welmetia.sdf.generator.inspector;

import java.util.Collection;
import java.util.List;

public interface FieldGroup {

	public String getName();
	
	public Object getContext();

	public Field getField(String fieldName);

	public Collection<Field> getFields();

	public Collection<List<FieldGroup>> getFieldGroups();

	public List<FieldGroup> getFieldGroupList(String fieldGroupName);
	
}
