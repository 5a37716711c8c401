/*
 * Holds one stored account: an id, bank name, account number, account holder name and a phone
 * number, all as strings read and written through accessors with no checks or formatting.
 */
package com.valsavia.beans;

import java.io.Serializable;

/**
 * 球会已添加的企业账户
 */
public class OnlineCountMyBankItems  implements Serializable {
    private static final long serialVersionUID = -513896127042740711L;
    /**
     * Shares its name with the field in SubmitAddBankResultBean, so an account just added can be
     * found in this list by that id.
     */
    private String iclubaccountid;
    private String sbankname;
    /**
     * Kept in full as received; any masking for display is left to callers.
     */
    private String saccountno;
    private String saccountname;
    private String ssmsmobile;//绑定电话

    public String getIclubaccountid() {
        return iclubaccountid;
    }

    public void setIclubaccountid(String iclubaccountid) {
        this.iclubaccountid = iclubaccountid;
    }

    public String getSbankname() {
        return sbankname;
    }

    public void setSbankname(String sbankname) {
        this.sbankname = sbankname;
    }

    public String getSaccountno() {
        return saccountno;
    }

    public void setSaccountno(String saccountno) {
        this.saccountno = saccountno;
    }

    public String getSaccountname() {
        return saccountname;
    }

    public void setSaccountname(String saccountname) {
        this.saccountname = saccountname;
    }

    public String getSsmsmobile() {
        return ssmsmobile;
    }

    public void setSsmsmobile(String ssmsmobile) {
        this.ssmsmobile = ssmsmobile;
    }
}
