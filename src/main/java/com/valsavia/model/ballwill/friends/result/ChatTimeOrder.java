/*
 * Serializable record of one chat contact's latest message: the other user's id, the time, an
 * image flag and the content, all kept as strings.
 */
package com.valsavia.model.ballwill.friends.result;

import java.io.Serializable;

/**
 * 按时间排序
 */
public class ChatTimeOrder implements Serializable {

	private static final long serialVersionUID = 3896909705882925277L;
	
	private String chatUserId;
	/**
	 * Kept as text and this class defines no ordering, so any sort by time has to parse or compare
	 * the string elsewhere.
	 */
	private String lastTime;
	private String isImage;
	private String content ;
	
	public ChatTimeOrder() {}
	
	/**
	 * Sets all four fields in one call; the no-arg constructor above leaves every field null until
	 * its setter runs.
	 */
	public ChatTimeOrder(String chatUserId, String lastTime, String isImage, String content) {
		super();
		this.chatUserId = chatUserId;
		this.lastTime = lastTime;
		this.isImage = isImage;
		this.content = content;
	}
	
	public String getIsImage() {
		return isImage;
	}
	public void setIsImage(String isImage) {
		this.isImage = isImage;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getChatUserId() {
		return chatUserId;
	}
	public void setChatUserId(String chatUserId) {
		this.chatUserId = chatUserId;
	}
	public String getLastTime() {
		return lastTime;
	}
	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}
}
