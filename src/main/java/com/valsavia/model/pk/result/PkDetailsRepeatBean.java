/*
 * Plain bean extending CmdBaseResult with eight string fields and matching getters and setters;
 * the setters store values as given, with no checks.
 */
package com.valsavia.model.pk.result;

import com.valsavia.context.CmdBaseResult;

public class PkDetailsRepeatBean extends CmdBaseResult {

	/**
	 * A fixed version id keeps serialized copies readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 2942137553574955311L;
	
	/**
	 * Several accessor names here (getItouserid, getIbacktopkbackid, getShfname, getShfhead,
	 * getStoname, getShfcontent) match those PkCommentAdapter reads from its own comment bean, and
	 * that adapter hides the reply row when its getIbacktopkbackid value is null or empty.
	 */
	private String itouserid;
	private String ibacktopkbackid;
	private String shfname;
	private String dhftime;
	private String shfcontent;
	private String shfhead;
	private String stoname;
	private String ipkbackid;

	public String getIbacktopkbackid() {
		return ibacktopkbackid;
	}

	public void setIbacktopkbackid(String ibacktopkbackid) {
		this.ibacktopkbackid = ibacktopkbackid;
	}

	public String getShfname() {
		return shfname;
	}

	public void setShfname(String shfname) {
		this.shfname = shfname;
	}

	public String getDhftime() {
		return dhftime;
	}

	public void setDhftime(String dhftime) {
		this.dhftime = dhftime;
	}

	public String getShfcontent() {
		return shfcontent;
	}

	public void setShfcontent(String shfcontent) {
		this.shfcontent = shfcontent;
	}

	public String getShfhead() {
		return shfhead;
	}

	public void setShfhead(String shfhead) {
		this.shfhead = shfhead;
	}

	public String getItouserid() {
		return itouserid;
	}

	public void setItouserid(String itouserid) {
		this.itouserid = itouserid;
	}

	public String getStoname() {
		return stoname;
	}

	public void setStoname(String stoname) {
		this.stoname = stoname;
	}

	public String getIpkbackid() {
		return ipkbackid;
	}

	public void setIpkbackid(String ipkbackid) {
		this.ipkbackid = ipkbackid;
	}
}
