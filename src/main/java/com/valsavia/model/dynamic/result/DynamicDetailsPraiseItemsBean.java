/*
 * Serializable holder of three strings (ipraiseuserid, spraisehead, spraiseusername) with plain
 * accessors and no checks.
 */
package com.valsavia.model.dynamic.result;

import java.io.Serializable;

/**
 * 动态详请点赞实体
 *
 */
public class DynamicDetailsPraiseItemsBean implements Serializable {

    private static final long serialVersionUID = 5704292232769552905L;
    private String spraiseusername;
    private String ipraiseuserid;
    private String spraisehead;

    /**
     * Parameter order is id, head, name, unlike the field order; swapping the two string arguments
     * still compiles and silently mixes head and name.
     */
    public DynamicDetailsPraiseItemsBean(String ipraiseuserid, String spraisehead,
                                         String spraiseusername) {
        this.ipraiseuserid = ipraiseuserid;
        this.spraisehead = spraisehead;
        this.spraiseusername = spraiseusername;
    }

    /**
     * Kept because the three-argument constructor removes the implicit default one.
     */
    public DynamicDetailsPraiseItemsBean() {
    }

    public String getSpraiseusername() {
        return spraiseusername;
    }

    public void setSpraiseusername(String spraiseusername) {
        this.spraiseusername = spraiseusername;
    }

    public String getIpraiseuserid() {
        return ipraiseuserid;
    }

    public void setIpraiseuserid(String ipraiseuserid) {
        this.ipraiseuserid = ipraiseuserid;
    }

    public String getSpraisehead() {
        return spraisehead;
    }

    public void setSpraisehead(String spraisehead) {
        this.spraisehead = spraisehead;
    }

}
