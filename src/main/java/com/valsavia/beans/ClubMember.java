/*
 * Holds one club member's profile, price and balance as public String fields, so age, ball age,
 * price and balance are all text. isSelected starts false on every new object and, not being
 * transient, is serialized along with the rest.
 */
package com.valsavia.beans;

import java.io.Serializable;

/**
 * 会员列表bean
 */
public class ClubMember implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * 会员姓名（昵称）
     */
    public String sclubmembername;

    /**
     * 会员价格名字
     */
    public String sclubpricename;

    /**
     * 头像路径
     */
    public String simagefile;

    /**
     * 客户号
     */
    public String scustomercode;

    /**
     * 手机号
     */
    public String smobile;

    /**
     * QQ
     */
    public String sqq;

    /**
     * 备注
     */
    public String sremark;

    /**
     * 性别
     */
    public String ssex;

    /**
     * 等级
     */
    public String slevel;

    /**
     * 会员价格id
     */
    public String iclubmemberid;

    /**
     * 客户ID
     */
    public String icustomerid;

    /**
     * 主球龄
     */
    public String iballage;

    /**
     * 年龄
     */
    public String iage;

    /**
     * 会员价格
     */
    public String mprice;

    /**
     * 余额
     */
    public String mbalance;
    
    /**
     * 会员类型
     */
    public String sclubmembertype;
    
    //是否选中
    public boolean isSelected = false;

}
