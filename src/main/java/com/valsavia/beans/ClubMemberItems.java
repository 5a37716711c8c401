/*
 * Holds one member entry of a club member list: an id, a display name, an icon address and a club
 * balance, all as plain strings read and written through accessors with no checks.
 */
package com.valsavia.beans;

import java.io.Serializable;

/**
 * 球会-本周活动-会员管理界面，返回会员项
 */
public class ClubMemberItems  implements Serializable {

    /**
     * Fixed so that serialized instances stay readable; changing it makes data serialized under
     * the old value fail to load.
     */
    private static final long serialVersionUID = 5835454323392632300L;
    //icustomerid | smembername | sheadimagefile | mbalane


    private String icustomerid;//会员ID
    private String smembername;//昵称
    private String sheadimagefile;//会员图标URL地址
    /**
     * Spelled mbalane here but mbalance in ClubMemberMoneyAdjustBean, so any name-based copying
     * between them must use each exact spelling.
     */
    private String mbalane;//球会余额

    public String getIcustomerid() {
        return icustomerid;
    }

    public void setIcustomerid(String icustomerid) {
        this.icustomerid = icustomerid;
    }

    public String getSmembername() {
        return smembername;
    }

    public void setSmembername(String smembername) {
        this.smembername = smembername;
    }

    public String getSheadimagefile() {
        return sheadimagefile;
    }

    public void setSheadimagefile(String sheadimagefile) {
        this.sheadimagefile = sheadimagefile;
    }

    public String getMbalane() {
        return mbalane;
    }

    public void setMbalane(String mbalane) {
        this.mbalane = mbalane;
    }
}
