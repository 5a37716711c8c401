/*
 * Club list response: the shared CmdBaseResult fields plus an integer page count and a list of
 * BallWill entries.
 */
package com.valsavia.module.ballwill.result;

import com.valsavia.beans.BallWill;
import com.valsavia.context.CmdBaseResult;

import java.util.List;

/**
 * 球会列表结果
 * 
 */
public class BallWillListReuslt extends CmdBaseResult
{
    private static final long serialVersionUID = 1L;
    public int totalpage;
    public List<BallWill> items;
}
