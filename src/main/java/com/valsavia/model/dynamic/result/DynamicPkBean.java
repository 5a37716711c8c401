/*
 * One page of posts and PKs on top of the base result; items may be null, which showList checks
 * for.
 */
package com.valsavia.model.dynamic.result;

import com.valsavia.context.CmdBaseResult;

import java.util.List;

/**
 * 用户或话题的动态与PK列表
 */
public class DynamicPkBean extends CmdBaseResult {
    private static final long serialVersionUID = 1L;
    private List<DynamicPkListBean> items;

    public List<DynamicPkListBean> getItems() {
        return items;
    }

    public void setItems(List<DynamicPkListBean> items) {
        this.items = items;
    }
}
