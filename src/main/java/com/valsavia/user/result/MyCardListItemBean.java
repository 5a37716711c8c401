/*
 * Carries one entry of the user's available-coupon list as plain strings: image URL, description,
 * use type, number, type, amount, spend threshold, discount percentage and validity window.
 * Nothing is parsed or validated here, so numbers and dates keep whatever text the producer set,
 * and callers must convert them. Each getter returns its field unchanged, null included.
 */
package com.valsavia.user.result;

import java.io.Serializable;

/**
 * 获取我的可用卡劵列表
 * 
 */
public class MyCardListItemBean implements Serializable {

	/**
	 * Fixed serialization id; changing it makes instances serialized under the old value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -1594791289012934137L;

	/**
	 * 卡劵图片url
	 */
	private String simageurl;
	
	/**
	 * 卡劵描叙
	 */
	private String scouponsdesc;
	
	/**
	 * 使用类型[1：优惠券 2：代金券]
	 */
	private String iusetype;
	
	/**
	 * 卡劵编号
	 */
	private String scouponsno;
	
	/**
	 * 卡劵类型
	 */
	private String icouponstype;
	
	/**
	 * 卡劵金额
	 */
	private String mmoney;
	
	/**
	 * 消费满多少元
	 */
	private String mfullfee;
	
	/**
	 * 优惠的百分比
	 */
	private String mfulldiv;
	
	/**
	 * 生效时间
	 */
	private String deffdate;
	
	/**
	 * 失效时间
	 */
	private String dfaildate;
	
	/**
	 * 获取卡劵图片url
	 */
	public String getSimageurl() {
		return simageurl;
	}

	/**
	 * 设置卡劵图片url
	 */
	public void setSimageurl(String simageurl) {
		this.simageurl = simageurl;
	}

	/**
	 * 获取卡劵描叙
	 */
	public String getScouponsdesc() {
		return scouponsdesc;
	}

	/**
	 * 设置卡劵描叙
	 */
	public void setScouponsdesc(String scouponsdesc) {
		this.scouponsdesc = scouponsdesc;
	}

	/**
	 * 获取使用类型[1：优惠券 2：代金券]
	 */
	public String getIusetype() {
		// The code is a String, so compare it with equals, for example "2".equals(getIusetype())
		// for 代金券, not with ==.
		return iusetype;
	}

	/**
	 * 设置使用类型[1：优惠券 2：代金券]
	 */
	public void setIusetype(String iusetype) {
		this.iusetype = iusetype;
	}
	

	/**
	 * 获取卡劵编号
	 */
	public String getScouponsno() {
		return scouponsno;
	}

	/**
	 * 设置卡劵编号
	 */
	public void setScouponsno(String scouponsno) {
		this.scouponsno = scouponsno;
	}

	/**
	 * 获取卡劵类型
	 */
	public String getIcouponstype() {
		return icouponstype;
	}

	/**
	 * 设置卡劵类型
	 */
	public void setIcouponstype(String icouponstype) {
		this.icouponstype = icouponstype;
	}

	/**
	 * 获取卡劵金额
	 */
	public String getMmoney() {
		// The amount is text, not a number; a value such as "10.00" must be parsed by the caller
		// before any arithmetic, and null comes back if it was never set.
		return mmoney;
	}

	/**
	 * 设置卡劵金额
	 */
	public void setMmoney(String mmoney) {
		this.mmoney = mmoney;
	}

	/**
	 * 获取消费满多少元
	 */
	public String getMfullfee() {
		return mfullfee;
	}

	/**
	 * 设置消费满多少元
	 */
	public void setMfullfee(String mfullfee) {
		this.mfullfee = mfullfee;
	}

	/**
	 * 获取优惠的百分比
	 */
	public String getMfulldiv() {
		return mfulldiv;
	}

	/**
	 * 设置优惠的百分比
	 */
	public void setMfulldiv(String mfulldiv) {
		this.mfulldiv = mfulldiv;
	}

	/**
	 * 获取生效时间
	 */
	public String getDeffdate() {
		return deffdate;
	}

	/**
	 * 设置生效时间
	 */
	public void setDeffdate(String deffdate) {
		this.deffdate = deffdate;
	}

	/**
	 * 获取失效时间
	 */
	public String getDfaildate() {
		return dfaildate;
	}

	/**
	 * 设置失效时间
	 */
	public void setDfaildate(String dfaildate) {
		this.dfaildate = dfaildate;
	}



}
