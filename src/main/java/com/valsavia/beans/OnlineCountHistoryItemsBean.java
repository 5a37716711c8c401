/*
 * Describes one withdrawal record: its id and number, request date and amount, status and the
 * account it goes to. The id and number share field names with SubmitOnlineCountGetBean, so a
 * submit result can be matched to its history entry by those names.
 */
package com.valsavia.beans;

import java.io.Serializable;

/**
 * 在线提现功能-提现流水-项目
 */
public class OnlineCountHistoryItemsBean  implements Serializable{
    /**
     * Fixed so that serialized instances stay readable; changing it makes data serialized under
     * the old value fail to load.
     */
    private static final long serialVersionUID = -8894696294674090861L;

    private String iclubpayid;//流水ID
    private String sclubpayno;//编号
    /**
     * Date kept as text exactly as received; no parsing or format check happens here.
     */
    private String drequestdate;//申请日期
    /**
     * Amount kept as text; callers parse it before any arithmetic.
     */
    private String mrequestmoney;//申请金额
    /**
     * Stored as given, with no set of allowed values enforced here.
     */
    private String status;//当前状态
    private String saccounttype;//档案类别
    private String saccountno;//支付宝户名、银行卡账号等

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

    public String getDrequestdate() {
        return drequestdate;
    }

    public void setDrequestdate(String drequestdate) {
        this.drequestdate = drequestdate;
    }

    public String getMrequestmoney() {
        return mrequestmoney;
    }

    public void setMrequestmoney(String mrequestmoney) {
        this.mrequestmoney = mrequestmoney;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSaccounttype() {
        return saccounttype;
    }

    public void setSaccounttype(String saccounttype) {
        this.saccounttype = saccounttype;
    }

    public String getSaccountno() {
        return saccountno;
    }

    public void setSaccountno(String saccountno) {
        this.saccountno = saccountno;
    }
}
