/*
 * Holds one weekly time slot; CreateEventBean.gettimeItemsString copies each field into JSON under
 * its own name.
 */
package com.valsavia.beans;

import java.io.Serializable;

public class TimeItem implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String sweekday;   
	public String stimefrom;        
	public String stimeto;
}
