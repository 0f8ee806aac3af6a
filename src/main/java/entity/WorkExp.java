/*
 * Holds one work experience: company, industry, occupation, time period and description, with an
 * id. It is Serializable, so it can be passed whole. timePeriod is one string that nothing here
 * splits or checks, and the industry and occupation are stored as text, not as ids.
 */
package entity;

import java.io.Serializable;

/**
 * timePeriod reads "start---end".
 */
public class WorkExp implements Serializable{
	private int id;
	private String companyName;
	private String industry;
	private String occupation;
	private String timePeriod;
	private String workDescription;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getIndustry() {
		return industry;
	}
	public void setIndustry(String industry) {
		this.industry = industry;
	}
	public String getOccupation() {
		return occupation;
	}
	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}
	public String getTimePeriod() {
		return timePeriod;
	}
	public void setTimePeriod(String timePeriod) {
		this.timePeriod = timePeriod;
	}
	public String getWorkDescription() {
		return workDescription;
	}
	public void setWorkDescription(String workDescription) {
		this.workDescription = workDescription;
	}
	
}
