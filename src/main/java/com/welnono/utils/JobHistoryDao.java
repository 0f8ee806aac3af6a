/*
 * Stores and reads job application records in the local SQLite table jobhistory, keyed by job id.
 * One DataBaseOpener supplies a read handle and a write handle, both opened in the constructor and
 * shared by every method until closeAll releases them. save turns a JobInfo into column values,
 * asks isAlreadApplied, and then updates or inserts. getJobHistory and findJobHistoryById map rows
 * back into JobHistory objects by column position. The time column records when a job was last
 * saved.
 */
package com.welnono.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import entity.JobHistory;
import entity.JobInfo;

import java.util.ArrayList;
import java.util.List;

public class JobHistoryDao {
	private DataBaseOpener opener;
	private SQLiteDatabase reader;
	private SQLiteDatabase writer;
	
	/**
	 * Both handles are opened eagerly here, so every instance holds the database open until
	 * closeAll is called.
	 */
	public JobHistoryDao(Context context){
		opener = new DataBaseOpener(context);
		reader = opener.getReadableDatabase();
		writer = opener.getWritableDatabase();
	}
	
	/**
	 * 查询所有的职位记录
	 * @return
	 */
	public List<JobHistory> getJobHistory() {
		List<JobHistory> jh = new ArrayList<JobHistory>();
		// Columns are read by index 0 to 22, so this mapping depends on the table's column order
		// and must change together with the schema.
		Cursor cursor = reader.rawQuery("select * from jobhistory", null);
		while (cursor.moveToNext()) {
			JobHistory job = new JobHistory();
			job.setId(cursor.getInt(0));
			job.setUserId(cursor.getInt(1));
			job.setName(cursor.getString(2));
			job.setProId(cursor.getInt(3));
			job.setCityId(cursor.getInt(4));
			job.setRegionId(cursor.getInt(5));
			job.setRequiredWorkYear(cursor.getString(6));
			job.setIndustry(cursor.getString(7));
			job.setOccupation(cursor.getString(8));
			job.setFullOrParttime(cursor.getInt(9));
			job.setMaxSalary(cursor.getInt(10));
			job.setMinSalary(cursor.getInt(11));
			job.setDescription(cursor.getString(12));
			job.setRequiredSkills(cursor.getString(13));
			job.setCompanyName(cursor.getString(14));
			job.setCompanyType(cursor.getString(15));
			job.setContactPhone(cursor.getString(16));
			job.setCompanyEmail(cursor.getString(17));
			job.setAddress(cursor.getString(18));
			job.setWebSite(cursor.getString(19));
			job.setCompanyDetail(cursor.getString(20));
			job.setPublishTime(cursor.getString(21));
			// Column 22 is the millisecond timestamp written by save, so it is read as a long
			// rather than an int.
			job.setTime(cursor.getLong(22));
			jh.add(job);
		}
		cursor.close();
		return jh;
	}

	/**
	 * Returns true when the row is written. insert returns the new row id, or -1 on failure, and
	 * update returns the number of rows changed. For example, re-saving an existing id updates one
	 * row, count is 1, and the result is true.
	 */
	public boolean save(JobInfo ji) {
		boolean result = false;
		ContentValues values = new ContentValues();
		values.put("id", ji.getId());
		values.put("user_id", ji.getUserId());
		values.put("name", ji.getName());
		values.put("pro_id", ji.getProId());
		values.put("city_id", ji.getCityId());
		values.put("region_id", ji.getRegionId());
		values.put("required_year", ji.getRequiredWorkYear());
		values.put("industry", ji.getIndustry());
		values.put("occupation", ji.getOccupation());
		values.put("full_or_parttime", ji.getFullOrParttime());
		values.put("max_salary", ji.getMaxSalary());
		values.put("min_salary", ji.getMinSalary());
		values.put("description", ji.getDescription());
		values.put("required_skills", ji.getRequiredSkills());
		values.put("company_name", ji.getCompanyName());
		values.put("company_type", ji.getCompanyType());
		values.put("company_phone", ji.getContactPhone());
		values.put("company_email", ji.getCompanyEmail());
		values.put("address", ji.getAddress());
		values.put("website", ji.getWebSite());
		values.put("company_detail", ji.getCompanyDetail());
		values.put("publish_time", ji.getPublishTime());
		// The timestamp is replaced on every save, so saving the same job again moves its time
		// forward.
		values.put("time", System.currentTimeMillis());
		long count;
		// The existence check and the write are separate statements, and the update matches every
		// row carrying this id.
		if(isAlreadApplied(ji.getId())) {
			count=writer.update("jobhistory", values, "id=?", new String[]{ji.getId()+""});
		}else {
			count=writer.insert("jobhistory", null, values);
		}
		if(count>0) {
			result=true;
		}
		
		return result;
	}
	
	
	/**
	 * 查询记录中是否存在此职位ID，用于判断是否已经投递
	 * @param jobId
	 * @return
	 */
	public boolean isAlreadApplied(int jobId) {
		boolean result = false;
		// Any matching row counts; only the first row is checked.
		Cursor cursor = reader.rawQuery("select * from jobhistory where id=?", new String[]{jobId+""});
		if(cursor.moveToNext()) {
			result=true;
		}
		cursor.close();
		return result;
	}
	
	/**
	 * 根据职位ID查记录
	 * @param jobId
	 * @return
	 */
	public JobHistory findJobHistoryById(int jobId) {
		// Stays null when no row has this id, so callers must check for null.
		JobHistory job = null;
		Cursor cursor = reader.rawQuery("select * from jobhistory where id=?", new String[]{jobId+""});
		if(cursor.moveToNext()) {
			job = new JobHistory();
			job.setId(cursor.getInt(0));
			job.setUserId(cursor.getInt(1));
			job.setName(cursor.getString(2));
			job.setProId(cursor.getInt(3));
			job.setCityId(cursor.getInt(4));
			job.setRegionId(cursor.getInt(5));
			job.setRequiredWorkYear(cursor.getString(6));
			job.setIndustry(cursor.getString(7));
			job.setOccupation(cursor.getString(8));
			job.setFullOrParttime(cursor.getInt(9));
			job.setMaxSalary(cursor.getInt(10));
			job.setMinSalary(cursor.getInt(11));
			job.setDescription(cursor.getString(12));
			job.setRequiredSkills(cursor.getString(13));
			job.setCompanyName(cursor.getString(14));
			job.setCompanyType(cursor.getString(15));
			job.setContactPhone(cursor.getString(16));
			job.setCompanyEmail(cursor.getString(17));
			job.setAddress(cursor.getString(18));
			job.setWebSite(cursor.getString(19));
			job.setCompanyDetail(cursor.getString(20));
			job.setPublishTime(cursor.getString(21));
			job.setTime(cursor.getLong(22));
		}
		cursor.close();
		return job;
	}
	/**
	 * The reader is closed first, then the opener, then the writer; this instance should not be
	 * queried afterward.
	 */
	public void closeAll() {
		if(reader!=null&&reader.isOpen()) {
			reader.close();
		}
		if(opener!=null) {
			opener.close();
		}
		if(writer!=null) {
			writer.close();
		}
	}
}
