/*
 * Carries a club's detail data as public string fields, plus lists of extra charges, venue options
 * and members, on top of the shared command-result fields from CmdBaseResult. toEventDetail copies
 * the club, fee, balance and venue fields into a new EventDetailResult and folds venuesitems into
 * one comma-separated venue id string. priceitems is handed over by reference, so the event result
 * and this object share the same list.
 */
package com.valsavia.module.ballwill.result;

import com.valsavia.context.CmdBaseResult;
import com.valsavia.model.event.result.EventDetailResult;
import com.valsavia.module.ballwill.mem.result.BallWillMemBean;

import java.util.List;

public class BallWillDetailResult extends CmdBaseResult {

	private static final long serialVersionUID = 1L;
	/**
	 * 我的会员类型
	 */
	public String mymembertype;
	/**
	 * 我的会费
	 */
	public String myclubbalance;
	/**
	 * 我的等级
	 */
	public String myclublevel;
	/**
	 * 球会id
	 */
	public String iclubid;

	/**
	 * 收费类型(0:均分,1:AA)
	 */
	public String ifeetype;

	/**
	 * 俱乐部名称
	 */
	public String sclubname;
	/**
	 * 场地id1
	 */
	public String ivenuesid1;
	/**
	 * 场地名称1
	 */
	public String svenuesname1;
	/**
	 * 球会logo
	 */
	public String slogofile;
	/**
	 * 入会费男
	 */
	public String mfeeman;
	/**
	 * 入会费女
	 */
	public String mfeewoman;
	/** 续费男 */
	public String mfeemant;
	/** 续费女 */
	public String mfeewomant;

	/**
	 * 管理费男
	 */
	public String mmanagefee;
	/**
	 * 管理费女
	 */
	public String mmanagefeew;
	/**
	 * 附加费用
	 */
	public List<BallWillAddChargeTypeBean> priceitems;
	/**
	 * 场地id2
	 */
	public String ivenuesid2;
	/**
	 * 场地id3
	 */
	public String ivenuesid3;
	/**
	 * 场地名称2
	 */
	public String svenuesname2;
	/**
	 * 场地名称3
	 */
	public String svenuesname3;
	/**
	 * 以下为详情数据
	 */
	public String iscollect;
	public String sclubno;
	public String smastername;
	public String smasterimagefile;

	public String smanagername;
	public String smanagerimagefile;

	public String smembername;
	public String smemberimagefile;

	public String iauditmethod;
	public String ilevel;
	public String backcolor;
	public String sremark;
	public String stdimagefile;

	public String sidea;
	public String sdisclaimer;
	public String ismyclub;

	public String sclubshort;

	public String mynickname;

	// 圈子群
	public String sqqno;
	public String sgroupqq;
	
	public String distance;
	/**
	 * 创建人ID
	 */
	public String imasterid;
	public List<BallWillVenueSelectBean> venuesitems;
	public List<com.valsavia.module.ballwill.mem.result.BallWillMemBean> memberitems;
	/**
	 * 会员人数
	 */
	public String imemberqty;
	/**
	 * 管家人数
	 */
	public String imanagepersonqty;

	/**
	 * Builds an event detail from this club detail. Venue 1 maps onto the event's single ivenuesid
	 * and svenuesname pair, while venues 2 and 3 keep their numbered names. Event fields not
	 * assigned here keep whatever value the EventDetailResult constructor gave them.
	 */
	public EventDetailResult toEventDetail() {
		EventDetailResult result = new EventDetailResult();

		result.iclubid = this.iclubid;// #球会id
		result.ifeetype = this.ifeetype;// #收费类型(0:均分,1:AA)
		result.sclubname = this.sclubname;// #俱乐部名称
		result.ivenuesid = this.ivenuesid1;// #场地id1
		result.svenuesname = this.svenuesname1;// #场地名称1
		result.slogofile = this.slogofile;// #球会logo
		result.mfeeman = this.mfeeman;// #入会费男
		result.mfeewoman = this.mfeewoman;// #入会费女
		result.mfeemant = this.mfeemant;// #续费男
		result.mfeewomant = this.mfeewomant;// #续费女
		result.mmanagefee = this.mmanagefee;// #管理费男
		result.mmanagefeew = this.mmanagefeew;
		result.myclubbalance = this.myclubbalance;// #我的球会余额
		result.mymembertype = this.mymembertype;// #我的会员类型
		result.priceitems = this.priceitems;// #附加费用
		result.svenuesname2 = svenuesname2;
		result.svenuesname3 = svenuesname3;
		result.ivenuesid2 = ivenuesid2;
		result.ivenuesid3 = ivenuesid3;
		// A null list, an empty list or a single venue all give the empty string. With venue ids
		// "5", "8" and "9", the loop below yields "5,8,9".
		if (venuesitems == null || venuesitems.size() <= 1) { // 如果只有一个场地则默认为该场地的
			result.venuesidlist = "";
		} else {
			for (int i = 0; i < venuesitems.size(); i++) {
				// The first id is assigned rather than appended, so whatever venuesidlist held
				// before is dropped. A null start value is therefore never turned into the text
				// "null", and the string has no leading comma.
				if (i == 0) {
					result.venuesidlist = venuesitems.get(i).getIvenuesid();
				} else {
					result.venuesidlist += ",";
					result.venuesidlist += venuesitems.get(i).getIvenuesid();
				}
			}
		}

		return result;
	}
}
