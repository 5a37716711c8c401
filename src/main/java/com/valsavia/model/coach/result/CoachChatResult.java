/*
 * Command result that adds chat content text and an image address to the base result fields.
 */
package com.valsavia.model.coach.result;

import com.valsavia.context.CmdBaseResult;

public class CoachChatResult extends CmdBaseResult {

	private static final long serialVersionUID = -8858154023821352752L;

	public String scontent;// 内容
	public String simageurl;// 图片地址

}
