/*
 * Base result carrying a list of topics as TopicListBeanItems; the list may be left null.
 */
package com.valsavia.model.dynamic.result;

import com.valsavia.context.CmdBaseResult;

import java.util.List;

/**
 * 话题列表
 */
public class TopicListBean extends CmdBaseResult {
    private static final long serialVersionUID = 1L;
    private List<TopicListBeanItems> items;

    public List<TopicListBeanItems> getItems() {
        return items;
    }

    public void setItems(List<TopicListBeanItems> items) {
        this.items = items;
    }
}
