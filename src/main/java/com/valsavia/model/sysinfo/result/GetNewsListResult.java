/*
 * One page of messages: totalpage gives the number of pages, and items holds this page's rows.
 */
package com.valsavia.model.sysinfo.result;

import com.valsavia.context.CmdBaseResult;

import java.util.List;

/**
 * 消息列表
 */
public class GetNewsListResult extends CmdBaseResult{
    private static final long serialVersionUID = 1L;
    public int totalpage;
    public List<NewsBean> items;
}
