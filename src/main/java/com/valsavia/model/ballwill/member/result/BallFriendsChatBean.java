/*
 * Serializable holder for one chat contact: customer identity and profile strings, plus the time,
 * image flag and content of the last message. Every field is private and reached only through
 * plain getters and setters, which store and return values as given with no checks or conversion.
 */
package com.valsavia.model.ballwill.member.result;

import java.io.Serializable;

public class BallFriendsChatBean implements Serializable {

	/**
	 * A fixed value lets instances serialized earlier still deserialize after compatible field
	 * changes; changing it makes them fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -7579601315381588679L;
	
	private String icustomerid;
	private String scustomercode;
	private String scustomername;
	private String smobile;
	private String head;
	private String ssex;
	/**
	 * iage and iballage are strings, so numeric comparison or arithmetic needs parsing first.
	 */
	private String iage;
	private String iballage;
	private String sremark;
	private String lastTime;	//最后一次聊天时间
	/**
	 * isImage is a String flag, not a boolean, so test it by string comparison; content and
	 * lastTime are plain strings too.
	 */
	private String isImage ;
	private String content ;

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
	public String getIcustomerid() {
		return icustomerid;
	}
	public void setIcustomerid(String icustomerid) {
		this.icustomerid = icustomerid;
	}
	public String getScustomercode() {
		return scustomercode;
	}
	public void setScustomercode(String scustomercode) {
		this.scustomercode = scustomercode;
	}
	public String getScustomername() {
		return scustomername;
	}
	public void setScustomername(String scustomername) {
		this.scustomername = scustomername;
	}
	public String getSmobile() {
		return smobile;
	}
	public void setSmobile(String smobile) {
		this.smobile = smobile;
	}
	public String getHead() {
		return head;
	}
	public void setHead(String head) {
		this.head = head;
	}
	public String getSsex() {
		return ssex;
	}
	public void setSsex(String ssex) {
		this.ssex = ssex;
	}
	public String getIage() {
		return iage;
	}
	public void setIage(String iage) {
		this.iage = iage;
	}
	public String getIballage() {
		return iballage;
	}
	public void setIballage(String iballage) {
		this.iballage = iballage;
	}
	public String getSremark() {
		return sremark;
	}
	public void setSremark(String sremark) {
		this.sremark = sremark;
	}
	public String getLastTime() {
		return lastTime;
	}
	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}
	
	
}
