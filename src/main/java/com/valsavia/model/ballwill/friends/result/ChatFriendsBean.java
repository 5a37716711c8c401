/*
 * Page of chat contacts returned by a command, adding to CmdBaseResult a page count and a list of
 * BallFriendsChatBean entries, all set and read through plain accessors with no checks.
 */
package com.valsavia.model.ballwill.friends.result;

import com.valsavia.context.CmdBaseResult;
import com.valsavia.model.ballwill.member.result.BallFriendsChatBean;

import java.util.List;

public class ChatFriendsBean extends  CmdBaseResult{

	private static final long serialVersionUID = -2279346385440952848L;
	private String r;
	private String errinfo;

	/**
	 * The page count is a String here, while the other list results use int, so parse it before
	 * any numeric comparison.
	 */
	private String totalpage;
	/**
	 * Null until setItems is called; getItems returns the stored list itself, so changes made
	 * through it reach this bean.
	 */
	private List<BallFriendsChatBean> items;
	public String getR() {
		return r;
	}

	public void setR(String r) {
		this.r = r;
	}

	public String getErrinfo() {
		return errinfo;
	}

	public void setErrinfo(String errinfo) {
		this.errinfo = errinfo;
	}

	public String getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}

	public List<BallFriendsChatBean> getItems() {
		return items;
	}

	public void setItems(List<BallFriendsChatBean> items) {
		this.items = items;
	}
}
