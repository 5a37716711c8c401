/*
 * Result type that adds one public string field, ivenuesregisterid, to CmdBaseResult.
 */
package com.valsavia.model.venue.result;

import com.valsavia.context.CmdBaseResult;

public class AddVenceResult extends CmdBaseResult {
	private static final long serialVersionUID = 1L;

	public String ivenuesregisterid;
}
