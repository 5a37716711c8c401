/*
 * Holds a status string r, error text and an amount as text; it has the same fields as
 * OnlineCountApplyEnableDraw.
 */
package com.valsavia.beans;

import java.io.Serializable;

/**
 * 当前可提现金额
 */
public class PayedCountMoneyBean  implements Serializable {

    private static final long serialVersionUID = -809359639976464610L;

    private String r;//状态
    private String errinfo;//错误信息
    /**
     * Amount as text, so callers parse it before comparing or adding.
     */
    private String tradebalance;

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

    public String getTradebalance() {
        return tradebalance;
    }

    public void setTradebalance(String tradebalance) {
        this.tradebalance = tradebalance;
    }
}
