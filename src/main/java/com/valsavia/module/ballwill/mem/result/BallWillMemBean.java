/*
 * Serializable holder of four public strings: member name, head image file, customer id and
 * customer code.
 */
package com.valsavia.module.ballwill.mem.result;

import java.io.Serializable;

public class BallWillMemBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public String smembername;
	public String sheadimagefile;
	public String icustomerid;
	public String scustomercode;
}
