/*
 * Holds a comment with its author, text, date, praise and replies. Serializing it also serializes
 * the Praise and every ChildComment it holds, so those must stay serializable. newsId and userId
 * are set but have no getter.
 */
package entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A comment on a news item. The praise and the list of replies start empty, never null,
 * because a comment without "talkpraises" or replies is still read.
 */
public class Comments implements Serializable{
	private int id;
	private int newsId;
	private int userId;
	private String nickName;
	private String headPic;
	private String talkMsg;
	private String date;
	/**
	 * setPraise replaces this object outright, and a null passed there undoes the empty default.
	 */
	private Praise praise=new Praise();
	/**
	 * setChildComments swaps in the caller's own list, and a null there undoes the empty default.
	 */
	private List<ChildComment> childComments=new ArrayList<ChildComment>();
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setNewsId(int newsId) {
		this.newsId = newsId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getHeadPic() {
		return headPic;
	}
	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}
	public String getTalkMsg() {
		return talkMsg;
	}
	public void setTalkMsg(String talkMsg) {
		this.talkMsg = talkMsg;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public Praise getPraise() {
		return praise;
	}
	public void setPraise(Praise praise) {
		this.praise = praise;
	}
	/**
	 * Returns the live list, so adding to it changes this comment's replies directly.
	 */
	public List<ChildComment> getChildComments() {
		return childComments;
	}
	public void setChildComments(List<ChildComment> childComments) {
		this.childComments = childComments;
	}
	
}
