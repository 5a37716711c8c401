/*
 * Holds one search result row; type is an int and so defaults to 0, while the other fields default
 * to null.
 */
package com.valsavia.beans;

import java.io.Serializable;

public class SearchItemBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String id;
	public String sname;
	public String slogofile;
	public int type;
	public String bnewbook;
	
	
}
