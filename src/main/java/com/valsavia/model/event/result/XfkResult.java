/*
 * Adds one balance value, held as text, to the shared command result base.
 */
package com.valsavia.model.event.result;

import com.valsavia.context.CmdBaseResult;

public class XfkResult extends CmdBaseResult {

	private static final long serialVersionUID = 1L;

	public String mcouponsbalance;

}
