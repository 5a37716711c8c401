/*
 * Serializable carrier for a reply's three string fields, including error and success text.
 */
package com.valsavia.context;

import java.io.Serializable;

public class CmdBaseResult implements Serializable {
	private static final long serialVersionUID = 1L;
	public String r;
	public String errinfo;
	public String successinfo;
}
