/*
 * Serializable page of a club's financial trade history: a status string r, an error message, the
 * balance, a total page count and a list of BallWillFincGetHistoryItem rows. Every scalar, the
 * page count included, is a string, so callers parse totalpage and tradebalance themselves. The
 * getters and setters only read and write the fields, with no checks.
 */
package com.valsavia.module.ballwill.result;

import java.io.Serializable;
import java.util.List;

/**
 * 球会财物
 * 
 */
public class BallWillFinancialGetHistoryBean implements Serializable
{
    private static final long serialVersionUID = 3287569496062384921L;
    /**
     * 返回状态
     */
    private String r;
    /**
     * 错误信息
     */
    private String errinfo;
    /**
     * 余额
     */
    private String tradebalance;
    /**
     * 总页数
     */
    private String totalpage;

    /**
     * Stays null until setItems is called, and getItems returns the very list object that was
     * stored.
     */
    private List<BallWillFincGetHistoryItem> items;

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

    public String getTradebalance()
    {
        return tradebalance;
    }

    public void setTradebalance(String tradebalance)
    {
        this.tradebalance = tradebalance;
    }

    public List<BallWillFincGetHistoryItem> getItems()
    {
        return items;
    }

    public void setItems(List<BallWillFincGetHistoryItem> items)
    {
        this.items = items;
    }
}
