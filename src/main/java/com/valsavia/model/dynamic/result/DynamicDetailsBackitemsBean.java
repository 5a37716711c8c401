/*
 * Serializable holder of eleven string fields with getters and setters and no logic; nothing is
 * validated, so any field may be null or empty. Instances come either from the no-argument
 * constructor plus setters, or from the all-argument constructor, whose parameter order differs
 * from the field order.
 */
package com.valsavia.model.dynamic.result;

import java.io.Serializable;

public class DynamicDetailsBackitemsBean implements Serializable {
    private String idynamicbackid;
    private String shfname;
    private String shfhead;
    private String shfcontent;
    private String dhftime;
    private String itouserid;
    private String stoname;
    private String ihfuserid;
    private String ibacktodynamicbackid;
    private String ibacktopkbackid;
    private String ipkbackid;

    /**
     * Fixed stream version: Java deserialization of instances written earlier fails with
     * InvalidClassException if this value is changed.
     */
    private static final long serialVersionUID = 6803861033013707748L;

    /**
     * Arguments bind by position, not name: ipkbackid is second here though declared last, so a
     * call written in field order silently swaps strings; for example, passing shfname second
     * would store it in ipkbackid.
     */
    public DynamicDetailsBackitemsBean(String idynamicbackid, String ipkbackid, String shfname,
                                       String shfhead, String shfcontent, String dhftime,
                                       String itouserid, String stoname, String ihfuserid,
                                       String ibacktodynamicbackid, String ibacktopkbackid) {
        this.idynamicbackid = idynamicbackid;
        this.ipkbackid = ipkbackid;
        this.shfname = shfname;
        this.shfhead = shfhead;
        this.shfcontent = shfcontent;
        this.dhftime = dhftime;
        this.itouserid = itouserid;
        this.stoname = stoname;
        this.ihfuserid = ihfuserid;
        this.ibacktodynamicbackid = ibacktodynamicbackid;
        this.ibacktopkbackid = ibacktopkbackid;
    }

    /**
     * Needed explicitly because declaring the all-argument constructor removes Java's implicit
     * no-argument one, and callers that build the bean with new and setters depend on it.
     */
    public DynamicDetailsBackitemsBean() {
    }

    public String getIpkbackid() {
        return ipkbackid;
    }

    public void setIpkbackid(String ipkbackid) {
        this.ipkbackid = ipkbackid;
    }

    /**
     * ibacktopkbackid and ibacktodynamicbackid are independent fields; setting one leaves the
     * other unchanged.
     */
    public String getIbacktopkbackid() {
        return ibacktopkbackid;
    }

    public void setIbacktopkbackid(String ibacktopkbackid) {
        this.ibacktopkbackid = ibacktopkbackid;
    }

    public String getIbacktodynamicbackid() {
        return ibacktodynamicbackid;
    }

    public void setIbacktodynamicbackid(String ibacktodynamicbackid) {
        this.ibacktodynamicbackid = ibacktodynamicbackid;
    }

    /**
     * ihfuserid and itouserid are separate values, and nothing keeps them consistent with the name
     * fields shfname and stoname.
     */
    public String getIhfuserid() {
        return ihfuserid;
    }

    public void setIhfuserid(String ihfuserid) {
        this.ihfuserid = ihfuserid;
    }

    public String getIdynamicbackid() {
        return idynamicbackid;
    }

    public void setIdynamicbackid(String idynamicbackid) {
        this.idynamicbackid = idynamicbackid;
    }

    public String getShfname() {
        return shfname;
    }

    public void setShfname(String shfname) {
        this.shfname = shfname;
    }

    public String getShfhead() {
        return shfhead;
    }

    public void setShfhead(String shfhead) {
        this.shfhead = shfhead;
    }

    public String getShfcontent() {
        return shfcontent;
    }

    public void setShfcontent(String shfcontent) {
        this.shfcontent = shfcontent;
    }

    public String getDhftime() {
        return dhftime;
    }

    public void setDhftime(String dhftime) {
        this.dhftime = dhftime;
    }

    public String getItouserid() {
        return itouserid;
    }

    public void setItouserid(String itouserid) {
        this.itouserid = itouserid;
    }

    public String getStoname() {
        return stoname;
    }

    public void setStoname(String stoname) {
        this.stoname = stoname;
    }

}
