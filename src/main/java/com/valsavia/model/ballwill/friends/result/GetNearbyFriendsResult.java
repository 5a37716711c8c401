/*
 * Command result holding a page count and one page of NearbyFriendsBean entries; unset fields stay
 * 0 and null.
 */
package com.valsavia.model.ballwill.friends.result;

import com.valsavia.context.CmdBaseResult;

import java.util.List;

public class GetNearbyFriendsResult extends CmdBaseResult {
	private static final long serialVersionUID = 1L;
	public int totalpage;
	public List<NearbyFriendsBean> items;
}
