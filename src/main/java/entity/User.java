/*
 * Holds a user's profile: identity, contact details, degree and work years, and the targets sought
 * (city, job, salary, work type, start time). It is Serializable, so it can be passed whole
 * between screens. id and email have setters only, so they are stored but not read back through
 * this class. There are no checks: any string, including null, is accepted.
 */
package entity;

import java.io.Serializable;

/**
 * The resume's owner; gender holds "male" or "female".
 */
public class User implements Serializable{
	private int id;
	private String name;
	private String gender;
	private String nationality;
	/**
	 * age and workYear are ints, while the wanted items below are free strings.
	 */
	private int age;
	private String degree;
	/**
	 * An int here, while JobInfo keeps requiredWorkYear as a String, so matching them needs a
	 * conversion.
	 */
	private int workYear;
	private String currentLocation;
	private String email;
	private String phoneNumber;
	private String wechat;
	private String targetCity;
	private String targetJob;
	/**
	 * A String, unlike JobInfo's int salaries, so it can hold a range or text as entered.
	 */
	private String expectedSalary;
	/**
	 * A String here, while JobInfo codes the same idea as the int 0 or 1.
	 */
	private String fullOrParttime;
	private String onWorkTime;
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getNationality() {
		return nationality;
	}
	public void setNationality(String nationality) {
		this.nationality = nationality;
	}
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public String getDegree() {
		return degree;
	}
	public void setDegree(String degree) {
		this.degree = degree;
	}
	public int getWorkYear() {
		return workYear;
	}
	public void setWorkYear(int workYear) {
		this.workYear = workYear;
	}
	public String getCurrentLocation() {
		return currentLocation;
	}
	public void setCurrentLocation(String currentLocation) {
		this.currentLocation = currentLocation;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public String getWechat() {
		return wechat;
	}
	public void setWechat(String wechat) {
		this.wechat = wechat;
	}
	public String getTargetCity() {
		return targetCity;
	}
	public void setTargetCity(String targetCity) {
		this.targetCity = targetCity;
	}
	public String getTargetJob() {
		return targetJob;
	}
	public void setTargetJob(String targetJob) {
		this.targetJob = targetJob;
	}
	public String getExpectedSalary() {
		return expectedSalary;
	}
	public void setExpectedSalary(String expectedSalary) {
		this.expectedSalary = expectedSalary;
	}
	public String getFullOrParttime() {
		return fullOrParttime;
	}
	public void setFullOrParttime(String fullOrParttime) {
		this.fullOrParttime = fullOrParttime;
	}
	public String getOnWorkTime() {
		return onWorkTime;
	}
	public void setOnWorkTime(String onWorkTime) {
		this.onWorkTime = onWorkTime;
	}
	
}
