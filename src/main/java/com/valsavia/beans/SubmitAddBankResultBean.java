/*
 * Holds the outcome of adding an account: a status string r, error text, a success message and the
 * new account id, read and written through plain accessors.
 */
package com.valsavia.beans;

import java.io.Serializable;

/**
 * 在线提现功能-添加账户结果
 */
public class SubmitAddBankResultBean  implements Serializable {

    private static final long serialVersionUID = -6686169576422658528L;
    private String r;
    private String errinfo;
    private String successinfo;//"成功",
    /**
     * Matches the field of the same name in OnlineCountMyBankItems, which links this result to its
     * entry in that list.
     */
    private String iclubaccountid;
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

    public String getIclubaccountid() {
        return iclubaccountid;
    }

    public void setIclubaccountid(String iclubaccountid) {
        this.iclubaccountid = iclubaccountid;
    }
}
