/*
 * Carries one page of bank entries together with a status string r, error text and a total page
 * count kept as text. Accessors hand the fields straight through.
 */
package com.valsavia.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 返回支持的银行列表
 */
public class OnlineCountAllBankBean  implements Serializable {


    private static final long serialVersionUID = -7759498985441182853L;

    private String r;
    private String errinfo;
    private String totalpage;
    private List<OnlineCountAllBankItems> items;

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

    public List<OnlineCountAllBankItems> getItems() {
        return items;
    }

    /**
     * Stores the given list reference itself, with no copy, so the caller and this bean share one
     * list.
     */
    public void setItems(List<OnlineCountAllBankItems> items) {
        this.items = items;
    }
}
