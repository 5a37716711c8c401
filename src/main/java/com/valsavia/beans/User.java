/*
 * Holds one signed-in user's identity, contact details, token and error text as public strings.
 */
package com.valsavia.beans;

import java.io.Serializable;

public class User implements Serializable {

    private static final long serialVersionUID = 4083311186930807192L;

    public String iuserid;// 用户userid主键
    public String scustomercode;// 客户编码
    public String sname;// 姓名
    public String sid;//身份证
    public String sfactmobile;// 手机号码
    public String ssex;// 性别
    /**
     * Kept as plain text in a Serializable object, so it is written out with any serialized User.
     */
    public String tokenkey;
    public String errinfo;
    public String usrtype;

    public String userIconUrl;
}
