/*
 * Keeps an older entry point for writing an event and its members to an Excel file. It forwards to
 * EventExcelExporter and lets jxl write errors and IO errors propagate.
 */
package com.valsavia.utils;

import com.valsavia.beans.EventBean;
import com.valsavia.model.event.result.EventJoinMemBean;

import java.io.File;
import java.io.IOException;
import java.util.List;

import jxl.write.WriteException;

/** An older name of EventExcelExporter. */
public class ExportToExcelUtils {

	public static void createUserExcelFile(EventBean event, List<EventJoinMemBean> members, File file)
			throws WriteException, IOException {
		EventExcelExporter.exportEventExcel(event, members, file);
	}
}
