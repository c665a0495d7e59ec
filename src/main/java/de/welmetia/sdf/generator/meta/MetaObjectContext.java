/*
 * Mutable holder for an object ID and an object package string, both null until set; SDFElement
 * creates one per element on first request.
 */
package de.welmetia.sdf.generator.meta;

public class MetaObjectContext 
{
	private String objectID = null;
	private String objectPakage = null;	
	
	public String getObjectID() {
		return this.objectID;
	}

	public void setObjectID(String objectID) {
		this.objectID = objectID;	
	}
	
	public String getObjectPakage() {
		return this.objectPakage;
	}

	public void setObjectPakage(String objectPakage) {
		this.objectPakage = objectPakage;	
	}

}
