/*
 * Holds one education entry: degree, major, school and period, with an id. It is Serializable, so
 * it can be passed whole. Nothing here splits or checks period, so its "start---end" form is up to
 * whoever sets it.
 */
package entity;

import java.io.Serializable;

/**
 * period reads "start---end".
 */
public class Education implements Serializable{
	private int id;
	private String degree;
	private String major;
	private String period;
	private String school;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getDegree() {
		return degree;
	}
	public void setDegree(String degree) {
		this.degree = degree;
	}
	public String getMajor() {
		return major;
	}
	public void setMajor(String major) {
		this.major = major;
	}
	public String getPeriod() {
		return period;
	}
	public void setPeriod(String period) {
		this.period = period;
	}
	public String getSchool() {
		return school;
	}
	public void setSchool(String school) {
		this.school = school;
	}
	
}
