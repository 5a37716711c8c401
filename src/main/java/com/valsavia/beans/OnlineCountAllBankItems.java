/*
 * Holds one bank entry with an id, a code and a name as strings, read and written through plain
 * accessors.
 */
package com.valsavia.beans;

import java.io.Serializable;

/**
 * 支持的银行列表
 */
public class OnlineCountAllBankItems  implements Serializable {

    private static final long serialVersionUID = 4758823426376181212L;
    //ibankid | sbankcode | sbankname

    private String ibankid;
    private String sbankcode;
    /**
     * Kept as text exactly as received; no trimming or checks happen here.
     */
    private String sbankname;

    public String getIbankid() {
        return ibankid;
    }

    public void setIbankid(String ibankid) {
        this.ibankid = ibankid;
    }

    public String getSbankcode() {
        return sbankcode;
    }

    public void setSbankcode(String sbankcode) {
        this.sbankcode = sbankcode;
    }

    public String getSbankname() {
        return sbankname;
    }

    public void setSbankname(String sbankname) {
        this.sbankname = sbankname;
    }
}
