/*
 * Holds one points entry as three strings: a describe text, the point amount and a time, with a
 * getter and setter for each and no parsing, so the point value stays text.
 */
package com.valsavia.www.server.object1;

import java.io.Serializable;

public class PointObj implements Serializable {

	private String describe;
	private String point;
	private String time;

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
