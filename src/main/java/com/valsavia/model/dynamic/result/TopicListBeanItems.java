/*
 * Serializable topic entry of three strings with accessors, built empty or from two or three
 * values.
 */
package com.valsavia.model.dynamic.result;

import java.io.Serializable;

/**
 * 热门话题
 *
 */
public class TopicListBeanItems implements Serializable {
    private static final long serialVersionUID = -6282191268831091971L;
    private String itopicid;
    private String stopic;
    private String isorting;

    /**
     * Explicit because the other constructors remove the implicit default one.
     */
    public TopicListBeanItems() {
    }

    /**
     * Takes stopic before itopicid, the reverse of the field order; both are strings, so swapped
     * arguments still compile. isorting stays null here.
     */
    public TopicListBeanItems(String stopic, String itopicid) {
        this.stopic = stopic;
        this.itopicid = itopicid;
    }

    /**
     * 是否带收藏，0-没有，1-有
     *
     * @param stopic
     * @param itopicid
     * @param isorting
     */
    public TopicListBeanItems(String stopic, String itopicid, String isorting) {
        this.stopic = stopic;
        this.itopicid = itopicid;
        this.isorting = isorting;
    }

    /**
     * Returns null for instances built with the two-argument constructor unless it is set later.
     */
    public String getIsorting() {
        return isorting;
    }

    public void setIsorting(String isorting) {
        this.isorting = isorting;
    }

    public String getStopic() {
        return stopic;
    }

    public void setStopic(String stopic) {
        this.stopic = stopic;
    }

    public String getItopicid() {
        return itopicid;
    }

    public void setItopicid(String itopicid) {
        this.itopicid = itopicid;
    }
}
