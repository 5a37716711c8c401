/*
 * One message row read by NewsAdapter. stitle picks the row's action button, and a non-empty
 * shandlestatus replaces the member-application agree button's text.
 */
package com.valsavia.model.sysinfo.result;

import com.valsavia.context.CmdBaseResult;

public class NewsBean extends CmdBaseResult {
    private static final long serialVersionUID = 1L;
    public String icusmessageid;
    public String ibillid;
    public String sendtime;
    public String stitle;
    public String smessagetype;
    public String sender;
    public String senderid;
    public String scontent;
    public String isread;// 0未读1已读
    public String shandlestatus;
}
