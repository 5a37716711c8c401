/*
 * Serializable flat holder of eleven public string fields for a member list entry. Every field has
 * a same-named counterpart in EventJoinMemBean, and all values, including quantities and money,
 * are kept as text.
 */
package com.valsavia.model.event.result;

import java.io.Serializable;

public class EventMemberListItemBean implements Serializable {
	private static final long serialVersionUID = -1821979310073578474L;
	public String icustomerid;
	public String smembername;
	public String isclubmember;
	public String iclubmembertype;
	public String sclubmembertype;
	public String iwomanqty;
	public String imanqty;
	public String ismark;
	public String mfeemoney;
	public String sheadimagefile;
	public String mbalane;

	
}
