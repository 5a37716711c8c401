/*
 * Carries one page of withdrawal records, each an OnlineCountHistoryItemsBean, together with a
 * status string r, error text and a total page count kept as text.
 */
package com.valsavia.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 在线提现功能-提现流水
 */
public class OnlineCountHistoryBean  implements Serializable {

    private static final long serialVersionUID = -43001478247220893L;
    private String r;
    private String errinfo;
    private String totalpage;
    private List<OnlineCountHistoryItemsBean> items;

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

    public List<OnlineCountHistoryItemsBean> getItems() {
        return items;
    }

    /**
     * Stores the given list reference itself, with no copy; a null list stays null.
     */
    public void setItems(List<OnlineCountHistoryItemsBean> items) {
        this.items = items;
    }
}
