/*
 * A Serializable base type that holds only the string iid, which subclasses such as ActivityItem
 * and CoachItem inherit.
 */
package com.valsavia.www.server.object1;

import java.io.Serializable;

public class BaseItem implements Serializable {

	private String iid;

	public String getIid() {
		return iid;
	}

	public void setIid(String iid) {
		this.iid = iid;
	}
}
