/*
 * Serializable holder of two vote counts and a value named my, all starting at zero, with plain
 * getters and setters and no validation.
 */
package entity;

import java.io.Serializable;

public class Praise implements Serializable{
	private int agreeCount=0;
	private int depressCount=0;
	private int my=0;
	public int getAgreeCount() {
		return agreeCount;
	}
	public void setAgreeCount(int agreeCount) {
		this.agreeCount = agreeCount;
	}
	public int getDepressCount() {
		return depressCount;
	}
	public void setDepressCount(int depressCount) {
		this.depressCount = depressCount;
	}
	public int getMy() {
		return my;
	}
	public void setMy(int my) {
		this.my = my;
	}
	
}
