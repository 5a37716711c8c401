/*
 * Writes one event and its participants' fee details into a new single-sheet .xls workbook with
 * the jxl library. exportEventExcel first calls initStyles to rebuild the shared static cell
 * formats. It then lays out header rows 0 to 2, cells that depend on the fee type, a table header
 * on row 6 and one row per participant from row 7. Finally it writes and closes the workbook.
 */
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
	
	/**
	 * Set by initStyles, these stay null until the first export and are replaced on every call.
	 */
	private static jxl.write.WritableCellFormat labelFormat = null;
	private static jxl.write.WritableCellFormat valueFormat = null;
	private static jxl.write.WritableCellFormat wrappedContentFormat = null;//可自动换行
	private static jxl.write.WritableCellFormat centeredFormat = null;
	private static jxl.write.WritableCellFormat bottomBorderFormat = null;
	
	/**
	 * Builds all five formats in Arial 9 with thin borders on every side: labels bold on grey and
	 * centred, values plain on white and left-aligned.
	 */
	static private void initStyles() throws WriteException {
		jxl.write.WritableFont labelFont = new jxl.write.WritableFont(jxl.write.WritableFont.ARIAL, 9, jxl.write.WritableFont.BOLD, false);
		labelFormat = new jxl.write.WritableCellFormat(labelFont);
		labelFormat.setBackground(jxl.format.Colour.GREY_25_PERCENT);
		labelFormat.setBorder(jxl.format.Border.ALL, jxl.format.BorderLineStyle.THIN);
		labelFormat.setAlignment(jxl.format.Alignment.CENTRE);
		
		//可自动换行
		jxl.write.WritableFont wrappedFont = new jxl.write.WritableFont(jxl.write.WritableFont.ARIAL, 9, jxl.write.WritableFont.BOLD, false);//同labelFormat
		// Same look as labelFormat, plus vertical centring and text wrapping.
		wrappedContentFormat = new jxl.write.WritableCellFormat(wrappedFont);
		wrappedContentFormat.setBackground(jxl.format.Colour.GREY_25_PERCENT);
		wrappedContentFormat.setBorder(jxl.format.Border.ALL, jxl.format.BorderLineStyle.THIN);
		wrappedContentFormat.setAlignment(jxl.format.Alignment.CENTRE);
		wrappedContentFormat.setVerticalAlignment(jxl.format.VerticalAlignment.CENTRE);
		wrappedContentFormat.setWrap(true);
		
		jxl.write.WritableFont valueFont = new jxl.write.WritableFont(jxl.write.WritableFont.ARIAL, 9, jxl.write.WritableFont.NO_BOLD, false);
		valueFormat = new jxl.write.WritableCellFormat(valueFont);
		valueFormat.setBackground(jxl.format.Colour.WHITE);
		valueFormat.setBorder(jxl.format.Border.ALL, jxl.format.BorderLineStyle.THIN);
		valueFormat.setAlignment(jxl.format.Alignment.LEFT);
		
		jxl.write.WritableFont centeredFont = new jxl.write.WritableFont(jxl.write.WritableFont.ARIAL, 9, jxl.write.WritableFont.NO_BOLD, false);
		// This format also carries jxl's integer number format, and the next one a float format;
		// both apply to numeric cells.
		centeredFormat = new jxl.write.WritableCellFormat(centeredFont, jxl.write.NumberFormats.INTEGER);
		centeredFormat.setBackground(jxl.format.Colour.WHITE);
		centeredFormat.setBorder(jxl.format.Border.ALL, jxl.format.BorderLineStyle.THIN);
		
		jxl.write.WritableFont bottomFont = new jxl.write.WritableFont(jxl.write.WritableFont.ARIAL, 9, jxl.write.WritableFont.NO_BOLD, false);
		bottomBorderFormat = new jxl.write.WritableCellFormat(bottomFont, jxl.write.NumberFormats.FLOAT);
		bottomBorderFormat.setBackground(jxl.format.Colour.WHITE);
		bottomBorderFormat.setBorder(jxl.format.Border.ALL, jxl.format.BorderLineStyle.THIN);
	}
	
	/**
	 * 将活动信息及报名人员收费明细写入Excel文件。
	 */
	static public void exportEventExcel(EventBean event, List<EventJoinMemBean> eventJoinMemBeans, File outputFile) 
			throws WriteException, IOException {
		// A jxl format belongs to the one workbook it was first written to, so each export builds
		// its own.
		initStyles();
		
		//创建excel：
		jxl.write.WritableWorkbook rootNode = jxl.Workbook.createWorkbook(outputFile);
		//创建sheet：
		jxl.write.WritableSheet eventSheet = rootNode.createSheet("活动详情表", 0); 
		
		//column width配置
		eventSheet.setColumnView(0, 20);
		// Columns 1 to 7, like column 0 above, get width 20; column 8, used by the AA fee cells,
		// keeps the default width.
		eventSheet.setColumnView(1, 20);
		eventSheet.setColumnView(2, 20);
		eventSheet.setColumnView(3, 20);
		eventSheet.setColumnView(4, 20);
		eventSheet.setColumnView(5, 20);
		eventSheet.setColumnView(6, 20);
		eventSheet.setColumnView(7, 20);
		
		
		// Cells are addressed as (column, row), and each header row pairs a grey label cell with a
		// white value cell to its right.
		eventSheet.addCell(new jxl.write.Label(0,0,"活动名称",labelFormat));
		eventSheet.addCell(new jxl.write.Label(1,0,event.sclubeventsname,valueFormat));
		eventSheet.addCell(new jxl.write.Label(2,0,"所属球会",labelFormat));
		eventSheet.addCell(new jxl.write.Label(3,0,event.sclubname,valueFormat));
		eventSheet.addCell(new jxl.write.Label(4,0,"活动时间",labelFormat));
		// Date and time range are joined into one string, so values d, 9:00 and 11:00 give "d
		// 9:00-11:00".
		eventSheet.addCell(new jxl.write.Label(5,0,event.eventsdate + " " + event.stimefrom + "-" + event.stimeto,valueFormat));
		
		eventSheet.addCell(new jxl.write.Label(0,1,"活动场馆",labelFormat));
		eventSheet.addCell(new jxl.write.Label(1,1,event.svenuesname,valueFormat));
		eventSheet.addCell(new jxl.write.Label(2,1,"活动场地",labelFormat));
		eventSheet.addCell(new jxl.write.Label(3,1,event.ssite,valueFormat));
		eventSheet.addCell(new jxl.write.Label(4,1,"组织者",labelFormat));
		eventSheet.addCell(new jxl.write.Label(5,1,event.sorganizer,valueFormat));
		
		eventSheet.addCell(new jxl.write.Label(0,2,"报名人数",labelFormat));
		// Label takes a String, so the participant count is written as text, not as a number.
		eventSheet.addCell(new jxl.write.Label(1,2,event.ijoinpersonqty,valueFormat));
		eventSheet.addCell(new jxl.write.Label(2,2,"收费类型",labelFormat));
		// ifeetype picks the fee layout: "0" fills rows 3 and 4, "1" extends row 2 to column 8,
		// and "2" only names the type. Any other value, including null, leaves cell (3,2) empty.
		if ("0".equals(event.ifeetype)) {
			eventSheet.addCell(new jxl.write.Label(3,2,"固定费用",valueFormat));
			
			// Row 3 holds member fees and row 4 guest fees, each split into male and female
			// amounts in columns 3 and 5.
			eventSheet.addCell(new jxl.write.Label(0,3,"收费金额",labelFormat));
			eventSheet.addCell(new jxl.write.Label(1,3,"会员",valueFormat));
			eventSheet.addCell(new jxl.write.Label(2,3,"男",valueFormat));
			eventSheet.addCell(new jxl.write.Label(3,3,event.mfeeman,valueFormat));
			eventSheet.addCell(new jxl.write.Label(4,3,"女",valueFormat));
			eventSheet.addCell(new jxl.write.Label(5,3,event.mfeewoman,valueFormat));
			
			// An empty grey cell keeps column 0 of row 4 styled like the label above it.
			eventSheet.addCell(new jxl.write.Label(0,4,"",labelFormat));
			eventSheet.addCell(new jxl.write.Label(1,4,"临客",valueFormat));
			eventSheet.addCell(new jxl.write.Label(2,4,"男",valueFormat));
			eventSheet.addCell(new jxl.write.Label(3,4,event.mfeemant,valueFormat));
			eventSheet.addCell(new jxl.write.Label(4,4,"女",valueFormat));
			eventSheet.addCell(new jxl.write.Label(5,4,event.mfeewomant,valueFormat));
		} else if ("1".equals(event.ifeetype)) {
			// Management fees go to the right of the fee type on the same row, male in column 6
			// and female in column 8.
			eventSheet.addCell(new jxl.write.Label(3,2,"AA制",valueFormat));
			eventSheet.addCell(new jxl.write.Label(4,2,"管理费",labelFormat));
			eventSheet.addCell(new jxl.write.Label(5,2,"男",valueFormat));
			eventSheet.addCell(new jxl.write.Label(6,2,event.mmanagefee,valueFormat));
			eventSheet.addCell(new jxl.write.Label(7,2,"女",valueFormat));
			eventSheet.addCell(new jxl.write.Label(8,2,event.mmanagefeew,valueFormat));
		} else if ("2".equals(event.ifeetype)) {
			eventSheet.addCell(new jxl.write.Label(3,2,"会费制",valueFormat));
		}
		// The participant section always starts at row 5, even when rows 3 and 4 stay empty for
		// fee types other than "0".
		eventSheet.addCell(new jxl.write.Label(0,5,"活动人员收费明细",labelFormat));
		eventSheet.addCell(new jxl.write.Label(0,6,"姓名",labelFormat));
		eventSheet.addCell(new jxl.write.Label(1,6,"人数（男）",labelFormat));
		eventSheet.addCell(new jxl.write.Label(2,6,"人数（女）",labelFormat));
		eventSheet.addCell(new jxl.write.Label(3,6,"人数（总）",labelFormat));
		eventSheet.addCell(new jxl.write.Label(4,6,"充值",labelFormat));
		eventSheet.addCell(new jxl.write.Label(5,6,"扣费",labelFormat));
		eventSheet.addCell(new jxl.write.Label(6,6,"余额",labelFormat));
		// currentRow advances only for written rows, so nulls in the list leave no gaps: [A, null,
		// B] puts A on row 7 and B on row 8.
		int currentRow = 7;
		// An empty list produces only the header rows.
		for (EventJoinMemBean joiner : eventJoinMemBeans) {
			if (joiner == null) {
				continue;
			}
			eventSheet.addCell(new jxl.write.Label(0,currentRow,joiner.smembername,valueFormat));
			eventSheet.addCell(new jxl.write.Label(1,currentRow,joiner.imanqty,valueFormat));
			eventSheet.addCell(new jxl.write.Label(2,currentRow,joiner.iwomanqty,valueFormat));
			eventSheet.addCell(new jxl.write.Label(3,currentRow,joiner.ifeepersonqty,valueFormat));
			// Only the 充值 value is a Number cell; the other member values are Labels.
			eventSheet.addCell(new jxl.write.Number(4,currentRow,joiner.mfeepay,valueFormat));
			eventSheet.addCell(new jxl.write.Label(5,currentRow,joiner.mfeemoney,valueFormat));
			eventSheet.addCell(new jxl.write.Label(6,currentRow,joiner.mbalanceafter,valueFormat));
			currentRow++;
		}
		//生成excel
		rootNode.write();
		// Closing after write() completes the output file and releases it.
		if (rootNode != null) {
			rootNode.close();
		}
	}
}
