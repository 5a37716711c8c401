/*
 * Serializable list row of twelve fields, all strings except the image list, with plain accessors.
 * Counts and distance are kept as text, so any arithmetic or sorting requires the caller to parse
 * them and handle null or non-numeric values.
 */
package com.valsavia.model.dynamic.result;

import java.io.Serializable;
import java.util.List;

public class DynamicHomeListBean implements Serializable {

    private static final long serialVersionUID = -8066945845168459882L;

    /**
     * All fields start null; there is no constructor, so values arrive only through setters.
     */
    private String dtime;
    private String scontent;
    /**
     * The element type DynamicImageUrlListBean is shared with DynamicDetailsBean and
     * DynamicPkListBean; for Java serialization, the list implementation and its elements must be
     * Serializable too.
     */
    private List<DynamicImageUrlListBean> simageurllist;
    /**
     * The only identifier on the row, as plain text with no format check.
     */
    private String idynamicid;
    private String saddress;
    /**
     * Stored as text, e.g. "12"; comparing counts as strings orders "9" after "12", so parse with
     * Integer.parseInt first.
     */
    private String ipraiseqty;
    private String ismypraise;// 是否点过赞
    private String sname;// 动态发布人姓名
    private String shead;// 动态发布人头像
    /**
     * Free-form text; no unit or format is enforced here.
     */
    private String sdistance;
    private String ipubisherid;// 动态发布人ID
    private String ibackqty;// 动态评论数

    public String getIsmypraise() {
        return ismypraise;
    }

    public void setIsmypraise(String ismypraise) {
        this.ismypraise = ismypraise;
    }

    public List<DynamicImageUrlListBean> getSimageurllist() {
        return simageurllist;
    }

    public void setSimageurllist(List<DynamicImageUrlListBean> simageurllist) {
        this.simageurllist = simageurllist;
    }

    public String getSaddress() {
        return saddress;
    }

    public void setSaddress(String saddress) {
        this.saddress = saddress;
    }

    public String getIpraiseqty() {
        return ipraiseqty;
    }

    public void setIpraiseqty(String ipraiseqty) {
        this.ipraiseqty = ipraiseqty;
    }

    public String getIdynamicid() {
        return idynamicid;
    }

    public void setIdynamicid(String idynamicid) {
        this.idynamicid = idynamicid;
    }

    public String getDtime() {
        return dtime;
    }

    public void setDtime(String dtime) {
        this.dtime = dtime;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getShead() {
        return shead;
    }

    public void setShead(String shead) {
        this.shead = shead;
    }

    public String getIpubisherid() {
        return ipubisherid;
    }

    public void setIpubisherid(String ipubisherid) {
        this.ipubisherid = ipubisherid;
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

    public String getSdistance() {
        return sdistance;
    }

    public void setSdistance(String sdistance) {
        this.sdistance = sdistance;
    }
}
