/*
 * Exports an event and its members to an xls file and reads it back with jxl. It checks where the
 * exporter places the event name, fee type, header and member rows.
 */
package com.valsavia.core.widget;

import static org.junit.Assert.assertEquals;

import com.valsavia.beans.EventBean;
import com.valsavia.model.event.result.EventJoinMemBean;
import com.valsavia.utils.EventExcelExporter;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;

import jxl.Sheet;
import jxl.Workbook;

public class EventExcelExporterTest {

	/**
	 * Builds a member with a name, a count of men, a count of women and the fee paid.
	 */
	private static EventJoinMemBean member(String name, String men, String women, int pay) {
		EventJoinMemBean m = new EventJoinMemBean();
		m.smembername = name;
		m.imanqty = men;
		m.iwomanqty = women;
		m.mfeepay = pay;
		return m;
	}

	@Test
	public void eachExportWritesAnXlsWithTheEventAndOneRowAMember() throws Exception {
		EventBean event = new EventBean();
		event.sclubeventsname = "周六羽毛球";
		event.sclubname = "晨光球会";
		event.ifeetype = "1";
		File file = File.createTempFile("event", ".xls");
		// An earlier export to another file comes first, so the checked file is the second one
		// written in the process.
		EventExcelExporter.exportEventExcel(event, Arrays.asList(member("王五", "1", "0", 10)), File.createTempFile("first", ".xls"));
		// a second export in the same process reads back as well
		EventExcelExporter.exportEventExcel(event, Arrays.asList(member("张三", "1", "0", 30), member("李四", "0", "2", 60)), file);

		Workbook book = Workbook.getWorkbook(file);
		Sheet sheet = book.getSheet(0);
		// jxl cells are addressed by column, then row. The event name is at row 0 column 1, and
		// fee type 1 reads AA制 at row 2 column 3. The header is at row 6 and members start at row
		// 7; row 8 holds the second member's 2 women and 60 paid.
		assertEquals("周六羽毛球", sheet.getCell(1, 0).getContents());
		assertEquals("AA制", sheet.getCell(3, 2).getContents());
		assertEquals("姓名", sheet.getCell(0, 6).getContents());
		assertEquals("张三", sheet.getCell(0, 7).getContents());
		assertEquals("李四", sheet.getCell(0, 8).getContents());
		assertEquals("2", sheet.getCell(2, 8).getContents());
		assertEquals("60", sheet.getCell(4, 8).getContents());
		book.close();
	}
}
