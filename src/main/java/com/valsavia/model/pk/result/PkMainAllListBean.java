/*
 * One entry of the PkMainAllBean item list, implementing Serializable directly rather than
 * extending CmdBaseResult. It holds string fields plus a list of DynamicImageUrlListBean, all
 * exposed through plain getters and setters that store and return values as given.
 */
package com.valsavia.model.pk.result;

import com.valsavia.model.dynamic.result.DynamicImageUrlListBean;

import java.io.Serializable;
import java.util.List;

public class PkMainAllListBean implements Serializable {

	/**
	 * A fixed id keeps serialized forms compatible; serializing this bean also serializes each
	 * element of simageurllist, so that element type must be serializable too.
	 */
	private static final long serialVersionUID = 4101393164398902611L;

	/**
	 * PK动态对象封装
	 */
	private String ipkid;
	private String ipubisherid;
	private String scontent;
	/**
	 * Quantities such as ibackqty and ipraiseqty are strings, so any arithmetic on them needs
	 * parsing first.
	 */
	private String ibackqty;
	private String ipraiseqty;
	private String icent1;
	private String icent2;
	private String shead;
	private String dtime;
	private String sname;
	private String svenuesname;
	private String ismypraise;
	/**
	 * The getter returns this stored list itself, so edits made through it change this bean.
	 */
	private List<DynamicImageUrlListBean> simageurllist;

	public String getIsmypraise() {
		return ismypraise;
	}

	public void setIsmypraise(String ismypraise) {
		this.ismypraise = ismypraise;
	}

	public String getIpraiseqty() {
		return ipraiseqty;
	}

	public void setIpraiseqty(String ipraiseqty) {
		this.ipraiseqty = ipraiseqty;
	}

	public String getIpkid() {
		return ipkid;
	}

	public void setIpkid(String ipkid) {
		this.ipkid = ipkid;
	}

	public String getDtime() {
		return dtime;
	}

	public void setDtime(String dtime) {
		this.dtime = dtime;
	}

	public List<DynamicImageUrlListBean> getSimageurllist() {
		return simageurllist;
	}

	public void setSimageurllist(List<DynamicImageUrlListBean> simageurllist) {
		this.simageurllist = simageurllist;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getShead() {
		return shead;
	}

	public void setShead(String shead) {
		this.shead = shead;
	}

	public String getIpubisherid() {
		return ipubisherid;
	}

	public void setIpubisherid(String ipubisherid) {
		this.ipubisherid = ipubisherid;
	}

	public String getScontent() {
		return scontent;
	}

	public void setScontent(String scontent) {
		this.scontent = scontent;
	}

	public String getIbackqty() {
		return ibackqty;
	}

	public void setIbackqty(String ibackqty) {
		this.ibackqty = ibackqty;
	}

	public String getSvenuesname() {
		return svenuesname;
	}

	public void setSvenuesname(String svenuesname) {
		this.svenuesname = svenuesname;
	}

	public String getIcent1() {
		return icent1;
	}

	public void setIcent1(String icent1) {
		this.icent1 = icent1;
	}

	public String getIcent2() {
		return icent2;
	}

	public void setIcent2(String icent2) {
		this.icent2 = icent2;
	}
}
