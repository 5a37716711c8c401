/*
 * Result type extending CmdBaseResult, so an instance also carries the inherited errinfo, plus
 * eight string fields with plain accessors. Its fields use the same names as
 * DynamicDetailsBackitemsBean but lack ihfuserid, ipkbackid and ibacktopkbackid.
 */
package com.valsavia.model.dynamic.result;

import com.valsavia.context.CmdBaseResult;

/**
 * 动的详请回复
 *
 */
public class DynamicDetailsRepeatBean extends CmdBaseResult {

    /**
     * Negative values are valid here; only equality with the value stored in the stream matters
     * for deserialization.
     */
    private static final long serialVersionUID = -8826690318007786420L;

    /**
     * Separate from idynamicbackid below; the two are set independently and nothing links them.
     */
    private String ibacktodynamicbackid;

    /**
     * No constructor is declared, so fields start null and are filled only through the setters.
     */
    private String shfname;
    private String dhftime;
    private String shfcontent;
    private String shfhead;
    private String itouserid;
    private String stoname;
    private String idynamicbackid;

    public String getIbacktodynamicbackid() {
        return ibacktodynamicbackid;
    }

    public void setIbacktodynamicbackid(String ibacktodynamicbackid) {
        this.ibacktodynamicbackid = ibacktodynamicbackid;
    }

    public String getShfname() {
        return shfname;
    }

    public void setShfname(String shfname) {
        this.shfname = shfname;
    }

    public String getDhftime() {
        return dhftime;
    }

    public void setDhftime(String dhftime) {
        this.dhftime = dhftime;
    }

    public String getShfcontent() {
        return shfcontent;
    }

    public void setShfcontent(String shfcontent) {
        this.shfcontent = shfcontent;
    }

    public String getShfhead() {
        return shfhead;
    }

    public void setShfhead(String shfhead) {
        this.shfhead = shfhead;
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

    public String getIdynamicbackid() {
        return idynamicbackid;
    }

    public void setIdynamicbackid(String idynamicbackid) {
        this.idynamicbackid = idynamicbackid;
    }
}
