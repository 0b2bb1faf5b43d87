/*
 * Base data holder for the school content items (alert, event, holiday, newsletter, tuck shop,
 * uniform): an id, the item text, an isFile int and a file link. The no-argument constructor
 * leaves id at -1, isFile at 0 and the strings null, so an unfilled entity reads back id -1.
 * Subclasses pass all four values straight through.
 */
package net.telrebex.schools.model;

public class SchoolEntity {
	
	protected int id = -1;
	
	protected String text = null;

	protected int isFile = 0;
	
	protected String FileLink = null;
	
	public SchoolEntity(){
		super();
		
		this.id = -1;
		this.text = null;
		this.isFile = 0;
		this.FileLink = null;
	}
	
	public SchoolEntity(int id, String text, int IsFile, String FileLink){
		super();
		
		this.id = id;
		this.text = text;
		this.isFile = IsFile;
		this.FileLink = FileLink;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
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
