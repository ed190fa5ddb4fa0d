package ks_Library;

import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/**
 * Collects page elements.
 */
public class CPE {

	/**
	 * The current page's (or frame's) elements with the tag name.
	 */
	public static List<WebElement> cp_CollectElementsByTag(String strTag) {
		return openWebDriver.driver.findElements(By.tagName(strTag));
	}
}
