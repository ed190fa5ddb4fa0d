package Actions;

import SolveLin.OA;

import ks_Library.HTMLReport;
import ks_Library.VAR;
import ks_Library.objectAction;
import ks_Library.openWebDriver;

import org.openqa.selenium.By;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * Click actions, and the one element lookup by control label that every action uses.
 */
public class clicking {

	/**
	 * CLICK_ON_TEXT clicks the first displayed element in the current frame whose own text equals
	 * strValue ({CO} read as a comma, surrounding spaces ignored). Other actions give a false
	 * report row.
	 */
	public static boolean func_Clicking(String strAction, String strElementLabel, String strValue) {

		boolean blnActionRet = false;
		commonUtils.clearVars();

		try {
			switch (strAction) {

			case "CLICK_ON_TEXT":
				By byText = By.xpath("//*[normalize-space(text())=" + xPathLiteral(strValue.replace("{CO}", ",").trim()) + "]");
				// The first of the matching elements that is displayed
				WebElement element = new WebDriverWait(openWebDriver.driver, VAR.gintTimeInSeconds)
						.ignoring(StaleElementReferenceException.class)
						.withMessage("text (" + strValue + ") to be displayed")
						.until(webDriver -> {
							for (WebElement ele : webDriver.findElements(byText)) {
								if (ele.isDisplayed()) {
									return ele;
								}
							}
							return null;
						});
				element.click();
				blnActionRet = true;
				break;

			default:
				HTMLReport.rpt_UpdateHTMLReport("", "false,"
						+ strAction
						+ "," + "Is not supported as a {clicking} action"
						+ ","
						+ ","
						+ ","
						+ ",");
				break;
			}
		} catch (Exception e) {
			HTMLReport.rpt_developReport("func_Clicking (" + strAction + ")", e.getMessage() == null ? e.toString() : e.getMessage(), true);
		}

		return blnActionRet;
	}

	/**
	 * The element of the control label, waited for (visible) up to VAR.gintTimeInSeconds inside
	 * the label's frame, with strPlaceholder in the locator replaced by strValue when strValue is
	 * not empty. Sets VAR.gElement and highlights the element; null when it is not found.
	 */
	public static WebElement findElementBy(String strElementLabel, String strPlaceholder, String strValue) {

		WebElement element = null;
		By by = null;

		try {
			String[] arrTypeAndValue = objectAction.getTypeAndValue(strElementLabel);
			String strType = arrTypeAndValue[1];
			String strLocator = arrTypeAndValue[2];

			if (strValue != null && strValue.length() > 0) {
				strLocator = strLocator.replace(strPlaceholder, strValue);
			}

			switch (strType) {
			case "name":
				by = By.name(strLocator);
				break;
			case "id":
				by = By.id(strLocator);
				break;
			case "class":
				by = By.className(strLocator);
				break;
			case "aria-label":
				by = By.cssSelector("[aria-label=\"" + strLocator.replace("\\", "\\\\").replace("\"", "\\\"") + "\"]");
				break;
			case "xpath":
				by = By.xpath(strLocator);
				break;
			default:
				HTMLReport.rpt_developReport("findElementBy (" + strElementLabel + ")", "No locator for this control", true);
				break;
			}

			if (by != null && objectAction.oa_SwitchToiFrame()) {
				element = new WebDriverWait(openWebDriver.driver, VAR.gintTimeInSeconds)
						.until(ExpectedConditions.visibilityOfElementLocated(by));
			}
		} catch (Exception e) {
			element = null;
			HTMLReport.rpt_developReport("findElementBy (" + strElementLabel + ")", e.getMessage() == null ? e.toString() : e.getMessage(), true);
		}

		VAR.gElement = element;
		if (element != null) {
			OA.oa_highlightElement_On(element, "lightGreen", "lightBlue");
		}

		return element;
	}

	// An XPath string literal of the text: quoted with ' or ", or built with concat() when the text
	// holds both.
	private static String xPathLiteral(String strText) {

		if (!strText.contains("'")) {
			return "'" + strText + "'";
		}
		if (!strText.contains("\"")) {
			return "\"" + strText + "\"";
		}

		return "concat('" + strText.replace("'", "', \"'\", '") + "')";
	}
}
