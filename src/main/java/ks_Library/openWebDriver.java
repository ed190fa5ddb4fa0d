package ks_Library;

import org.openqa.selenium.UnexpectedAlertBehaviour;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeDriverService;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.firefox.FirefoxDriver;

/**
 * Opens the browser named by VAR.gstrBrowser and keeps it in the shared driver field.
 */
public class openWebDriver {

	public static WebDriver driver;

	/**
	 * CHROME starts a new Chromium through chromedriver, DCHROME attaches to a Chrome already
	 * running with remote debugging on localhost:9222, FIREFOX starts Firefox through geckodriver.
	 * Returns false, with a Develop Report row, when the browser can't be opened.
	 */
	public static boolean func_OpenWebDriver() {

		boolean blnRet = false;
		ChromeOptions options;
		ChromeDriverService service = null;

		try {
			switch (VAR.gstrBrowser.toUpperCase()) {

			case "CHROME":
			case "DCHROME":
				options = new ChromeOptions();
				// Alerts stay open for the runner to report and accept
				options.setUnhandledPromptBehaviour(UnexpectedAlertBehaviour.IGNORE);
				if (VAR.gstrBrowser.equalsIgnoreCase("DCHROME")) {
					options.setExperimentalOption("debuggerAddress", "localhost:9222");
				} else {
					// Chromium refuses to start as root without it
					options.addArguments("--no-sandbox");
					if (VAR.gstrHeadless.equalsIgnoreCase("Yes")) {
						options.addArguments("--headless");
					}
				}
				service = ChromeDriverService.createDefaultService();
				driver = new ChromeDriver(service, options);
				blnRet = true;
				break;

			case "FIREFOX":
				driver = new FirefoxDriver();
				blnRet = true;
				break;

			default:
				HTMLReport.rpt_developReport("func_OpenWebDriver", "Browser (" + VAR.gstrBrowser + ") is not supported", true);
				break;
			}
		} catch (Exception e) {
			// chromedriver keeps running when the session could not be created
			if (service != null) {
				service.stop();
			}
			HTMLReport.rpt_developReport("func_OpenWebDriver (" + VAR.gstrBrowser + ")", e.getMessage() == null ? e.toString() : e.getMessage(), true);
		}

		return blnRet;
	}
}
