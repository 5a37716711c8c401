/*
 * One image of a post or PK, kept Serializable so it can travel in a Bundle; the two int sizes
 * stay 0 unless they are set.
 */
package com.valsavia.model.dynamic.result;

import java.io.Serializable;

/**
 * 动态/PK的一张图片：原图、缩略图和原图的宽高
 */
public class DynamicImageUrlListBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String simageurl;
    private String simageshortcut;
    private int iwidth;
    private int iheight;

    public String getSimageurl() {
        return simageurl;
    }

    public void setSimageurl(String simageurl) {
        this.simageurl = simageurl;
    }

    public String getSimageshortcut() {
        return simageshortcut;
    }

    public void setSimageshortcut(String simageshortcut) {
        this.simageshortcut = simageshortcut;
    }

    public int getIwidth() {
        return iwidth;
    }

    public void setIwidth(int iwidth) {
        this.iwidth = iwidth;
    }

    public int getIheight() {
        return iheight;
    }

    public void setIheight(int iheight) {
        this.iheight = iheight;
    }
}
