/*
 * Serializable holder of one public, mutable topic list with no accessors; it is null until
 * assigned.
 */
package com.valsavia.model.dynamic.result;

import java.io.Serializable;
import java.util.List;

public class TopicRecentlyUsedBean implements Serializable {
    private static final long serialVersionUID = 4093867347111106166L;
    /**
     * 约球独有
     */
    public List<TopicListBeanItems> topicList;
}
