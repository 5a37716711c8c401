/*
 * Adds a city id and name, an integer page count, a member type string and a list of EventBean
 * items to the shared result base.
 */
package com.valsavia.model.event.result;

import com.valsavia.beans.EventBean;
import com.valsavia.context.CmdBaseResult;

import java.util.List;

public class GetManagerEventListResult extends CmdBaseResult {
	
	private static final long serialVersionUID = 1L;

	public String icityid;
	public String scityname;
	/**
	 * Unlike the string page count in EventMemberBean, this is an int, so it reads 0 when not set.
	 */
	public int totalpage;
	public String maxmembertype;
	public List<EventBean> items;

}
