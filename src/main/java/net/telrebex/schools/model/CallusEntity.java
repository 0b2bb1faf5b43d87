/*
 * Holder for one call-us entry: a label text and a phone number, with id at -1 until set.
 */
package net.telrebex.schools.model;

public class CallusEntity {

	protected int id = -1;

	protected String text = null;

	protected String number = null;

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

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

}
