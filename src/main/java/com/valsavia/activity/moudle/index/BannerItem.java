/*
 * Holds one banner entry as public, serializable fields: an integer id, a name, a description,
 * image and target links, a share logo, a position and an integer type. It has no behaviour of its
 * own.
 */
package com.valsavia.activity.moudle.index;

import java.io.Serializable;

public class BannerItem implements Serializable
{

    private static final long serialVersionUID = 1L;

    public int iid;
    /**
     * 名称
     */
    public String name;

    public String describe;
    /**
     * 图片链接
     */
    public String simageurl;
    /**
     * 项目连接
     */
    public String url;
    /**
     * 分享logo
     */
    public String sharelogofile;

    public String position;

    public int itype;

}
