package com.valsavia.model.dynamic.result;

import com.valsavia.context.CmdBaseResult;

import java.util.List;

/**
 * 动态详情
 */
public class DynamicDetailsBean extends CmdBaseResult {

	/**
	 * Changing this value breaks reading instances serialized with the old one.
	 */
	private static final long serialVersionUID = 6216924197321788951L;
	/**
	 * Flag kept as a String; compare it as text, not as a boolean.
	 */
	private String ismanager;
	private String svenuesname;
	/**
	 * Coordinates are Strings, so callers must parse them and handle null or non-numeric text.
	 */
	private String icent1;
	private String icent2;
	private String saddress;

	/**
	 * Separate from totalpageback; setting one never changes the other.
	 */
	private String totalpage;
	private List<DynamicImageUrlListBean> simageurllist;
	private String dtime;
	/**
	 * Counts such as ipraiseqty and ibackqty are Strings. They stay null until set, so parse them
	 * with a fallback.
	 */
	private String ipraiseqty;
	private String sname;
	private String shead;
	private String ipubisherid;
	private String scontent;
	private String ibackqty;
	/**
	 * ispraise and ismyfriend are text flags; compare them as Strings.
	 */
	private String ispraise;
	private String ismyfriend;
	/**
	 * Lists are stored and returned by reference, not copied. Each stays null until its setter is
	 * called, so check before iterating.
	 */
	private List<DynamicDetailsBackitemsBean> backitems;
	private List<DynamicDetailsPraiseItemsBean> praiseitems;
	// 评论页数
	private String totalpageback;
	/**
	 * Topic entries reuse TopicListBeanItems, the same type as the hot topic list.
	 */
	private List<TopicListBeanItems> topicitems;

	public String getIsmanager() {
		return ismanager;
	}

	public void setIsmanager(String ismanager) {
		this.ismanager = ismanager;
	}

	/**
	 * @return 动态评论的页数
	 */
	public String getTotalpageback() {
		return totalpageback;
	}

	/**
	 * 设置动态评论的页数
	 *
	 * @param totalpageback
	 */
	public void setTotalpageback(String totalpageback) {
		this.totalpageback = totalpageback;
	}

	/**
	 * 获取球馆名字
	 *
	 * @return
	 */
	public String getSvenuesname() {
		return svenuesname;
	}

	/**
	 * 设置球馆名字
	 *
	 * @param svenuesname
	 */
	public void setSvenuesname(String svenuesname) {
		this.svenuesname = svenuesname;
	}

	/**
	 * 获取经度
	 *
	 * @return
	 */
	public String getIcent1() {
		return icent1;
	}

	/**
	 * 设置经度
	 *
	 * @param icent1
	 */
	public void setIcent1(String icent1) {
		this.icent1 = icent1;
	}

	/**
	 * 获取纬度
	 *
	 * @return
	 */
	public String getIcent2() {
		return icent2;
	}

	/**
	 * 设置纬度
	 *
	 * @param icent2
	 */
	public void setIcent2(String icent2) {
		this.icent2 = icent2;
	}

	/**
	 * 获取所在地址
	 *
	 * @return
	 */
	public String getSaddress() {
		return saddress;
	}

	/**
	 * 设置所在地址
	 *
	 * @param saddress
	 */
	public void setSaddress(String saddress) {
		this.saddress = saddress;
	}

	/**
	 * 获取 页数
	 *
	 * @return
	 */
	public String getTotalpage() {
		return totalpage;
	}

	/**
	 * 设置页数
	 *
	 * @param totalpage
	 */
	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}

	/**
	 * 获取 图片信息
	 *
	 * @return
	 */
	public List<DynamicImageUrlListBean> getSimageurllist() {
		return simageurllist;
	}

	/**
	 * 设置图片信息
	 *
	 * @param simageurllist
	 */
	public void setSimageurllist(List<DynamicImageUrlListBean> simageurllist) {
		this.simageurllist = simageurllist;
	}

	/**
	 * 获取动态时间
	 *
	 * @return
	 */
	public String getDtime() {
		return dtime;
	}

	/**
	 * 设置 动态时间
	 *
	 * @param dtime
	 */
	public void setDtime(String dtime) {
		this.dtime = dtime;
	}

	/**
	 * 获取动态点赞数量
	 *
	 * @return
	 */
	public String getIpraiseqty() {
		return ipraiseqty;
	}

	/**
	 * 设置动态点赞数量
	 *
	 * @param ipraiseqty
	 */
	public void setIpraiseqty(String ipraiseqty) {
		this.ipraiseqty = ipraiseqty;
	}

	/**
	 * 获取 发布人名字
	 *
	 * @return
	 */
	public String getSname() {
		return sname;
	}

	/**
	 * 设置发布人姓名
	 *
	 * @param sname
	 */
	public void setSname(String sname) {
		this.sname = sname;
	}

	/**
	 * 获取 发布人头像
	 *
	 * @return
	 */
	public String getShead() {
		return shead;
	}

	/**
	 * 设置 发布人头像
	 *
	 * @param shead
	 */
	public void setShead(String shead) {
		this.shead = shead;
	}

	/**
	 * 获取动态发布人
	 *
	 * @return
	 */
	public String getIpubisherid() {
		return ipubisherid;
	}

	/**
	 * 设置动态发布人
	 *
	 * @param ipubisherid
	 */
	public void setIpubisherid(String ipubisherid) {
		this.ipubisherid = ipubisherid;
	}

	/**
	 * 获取 动态内容
	 *
	 * @return
	 */
	public String getScontent() {
		return scontent;
	}

	/**
	 * 设置动态内容
	 *
	 * @param scontent
	 */
	public void setScontent(String scontent) {
		this.scontent = scontent;
	}

	/**
	 * 动态评论的数量
	 *
	 * @return
	 */
	public String getIbackqty() {
		return ibackqty;
	}

	/**
	 * 设置动态评论的数量
	 *
	 * @param ibackqty
	 */
	public void setIbackqty(String ibackqty) {
		this.ibackqty = ibackqty;
	}

	/**
	 * 我是否赞过
	 *
	 * @return
	 */
	public String getIspraise() {
		return ispraise;
	}

	/**
	 * 设置我是否赞过
	 *
	 * @param ispraise
	 */
	public void setIspraise(String ispraise) {
		this.ispraise = ispraise;
	}

	/**
	 * 是否我朋友
	 *
	 * @return
	 */
	public String getIsmyfriend() {
		return ismyfriend;
	}

	/**
	 * 设置是否我朋友
	 *
	 * @param ismyfriend
	 */
	public void setIsmyfriend(String ismyfriend) {
		this.ismyfriend = ismyfriend;
	}

	/**
	 * 动态详情回复集合
	 *
	 * @return
	 */
	public List<DynamicDetailsBackitemsBean> getBackitems() {
		return backitems;
	}

	/**
	 * 设置动态详情回复集合
	 *
	 * @param backitems
	 */
	public void setBackitems(List<DynamicDetailsBackitemsBean> backitems) {
		this.backitems = backitems;
	}

	/**
	 * 动态详情点赞信息集合
	 *
	 * @return
	 */
	public List<DynamicDetailsPraiseItemsBean> getPraiseitems() {
		return praiseitems;
	}

	/**
	 * 设置 动态详情点赞信息集合
	 *
	 * @param praiseitems
	 */
	public void setPraiseitems(List<DynamicDetailsPraiseItemsBean> praiseitems) {
		this.praiseitems = praiseitems;
	}

	/**
	 * 获取动态详情的话题
	 *
	 * @return
	 */
	public List<TopicListBeanItems> getTopicitems() {
		return topicitems;
	}

	/**
	 * 设置动态详情的话题
	 *
	 * @param topicitems
	 */
	public void setTopicitems(List<TopicListBeanItems> topicitems) {
		this.topicitems = topicitems;
	}
}
