/*
 * Holds one custom item: an id, a title, an isFile flag and a file link, each read and written
 * through a getter and setter. Unlike SchoolEntity, its text field is called title, and it shares
 * no base class with it. The no-argument constructor leaves id at -1, isFile at 0 and both strings
 * null.
 */
package net.telrebex.schools.model;

public class CustomEntity {

	protected int id = -1;
	
	protected String title = null;
	
	protected int isFile = 0;
	
	protected String FileLink = null;
	
	public CustomEntity(){
		super();
		
		this.id = -1;
		this.title = null;
		this.isFile = 0;
		this.FileLink = null;
	}
	
	public CustomEntity(int id, String title, int IsFile, String FileLink){
		super();
		
		this.id = id;
		this.title = title;
		this.isFile = IsFile;
		this.FileLink = FileLink;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getIsFile() {
		return isFile;
	}

	public void setIsFile(int isFile) {
		this.isFile = isFile;
	}

	public String getFileLink() {
		return FileLink;
	}

	public void setFileLink(String fileLink) {
		FileLink = fileLink;
	}
	
}
