/*
 * A tuck shop item that uses SchoolEntity's fields and constructors and adds nothing.
 */
package net.telrebex.schools.model;

public class TuckShopEntity extends SchoolEntity{
	
	public TuckShopEntity(){
		super();
	}
	
	public TuckShopEntity(int id, String text, int IsFile, String FileLink){
		super(id, text, IsFile, FileLink);
	}
	
}
