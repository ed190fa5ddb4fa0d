package telteTix;

import SolveLin.ASF;

import ks_Library.Files;
import ks_Library.HTMLReport;
import ks_Library.Library;
import ks_Library.VAR;

import org.openqa.selenium.WebDriver;

/**
 * Runs a DD step: the Control names a data sheet of the workbook whose header row holds control
 * labels and whose further rows are data sets; each non-empty cell gets the step's Action on the
 * column's control.
 */
public class DataDriven {

	public static boolean ss_DataDriven(WebDriver driver, String varParameters) {
		//	Argument(s):
		//		varParameters	-	DD, Step Description, Data Sheet, Action, Value
		//							-	Value is a data row number (1 = first), empty for every row
		//-----------------------------------------------

		boolean blnRet = true;
		try {
			String strDescription = "";
			String strSheet = "";
			String strAction = "";
			String strValue = "";

			// Fields map by position (0 step, 1 description, 2 data sheet, 3 action, 4 value);
			// fewer than five fields leave the rest empty.
			String[] arrParameters = Library.lib_trimString(varParameters, ",");
			for (int intIndex = 0; intIndex < arrParameters.length; intIndex++) {
				switch (intIndex) {
				case 1:
					strDescription = arrParameters[1];
					break;
				case 2:
					strSheet = arrParameters[2];
					break;
				case 3:
					strAction = arrParameters[3];
					break;
				case 4:
					strValue = arrParameters[4];
					break;
				}
			}

			if (strAction.length() == 0) {
				strAction = "TEXT";
			}

			String[] arrLines = Files.file_CopyFileToArray(VAR.gVarCSV + strSheet + ".csv");
			if (arrLines == null || arrLines.length == 0) {
				HTMLReport.rpt_UpdateHTMLReport("", "false," + strDescription + "," + strSheet + ","
						+ "Data sheet not found" + "," + "," + ",");
				return false;
			}

			String[] arrColumns = Library.lib_trimString(arrLines[0], ",");

			int intFirstRow = 1;
			int intLastRow = arrLines.length - 1;
			if (strValue.length() > 0) {
				intFirstRow = Integer.parseInt(strValue);
				intLastRow = intFirstRow;
			}

			for (int intRow = intFirstRow; intRow <= intLastRow; intRow++) {
				String[] arrCells = Library.lib_trimString(arrLines[intRow], ",");
				for (int intCol = 0; intCol < arrColumns.length && intCol < arrCells.length; intCol++) {
					String strCell = arrCells[intCol];
					if (strCell.length() == 0) {
						continue;
					}

					VAR.gstrAutomationSource = "Data Driven";
					boolean blnResult = ASF.ss_ObjectAction(driver, "DD," + strDescription + ","
							+ arrColumns[intCol] + "," + strAction + "," + strCell);

					HTMLReport.rpt_UpdateHTMLReport("", blnResult + "," + strDescription + ","
							+ arrColumns[intCol] + "," + strCell + "," + VAR.gstrActValue + ","
							+ VAR.gstrExpValue.replace(",", "{CO}") + ",");

					if (!blnResult) {
						blnRet = false;
					}
				}
			}
		} catch (Exception e) {
			HTMLReport.rpt_developReport("ss_DataDriven,", e.getMessage() == null ? e.toString() : e.getMessage(), true);
			blnRet = false;
		}
		return blnRet;
	}
}
