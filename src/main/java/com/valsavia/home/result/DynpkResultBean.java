/*
 * Carries the reply to one command request, adding to the shared command result a list of hot
 * topics, banner entries, a page of items and a total page count. Accessors only store and return
 * references, with no checks or conversion.
 */
package com.valsavia.home.result;

import com.valsavia.activity.moudle.index.BannerResult;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.model.dynamic.result.DynamicPkListBean;
import com.valsavia.model.dynamic.result.TopicListBeanItems;

import java.util.List;

public class DynpkResultBean extends CmdBaseResult {
	private static final long serialVersionUID = 8526832525369650832L;
	
	private List<TopicListBeanItems> hottopics;
	private List<BannerResult> banneritems;
	private List<DynamicPkListBean> items;
	/**
	 * The total page count is a string and stays null until it is set, so paging code must allow
	 * for null and parse it before comparing it with a page number.
	 */
	private String totalpage;
	
	public List<TopicListBeanItems> getHottopics() {
        return hottopics;
    }

    public void setHottopics(List<TopicListBeanItems> hottopics) {
        this.hottopics = hottopics;
    }

    public List<BannerResult> getBanneritems() {
		return banneritems;
	}
	public void setBanneritems(List<BannerResult> banneritems) {
		this.banneritems = banneritems;
	}
	public List<DynamicPkListBean> getItems() {
		return items;
	}
	public void setItems(List<DynamicPkListBean> items) {
		this.items = items;
	}
	public String getTotalpage() {
		return totalpage;
	}
	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}
}
