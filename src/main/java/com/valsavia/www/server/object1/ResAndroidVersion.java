/*
 * Extends ResBase with version data: a version code, a version name, a version description and a
 * url, all held as strings.
 */
package com.valsavia.www.server.object1;


public class ResAndroidVersion extends ResBase {

	/**
	 * Kept as text, so comparing it with a numeric version needs parsing; the class does none.
	 */
	private String versioncode;
	private String versionname;
	private String versionDes;
	private String url;

	public String getVersioncode() {
		return versioncode;
	}

	public void setVersioncode(String versioncode) {
		this.versioncode = versioncode;
	}

	public String getVersionname() {
		return versionname;
	}

	public void setVersionname(String versionname) {
		this.versionname = versionname;
	}

	public String getVersionDes() {
		return versionDes;
	}

	public void setVersionDes(String versionDes) {
		this.versionDes = versionDes;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
