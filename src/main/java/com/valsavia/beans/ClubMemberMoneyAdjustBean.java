/*
 * Holds the outcome of a balance adjustment: a status string r, error text, a success message and
 * the resulting balance, all as strings set and read through plain accessors.
 */
package com.valsavia.beans;

import java.io.Serializable;

/**
 * 球会会员余额调整结果
 */
public class ClubMemberMoneyAdjustBean  implements Serializable {

    private static final long serialVersionUID = 6767096793759146600L;
    private String r;
    private String errinfo;
    private String successinfo;//"调整成功",
    /**
     * Amount as text; callers must parse it before doing arithmetic on it.
     */
    private String mbalance;//多少钱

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

    public String getSuccessinfo() {
        return successinfo;
    }

    public void setSuccessinfo(String successinfo) {
        this.successinfo = successinfo;
    }

    public String getMbalance() {
        return mbalance;
    }

    public void setMbalance(String mbalance) {
        this.mbalance = mbalance;
    }
}
