package com.valsavia.utils;

import com.valsavia.beans.EventBean;
import com.valsavia.model.event.result.EventJoinMemBean;

import java.io.File;
import java.io.IOException;
import java.util.List;

import jxl.write.WriteException;

/**
 * 活动详情Excel文件生成器。
 */
public class EventExcelExporter {
	
	private static jxl.write.i labelFormat = null;
	private static jxl.write.i valueFormat = null;
	private static jxl.write.i wrappedContentFormat = null;//可自动换行
	private static jxl.write.i centeredFormat = null;
	private static jxl.write.i bottomBorderFormat = null;
	/**
	 * Set only after every format above is built, so if initStyles throws, the next export tries
	 * again.
	 */
	private static boolean stylesInitialized = false;
	
	static private void initStyles() throws WriteException {
		// The font arguments are the same as wrappedFont's, so labels and wrapped text look the
		// same.
		jxl.write.j labelFont = new jxl.write.j(jxl.write.j.b, 9, jxl.write.j.g, false);
		labelFormat = new jxl.write.i(labelFont);
		labelFormat.a(jxl.a.e.j);
		labelFormat.a(jxl.a.b_2.b, jxl.a.c.b);
		labelFormat.b(jxl.a.a_2.c);
		
		//可自动换行
		jxl.write.j wrappedFont = new jxl.write.j(jxl.write.j.b, 9, jxl.write.j.g, false);//同labelFormat
		wrappedContentFormat = new jxl.write.i(wrappedFont);
		wrappedContentFormat.a(jxl.a.e.j);
		wrappedContentFormat.a(jxl.a.b_2.b, jxl.a.c.b);
		wrappedContentFormat.b(jxl.a.a_2.c);
		wrappedContentFormat.b(jxl.a.p.b);
		wrappedContentFormat.c(true);
		
		jxl.write.j valueFont = new jxl.write.j(jxl.write.j.b, 9, jxl.write.j.f, false);
		valueFormat = new jxl.write.i(valueFont);
		valueFormat.a(jxl.a.e.M);
		valueFormat.a(jxl.a.b_2.b, jxl.a.c.b);
		valueFormat.b(jxl.a.a_2.b);
		
		jxl.write.j centeredFont = new jxl.write.j(jxl.write.j.b, 9, jxl.write.j.f, false);
		centeredFormat = new jxl.write.i(centeredFont, jxl.write.f.c);
		centeredFormat.a(jxl.a.e.M);
		centeredFormat.a(jxl.a.b_2.b, jxl.a.c.b);
		
		jxl.write.j bottomFont = new jxl.write.j(jxl.write.j.b, 9, jxl.write.j.f, false);
		bottomBorderFormat = new jxl.write.i(bottomFont, jxl.write.f.b);
		bottomBorderFormat.a(jxl.a.e.M);
		bottomBorderFormat.a(jxl.a.b_2.b, jxl.a.c.b);
		
		stylesInitialized = true;
	}
	
	/**
	 * 将活动信息及报名人员收费明细写入Excel文件。
	 */
	static public void exportEventExcel(EventBean event, List<EventJoinMemBean> eventJoinMemBeans, File outputFile) 
			throws WriteException, IOException {
		// The formats are static and are built on first use only, then shared by every later
		// export.
		if (!stylesInitialized) {
			initStyles();
		}
		
		//创建excel：
		jxl.write.m_2 rootNode = jxl.l.a(outputFile);
		//创建sheet：
		jxl.write.l eventSheet = rootNode.a("活动详情表", 0); 
		
		//column width配置
		eventSheet.b(0, 20);
		eventSheet.b(1, 20);
		eventSheet.b(2, 20);
		eventSheet.b(3, 20);
		eventSheet.b(4, 20);
		eventSheet.b(5, 20);
		eventSheet.b(6, 20);
		eventSheet.b(7, 20);
		
		
		// The first two numbers in each entry are column then row here: rows 0 to 2 hold event
		// details and rows 3 to 4 the fixed-fee amounts.
		eventSheet.a(new jxl.write.d(0,0,"活动名称",labelFormat));
		eventSheet.a(new jxl.write.d(1,0,event.sclubeventsname,valueFormat));
		eventSheet.a(new jxl.write.d(2,0,"所属球会",labelFormat));
		eventSheet.a(new jxl.write.d(3,0,event.sclubname,valueFormat));
		eventSheet.a(new jxl.write.d(4,0,"活动时间",labelFormat));
		// Date and time range are joined into one value, e.g. "2020-01-01 19:00-21:00".
		eventSheet.a(new jxl.write.d(5,0,event.eventsdate + " " + event.stimefrom + "-" + event.stimeto,valueFormat));
		
		eventSheet.a(new jxl.write.d(0,1,"活动场馆",labelFormat));
		eventSheet.a(new jxl.write.d(1,1,event.svenuesname,valueFormat));
		eventSheet.a(new jxl.write.d(2,1,"活动场地",labelFormat));
		eventSheet.a(new jxl.write.d(3,1,event.ssite,valueFormat));
		eventSheet.a(new jxl.write.d(4,1,"组织者",labelFormat));
		eventSheet.a(new jxl.write.d(5,1,event.sorganizer,valueFormat));
		
		eventSheet.a(new jxl.write.d(0,2,"报名人数",labelFormat));
		eventSheet.a(new jxl.write.d(1,2,event.ijoinpersonqty,valueFormat));
		eventSheet.a(new jxl.write.d(2,2,"收费类型",labelFormat));
		// An ifeetype other than "0", "1" or "2", including null, leaves the entry after 收费类型
		// empty.
		if ("0".equals(event.ifeetype)) {
			eventSheet.a(new jxl.write.d(3,2,"固定费用",valueFormat));
			
			eventSheet.a(new jxl.write.d(0,3,"收费金额",labelFormat));
			eventSheet.a(new jxl.write.d(1,3,"会员",valueFormat));
			eventSheet.a(new jxl.write.d(2,3,"男",valueFormat));
			eventSheet.a(new jxl.write.d(3,3,event.mfeeman,valueFormat));
			eventSheet.a(new jxl.write.d(4,3,"女",valueFormat));
			eventSheet.a(new jxl.write.d(5,3,event.mfeewoman,valueFormat));
			
			eventSheet.a(new jxl.write.d(0,4,"",labelFormat));
			eventSheet.a(new jxl.write.d(1,4,"临客",valueFormat));
			eventSheet.a(new jxl.write.d(2,4,"男",valueFormat));
			eventSheet.a(new jxl.write.d(3,4,event.mfeemant,valueFormat));
			eventSheet.a(new jxl.write.d(4,4,"女",valueFormat));
			eventSheet.a(new jxl.write.d(5,4,event.mfeewomant,valueFormat));
		} else if ("1".equals(event.ifeetype)) {
			eventSheet.a(new jxl.write.d(3,2,"AA制",valueFormat));
			// Only the AA branch writes past index 5 in the first argument, up to 8.
			eventSheet.a(new jxl.write.d(4,2,"管理费",labelFormat));
			eventSheet.a(new jxl.write.d(5,2,"男",valueFormat));
			eventSheet.a(new jxl.write.d(6,2,event.mmanagefee,valueFormat));
			eventSheet.a(new jxl.write.d(7,2,"女",valueFormat));
			eventSheet.a(new jxl.write.d(8,2,event.mmanagefeew,valueFormat));
		} else if ("2".equals(event.ifeetype)) {
			eventSheet.a(new jxl.write.d(3,2,"会费制",valueFormat));
		}
		// Row 6 holds the detail headers and member rows start at 7, so these indices must move
		// together.
		eventSheet.a(new jxl.write.d(0,5,"活动人员收费明细",labelFormat));
		eventSheet.a(new jxl.write.d(0,6,"姓名",labelFormat));
		eventSheet.a(new jxl.write.d(1,6,"人数（男）",labelFormat));
		eventSheet.a(new jxl.write.d(2,6,"人数（女）",labelFormat));
		eventSheet.a(new jxl.write.d(3,6,"人数（总）",labelFormat));
		eventSheet.a(new jxl.write.d(4,6,"充值",labelFormat));
		eventSheet.a(new jxl.write.d(5,6,"扣费",labelFormat));
		eventSheet.a(new jxl.write.d(6,6,"余额",labelFormat));
		// eventJoinMemBeans must not be null. Null elements are skipped without advancing
		// currentRow, so no blank rows appear.
		int currentRow = 7;
		for (EventJoinMemBean joiner : eventJoinMemBeans) {
			if (joiner == null) {
				continue;
			}
			eventSheet.a(new jxl.write.d(0,currentRow,joiner.smembername,valueFormat));
			eventSheet.a(new jxl.write.d(1,currentRow,joiner.imanqty,valueFormat));
			eventSheet.a(new jxl.write.d(2,currentRow,joiner.iwomanqty,valueFormat));
			eventSheet.a(new jxl.write.d(3,currentRow,joiner.ifeepersonqty,valueFormat));
			// Only the 充值 value is built with jxl.write.e; the other member values use
			// jxl.write.d.
			eventSheet.a(new jxl.write.e(4,currentRow,joiner.mfeepay,valueFormat));
			eventSheet.a(new jxl.write.d(5,currentRow,joiner.mfeemoney,valueFormat));
			eventSheet.a(new jxl.write.d(6,currentRow,joiner.mbalanceafter,valueFormat));
			currentRow++;
		}
		//生成excel
		rootNode.c();
		if (rootNode != null) {
			rootNode.b();
		}
	}
}
