/*
 * Holds the sender and receiver ids and names, a creation time, the content and two flags. Each is
 * a string behind a plain getter and setter with no checks, so unset fields read as null.
 */
package com.valsavia.model.coach.result;

/**
 * One stored chat message: a row of the user's chat table.
 */
public class ChatInfoBean {

	private String fromid;
	private String fromname;
	private String toid;
	private String toname;
	/**
	 * The time stays text; nothing here parses or compares it.
	 */
	private String ctime;
	private String content;
	private String isread;// "1" 未读
	private String isImage;// "1" 图片

	public String getFromid() {
		return fromid;
	}

	public void setFromid(String fromid) {
		this.fromid = fromid;
	}

	public String getFromname() {
		return fromname;
	}

	public void setFromname(String fromname) {
		this.fromname = fromname;
	}

	public String getToid() {
		return toid;
	}

	public void setToid(String toid) {
		this.toid = toid;
	}

	public String getToname() {
		return toname;
	}

	public void setToname(String toname) {
		this.toname = toname;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIsread() {
		return isread;
	}

	public void setIsread(String isread) {
		// No value is checked, so text other than "1" is stored as given.
		this.isread = isread;
	}

	public String getIsImage() {
		return isImage;
	}

	public void setIsImage(String isImage) {
		this.isImage = isImage;
	}
}
