/*
 * Serializable holder for a user's profile: login code, name, sex, age, points, coupon balance,
 * avatar, two mobile numbers, QQ number, remark, message count, clubs, a counter and interests,
 * plus a result code r and error text. Only getUsrname and getSlikeof turn null into an empty
 * string; every other getter may return null. All numeric values are kept as strings.
 */
package com.valsavia.user.result;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息
 * 
 */
public class UserInfoBean implements Serializable {


	/**
	 * Fixed serialization id; changing it breaks deserializing instances written under the old
	 * value.
	 */
	private static final long serialVersionUID = -6070764651300432329L;

	/**
	 * 登陆邮箱
	 */
	private String usrcode;
	/**
	 * 用户名称
	 */
	private String usrname;
	/**
	 * 用户性别[M:男 W:女]
	 */
	private String sex;
	/**
	 * 用户年龄
	 */
	private String age;
	/**
	 * 用户积分
	 */
	private String point;
	/**
	 * 卡劵余额
	 */
	private String balance;
	/**
	 * 用户头像
	 */
	private String head;
	/**
	 * 用户手机
	 */
	private String smobile;
	/**
	 * 用户真实手机
	 */
	private String sfactmobile;
	/**
	 * 用户QQ号码
	 */
	private String sqqno;
	/**
	 * 用户备注
	 */
	private String sremark;
	/**
	 * 用户消息数量
	 */
	private String messageqty;
	/**
	 * 俱乐部列表
	 */
	private List<UserInfoClubBean> clubitems;
	/**
	 * 应约成功
	 */
	private String iballage;
	/**
	 * 感兴趣的球
	 */
	private String slikeof;
	/**
	 * 返回结果
	 */
	private String r;
	/**
	 * 返回异常描叙
	 */
	private String errinfo;
	/**
	 * 获取返回结果
	 */
	public String getR() {
		// Returned as stored with no default, so it is null until setR is called.
		return r;
	}

	/**
	 * 设置返回结果
	 */
	public void setR(String r) {
		this.r = r;
	}
	
	/**
	 * 获取返回异常描叙
	 */
	public String getErrinfo() {
		return errinfo;
	}

	/**
	 * 设置返回异常描叙
	 */
	public void setErrinfo(String errinfo) {
		this.errinfo = errinfo;
	}

	public String getUsrcode() {
		return usrcode;
	}

	public void setUsrcode(String usrcode) {
		this.usrcode = usrcode;
	}

	/**
	 * 获取用户名称
	 */
	public String getUsrname() {
		// Falls back to "" so callers can display or concatenate the name without a null check;
		// after setUsrname(null) this returns "", while the field itself still holds null.
		return usrname != null ? usrname : "";
	}

	/**
	 * 设置用户名称
	 */
	public void setUsrname(String usrname) {
		this.usrname = usrname;
	}

	/**
	 * 获取用户性别
	 */
	public String getSex() {
		// Returns the raw code or null; unlike getUsrname, no default is applied here.
		return sex;
	}

	/**
	 * 设置用户性别
	 */
	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * 获取用户年龄
	 */
	public String getAge() {
		return age;
	}

	/**
	 * 设置用户年龄
	 */
	public void setAge(String age) {
		this.age = age;
	}

	/**
	 * 获取用户积分
	 */
	public String getPoint() {
		return point;
	}

	/**
	 * 设置用户积分
	 */
	public void setPoint(String point) {
		this.point = point;
	}

	/**
	 * 获取卡劵余额
	 */
	public String getBalance() {
		return balance;
	}

	/**
	 * 设置卡劵余额
	 */
	public void setBalance(String balance) {
		this.balance = balance;
	}

	/**
	 * 获取用户头像
	 */
	public String getHead() {
		return head;
	}

	/**
	 * 设置用户头像
	 */
	public void setHead(String head) {
		this.head = head;
	}

	/**
	 * 获取用户手机
	 */
	public String getSmobile() {
		return smobile;
	}

	/**
	 * 设置用户手机
	 */
	public void setSmobile(String smobile) {
		this.smobile = smobile;
	}

	/**
	 * 获取用户真实手机
	 */
	public String getSfactmobile() {
		return sfactmobile;
	}

	/**
	 * 设置用户真实手机
	 */
	public void setSfactmobile(String sfactmobile) {
		this.sfactmobile = sfactmobile;
	}

	/**
	 * 获取用户QQ号码
	 */
	public String getSqqno() {
		return sqqno;
	}

	/**
	 * 设置用户QQ号码
	 */
	public void setSqqno(String sqqno) {
		this.sqqno = sqqno;
	}

	/**
	 * 获取用户备注
	 */
	public String getSremark() {
		return sremark;
	}

	/**
	 * 设置用户备注
	 */
	public void setSremark(String sremark) {
		this.sremark = sremark;
	}

	/**
	 * 获取用户消息数量
	 */
	public String getMessageqty() {
		return messageqty;
	}

	/**
	 * 设置用户消息数量
	 */
	public void setMessageqty(String messageqty) {
		this.messageqty = messageqty;
	}

	/**
	 * 获取俱乐部列表
	 */
	public List<UserInfoClubBean> getClubitems() {
		// Returns the stored list reference, possibly null, so iterate only after a null check;
		// each entry is a UserInfoClubBean.
		return clubitems;
	}

	/**
	 * 设置俱乐部列表
	 */
	public void setClubitems(List<UserInfoClubBean> clubitems) {
		this.clubitems = clubitems;
	}

	/**
	 * 获取应约成功
	 */
	public String getIballage() {
		return iballage;
	}

	/**
	 * 设置应约成功
	 */
	public void setIballage(String iballage) {
		this.iballage = iballage;
	}

	/**
	 * 获取感兴趣的球
	 */
	public String getSlikeof() {
		// Same empty-string fallback as getUsrname: a null slikeof yields "", and any other value
		// is returned unchanged.
		return slikeof != null ? slikeof : "";
	}

	/**
	 * 设置感兴趣的球
	 */
	public void setSlikeof(String slikeof) {
		this.slikeof = slikeof;
	}

}
