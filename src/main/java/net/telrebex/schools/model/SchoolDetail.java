/*
 * Plain holder for a school's code, name and logo, plus a custom title and a custom logo, all
 * strings. Both constructors set every field; the no-argument one sets them all to null. A caller
 * must therefore check each getter for null before use. The setters store values unchanged, with
 * no check.
 */
package net.telrebex.schools.model;

public class SchoolDetail {
	
	private String schoolcode = null;
	
	private String schoolname = null;
	
	private String schoollogo = null;
	
	private String customtitle = null;
	
	private String customlogo = null;
	
	public SchoolDetail(){
		super();
		
		this.schoolcode = null;
		this.schoolname = null;
		this.schoollogo = null;
		this.customtitle = null;
		this.customlogo = null;
	}
	
	/**
	 * Arguments are stored in the order given. All five are strings, so swapping two of them at a
	 * call site still compiles and silently stores them in the wrong fields.
	 */
	public SchoolDetail(String schoolcode, String schoolname, String schoollogo, String customtitle, String customlogo){
		super();
		
		this.schoolcode = schoolcode;
		this.schoolname = schoolname;
		this.schoollogo = schoollogo;
		this.customtitle = customtitle;
		this.customlogo = customlogo;
	}

	public String getSchoolcode() {
		return schoolcode;
	}

	public void setSchoolcode(String schoolcode) {
		this.schoolcode = schoolcode;
	}

	public String getSchoolname() {
		return schoolname;
	}

	public void setSchoolname(String schoolname) {
		this.schoolname = schoolname;
	}

	public String getSchoollogo() {
		return schoollogo;
	}

	public void setSchoollogo(String schoollogo) {
		this.schoollogo = schoollogo;
	}

	public String getCustomtitle() {
		return customtitle;
	}

	public void setCustomtitle(String customtitle) {
		this.customtitle = customtitle;
	}

	public String getCustomlogo() {
		return customlogo;
	}

	public void setCustomlogo(String customlogo) {
		this.customlogo = customlogo;
	}
	
}
