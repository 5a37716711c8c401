/*
 * Holds an activity's name and simageurl as plain strings, and inherits the iid and Serializable
 * from BaseItem.
 */
package com.valsavia.www.server.object1;


public class ActivityItem extends BaseItem {

	private String name;
	private String simageurl;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSimageurl() {
		return simageurl;
	}

	public void setSimageurl(String simageurl) {
		this.simageurl = simageurl;
	}
}
