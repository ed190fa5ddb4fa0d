package ks_Library;

import java.awt.GraphicsEnvironment;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Date;
import java.util.Random;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

import org.openqa.selenium.Keys;
import org.openqa.selenium.interactions.Actions;

/**
 * Strings, arrays, dates, timers, dialogs and the mouse.
 */
public class Library {

	// ---------------------------------------------------------------- Splitting

	/**
	 * Splits on the literal delimiter; trailing empty fields are kept.
	 */
	public static String[] lib_MySplit(String strValue, String strDelimiter) {
		return strValue.split(Pattern.quote(strDelimiter), -1);
	}

	/**
	 * Splits on the literal delimiter, each part trimmed; trailing empty fields are kept.
	 */
	public static String[] lib_trimString(String strValue, String strDelimiter) {
		String[] arrValues = lib_MySplit(strValue, strDelimiter);
		for (int intIndex = 0; intIndex < arrValues.length; intIndex++) {
			arrValues[intIndex] = arrValues[intIndex].trim();
		}
		return arrValues;
	}

	/**
	 * Splits on "|", each part through lib_CheckGVValue.
	 */
	public static String[] lib_SplitValueIntoArray(String strValue) {
		return lib_SplitValueIntoArray(strValue, "|");
	}

	/**
	 * Splits on the literal delimiter, each part through lib_CheckGVValue.
	 */
	public static String[] lib_SplitValueIntoArray(String strValue, String strDelimiter) {
		String[] arrValues = lib_MySplit(strValue, strDelimiter);
		for (int intIndex = 0; intIndex < arrValues.length; intIndex++) {
			arrValues[intIndex] = lib_CheckGVValue(arrValues[intIndex]);
		}
		return arrValues;
	}

	/**
	 * Splits on "|" only (no global variable lookup).
	 */
	public static String[] lib_SplitValueIntoArray_NoGV(String strValue) {
		return lib_MySplit(strValue, "|");
	}

	/**
	 * "GV_Name" becomes Name's value in VAR.GVDic, else its non-empty value in the Global Variables
	 * file, else stays as given. Other strings come back unchanged.
	 */
	public static String lib_CheckGVValue(String strValue) {
		if (strValue == null || !strValue.startsWith("GV_")) {
			return strValue;
		}
		String strName = strValue.substring(3);
		String strGVValue = VAR.GVDic.get(strName);
		if (strGVValue != null) {
			return strGVValue;
		}
		strGVValue = Files.file_getParamValue(strName);
		if (strGVValue.length() > 0) {
			return strGVValue;
		}
		return strValue;
	}

	/**
	 * One string per character.
	 */
	public static String[] lib_SplitStringIntoArray(String strValue) {
		String[] arrValues = new String[strValue.length()];
		for (int intIndex = 0; intIndex < strValue.length(); intIndex++) {
			arrValues[intIndex] = String.valueOf(strValue.charAt(intIndex));
		}
		return arrValues;
	}

	public static String lib_StripLastChar(String strValue) {
		if (strValue.length() == 0) {
			return strValue;
		}
		return strValue.substring(0, strValue.length() - 1);
	}

	// ---------------------------------------------------------------- Arrays

	/**
	 * Index of the column equal to strName (ignoring case and surrounding spaces); -1 if none.
	 */
	public static int lib_getColIndex(String[] arrColumns, String strName) {
		return indexOfIgnoreCase(arrColumns, strName);
	}

	/**
	 * Index of the element equal to strText (ignoring case and surrounding spaces); -1 if none.
	 */
	public static int lib_ArrayContainstext(String strText, String[] arrValues) {
		return indexOfIgnoreCase(arrValues, strText);
	}

	private static int indexOfIgnoreCase(String[] arrValues, String strText) {
		if (arrValues == null || strText == null) {
			return -1;
		}
		for (int intIndex = 0; intIndex < arrValues.length; intIndex++) {
			if (arrValues[intIndex] != null && arrValues[intIndex].trim().equalsIgnoreCase(strText.trim())) {
				return intIndex;
			}
		}
		return -1;
	}

	public static String lib_ArrayToString(String[] arrValues, String strDelimiter) {
		return String.join(strDelimiter, arrValues);
	}

	/**
	 * Each element with strFrom replaced by strTo.
	 */
	public static String[] lib_UpdateArrayValues(String[] arrValues, String strFrom, String strTo) {
		String[] arrNewValues = new String[arrValues.length];
		for (int intIndex = 0; intIndex < arrValues.length; intIndex++) {
			arrNewValues[intIndex] = arrValues[intIndex].replace(strFrom, strTo);
		}
		return arrNewValues;
	}

	/**
	 * Same items in the same order.
	 */
	public static boolean lib_CheckMatchingArray(String[] arrValues1, String[] arrValues2) {
		return Arrays.equals(arrValues1, arrValues2);
	}

	/**
	 * Same items in any order.
	 */
	public static boolean lib_CheckMatchingItems(String[] arrValues1, String[] arrValues2) {
		String[] arrSorted1 = arrValues1.clone();
		String[] arrSorted2 = arrValues2.clone();
		Arrays.sort(arrSorted1);
		Arrays.sort(arrSorted2);
		return Arrays.equals(arrSorted1, arrSorted2);
	}

	// ---------------------------------------------------------------- Strings

	/**
	 * Text between the first strOpen and the next strClose; "" if none.
	 */
	public static String lib_getValue(String strValue, String strOpen, String strClose) {
		int intStart = strValue.indexOf(strOpen);
		if (intStart < 0) {
			return "";
		}
		intStart += strOpen.length();
		int intEnd = strValue.indexOf(strClose, intStart);
		if (intEnd < 0) {
			return "";
		}
		return strValue.substring(intStart, intEnd);
	}

	/**
	 * The xpath with "[VALUE]" replaced by strValue.
	 */
	public static String lib_CleanxPath(String strXPath, String strValue) {
		return strXPath.replace("[VALUE]", strValue);
	}

	public static boolean lib_isValidString(String strValue) {
		return strValue != null && strValue.length() > 0;
	}

	/**
	 * Random number from intMin to intMax, both included.
	 */
	public static int lib_getRandomNum(int intMin, int intMax) {
		return intMin + new Random().nextInt(intMax - intMin + 1);
	}

	/**
	 * Leading zeros dropped, at least one character left ("007" → "7", "000" → "0").
	 */
	public static String lib_stripPrecedingZeros(String strValue) {
		return strValue.replaceFirst("^0+(?=.)", "");
	}

	// ---------------------------------------------------------------- Dates and timers

	public static String lib_TimeStamp() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	/**
	 * Today plus d days, m months and y years ("d,m,y"; missing or empty parts are 0), as MM/dd/yyyy.
	 */
	public static String lib_GetNewDate(String strDaysMonthsYears) {
		int[] arrAdd = new int[3];
		String[] arrParts = lib_trimString(strDaysMonthsYears, ",");
		for (int intIndex = 0; intIndex < arrParts.length && intIndex < 3; intIndex++) {
			if (arrParts[intIndex].length() > 0) {
				arrAdd[intIndex] = Integer.parseInt(arrParts[intIndex]);
			}
		}
		LocalDate dtNew = LocalDate.now().plusDays(arrAdd[0]).plusMonths(arrAdd[1]).plusYears(arrAdd[2]);
		return dtNew.format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
	}

	/**
	 * Today lies between the two MM/dd/yyyy dates, both ends included; false when a date can't be read.
	 */
	public static boolean lib_checkBetween(String strDate1, String strDate2) {
		try {
			DateTimeFormatter fmtDate = DateTimeFormatter.ofPattern("M/d/yyyy");
			LocalDate dtFrom = LocalDate.parse(strDate1.trim(), fmtDate);
			LocalDate dtTo = LocalDate.parse(strDate2.trim(), fmtDate);
			LocalDate dtToday = LocalDate.now();
			return !dtToday.isBefore(dtFrom) && !dtToday.isAfter(dtTo);
		} catch (Exception e) {
			return false;
		}
	}

	public static String lib_startTimer() {
		return String.valueOf(System.currentTimeMillis());
	}

	/**
	 * Whole seconds since the lib_startTimer value.
	 */
	public static long lib_stopTimerInSeconds(String strStartTimer) {
		return (System.currentTimeMillis() - Long.parseLong(strStartTimer)) / 1000;
	}

	public static boolean lib_delay(int intSeconds) {
		return lib_delayMS(intSeconds * 1000L);
	}

	public static boolean lib_delayMS(long lngMilliseconds) {
		try {
			Thread.sleep(lngMilliseconds);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return true;
	}

	// ---------------------------------------------------------------- Messages

	/**
	 * Prints a line; the configured password (KS.config PW), which c_gLogin types, shows as ****.
	 */
	public static void lib_system_Msg(String strMessage) {
		System.out.println(VAR.gstrPW.length() > 0 ? String.valueOf(strMessage).replace(VAR.gstrPW, "****") : strMessage);
	}

	/**
	 * A message dialog; a headless JVM prints the message instead.
	 */
	public static boolean lib_dialog(String strMessage) {
		if (GraphicsEnvironment.isHeadless()) {
			lib_system_Msg(strMessage);
		} else {
			JOptionPane.showMessageDialog(null, strMessage);
		}
		return true;
	}

	// ---------------------------------------------------------------- Mouse and keys

	/**
	 * Moves the mouse to the screen point; skipped when headless or when no Robot can be made.
	 */
	public static void lib_moveMouseTo(int intX, int intY) {
		try {
			if (!GraphicsEnvironment.isHeadless()) {
				new Robot().mouseMove(intX, intY);
			}
		} catch (Exception e) {
			// no screen to move on
		}
	}

	/**
	 * Left click at the screen point; skipped when headless or when no Robot can be made.
	 */
	public static void lib_mouseClick(int intX, int intY) {
		try {
			if (!GraphicsEnvironment.isHeadless()) {
				Robot robot = new Robot();
				robot.mouseMove(intX, intY);
				robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
				robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
			}
		} catch (Exception e) {
			// no screen to click on
		}
	}

	/**
	 * PAGE_UP in the browser.
	 */
	public static void pageUp() {
		try {
			new Actions(openWebDriver.driver).sendKeys(Keys.PAGE_UP).perform();
		} catch (Exception e) {
			// no browser page to scroll
		}
	}
}
