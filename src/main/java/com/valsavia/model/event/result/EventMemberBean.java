/*
 * Adds a page count held as text, a member type string and a list of EventJoinMemBean rows to the
 * shared result base.
 */
package com.valsavia.model.event.result;

import com.valsavia.context.CmdBaseResult;

import java.util.List;

public class EventMemberBean extends CmdBaseResult {

	private static final long serialVersionUID = -8280296139222211444L;

	public String mymembertype;
	public String totalpage;
	public List<EventJoinMemBean> items;

}
