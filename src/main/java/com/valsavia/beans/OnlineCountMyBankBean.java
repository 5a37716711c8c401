/*
 * Carries one page of stored accounts, each an OnlineCountMyBankItems, together with a status
 * string r, error text and a total page count kept as text.
 */
package com.valsavia.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 球会已添加的企业账户列表
 */
public class OnlineCountMyBankBean  implements Serializable {

    private static final long serialVersionUID = -3995470730475155396L;
    private String r;
    private String errinfo;
    private String totalpage;
    private List<OnlineCountMyBankItems> items;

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

    public String getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage;
    }

    public List<OnlineCountMyBankItems> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list reference with no copy, so both sides see the same entries.
     */
    public void setItems(List<OnlineCountMyBankItems> items) {
        this.items = items;
    }
}
