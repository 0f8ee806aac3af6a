/*
 * Holds a news item: name, titles, text, two images, a link, flag and tags, the time as a string,
 * the browse, comment and praise counts, and its comments. It is Serializable, so it serializes
 * together with every Comments in commentsList. flag and tags are set but have no getter.
 */
package entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A news item. commentsList starts empty, never null: the comments are loaded later.
 */
public class News implements Serializable{
	private int id;
	private String name;
	private String titles;
	private String text;
	private String image;
	private String logoImage;
	private String url;
	private int flag;
	private int tags;
	private String time;
	private int browseCount;
	/**
	 * A separate number, not derived from commentsList.size(), so the two can differ while the
	 * comments are not yet loaded.
	 */
	private int commentCount;
	private int priseCount;
	/**
	 * There is no setter, so comments are added through the live list that getCommentsList
	 * returns.
	 */
	private List<Comments> commentsList=new ArrayList<Comments>();
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTitles() {
		return titles;
	}
	public void setTitles(String titles) {
		this.titles = titles;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getLogoImage() {
		return logoImage;
	}
	public void setLogoImage(String logoImage) {
		this.logoImage = logoImage;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public void setTags(int tags) {
		this.tags = tags;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public int getBrowseCount() {
		return browseCount;
	}
	public void setBrowseCount(int browseCount) {
		this.browseCount = browseCount;
	}
	public int getCommentCount() {
		return commentCount;
	}
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}
	public int getPriseCount() {
		return priseCount;
	}
	public void setPriseCount(int priseCount) {
		this.priseCount = priseCount;
	}
	/**
	 * Returns the live list, not a copy; changes to it change this item.
	 */
	public List<Comments> getCommentsList() {
		return commentsList;
	}
	
}
