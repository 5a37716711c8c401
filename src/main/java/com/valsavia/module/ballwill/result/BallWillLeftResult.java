/*
 * Serializable page of club balance records: a success flag r, error text, a total page count, the
 * current balance mbalance and the BallWillLeftItem rows. It does not extend CmdBaseResult, so it
 * carries its own r and errinfo fields. All scalar values are strings, the accessors perform no
 * checks, and items stays null until it is set.
 */
package com.valsavia.module.ballwill.result;

import java.io.Serializable;
import java.util.List;

/**
 * 球会余额收支结果
 * 
 * 
 */
public class BallWillLeftResult implements Serializable
{
    private static final long serialVersionUID = 8577425216272072135L;
    // 成功标识
    private String r;
    // 错误信息
    private String errinfo;
    /**
     * 总页数
     */
    private String totalpage;

    /**
     * 余额
     */
    private String mbalance;

    // 返回数据
    private List<BallWillLeftItem> items;

    public String getR()
    {
        return r;
    }

    public void setR(String r)
    {
        this.r = r;
    }

    public String getErrinfo()
    {
        return errinfo;
    }

    public void setErrinfo(String errinfo)
    {
        this.errinfo = errinfo;
    }

    public String getTotalpage()
    {
        return totalpage;
    }

    public void setTotalpage(String totalpage)
    {
        this.totalpage = totalpage;
    }

    public List<BallWillLeftItem> getItems()
    {
        return items;
    }

    public void setItems(List<BallWillLeftItem> items)
    {
        this.items = items;
    }

    public String getMbalance()
    {
        return mbalance;
    }

    public void setMbalance(String mbalance)
    {
        this.mbalance = mbalance;
    }
}
