package telteTix;

import Actions.clicking;
import Actions.misc;
import Actions.texting;

import java.util.Arrays;
import java.util.List;

import ks_Library.HTMLReport;
import ks_Library.Library;
import ks_Library.VAR;

/**
 * Hands an object action to the function that supports its verb. The verbs of each function are
 * kept here, one list per function, copied from the case labels of its switch.
 */
public class Main_OA {

	// Case labels of misc.func_Misc
	private static final List<String> lstMisc = Arrays.asList(
			"REPLACE_STR", "INCBY_GV", "REMOVE_PRECEDING_ZEROS", "DISPLAY_CURRENT_WINDOW", "SCROLL_TO",
			"COLLECT_LOCATION_X", "MOVE_MOUSE", "MOVEMOUSE_DELAY", "WAIT_IN_MSEC", "WAIT_IN_SEC",
			"DIALOG", "COMPARE_VALUES", "COMPARE_VALUES_NOT", "COMPARE_DATES", "COMPARE_WITHIN_TOLERANCE",
			"ADD", "SUB", "MUL", "DIV", "SNAP_SHOT_ELEMENT", "SNAP_SHOT", "ABORT", "REPORT",
			"ELEMENT_ACTION", "STORE_ELEMENT", "MOVE_MOUSE_CLICK", "MOVE_MOUSE_DELAY", "RELOAD",
			"REFRESH", "F5", "MAXIMIZE", "BACK", "CLOSE", "VALIDATE_CURRENT_URL_CONTAINS",
			"WAIT_FOR_ALERT", "VALIDATE_ALERT_MESSAGE_CONTAINS", "VALIDATE_ALERT_MESSAGE",
			"SWITCH_WINDOW_PARENT", "SWITCH_TO_PARENT_WINDOW_BACK", "LOAD", "MOVE_ELEMENT_TO_ELEMENT",
			"MOVE_ELEMENT_TO", "SWITCH_TO_IFRAME", "VALIDATE_COLUMN_CONTENT", "COMPARE_TWO_LISTS",
			"DISPLAY_READONLY", "CLICK_ELEMENT");

	// Case labels of texting.func_Texting
	private static final List<String> lstTexting = Arrays.asList(
			"SET_VALUE", "SET_INNERHTML", "CLEAR_TEXT", "SET_TEXT_BY_INDEX", "SET_TEXT", "GET_TEXT",
			"COLLECT_TEXT_VAR", "COLLECT_CHART_TOOLTIPS_VAR", "GET_VALUE", "GET_VALUE_VAR",
			"GET_TEXT_VAR", "TEXTING", "VBTEXT", "TEXT", "TEXT_SLOW", "TEXT_SLOW_SELECT",
			"TEXT_VERY_SLOW", "TEXT_ENTER", "TEXT_SLOW_ENTER", "TEXT_SLOW_ENTER_TAB",
			"WAIT_TO_TEXT_SLOW_ENTER");

	// Case labels of clicking.func_Clicking
	private static final List<String> lstClicking = Arrays.asList(
			"CLICK_ON_TEXT");

	/**
	 * The verb of an action: the part before the first "~", trimmed and upper-cased.
	 */
	private static String getVerb(String strAction) {
		int intIndex = strAction.indexOf("~");
		if (intIndex >= 0) {
			strAction = strAction.substring(0, intIndex);
		}
		return strAction.trim().toUpperCase();
	}

	/**
	 * True when the action's verb is one of the verbs of func_Misc, func_Texting or func_Clicking,
	 * or BREAK, which RC handles itself to end a component.
	 */
	public static boolean supportedAction(String strAction) {
		String strVerb = getVerb(strAction);
		return lstMisc.contains(strVerb) || lstTexting.contains(strVerb) || lstClicking.contains(strVerb)
				|| strVerb.equals("BREAK");
	}

	/**
	 * Waits the Delay Time (VAR.intRunSpeed ms), then runs the action's verb through the function
	 * that supports it. An unknown verb gives a failed report row and false.
	 */
	public static boolean oa_OBJECT_ACTION(String strElementLabel, String strAction, String strValue) {

		boolean blnActionRet = false;

		Library.lib_delayMS(VAR.intRunSpeed);

		String strVerb = getVerb(strAction);

		if (lstMisc.contains(strVerb)) {
			blnActionRet = misc.func_Misc(strVerb, strElementLabel, strValue);
		} else if (lstTexting.contains(strVerb)) {
			blnActionRet = texting.func_Texting(strVerb, strElementLabel, strValue);
		} else if (lstClicking.contains(strVerb)) {
			blnActionRet = clicking.func_Clicking(strVerb, strElementLabel, strValue);
		} else {
			HTMLReport.rpt_UpdateHTMLReport("", "false," + strAction + ",Is not a supported action,,,,");
		}

		return blnActionRet;
	}
}
