/*
 * Command result with message and venue counters for the home screen, held as public fields.
 */
package com.valsavia.home.result;

import com.valsavia.context.CmdBaseResult;

public class HomeNewsCountResult extends CmdBaseResult {
    private static final long serialVersionUID = 1L;

    public String city; //城市
    public String venuesqty; //场馆数量
    public String clubmessageqty; //俱乐部消息数量
    public String dynmessageqty; //动态消息数量
    public String sysmessageqty; //系统留言数量
    public String noticecontent; //留言内容
    /**
     * Only this counter is an int, so it reads 0 when it is not set, while the string fields read
     * null.
     */
    public int messageqty; //留言数量
    
}
