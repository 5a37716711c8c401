/*
 * Serializable record of one balance income or expense entry: trade type, submit date, order
 * number, amount and remark, all kept as strings. It is the element type of BallWillLeftResult's
 * items list. The getters and setters pass values through untouched, so any formatting or numeric
 * conversion happens elsewhere, and fields that are never set stay null.
 */
package com.valsavia.module.ballwill.result;

import java.io.Serializable;

/**
 * 
 * 球会余额收支明细记录
 * 
 */
public class BallWillLeftItem implements Serializable
{
    private static final long serialVersionUID = 4918401669773707650L;
    /**
     * 交易类型
     */
    private String tradetype;

    /**
     * 提交时间
     */
    private String tradedate;
    /**
     * 订单号
     */
    private String orderno;
    /**
     * 金额
     */
    private String trademoney;
    /**
     * 备注
     */
    private String remark;

    public String getTradetype()
    {
        return tradetype;
    }

    public void setTradetype(String tradetype)
    {
        this.tradetype = tradetype;
    }

    public String getTradedate()
    {
        return tradedate;
    }

    public void setTradedate(String tradedate)
    {
        this.tradedate = tradedate;
    }

    public String getOrderno()
    {
        return orderno;
    }

    public void setOrderno(String orderno)
    {
        this.orderno = orderno;
    }

    public String getTrademoney()
    {
        return trademoney;
    }

    public void setTrademoney(String trademoney)
    {
        this.trademoney = trademoney;
    }

    public String getRemark()
    {
        return remark;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }
}
