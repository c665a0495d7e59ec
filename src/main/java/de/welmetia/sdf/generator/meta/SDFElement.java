/*
 * Abstract base for SDF meta elements that gives each instance its own MetaObjectContext.
 */
package de.welmetia.sdf.generator.meta;

import de.werum.sis.meta.MetaElementInterface;

public abstract class SDFElement implements MetaElementInterface 
{
	private MetaObjectContext objectContext = null;
	
	public MetaObjectContext getMetaObjectContext() 
	{
		// The first call creates the context, so the getter never returns null and every later
		// call returns that same instance.
		if (this.objectContext == null) {
			this.objectContext = new MetaObjectContext();
		}
		
		return this.objectContext;
	}

}
