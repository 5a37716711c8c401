/*
 * Holds a detail response as public fields on top of the shared result base, with three nested
 * lists: items of EventMemBean, timeitems of ZTimeBean and priceitems of
 * BallWillAddChargeTypeBean. Every scalar is a String, so numbers, flags, prices and times arrive
 * as text and callers must parse them before any arithmetic or comparison. Fields that are never
 * assigned stay null, so readers should check before use.
 */
package com.valsavia.model.event.result;

import com.valsavia.context.CmdBaseResult;
import com.valsavia.module.ballwill.result.BallWillAddChargeTypeBean;

import java.util.List;

public class EventDetailResult extends CmdBaseResult {

	private static final long serialVersionUID = 1L;
	public String iclubid;
	public String ieventsid;
	public String ivenuesid;
	public String svenuesname;
	public String stimefrom;
	public String stimeto;
	public String suseball;
	public String ifeetype;
	public String seventstype;
	public String createtime;
	public String sremark;
	public String sclubeventsname;
	public String status;
	public List<EventMemBean> items;
	public String mymembertype;
	public String slogofile;
	public String sclubname;
	public String lastjointime;
	public String eventstatus;
	public String mfeeman;
	public String mprice;
	public String mfeewoman;
	public String isjoin;
	public List<ZTimeBean> timeitems;
	public String menCount;
	public String womenCount;

	/**
	 * The date and counts here are text too, so comparing ijoinpersonqty with imaxpersonqty means
	 * parsing both first.
	 */
	public String deventsdate;
	public String ijoinpersonqty;
	public String imaxpersonqty;
	public String sdisclaimer;

	public String sclubpricename;
	public String noticecontent;
	public String slevel;
	public String from;
	public String venuesidlist;
	
	public String iclubzeventsid;
	public String ilastjoinhours;
    public String bnewbook;
    
    public String ismyclub;
    public List<BallWillAddChargeTypeBean> priceitems;
    public String smylevel;
    
    public String distance;
    /**
     * The second and third venue id and name pairs sit beside ivenuesid and svenuesname as
     * independent fields, and nothing here keeps the pairs in step.
     */
    public String svenuesname2;
    public String ivenuesid2;
    public String ivenuesid3;
    public String svenuesname3;
    
    /**活动发起人手机号码*/
    public String sorgmobile;
    public String sorganizer;
    public String iorganizerid;
    public String sregionalname;
    
    public String ballownobaljoin;
    public String allownonmemberjoin;
    
    public String mysex;
    /** 我的余球币账户 */
    public String myyuqiubalance;
    
    /** 我在球会的余额账户 */
    public String myclubbalance;
    
    /** 是否只允许支付方式为组织方代付（1:是）*/
    public String borgnonfee;
    /**是否允许球友拉好友(1:是)*/
    public String borgcanhelpjoin;
    
    public String prevorderno;
    
    public String iqjtqhours;
    public String sbackcolor;
    public String ssite;
    
    /**
     * The fee fields in this block are plain strings with no link between them, so a total read
     * from mfeemant is not recomputed from mfeeman and mmanagefee here.
     */
    public String mmanagefeew;
    /**mmanagefee 运维费*/
    public String mmanagefee;
    /**mfeemant 含运维费男*/
    public String mfeemant;
    /**mfeewomant 含运维费女*/
    public String mfeewomant;

}
