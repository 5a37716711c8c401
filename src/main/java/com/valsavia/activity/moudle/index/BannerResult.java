/*
 * Carries one banner response: a list of BannerItem entries plus page-level fields such as an ad
 * image, its size, type, links, a share logo and totalpage. Width and height are Strings, while
 * type and totalpage are ints.
 */
package com.valsavia.activity.moudle.index;

import java.io.Serializable;
import java.util.List;

public class BannerResult implements Serializable
{

    private static final long serialVersionUID = 1L;

    public List<BannerItem> items;

    // 广告页图片
    public String sImageurl;
    // 其他参数
    public String iwidth;

    public String iheight;

    public int itype;

    public String name;

    public String position;

    public String url;

    public String iuserid;

    public String sharelogofile;

    public String sbannerurl;

    public String slinkurl;

    public String r;

    public int totalpage;

}
