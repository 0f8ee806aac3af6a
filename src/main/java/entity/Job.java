/*
 * Holds a job's name, with id and type that are only set here; Serializable, so it can travel in
 * an Intent.
 */
package entity;

import java.io.Serializable;

/**
 * A job category of an industry (type is the industry id).
 */
public class Job implements Serializable{
	private int id;
	private String name;
	private int type;
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setType(int type) {
		this.type = type;
	}
	
}
