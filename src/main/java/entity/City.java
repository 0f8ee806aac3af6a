/*
 * Holds a city's name and three ids; only the name can be read back, as the ids have setters
 * alone.
 */
package entity;

public class City{
	private int id;
	private int cityId;
	private int proId;
	private String name;
	public void setId(int id) {
		this.id = id;
	}
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	public void setProId(int proId) {
		this.proId = proId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
}
