/*
 * Describes one club a user belongs to: its id, number, name, the user's membership type, a
 * background colour and a logo file, each as a string; UserInfoBean keeps a list of these. The
 * accessors pass values through untouched, so no format is enforced on the colour or the logo
 * path.
 */
package com.valsavia.user.result;

import java.io.Serializable;

/**
 * 用户俱乐部列表
 * 
 */
public class UserInfoClubBean implements Serializable {


	/**
	 * Fixed serialization id; keep it unchanged so instances serialized earlier still read back.
	 */
	private static final long serialVersionUID = -817066689118279918L;

	/**
	 * 用户俱乐部ID
	 */
	private String iclubid;
	
	/**
	 * 俱乐部编号
	 */
	private String sclubno;
	
	/**
	 * 俱乐部名称
	 */
	private String sclubname;
	
	/**
	 * 用户俱乐部类型
	 */
	private String sclubmembertype;
	
	/**
	 * 用户俱乐部颜色
	 */
	private String backcolor;

	/**
	 * 俱乐部logo
	 */
	private String slogofile;
	
	/**
	 * 获取用户俱乐部ID
	 */
	public String getIclubid() {
		return iclubid;
	}

	/**
	 * 设置用户俱乐部ID
	 */
	public void setIclubid(String iclubid) {
		this.iclubid = iclubid;
	}

	/**
	 * 获取俱乐部编号
	 */
	public String getSclubno() {
		return sclubno;
	}

	/**
	 * 设置俱乐部编号
	 */
	public void setSclubno(String sclubno) {
		this.sclubno = sclubno;
	}

	/**
	 * 获取俱乐部名称
	 */
	public String getSclubname() {
		return sclubname;
	}

	/**
	 * 设置俱乐部名称
	 */
	public void setSclubname(String sclubname) {
		this.sclubname = sclubname;
	}

	/**
	 * 获取用户俱乐部类型
	 */
	public String getSclubmembertype() {
		return sclubmembertype;
	}

	/**
	 * 设置用户俱乐部类型
	 */
	public void setSclubmembertype(String sclubmembertype) {
		this.sclubmembertype = sclubmembertype;
	}

	/**
	 * 获取用户俱乐部颜色
	 */
	public String getBackcolor() {
		// The colour is returned exactly as set; converting it to a colour value is left to the
		// caller.
		return backcolor;
	}

	/**
	 * 设置用户俱乐部颜色
	 */
	public void setBackcolor(String backcolor) {
		this.backcolor = backcolor;
	}


	

	/**
	 * 获取俱乐部logo
	 */
	public String getSlogofile() {
		return slogofile;
	}

	/**
	 * 设置俱乐部logo
	 */
	public void setSlogofile(String slogofile) {
		this.slogofile = slogofile;
	}



	
	

}
