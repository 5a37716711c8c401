/*
 * Serializable row of a club trade history: trade type, member name, trade date, amount and
 * remark, each stored as a raw string. The accessors only read and write fields, with no parsing
 * or validation. The formats of dates and amounts therefore depend entirely on whatever fills the
 * bean, and every field starts out null.
 */
package com.valsavia.module.ballwill.result;

import java.io.Serializable;

/**
 * 子项
 * 
 */
public class BallWillFincGetHistoryItem implements Serializable
{
    private static final long serialVersionUID = 2811030544293874050L;
    /*** 交易类型*/
    private String tradetype;
    /*** 球员名*/
    private String smembername;
    /*** 交易时间*/
    private String tradedate;
    /***交易金额 */
    private String trademoney;
    /***备注 */
    private String remark;

    public String getTradetype()
    {
        return tradetype;
    }

    public void setTradetype(String tradetype)
    {
        this.tradetype = tradetype;
    }

    public String getSmembername()
    {
        return smembername;
    }

    public void setSmembername(String smembername)
    {
        this.smembername = smembername;
    }

    public String getTradedate()
    {
        return tradedate;
    }

    public void setTradedate(String tradedate)
    {
        this.tradedate = tradedate;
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
