/*
 * A newsletter item that reuses SchoolEntity's four fields and adds none of its own.
 */
package net.telrebex.schools.model;

public class NewsletterEntity extends SchoolEntity{

	public NewsletterEntity(){
		super();
	}
	
	public NewsletterEntity(int id, String text, int IsFile, String FileLink){
		super(id, text, IsFile, FileLink);
	}
	
}
