/*
 * Named field with a mutable string value and an untyped context object.
 */
package de.welmetia.sdf.generator.inspector;

public interface Field {

	public String getName();
	
	public String getValue();
	
	public void setValue(String value);
	
	public Object getContext();

}
