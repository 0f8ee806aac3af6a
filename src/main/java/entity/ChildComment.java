/*
 * Holds one reply: its id, the author's id, name and head picture, the message and the date as a
 * string. It is Serializable because Comments keeps a list of these and is serialized itself,
 * which would fail on a non-serializable element. userId is set but has no getter.
 */
package entity;

import java.io.Serializable;

/**
 * A reply to a comment; commentId is the reply's own id.
 */
public class ChildComment implements Serializable{
	private int commentId;
	private int userId;
	private String name;
	private String headPic;
	private String msg;
	private String date;
	public int getCommentId() {
		return commentId;
	}
	public void setCommentId(int commentId) {
		this.commentId = commentId;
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
	public String getHeadPic() {
		return headPic;
	}
	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	
}
