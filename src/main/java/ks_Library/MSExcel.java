package ks_Library;

import java.io.File;

import jxl.Sheet;
import jxl.Workbook;

/**
 * Reads the .xls workbooks in VAR.gVarXls with jxl and writes their worksheets to CSV files in
 * VAR.gVarCSV (sheet name + ".csv"). Every CSV row has all of the sheet's columns; a comma inside a
 * cell is written as "{CO}".
 */
public class MSExcel {

	public static boolean xls_CheckRequiredWorksheets(String strWorkbook) {
		//	Purpose:
		//		Checks the workbook holds the TESTS, Controls and Components worksheets; otherwise a
		//		dialog names what is missing.
		//	Argument(s):
		//		strWorkbook	- workbook file name in VAR.gVarXls
		//-----------------------------------------------
		boolean blnRet = false;
		Workbook objWorkbook = null;
		try {
			objWorkbook = Workbook.getWorkbook(new File(VAR.gVarXls + strWorkbook));
			String[] arrRequired = { "TESTS", "Controls", "Components" };
			String strMissing = "";
			for (int intIndex = 0; intIndex < arrRequired.length; intIndex++) {
				if (objWorkbook.getSheet(arrRequired[intIndex]) == null)
					strMissing = strMissing + (strMissing.length() > 0 ? ", " : "") + arrRequired[intIndex];
			}
			if (strMissing.length() == 0)
				blnRet = true;
			else
				Library.lib_dialog("Workbook (" + strWorkbook + ") is missing the required worksheet(s): "
						+ strMissing + "\n\nCorrect the error and run again.");
		} catch (Exception e) {
			Library.lib_dialog("Workbook (" + strWorkbook + ") can't be read: "
					+ (e.getMessage() == null ? e.toString() : e.getMessage())
					+ "\n\nIt needs the worksheets TESTS, Controls and Components.");
		} finally {
			if (objWorkbook != null)
				objWorkbook.close();
		}
		return blnRet;
	}

	public static boolean xls_ConvertWorksheetToCSV(String strWorkbook, String strWorksheet) {
		//	Purpose:
		//		Writes one worksheet to VAR.gVarCSV + strWorksheet + ".csv".
		//	Returns:	false when the workbook or the worksheet is missing
		//-----------------------------------------------
		boolean blnRet = false;
		Workbook objWorkbook = null;
		try {
			objWorkbook = Workbook.getWorkbook(new File(VAR.gVarXls + strWorkbook));
			Sheet objSheet = objWorkbook.getSheet(strWorksheet);
			if (objSheet != null) {
				writeSheetToCSV(objSheet);
				blnRet = true;
			}
		} catch (Exception e) {
			blnRet = false;
		} finally {
			if (objWorkbook != null)
				objWorkbook.close();
		}
		return blnRet;
	}

	public static String[] xls_ConvertAllTestWorksheetToCSVs(String strWorkbook) {
		//	Purpose:
		//		Writes every worksheet of the workbook to its CSV file.
		//	Returns:	the worksheet names (empty when the workbook can't be read)
		//-----------------------------------------------
		String[] arrWorksheets = new String[0];
		Workbook objWorkbook = null;
		try {
			objWorkbook = Workbook.getWorkbook(new File(VAR.gVarXls + strWorkbook));
			arrWorksheets = objWorkbook.getSheetNames();
			for (int intIndex = 0; intIndex < objWorkbook.getNumberOfSheets(); intIndex++) {
				writeSheetToCSV(objWorkbook.getSheet(intIndex));
			}
		} catch (Exception e) {
			HTMLReport.rpt_developReport("xls_ConvertAllTestWorksheetToCSVs (" + strWorkbook + "),",
					e.getMessage() == null ? e.toString() : e.getMessage(), true);
		} finally {
			if (objWorkbook != null)
				objWorkbook.close();
		}
		return arrWorksheets;
	}

	private static void writeSheetToCSV(Sheet objSheet) {
		// Rows are joined by "\n", no newline after the last one.
		int intColumns = objSheet.getColumns();
		StringBuilder sbLines = new StringBuilder();
		for (int intRow = 0; intRow < objSheet.getRows(); intRow++) {
			if (intRow > 0)
				sbLines.append("\n");
			for (int intColumn = 0; intColumn < intColumns; intColumn++) {
				if (intColumn > 0)
					sbLines.append(",");
				sbLines.append(objSheet.getCell(intColumn, intRow).getContents().replace(",", "{CO}"));
			}
		}
		Files.file_writeToFile(VAR.gVarCSV + objSheet.getName() + ".csv", sbLines.toString(), false);
	}
}
