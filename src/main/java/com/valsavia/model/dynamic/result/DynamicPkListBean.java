/*
 * Serializable list row combining post content, author fields, location, a type flag and nested
 * praise and topic lists, all held as strings or lists with plain accessors. Flag fields
 * documented as 0 or 1 are strings, so callers compare with "1".equals(value), which also
 * tolerates null. TopicHotBean carries these rows as its dynitems.
 */
package com.valsavia.model.dynamic.result;

import java.io.Serializable;
import java.util.List;

/**
 * 传参比赛动态
 */
public class DynamicPkListBean implements Serializable {

	/**
	 * Changing this value breaks deserialization of instances written with the current one.
	 */
	private static final long serialVersionUID = 2574625620547672968L;
	/**
	 * No constructor is declared, so every field starts null and is filled only by setters.
	 */
	private String dtime;
	private String scontent;
	private List<DynamicImageUrlListBean> simageurllist;
	/**
	 * The unprefixed names head, name and id differ from the s and i prefixes used in
	 * DynamicHomeListBean, so code copying between the two beans cannot map fields by name.
	 */
	private String head;
	private String name;
	private String id;
	/**
	 * Counts are text, so parse them before arithmetic: Integer.parseInt("3") + 1 gives 4, while
	 * "3" + 1 gives "31".
	 */
	private String ipraiseqty;
	private String ibackqty;
	private String ismypraise;
	private String ismyfriend;
	/**
	 * Coordinates are kept as strings; parse them with Double.parseDouble and guard against null
	 * before use.
	 */
	private String icent1;
	private String icent2;
	/**
	 * Stored as given; no check restricts it to the documented 0 or 1.
	 */
	private String itype;
	private String sex;
	private String code;
	private String sremark;
	private String saddress;
	/**
	 * Uses the same TopicListBeanItems type as DynamicDetailsBean and TopicHotBean.hottopics.
	 */
	private List<TopicListBeanItems> topicitems;
	/**
	 * Reuses the detail-page praise type, so each entry has its own user id, head and name.
	 */
	private List<DynamicDetailsPraiseItemsBean> praiseitems;
	// 是否有采纳权：0-无，1-有
	private String ismanager;

	/**
	 * 点球列表的话题
	 *
	 * @return
	 */
	public List<TopicListBeanItems> getTopicitems() {
		return topicitems;
	}

	/**
	 * 设置点球列表的话题
	 *
	 * @param topicitems
	 */
	public void setTopicitems(List<TopicListBeanItems> topicitems) {
		this.topicitems = topicitems;
	}

	public List<DynamicDetailsPraiseItemsBean> getPraiseitems() {
		return praiseitems;
	}

	public void setPraiseitems(List<DynamicDetailsPraiseItemsBean> praiseitems) {
		this.praiseitems = praiseitems;
	}

	public String getIsmanager() {
		return ismanager;
	}

	public void setIsmanager(String ismanager) {
		this.ismanager = ismanager;
	}

	/**
	 * 我是否赞过，0-我没赞过，1-我赞过
	 *
	 * @return
	 */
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

	/**
	 * 是否我朋友，0-我不是他朋友，1-我是他朋友
	 *
	 * @return
	 */
	public String getIsmyfriend() {
		return ismyfriend;
	}

	public void setIsmyfriend(String ismyfriend) {
		this.ismyfriend = ismyfriend;
	}

	/**
	 * 动态所在位置的经度
	 *
	 * @return
	 */
	public String getIcent1() {
		return icent1;
	}

	public void setIcent1(String icent1) {
		this.icent1 = icent1;
	}

	/**
	 * 动态所在位置的纬度
	 *
	 * @return
	 */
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

	/**
	 * 返回动态类型：0-普通，1-约球动态
	 *
	 * @return
	 */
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

	// 地址
	public String getSaddress() {
		return saddress;
	}

	public void setSaddress(String saddress) {
		this.saddress = saddress;
	}

}
