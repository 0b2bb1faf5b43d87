/*
 * An alert item that uses SchoolEntity's id, text, file flag and link and adds nothing.
 */
package net.telrebex.schools.model;

public class AlertEntity extends SchoolEntity{

	public AlertEntity(){
		super();
	}
	
	public AlertEntity(int id, String text, int IsFile, String FileLink){
		super(id, text, IsFile, FileLink);
	}
	
}
