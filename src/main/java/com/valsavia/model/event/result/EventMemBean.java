/*
 * Serializable holder of six public string fields for one member entry, used as the element type
 * of EventDetailResult.items.
 */
package com.valsavia.model.event.result;

import java.io.Serializable;

public class EventMemBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String icustomerid;
	public String smembername;
	public String ipersonqty;
	public String scustomercode;
	public String sheadimagefile;
	public String smembersex;	
}
