/*
 * A holiday item that is identical to SchoolEntity apart from its type.
 */
package net.telrebex.schools.model;

public class HolidayEntity extends SchoolEntity{

	public HolidayEntity(){
		super();
	}
	
	public HolidayEntity(int id, String text, int IsFile, String FileLink){
		super(id, text, IsFile, FileLink);
	}
	
}
