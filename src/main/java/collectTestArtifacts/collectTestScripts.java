package collectTestArtifacts;

import java.util.Hashtable;

import ks_Library.Files;
import ks_Library.HTMLReport;
import ks_Library.Library;
import ks_Library.VAR;

/**
 * Collects the test runs of the TESTS sheet and the test scripts of a test suite sheet (both as
 * CSV files) into VAR.TestSuites_TestScriptsDic and VAR.TestcaseDic.
 */
public class collectTestScripts {

	public static boolean collectTestSuites_TestScripts(String strFile) {
		//	Purpose:
		//		Data row i of the TESTS CSV becomes "Test Run " + i = its cells joined by ":"
		//		(Run:Test Suite:Test Script:AUT).
		//	Argument(s):
		//		strFile	- CSV file name in VAR.gVarCSV
		//	Returns:	false when the file can't be read
		//-----------------------------------------------
		boolean blnRet = false;
		VAR.TestSuites_TestScriptsDic = new Hashtable<String, String>();
		try {
			String[] arrLines = Files.file_CopyFileToArray(VAR.gVarCSV + strFile);
			if (arrLines != null) {
				int intTestRun = 0;
				// Line 0 is the header.
				for (int intLineIndex = 1; intLineIndex < arrLines.length; intLineIndex++) {
					String strLine = arrLines[intLineIndex];
					if (strLine.length() > 0) {
						intTestRun++;
						VAR.TestSuites_TestScriptsDic.put("Test Run " + intTestRun,
								String.join(":", Library.lib_MySplit(strLine, ",")));
					}
				}
				blnRet = true;
			}
		} catch (Exception e) {
			HTMLReport.rpt_developReport("collectTestSuites_TestScripts,",
					e.getMessage() == null ? e.toString() : e.getMessage(), true);
			blnRet = false;
		}
		return blnRet;
	}

	public static int collectTest_Script_Steps(String strCSVFile, String strTestSuite, String strTestScript) {
		//	Purpose:
		//		A row whose Step is TESTSCRIPT starts a test script named by its Step Description;
		//		the rows after it, to the next TESTSCRIPT row, are its steps. The k-th script taken
		//		is stored as "TCk" + "TestScript" (name), "TCk-Description" (its TESTSCRIPT row),
		//		"TCk-1".. (its step rows) and "TCk-size".
		//	Argument(s):
		//		strCSVFile		- full path of the test suite CSV
		//		strTestSuite	- test suite name
		//		strTestScript	- script to take; "" or "*" takes every script
		//	Returns:	the number of scripts taken (0 when the file can't be read)
		//-----------------------------------------------
		int intTestcaseCount = 0;
		VAR.TestcaseDic = new Hashtable<String, String>();
		try {
			String[] arrLines = Files.file_CopyFileToArray(strCSVFile);
			if (arrLines != null && arrLines.length > 0) {
				VAR.TestcaseDic.put("Testcase Columns", arrLines[0]);
				String[] arrColumns = Library.lib_MySplit(arrLines[0], ",");
				int intStepIndex = Library.lib_getColIndex(arrColumns, "Step");
				int intStepDescriptionIndex = Library.lib_getColIndex(arrColumns, "Step Description");

				String strWanted = strTestScript.trim();
				boolean blnAll = strWanted.length() == 0 || strWanted.equals("*");
				boolean blnTaking = false;
				int intStepCount = 0;
				for (int intLineIndex = 1; intLineIndex < arrLines.length; intLineIndex++) {
					String strLine = arrLines[intLineIndex];
					if (strLine.length() == 0)
						continue;
					String[] arrCells = Library.lib_MySplit(strLine, ",");
					if (arrCells[intStepIndex].equalsIgnoreCase("TESTSCRIPT")) {
						String strName = arrCells[intStepDescriptionIndex].trim();
						blnTaking = blnAll || strName.equalsIgnoreCase(strWanted);
						if (blnTaking) {
							intTestcaseCount++;
							intStepCount = 0;
							VAR.TestcaseDic.put("TC" + intTestcaseCount + "TestScript", strName);
							VAR.TestcaseDic.put("TC" + intTestcaseCount + "-Description", strLine);
							VAR.TestcaseDic.put("TC" + intTestcaseCount + "-size", "0");
						}
					} else if (blnTaking) {
						intStepCount++;
						VAR.TestcaseDic.put("TC" + intTestcaseCount + "-" + intStepCount, strLine);
						VAR.TestcaseDic.put("TC" + intTestcaseCount + "-size", String.valueOf(intStepCount));
					}
				}
			}
		} catch (Exception e) {
			HTMLReport.rpt_developReport("collectTest_Script_Steps (" + strTestSuite + "),",
					e.getMessage() == null ? e.toString() : e.getMessage(), true);
		}
		VAR.gstrCurrentTS = "TC1";
		return intTestcaseCount;
	}
}
