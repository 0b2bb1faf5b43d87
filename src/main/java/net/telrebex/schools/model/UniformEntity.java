/*
 * A uniform item with no fields of its own; GetUniformsList fills it through the setters it
 * inherits.
 */
package net.telrebex.schools.model;

public class UniformEntity extends SchoolEntity{

	public UniformEntity(){
		super();
	}
	
	public UniformEntity(int id, String text, int IsFile, String FileLink){
		super(id, text, IsFile, FileLink);
	}
	
}
