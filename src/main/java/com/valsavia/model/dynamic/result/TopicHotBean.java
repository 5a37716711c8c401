/*
 * Combined result of one reply: banner items, hot topics and dynitems rows of DynamicPkListBean,
 * plus a totalpage string, on top of CmdBaseResult. The three lists are independent, and each
 * stays null until its setter runs.
 */
package com.valsavia.model.dynamic.result;

import com.valsavia.activity.moudle.index.BannerResult;
import com.valsavia.context.CmdBaseResult;

import java.util.List;

/**
 * 热门话题和轮播图
 *
 */
public class TopicHotBean extends CmdBaseResult {

    /**
     * If this object is Java-serialized, the BannerResult elements must be Serializable as well
     * for it to succeed.
     */
    private static final long serialVersionUID = 8526832525369650832L;

    /**
     * 广告轮播图列表
     */
    private List<BannerResult> banneritems;
    /**
     * 热门话题
     */
    private List<TopicListBeanItems> hottopics;
    /**
     * 推荐动态
     */
    private List<DynamicPkListBean> dynitems;

    /**
     * Page count as text; parse it before comparing it with an int page number.
     */
    private String totalpage;

    public String getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage;
    }

    public List<TopicListBeanItems> getHottopics() {
        return hottopics;
    }

    public void setHottopics(List<TopicListBeanItems> hottopics) {
        this.hottopics = hottopics;
    }

    public List<BannerResult> getBanneritems() {
        return banneritems;
    }

    public void setBanneritems(List<BannerResult> banneritems) {
        this.banneritems = banneritems;
    }

    public List<DynamicPkListBean> getDynitems() {
        return dynitems;
    }

    public void setDynitems(List<DynamicPkListBean> dynitems) {
        this.dynitems = dynitems;
    }
}
