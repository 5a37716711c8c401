/*
 * Command result that adds one public field to the base result: the coach registration id, held as
 * a string.
 */
package com.valsavia.model.coach.result;

import com.valsavia.context.CmdBaseResult;

import java.io.Serializable;

/**
 * @ClassName: CoachCreateNewBean
 * @Description: 创建教练注册数据bean
 */
public class CoachCreateNewBean extends CmdBaseResult implements Serializable {
	private static final long serialVersionUID = 4723361274452867020L;
	public String icoachregisterid;


	
}
