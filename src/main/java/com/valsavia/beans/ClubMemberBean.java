/*
 * Carries one page of club member entries together with a status string r, error text and a total
 * page count kept as text, so callers parse any number themselves.
 */
package com.valsavia.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 球会-本周活动-会员管理界面
 */
public class ClubMemberBean  implements Serializable {

    private static final long serialVersionUID = -311921165027841827L;
    private String r;
    private String errinfo;
    private String totalpage;
    private List<ClubMemberItems> items;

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

    public List<ClubMemberItems> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list reference as given, with no copy, so later edits to that list show
     * through getItems.
     */
    public void setItems(List<ClubMemberItems> items) {
        this.items = items;
    }
}
