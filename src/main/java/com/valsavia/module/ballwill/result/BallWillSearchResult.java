/*
 * Result of the venue search used when creating a club, holding a page count and SearchItemBean
 * entries.
 */
package com.valsavia.module.ballwill.result;

import com.valsavia.beans.SearchItemBean;
import com.valsavia.context.CmdBaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建球会关联场馆搜索
 * 
 */
public class BallWillSearchResult extends CmdBaseResult
{
    private static final long serialVersionUID = 1L;
    public int totalpage;
    public List<SearchItemBean> items;
    
    /**
     * Returns a new list holding only the items whose type is 0, kept in their original order.
     * When items is null the result is an empty list, never null.
     */
    public List<SearchItemBean> getListData()
    {
    	List<SearchItemBean> list = new ArrayList<SearchItemBean>();
    	if(null != items)
    	{
	    	for(SearchItemBean item:items)
	    	{
	    		if(item.type==0)
	    		{
	    			list.add(item);
	    		}
	    	}
	    	return list;
    	}
    	else
    	{
    		return list;
    	}
    }
}
