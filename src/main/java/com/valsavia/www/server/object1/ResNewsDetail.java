/*
 * Extends ResBase with one news item: a title, a date, the describe body text and an image url,
 * all strings stored and returned unchanged.
 */
package com.valsavia.www.server.object1;


public class ResNewsDetail extends ResBase {

	private String title;
	/**
	 * Text, not a date type; no format is enforced here.
	 */
	private String date;
	private String describe;
	private String simageurl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getSimageurl() {
		return simageurl;
	}

	public void setSimageurl(String simageurl) {
		this.simageurl = simageurl;
	}
}
