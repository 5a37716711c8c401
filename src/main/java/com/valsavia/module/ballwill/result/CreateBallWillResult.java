/*
 * Response to creating a club: the shared CmdBaseResult fields plus the new club's number sclubno
 * and its id iclubid, both as strings.
 */
package com.valsavia.module.ballwill.result;

import com.valsavia.context.CmdBaseResult;

/**
 * 创建球会返回值
 * 
 */
public class CreateBallWillResult extends CmdBaseResult
{

    private static final long serialVersionUID = 1L;
    /**
     * 球会num
     */
    public String sclubno;
    
    /**
     * 球会id
     */
    public String iclubid;
}
