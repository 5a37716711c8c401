/*
 * Bean with the same coach fields as CoachIntroduce: ID, head image URL, name, description and
 * tag, all strings set one by one through setters.
 */
package com.valsavia.www.server.object1;

public class TrainCoachitem {
	/**
	 * Every field starts as null and is never checked, so a missing value reaches readers as null.
	 */
	private String coarchid;
	private String headurl;
	private String coarchname;
	private String coarchdescribe;
	private String coarchtag;
	public String getCoarchid() {
		return coarchid;
	}
	public void setCoarchid(String coarchid) {
		this.coarchid = coarchid;
	}
	public String getHeadurl() {
		return headurl;
	}
	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}
	public String getCoarchname() {
		return coarchname;
	}
	public void setCoarchname(String coarchname) {
		this.coarchname = coarchname;
	}
	public String getCoarchdescribe() {
		return coarchdescribe;
	}
	public void setCoarchdescribe(String coarchdescribe) {
		this.coarchdescribe = coarchdescribe;
	}
	public String getCoarchtag() {
		return coarchtag;
	}
	public void setCoarchtag(String coarchtag) {
		this.coarchtag = coarchtag;
	}
	
}
