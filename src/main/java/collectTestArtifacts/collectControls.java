package collectTestArtifacts;

import ks_Library.Files;
import ks_Library.HTMLReport;
import ks_Library.Library;
import ks_Library.VAR;

/**
 * Collects the Controls CSV (columns page,label,frame,name,id,class,aria-label,xpath) into
 * VAR.ElementDic, keyed "page:label". Entries are added to what is there.
 */
public class collectControls {

	public static void collectElements() {
		//	Purpose:
		//		VAR.ElementDic.put(page + ":" + label, the whole row) for each data row of
		//		VAR.gVarControls.
		//-----------------------------------------------
		try {
			String[] arrLines = Files.file_CopyFileToArray(VAR.gVarControls);
			if (arrLines != null) {
				// Line 0 is the header.
				for (int intLineIndex = 1; intLineIndex < arrLines.length; intLineIndex++) {
					String strLine = arrLines[intLineIndex];
					if (strLine.length() > 0) {
						String[] arrCells = Library.lib_MySplit(strLine, ",");
						VAR.ElementDic.put(arrCells[0] + ":" + arrCells[1], strLine);
					}
				}
			}
		} catch (Exception e) {
			HTMLReport.rpt_developReport("collectElements,", e.getMessage() == null ? e.toString() : e.getMessage(), true);
		}
	}
}
