/*
 * An event item that uses SchoolEntity's fields and constructors and adds nothing.
 */
package net.telrebex.schools.model;

public class EventEntity extends SchoolEntity{
	
	public EventEntity(){
		super();
	}
	
	public EventEntity(int id, String text, int IsFile, String FileLink){
		super(id, text, IsFile, FileLink);
	}
	
}
