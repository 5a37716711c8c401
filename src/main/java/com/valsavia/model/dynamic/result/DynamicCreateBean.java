/*
 * Result type that adds a single string, idynamicid, to the fields inherited from CmdBaseResult,
 * with a plain getter and setter.
 */
package com.valsavia.model.dynamic.result;

import com.valsavia.context.CmdBaseResult;

public class DynamicCreateBean extends CmdBaseResult {
    private static final long serialVersionUID = 5430469989053575042L;
    private String idynamicid;

    public String getIdynamicid() {
        return idynamicid;
    }

    public void setIdynamicid(String idynamicid) {
        this.idynamicid = idynamicid;
    }
}
