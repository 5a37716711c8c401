/*
 * Reply of a praise toggle: the shared base result plus one flag string.
 */
package com.valsavia.model.dynamic.result;

import com.valsavia.context.CmdBaseResult;

/**
 * 点赞/取消点赞的返回：flag 为 "1" 表示已赞，"0" 表示已取消
 */
public class DynamicGoodResult extends CmdBaseResult {
    private static final long serialVersionUID = 1L;
    private String flag;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
