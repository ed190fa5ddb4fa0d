package ks_Library;

import java.util.Hashtable;

/**
 * Plain HTML table reports, one file per report. A report is a page start and a table opened by
 * rpt_initializeReport, followed by <tr> rows appended to the file. Every method catches its own
 * exceptions, because they are called from catch blocks everywhere.
 */
public class HTMLReport {
	// Report name -> report file. Name "" is the last test-script report initialised.
	private static Hashtable<String, String> ReportDic = new Hashtable<String, String>();

	public static String rpt_initializeReport(String strReportName) {
		//	Purpose:
		//		Creates the report file anew and remembers it under strReportName.
		//	Argument(s):
		//		strReportName	- report name, "" for the current test script's report
		//	Returns:	the report file path ("" when it could not be created)
		//-----------------------------------------------
		String strReportFile = "";
		try {
			// The stress report is made before any time stamp, so it lands in Reports/ itself.
			String strFolder = VAR.gVarReports;
			if (VAR.gVarTimeStamp.length() > 0)
				strFolder = strFolder + VAR.gVarTimeStamp + "/";

			String strTitle = "";
			if (strReportName.length() == 0)
				strTitle = VAR.gVarHTMLFileName + VAR.gstrTestSuite + " - " + VAR.gstrTestScript;
			else
				strTitle = VAR.gVarHTMLFileName + strReportName;

			Files.file_addNewDirs(strFolder);
			Files.file_writeToFile(strFolder + strTitle + ".html",
					"<html>\n<head>\n<meta charset=\"UTF-8\">\n<title>" + strTitle + "</title>\n</head>\n<body>\n"
							+ "<table border=\"1\" cellspacing=\"0\" cellpadding=\"3\">\n",
					false);
			strReportFile = strFolder + strTitle + ".html";
			ReportDic.put(strReportName, strReportFile);
		} catch (Exception e) {
			Library.lib_system_Msg("rpt_initializeReport (" + strReportName + "): "
					+ (e.getMessage() == null ? e.toString() : e.getMessage()));
		}
		return strReportFile;
	}

	public static void rpt_AddTableHeaders(String strReportName, String strHeaders, String strAlign) {
		//	Purpose:
		//		Appends one header row.
		//	Argument(s):
		//		strHeaders	- comma separated header names
		//		strAlign	- align attribute of each header cell
		//-----------------------------------------------
		try {
			String strReportFile = ReportDic.get(strReportName);
			if (strReportFile == null) {
				Library.lib_system_Msg(strHeaders);
				return;
			}
			String[] arrHeaders = Library.lib_trimString(strHeaders, ",");
			StringBuilder sbRow = new StringBuilder("<tr>");
			for (int intIndex = 0; intIndex < arrHeaders.length; intIndex++) {
				sbRow.append("<th align=\"").append(strAlign).append("\">").append(arrHeaders[intIndex]).append("</th>");
			}
			sbRow.append("</tr>\n");
			Files.file_writeToFile(strReportFile, sbRow.toString(), true);
		} catch (Exception e) {
			Library.lib_system_Msg("rpt_AddTableHeaders (" + strReportName + "): "
					+ (e.getMessage() == null ? e.toString() : e.getMessage()));
		}
	}

	public static void rpt_UpdateHTMLReport(String strReportName, String strRow) {
		//	Purpose:
		//		Appends a step row to a test-script report, with VAR.gstrStepNo as its second cell.
		//		A first cell "false" counts one error in VAR.gintErrorCount.
		//	Argument(s):
		//		strReportName	- report name, "" for the last test-script report initialised
		//		strRow			- comma separated cells ("{CO}" shows as a comma)
		//-----------------------------------------------
		try {
			Library.lib_system_Msg(strRow);
			String strReportFile = ReportDic.get(strReportName);
			// Before any such report exists the row is only printed.
			if (strReportFile == null)
				return;

			String[] arrRow = Library.lib_MySplit(strRow, ",");
			String[] arrCells = new String[arrRow.length + 1];
			arrCells[0] = arrRow[0];
			arrCells[1] = VAR.gstrStepNo;
			System.arraycopy(arrRow, 1, arrCells, 2, arrRow.length - 1);

			if (arrCells[0].equalsIgnoreCase("false"))
				VAR.gintErrorCount++;
			addRow(strReportFile, arrCells);
		} catch (Exception e) {
			Library.lib_system_Msg("rpt_UpdateHTMLReport (" + strReportName + "): "
					+ (e.getMessage() == null ? e.toString() : e.getMessage()));
		}
	}

	public static void rpt_UpdateReport(String strReportName, String strRow) {
		//	Purpose:
		//		Appends a row of the given cells (regression, stress and AUTEP reports). No error
		//		counting.
		//	Argument(s):
		//		strRow	- comma separated cells ("{CO}" shows as a comma)
		//-----------------------------------------------
		try {
			String strReportFile = ReportDic.get(strReportName);
			if (strReportFile == null) {
				Library.lib_system_Msg(strRow);
				return;
			}
			addRow(strReportFile, Library.lib_MySplit(strRow, ","));
		} catch (Exception e) {
			Library.lib_system_Msg("rpt_UpdateReport (" + strReportName + "): "
					+ (e.getMessage() == null ? e.toString() : e.getMessage()));
		}
	}

	public static void rpt_developReport(String strFunction, String strMessage, boolean blnDisplay) {
		//	Purpose:
		//		Appends a row to the Develop Report: function, step #, control, action, message.
		//	Argument(s):
		//		blnDisplay	- also print the row
		//-----------------------------------------------
		try {
			String[] arrCells = { strFunction, VAR.gstrStepNo, VAR.gstrControl, VAR.gstrAction, strMessage };
			String strReportFile = ReportDic.get(VAR.gVarDevReport);
			// Before the Develop Report exists the row is only printed.
			if (blnDisplay || strReportFile == null)
				Library.lib_system_Msg(strFunction + " | " + VAR.gstrStepNo + " | " + VAR.gstrControl + " | "
						+ VAR.gstrAction + " | " + strMessage);
			if (strReportFile != null)
				addRow(strReportFile, arrCells);
		} catch (Exception e) {
			Library.lib_system_Msg("rpt_developReport: " + (e.getMessage() == null ? e.toString() : e.getMessage()));
		}
	}

	private static void addRow(String strReportFile, String[] arrCells) {
		//	Purpose:
		//		Appends one <tr> of the cells; a first cell "false" shows red, "true" green.
		//-----------------------------------------------
		String strColor = "";
		if ("false".equalsIgnoreCase(arrCells[0]))
			strColor = " bgcolor=\"#FF9999\"";
		else if ("true".equalsIgnoreCase(arrCells[0]))
			strColor = " bgcolor=\"#99FF99\"";

		StringBuilder sbRow = new StringBuilder("<tr" + strColor + ">");
		for (int intIndex = 0; intIndex < arrCells.length; intIndex++) {
			String strCell = (arrCells[intIndex] == null) ? "" : arrCells[intIndex];
			sbRow.append("<td>").append(strCell.replace("{CO}", ",")).append("</td>");
		}
		sbRow.append("</tr>\n");
		Files.file_writeToFile(strReportFile, sbRow.toString(), true);
	}
}
