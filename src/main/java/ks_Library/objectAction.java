package ks_Library;

import java.io.File;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;

import Actions.clicking;

/**
 * Element actions on the browser in openWebDriver.driver. Controls are named by their label
 * ("page:label"), whose Controls row in VAR.ElementDic gives the frame and the locator.
 */
public class objectAction {

	private static final String[] arrLocatorTypes = {"name", "id", "class", "aria-label", "xpath"};

	/**
	 * Returns {frame, locator type, locator value} from the label's Controls row
	 * (page,label,frame,name,id,class,aria-label,xpath): the type is the first non-empty of
	 * name, id, class, aria-label, xpath. Sets VAR.gvarFrame to the frame. An unknown label gives
	 * {"", "", ""}.
	 */
	public static String[] getTypeAndValue(String strElementLabel) {

		String strFrame = "";
		String strType = "";
		String strValue = "";

		String strRow = VAR.ElementDic.get(strElementLabel);
		if (strRow != null) {
			String[] arrRow = Library.lib_MySplit(strRow, ",");
			if (arrRow.length > 2) {
				strFrame = arrRow[2].trim();
			}
			for (int intIndex = 3; intIndex < arrRow.length && intIndex < 8; intIndex++) {
				if (arrRow[intIndex].trim().length() > 0) {
					strType = arrLocatorTypes[intIndex - 3];
					strValue = arrRow[intIndex].trim().replace("{CO}", ",");
					break;
				}
			}
		}
		VAR.gvarFrame = strFrame;

		return new String[] {strFrame, strType, strValue};
	}

	/**
	 * Switches to the page's default content, then into the frame (name or id) in VAR.gvarFrame
	 * when it is not empty, and records it as parameter "iFrame_id". False when the switch fails.
	 */
	public static boolean oa_SwitchToiFrame() {

		boolean blnRet = false;

		try {
			openWebDriver.driver.switchTo().defaultContent();
			if (VAR.gvarFrame.length() > 0) {
				openWebDriver.driver.switchTo().frame(VAR.gvarFrame);
			}
			Files.file_updateParamValue("iFrame_id", VAR.gvarFrame);
			blnRet = true;
		} catch (Exception e) {
			HTMLReport.rpt_developReport("oa_SwitchToiFrame (" + VAR.gvarFrame + ")", e.getMessage() == null ? e.toString() : e.getMessage(), true);
		}

		return blnRet;
	}

	/**
	 * The element of the label, "[VALUE]" in its locator replaced by strValue when that is not
	 * empty; null when it is not found in time.
	 */
	public static WebElement oa_getElement(String strElementLabel, String strValue) {
		return clicking.findElementBy(strElementLabel, "[VALUE]", strValue);
	}

	/**
	 * Clears the element and types strValue.
	 */
	public static boolean oa_populateElement(WebElement element, String strValue) {

		boolean blnRet = false;

		try {
			element.clear();
			element.sendKeys(strValue);
			blnRet = true;
		} catch (Exception e) {
			HTMLReport.rpt_developReport("oa_populateElement", e.getMessage() == null ? e.toString() : e.getMessage(), true);
		}

		return blnRet;
	}

	/**
	 * Looks the label up, clears the element and types strValue.
	 */
	public static boolean oa_populateElement(String strElementLabel, String strValue) {

		WebElement element = oa_getElement(strElementLabel, "");
		if (element == null) {
			return false;
		}

		return oa_populateElement(element, strValue);
	}

	/**
	 * Sets the element's value property by script.
	 */
	public static boolean oa_JS_SetElementValue(WebElement element, String strValue) {
		return runScript("oa_JS_SetElementValue", "arguments[0].value = arguments[1];", element, strValue);
	}

	/**
	 * Sets the element's innerHTML by script.
	 */
	public static boolean oa_JS_SetElementInnerHTML(WebElement element, String strValue) {
		return runScript("oa_JS_SetElementInnerHTML", "arguments[0].innerHTML = arguments[1];", element, strValue);
	}

	/**
	 * Clicks the element by script.
	 */
	public static boolean oa_JS_ClickElement(WebElement element) {
		return runScript("oa_JS_ClickElement", "arguments[0].click();", element);
	}

	/**
	 * Scrolls the element into view, aligned to the top.
	 */
	public static boolean oa_scrollTo(WebElement element) {
		return runScript("oa_scrollTo", "arguments[0].scrollIntoView(true);", element);
	}

	/**
	 * Loads the URL in the browser.
	 */
	public static boolean oa_loadURL(String strURL) {

		boolean blnRet = false;

		try {
			openWebDriver.driver.get(strURL);
			blnRet = true;
		} catch (Exception e) {
			HTMLReport.rpt_developReport("oa_loadURL (" + strURL + ")", e.getMessage() == null ? e.toString() : e.getMessage(), true);
		}

		return blnRet;
	}

	/**
	 * Drags the element of the label and drops it on the element of strTargetLabel.
	 */
	public static boolean oa_MoveElementToElement(String strElementLabel, String strTargetLabel) {

		boolean blnRet = false;

		try {
			WebElement element = oa_getElement(strElementLabel, "");
			WebElement targetElement = oa_getElement(strTargetLabel, "");
			if (element != null && targetElement != null) {
				new Actions(openWebDriver.driver).dragAndDrop(element, targetElement).perform();
				blnRet = true;
			}
		} catch (Exception e) {
			HTMLReport.rpt_developReport("oa_MoveElementToElement (" + strElementLabel + ")", e.getMessage() == null ? e.toString() : e.getMessage(), true);
		}

		return blnRet;
	}

	/**
	 * Drags the element of the label by the offset "x|y" (pixels).
	 */
	public static boolean oa_MoveElementTo(String strElementLabel, String strValue) {

		boolean blnRet = false;

		try {
			WebElement element = oa_getElement(strElementLabel, "");
			if (element != null) {
				String[] arrValue = Library.lib_MySplit(strValue, "|");
				int intX = Integer.parseInt(arrValue[0].trim());
				int intY = Integer.parseInt(arrValue[1].trim());
				new Actions(openWebDriver.driver).dragAndDropBy(element, intX, intY).perform();
				blnRet = true;
			}
		} catch (Exception e) {
			HTMLReport.rpt_developReport("oa_MoveElementTo (" + strElementLabel + ")", e.getMessage() == null ? e.toString() : e.getMessage(), true);
		}

		return blnRet;
	}

	/**
	 * strValue is "Column|text": the table of the label must have a header cell (th) whose text
	 * is Column (trimmed, any case), and every body row (a tr with td cells) must have text in its
	 * cell under that header.
	 */
	public static boolean oa_validateTableColumnContent(String strElementLabel, String strValue) {

		boolean blnRet = false;

		try {
			WebElement element = oa_getElement(strElementLabel, "");
			if (element != null) {
				String[] arrValue = Library.lib_MySplit(strValue, "|");
				String strColumn = arrValue[0].trim();
				String strText = arrValue[1];

				List<WebElement> rows = element.findElements(By.tagName("tr"));

				int intColumnIndex = -1;
				for (int intRow = 0; intRow < rows.size() && intColumnIndex < 0; intRow++) {
					List<WebElement> headers = rows.get(intRow).findElements(By.xpath("./th"));
					for (int intIndex = 0; intIndex < headers.size(); intIndex++) {
						if (headers.get(intIndex).getText().trim().equalsIgnoreCase(strColumn)) {
							intColumnIndex = intIndex;
							break;
						}
					}
				}

				if (intColumnIndex < 0) {
					HTMLReport.rpt_developReport("oa_validateTableColumnContent (" + strElementLabel + ")", "Column (" + strColumn + ") not found", true);
				} else {
					blnRet = true;
					int intBodyRow = 0;
					for (int intRow = 0; intRow < rows.size(); intRow++) {
						List<WebElement> cells = rows.get(intRow).findElements(By.xpath("./td"));
						if (cells.size() > 0) {
							intBodyRow++;
							String strCellText = intColumnIndex < cells.size() ? cells.get(intColumnIndex).getText() : "";
							if (intColumnIndex >= cells.size() || !strCellText.contains(strText)) {
								HTMLReport.rpt_developReport("oa_validateTableColumnContent (" + strElementLabel + ")",
										"Row " + intBodyRow + " column (" + strColumn + ") is (" + strCellText + "), expected to contain (" + strText + ")", true);
								blnRet = false;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			HTMLReport.rpt_developReport("oa_validateTableColumnContent (" + strElementLabel + ")", e.getMessage() == null ? e.toString() : e.getMessage(), true);
		}

		return blnRet;
	}

	/**
	 * Unless VAR.gstrScreenShot is NO or SKIP, saves a screenshot of the browser as
	 * VAR.gVarImages + "Image" + n + ".png" and adds a script-report row linking it, described by
	 * strName or, when that is empty, by the step description.
	 */
	public static void SNAPSHOT(String strName) {

		try {
			if (!VAR.gstrScreenShot.equalsIgnoreCase("NO") && !VAR.gstrScreenShot.equalsIgnoreCase("SKIP")) {
				File fileScreenShot = ((TakesScreenshot) openWebDriver.driver).getScreenshotAs(OutputType.FILE);
				Files.file_addNewDirs(VAR.gVarImages);

				String strImage = "Image" + (++VAR.gIntImageIndex);
				java.nio.file.Files.copy(fileScreenShot.toPath(), Paths.get(VAR.gVarImages + strImage + ".png"), StandardCopyOption.REPLACE_EXISTING);
				fileScreenShot.delete();

				String strDescription = (strName != null && strName.length() > 0) ? strName : VAR.gVarStepDescription;
				HTMLReport.rpt_UpdateHTMLReport("", "Image,"
						+ strDescription.replace(",", "{CO}")
						+ "," + "<a href='Images/" + strImage + ".png'>" + strImage + "</a>"
						+ ",,,,");
			}
		} catch (Exception e) {
			HTMLReport.rpt_developReport("SNAPSHOT", e.getMessage() == null ? e.toString() : e.getMessage(), true);
		}
	}

	// Runs a script on the element (arguments[0]) and the further arguments; false on failure.
	private static boolean runScript(String strFunction, String strScript, Object... arrArgs) {

		boolean blnRet = false;

		try {
			((JavascriptExecutor) openWebDriver.driver).executeScript(strScript, arrArgs);
			blnRet = true;
		} catch (Exception e) {
			HTMLReport.rpt_developReport(strFunction, e.getMessage() == null ? e.toString() : e.getMessage(), true);
		}

		return blnRet;
	}
}
