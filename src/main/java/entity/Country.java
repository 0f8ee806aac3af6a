/*
 * Holds a country's name plus name2, name3 and formatId; only name has a getter, so the rest are
 * stored but not read through this class.
 */
package entity;

public class Country{
	private int id;
	private String name;
	private String name2;
	private String name3;
	private int formatId;
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setName2(String name2) {
		this.name2 = name2;
	}
	public void setName3(String name3) {
		this.name3 = name3;
	}
	public void setFormatId(int formatId) {
		this.formatId = formatId;
	}
	
}
