/*
 * Paged result type holding a totalpage count, two further strings (irefresh, showtype) and a list
 * of DynamicHomeListBean items, on top of CmdBaseResult. PkDeleteResponseHandler also parses its
 * delete reply into this class but reads only errinfo.
 */
package com.valsavia.model.dynamic.result;

import com.valsavia.context.CmdBaseResult;

import java.util.List;

public class DynamicHomeBean extends CmdBaseResult {
    private static final long serialVersionUID = 8520918026529951255L;
    private String irefresh;
    private String showtype;
    private String totalpage;
    /**
     * Null until setItems is called, so callers must null-check before iterating.
     */
    private List<DynamicHomeListBean> items;

    public String getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage;
    }

    public String getShowtype() {
        return showtype;
    }

    public void setShowtype(String showtype) {
        this.showtype = showtype;
    }

    public String getIrefresh() {
        return irefresh;
    }

    public void setIrefresh(String irefresh) {
        this.irefresh = irefresh;
    }

    public List<DynamicHomeListBean> getItems() {
        return items;
    }

    public void setItems(List<DynamicHomeListBean> items) {
        this.items = items;
    }
}
