package collectTestArtifacts;

import ks_Library.Files;
import ks_Library.HTMLReport;
import ks_Library.Library;
import ks_Library.VAR;

/**
 * Collects the Components CSV into VAR.ComponentDic (added to what is there): "Component Columns"
 * = header; a row whose Step is COMPONENT starts a component named by its Step Description, kept as
 * name + "0"; its step rows follow as name + "1".. and name + "-Size" holds their count.
 */
public class collectReusableComponents {

	public static boolean collectComponents() {
		//	Purpose:
		//		Reads VAR.gVarCSV + "Components.csv" into VAR.ComponentDic.
		//	Returns:	true when there was an error (file unreadable, or a step row before any
		//				COMPONENT row), false when all is well
		//-----------------------------------------------
		boolean blnError = false;
		String strFile = VAR.gVarCSV + "Components.csv";
		try {
			String[] arrLines = Files.file_CopyFileToArray(strFile);
			if (arrLines == null || arrLines.length == 0) {
				Library.lib_system_Msg("Reusable components file (" + strFile + ") can't be read.");
				return true;
			}
			VAR.ComponentDic.put("Component Columns", arrLines[0]);
			String[] arrColumns = Library.lib_MySplit(arrLines[0], ",");
			int intStepIndex = Library.lib_getColIndex(arrColumns, "Step");
			int intStepDescriptionIndex = Library.lib_getColIndex(arrColumns, "Step Description");

			String strComponentName = null;
			int intStepCount = 0;
			for (int intLineIndex = 1; intLineIndex < arrLines.length; intLineIndex++) {
				String strLine = arrLines[intLineIndex];
				if (strLine.length() == 0)
					continue;
				String[] arrCells = Library.lib_MySplit(strLine, ",");
				if (arrCells[intStepIndex].equalsIgnoreCase("COMPONENT")) {
					strComponentName = arrCells[intStepDescriptionIndex].trim();
					intStepCount = 0;
					VAR.ComponentDic.put(strComponentName + "0", strLine);
					VAR.ComponentDic.put(strComponentName + "-Size", "0");
				} else if (strComponentName == null) {
					Library.lib_dialog("Reusable components (" + strFile + "):\n\nRow " + (intLineIndex + 1)
							+ " is a step before any COMPONENT row:\n" + strLine
							+ "\n\nCorrect the error and run again.");
					return true;
				} else {
					intStepCount++;
					VAR.ComponentDic.put(strComponentName + intStepCount, strLine);
					VAR.ComponentDic.put(strComponentName + "-Size", String.valueOf(intStepCount));
				}
			}
		} catch (Exception e) {
			HTMLReport.rpt_developReport("collectComponents,", e.getMessage() == null ? e.toString() : e.getMessage(), true);
			blnError = true;
		}
		return blnError;
	}
}
