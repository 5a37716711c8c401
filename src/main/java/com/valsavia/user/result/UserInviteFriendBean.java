/*
 * Invite reply extending CmdBaseResult with an image URL and the user's invitation code, both
 * plain strings passed through by their accessors.
 */
package com.valsavia.user.result;

import com.valsavia.context.CmdBaseResult;

/**
 * 邀请码
 * 
 */
public class UserInviteFriendBean extends CmdBaseResult {

	/**
	 * Fixed serialization id, kept so earlier serialized forms still deserialize.
	 */
	private static final long serialVersionUID = -4802800740629092714L;
	
	
	/**
	 * 标准url
	 */
	private String stdimageurl;
	
	/**
	 * 邀请码
	 */
	private String sinvitecode;

	/**
	 * 获取标准url
	 */
	public String getStdimageurl() {
		return stdimageurl;
	}

	/**
	 * 设置标准url
	 */
	public void setStdimageurl(String stdimageurl) {
		this.stdimageurl = stdimageurl;
	}

	/**
	 * 获取邀请码
	 */
	public String getSinvitecode() {
		return sinvitecode;
	}

	/**
	 * 设置邀请码
	 */
	public void setSinvitecode(String sinvitecode) {
		this.sinvitecode = sinvitecode;
	}

	
	

}
