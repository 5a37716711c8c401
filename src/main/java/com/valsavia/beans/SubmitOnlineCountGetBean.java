/*
 * Holds the outcome of a withdrawal request: a status string r, error text, a success message and
 * the new record's id and number. Those two share names with OnlineCountHistoryItemsBean, so the
 * request can be found again in the history list.
 */
package com.valsavia.beans;

import java.io.Serializable;

/**
 * 提交球会在线提现请求结果
 */
public class SubmitOnlineCountGetBean  implements Serializable {

    private static final long serialVersionUID = -7261945102887918801L;

    private String r;
    private String errinfo;
    private String successinfo;//"成功",
    /**
     * Id of the record just created, kept as text.
     */
    private String iclubpayid;
    /**
     * Number of the record just created; like the id, it is stored as text with no format check.
     */
    private String sclubpayno;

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

    public String getIclubpayid() {
        return iclubpayid;
    }

    public void setIclubpayid(String iclubpayid) {
        this.iclubpayid = iclubpayid;
    }

    public String getSclubpayno() {
        return sclubpayno;
    }

    public void setSclubpayno(String sclubpayno) {
        this.sclubpayno = sclubpayno;
    }
}
