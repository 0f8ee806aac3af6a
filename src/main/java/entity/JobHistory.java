/*
 * Adds only the time to the JobInfo fields and is Serializable through that parent.
 */
package entity;

/**
 * A job applied to, as stored in the jobhistory table; time is when it was applied (milliseconds).
 */
public class JobHistory extends JobInfo {
	private long time;
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	
}
