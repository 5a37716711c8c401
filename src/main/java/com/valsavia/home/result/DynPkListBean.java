/*
 * Holds one entry of a list of posts, keeping the publisher's profile fields, the post's content
 * and counters, and nested topic and image lists. Every scalar value is stored as a String, flags
 * and counts included. Each field has a plain getter and setter that does no checking or
 * conversion, so any value, null or empty, goes through as given.
 */
package com.valsavia.home.result;

import com.valsavia.model.dynamic.result.DynamicImageUrlListBean;
import com.valsavia.model.dynamic.result.TopicListBeanItems;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes the two list fields too, so their element types must also be
 * serializable for a write to succeed.
 */
public class DynPkListBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps instances written earlier readable; changing it makes those
	 * stored forms fail to deserialize.
	 */
	private static final long serialVersionUID = 2574625620547672968L;
	
	/**
	 * The flag fields below hold text, so callers must test them with string equality such as
	 * "1".equals(...), not with numeric parsing.
	 */
	private String ipublisherid;//发布人ID(用户ID)
    private String ismanager; // 是否管理员(0 不是, 1是)
    /**
     * No default is assigned, so this list and the image list stay null until their setters are
     * called; callers must check for null before they iterate.
     */
    private List<TopicListBeanItems> topicitems;
    private String ismypraise;//		是否我的赞(0 不是, 1是)
    private String name;//		名称

    private String head;//		头像路径
    private String sex;//		性别
    private String code;//		编码
    private String sremark;//		备注
    private String ismyfriend;//		是否我的好友(0 不是, 1是)
    /**
     * The distance and age-difference values are text, so any comparison or sorting needs a parse
     * first, and that parse must allow for null or empty strings.
     */
    private String icent1;//		与我地址差距(公里)
    private String icent2;//		与我年龄差距(岁)
    private List<DynamicImageUrlListBean> simageurllist;//	图片地址列表

    private String itype;//		类型(0 动态, 1约战)
    private String id;//		ID
    /**
     * The like and reply counts are strings as well; incrementing one locally means parsing it,
     * adding, and storing the string back.
     */
    private String ipraiseqty;//		赞个数
    private String dtime;//		发布时间
    private String scontent;//		内容
    private String ibackqty;//		回复个数
    private String saddress;//		地址

    public String getIpublisherid() {
        return ipublisherid;
    }

    public void setIpublisherid(String ipublisherid) {
        this.ipublisherid = ipublisherid;
    }

    public String getIsmanager() {
        return ismanager;
    }

    public void setIsmanager(String ismanager) {
        this.ismanager = ismanager;
    }

    /**
     * The getter returns the stored list itself, so adding to or removing from the result changes
     * this bean's contents.
     */
    public List<TopicListBeanItems> getTopicitems() {
        return topicitems;
    }

    /**
     * The setter keeps the caller's list reference rather than a copy, so later changes to that
     * list show through this bean.
     */
    public void setTopicitems(List<TopicListBeanItems> topicitems) {
        this.topicitems = topicitems;
    }

    public String getIsmypraise() {
        return ismypraise;
    }

    public void setIsmypraise(String ismypraise) {
        this.ismypraise = ismypraise;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSremark() {
        return sremark;
    }

    public void setSremark(String sremark) {
        this.sremark = sremark;
    }

    public String getIsmyfriend() {
        return ismyfriend;
    }

    public void setIsmyfriend(String ismyfriend) {
        this.ismyfriend = ismyfriend;
    }

    public String getIcent1() {
        return icent1;
    }

    public void setIcent1(String icent1) {
        this.icent1 = icent1;
    }

    public String getIcent2() {
        return icent2;
    }

    public void setIcent2(String icent2) {
        this.icent2 = icent2;
    }

    public List<DynamicImageUrlListBean> getSimageurllist() {
        return simageurllist;
    }

    public void setSimageurllist(List<DynamicImageUrlListBean> simageurllist) {
        this.simageurllist = simageurllist;
    }

    public String getItype() {
        return itype;
    }

    public void setItype(String itype) {
        this.itype = itype;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIpraiseqty() {
        return ipraiseqty;
    }

    public void setIpraiseqty(String ipraiseqty) {
        this.ipraiseqty = ipraiseqty;
    }

    public String getDtime() {
        return dtime;
    }

    public void setDtime(String dtime) {
        this.dtime = dtime;
    }

    public String getScontent() {
        return scontent;
    }

    public void setScontent(String scontent) {
        this.scontent = scontent;
    }

    public String getIbackqty() {
        return ibackqty;
    }

    public void setIbackqty(String ibackqty) {
        this.ibackqty = ibackqty;
    }

    public String getSaddress() {
        return saddress;
    }

    public void setSaddress(String saddress) {
        this.saddress = saddress;
    }
}
