/*
 * Adds one id string, iclubeventsid, to the shared command result base.
 */
package com.valsavia.model.event.result;

import com.valsavia.context.CmdBaseResult;

public class CreateEventResult extends CmdBaseResult {

	private static final long serialVersionUID = 1L;
	
	public String iclubeventsid;

}
