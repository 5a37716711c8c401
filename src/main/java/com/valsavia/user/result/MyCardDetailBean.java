/*
 * Holds one coupon's details as a result built on CmdBaseResult. Every instance field, amounts and
 * dates included, is a String passed through its getter and setter unchanged, so parsing, date
 * comparison and validation all fall to callers.
 */
package com.valsavia.user.result;

import com.valsavia.context.CmdBaseResult;

public class MyCardDetailBean extends CmdBaseResult {

	private static final long serialVersionUID = 63486795743383972L;
	/**
	 * iusetype and susetype carry the same label but are separate fields set independently, and
	 * nothing here keeps them in step.
	 */
	private String iusetype;//    使用方式
	private String scouponsno;//    优惠券编号
	private String icouponstype;//    优惠券类型
	private String mmoney;//    现金券金额
	/**
	 * mfullfee and mfulldiv are stored side by side with no check that one stays below the other.
	 * No rule linking them is applied here.
	 */
	private String mfullfee;//    满减参照金额
	private String mfulldiv;//    满足减免金额
	private String deffdate;//    有效日期
	/**
	 * deffdate and dfaildate are free text, and no ordering between them is enforced. A null value
	 * is returned as null.
	 */
	private String dfaildate;//    失效日期
	/**
	 * The path is kept as given and is not resolved or checked.
	 */
	private String simageurl;//    礼品图片路径
	private String scouponsdesc;//    礼品说明
	private String dusetime;//    使用日期
	private String susetype;//    使用方式
	private String sremark;//    备注
	public String getIusetype() {
		return iusetype;
	}
	public void setIusetype(String iusetype) {
		this.iusetype = iusetype;
	}
	public String getScouponsno() {
		return scouponsno;
	}
	public void setScouponsno(String scouponsno) {
		this.scouponsno = scouponsno;
	}
	public String getIcouponstype() {
		return icouponstype;
	}
	public void setIcouponstype(String icouponstype) {
		this.icouponstype = icouponstype;
	}
	public String getMmoney() {
		return mmoney;
	}
	public void setMmoney(String mmoney) {
		this.mmoney = mmoney;
	}
	public String getMfullfee() {
		return mfullfee;
	}
	public void setMfullfee(String mfullfee) {
		this.mfullfee = mfullfee;
	}
	public String getMfulldiv() {
		return mfulldiv;
	}
	public void setMfulldiv(String mfulldiv) {
		this.mfulldiv = mfulldiv;
	}
	public String getDeffdate() {
		return deffdate;
	}
	public void setDeffdate(String deffdate) {
		this.deffdate = deffdate;
	}
	public String getDfaildate() {
		return dfaildate;
	}
	public void setDfaildate(String dfaildate) {
		this.dfaildate = dfaildate;
	}
	public String getSimageurl() {
		return simageurl;
	}
	public void setSimageurl(String simageurl) {
		this.simageurl = simageurl;
	}
	public String getScouponsdesc() {
		return scouponsdesc;
	}
	public void setScouponsdesc(String scouponsdesc) {
		this.scouponsdesc = scouponsdesc;
	}
	public String getDusetime() {
		return dusetime;
	}
	public void setDusetime(String dusetime) {
		this.dusetime = dusetime;
	}
	public String getSusetype() {
		return susetype;
	}
	public void setSusetype(String susetype) {
		this.susetype = susetype;
	}
	public String getSremark() {
		return sremark;
	}
	public void setSremark(String sremark) {
		this.sremark = sremark;
	}
	
}
