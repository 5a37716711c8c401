/*
 * Base result plus the list of users who praised, as DynamicDetailsPraiseItemsBean items; the list
 * may be left null.
 */
package com.valsavia.model.dynamic.result;

import com.valsavia.context.CmdBaseResult;

import java.util.List;

/**
 * 点赞用户列表
 */
public class PraiselistBean extends CmdBaseResult {
    private static final long serialVersionUID = 1L;
    private List<DynamicDetailsPraiseItemsBean> items;

    public List<DynamicDetailsPraiseItemsBean> getItems() {
        return items;
    }

    public void setItems(List<DynamicDetailsPraiseItemsBean> items) {
        this.items = items;
    }
}
