package entity;

import java.io.Serializable;

/**
 * A job applied to, as stored in the jobhistory table; time is when it was applied (milliseconds).
 */
public class JobHistory implements Serializable{
	private int id;
	private int userId;
	private String name;
	private int proId;
	private int cityId;
	private int regionId;
	private String requiredWorkYear;
	private String industry;
	private String occupation;
	private int fullOrParttime;
	private int maxSalary;
	private int minSalary;
	private String description;
	private String requiredSkills;
	private String companyName;
	private String companyType;
	private String contactPhone;
	private String companyEmail;
	private String address;
	private String webSite;
	private String companyDetail;
	private String publishTime;
	private long time;
	public void setId(int id) {
		this.id = id;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setProId(int proId) {
		this.proId = proId;
	}
	public int getCityId() {
		return cityId;
	}
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	public void setRegionId(int regionId) {
		this.regionId = regionId;
	}
	public void setRequiredWorkYear(String requiredWorkYear) {
		this.requiredWorkYear = requiredWorkYear;
	}
	public String getIndustry() {
		return industry;
	}
	public void setIndustry(String industry) {
		this.industry = industry;
	}
	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}
	public int getFullOrParttime() {
		return fullOrParttime;
	}
	public void setFullOrParttime(int fullOrParttime) {
		this.fullOrParttime = fullOrParttime;
	}
	public int getMaxSalary() {
		return maxSalary;
	}
	public void setMaxSalary(int maxSalary) {
		this.maxSalary = maxSalary;
	}
	public int getMinSalary() {
		return minSalary;
	}
	public void setMinSalary(int minSalary) {
		this.minSalary = minSalary;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setRequiredSkills(String requiredSkills) {
		this.requiredSkills = requiredSkills;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public void setCompanyType(String companyType) {
		this.companyType = companyType;
	}
	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}
	public void setCompanyEmail(String companyEmail) {
		this.companyEmail = companyEmail;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setWebSite(String webSite) {
		this.webSite = webSite;
	}
	public String getCompanyDetail() {
		return companyDetail;
	}
	public void setCompanyDetail(String companyDetail) {
		this.companyDetail = companyDetail;
	}
	public String getPublishTime() {
		return publishTime;
	}
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	
}
