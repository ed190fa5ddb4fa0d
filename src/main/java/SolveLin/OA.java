package SolveLin;

import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebElement;

import ks_Library.openWebDriver;

/**
 * Highlights an element by setting its border and background colours by script.
 */
public class OA {

	/**
	 * Sets a 2px solid border of the colour border and the background colour; failures (a null or
	 * stale element, no browser) are ignored.
	 */
	public static void oa_highlightElement_On(WebElement element, String strBorder, String strBackground) {
		try {
			((JavascriptExecutor) openWebDriver.driver).executeScript(
					"arguments[0].style.border = '2px solid ' + arguments[1]; arguments[0].style.backgroundColor = arguments[2];",
					element, strBorder, strBackground);
		} catch (Exception e) {}
	}

	/**
	 * Clears the border and background colour; failures are ignored.
	 */
	public static void oa_highlightElement_Off(WebElement element) {
		try {
			((JavascriptExecutor) openWebDriver.driver).executeScript(
					"arguments[0].style.border = ''; arguments[0].style.backgroundColor = '';", element);
		} catch (Exception e) {}
	}
}
