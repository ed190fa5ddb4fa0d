package Actions;

import ks_Library.Files;
import ks_Library.Library;
import ks_Library.VAR;

/**
 * Helpers shared by the actions: the *_VAR actions' variables and the Show and Tell line.
 */
public class commonUtils {

	/**
	 * Empties the *_VAR actions' parameters "VARIANT###" and "Collect Param Name".
	 */
	public static void clearVars() {
		Files.file_updateParamValue("VARIANT###", "");
		Files.file_updateParamValue("Collect Param Name", "");
	}

	/**
	 * Splits the value on "|" like GET_TEXT_VAR: the first item is stored as "VARIANT###", the
	 * second (or the only) item as "Collect Param Name".
	 */
	public static void populateVars(String strValue) {
		String[] arrValue = Library.lib_SplitValueIntoArray(strValue);
		String strParamName = arrValue[0];
		if (arrValue.length > 1) {
			strParamName = arrValue[1];
		}
		Files.file_updateParamValue("VARIANT###", arrValue[0]);
		Files.file_updateParamValue("Collect Param Name", strParamName);
	}

	/**
	 * Prints the step's source, control, action and value when VAR.gblnDisplayAll is set.
	 */
	public static void showAndTell(String strControl, String strAction, String strValue) {
		if (VAR.gblnDisplayAll) {
			Library.lib_system_Msg(VAR.gstrAutomationSource + " - Control (" + strControl + ") Action ("
					+ strAction + ") Value (" + strValue + ")");
		}
	}
}
