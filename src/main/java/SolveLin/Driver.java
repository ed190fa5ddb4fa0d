/*
 * Runs a configurable test-automation session: it reads settings from KS.config into VAR's static
 * fields, builds the folder paths for the company and product, and prepares support files. It then
 * repeats the run once per stress pass, and each pass calls MyDriver once for each configured
 * browser. For each selected workbook, MyDriver opens a web driver, turns the worksheets into CSV
 * files and fills VAR's element, component, test-run and test-case dictionaries. It then walks
 * test runs, test cases and steps in order, checking each step with CheckSubStep before passing it
 * to ASF.Action. Results go to HTML reports and a daily usage CSV, and the abort, quit and
 * terminate flags in VAR carry control decisions between these levels.
 */
package SolveLin;

import collectTestArtifacts.collectControls;
import collectTestArtifacts.collectReusableComponents;
import collectTestArtifacts.collectTestScripts;

import telteTix.Main_OA;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

import jxl.write.biff.RowsExceededException;

import ks_Library.FF;
import ks_Library.Files;
import ks_Library.HTMLReport;
import ks_Library.Library;
import ks_Library.MSExcel;
import ks_Library.VAR;
import ks_Library.openWebDriver;

/**
 * The only field is static, and all other run state lives in VAR's static fields, so testDriver
 * must fill VAR's paths and settings before MyDriver or CheckSubStep read them.
 */
public class Driver {
	/**
	 * Holds the value returned by rpt_initializeReport for the regression report in the latest
	 * MyDriver call; testDriver writes it into the stress-report row for that browser.
	 */
	public static String strRegReport;

	public static void main(String[] args) throws Exception {
		new Driver().testDriver();
		// Ends the JVM, which the WebDriver threads would otherwise keep alive.
		System.exit(0);
	}

	/**
	 * Deletes every file in the CSV folder, only when GenCSV is Yes, and then every file in the
	 * Global Variables folder. File names are appended straight onto folder paths that testDriver
	 * builds with a trailing "/". If a folder is missing, list() returns null and Arrays.asList
	 * throws; the catch then reports it. Because both folders share one try, a missing CSV folder
	 * also leaves the Global Variables folder untouched.
	 */
	private void DeleteCSVGVFiles() {
		try {
			if (Files.file_getParamValue("GenCSV", VAR.gstrConfigFile).equalsIgnoreCase("Yes")) {
				File f = new File(VAR.gVarCSV);
				ArrayList<String> Filenames = new ArrayList<String>(Arrays.asList(f.list()));
				for (String Filename : Filenames) {
					Files.file_DeleteFile(VAR.gVarCSV + Filename);
				}
				Library.lib_delay(1);
			}
			File f = new File(VAR.gVarGV);
			ArrayList<String> Filenames = new ArrayList<String>(Arrays.asList(f.list()));
			for (String Filename : Filenames) {
				Files.file_DeleteFile(VAR.gVarGV + Filename);
			}
		} catch (Exception e) {
			HTMLReport.rpt_developReport("Remove old CSV and GV files",
					e.getMessage() == null ? e.toString() : e.getMessage(), true);
		}
	}

	/**
	 * Every setting read here is stored in VAR before any workbook runs. A non-numeric
	 * StressCount, Delay Time or Explicit Time throws while parsing and lands in the final catch's
	 * dialog, so no pass runs at all.
	 */
	public void testDriver() throws RowsExceededException, IOException {
		try {
			VAR.gblnDebug = true;
			VAR.gblnDisplayAll = true;
			VAR.gstrConfigFile = "KS.config";
			VAR.gVarbase = Files.file_getParamValue("KickStart_Automation_Solutions_Location",
					VAR.gstrConfigFile);
			VAR.varCompanyName = Files.file_getParamValue("CompanyName", VAR.gstrConfigFile);
			VAR.varProductName = Files.file_getParamValue("ProductName", VAR.gstrConfigFile);
			VAR.gstrEnv = Files.file_getParamValue("Env", VAR.gstrConfigFile);
			VAR.gstrUN = Files.file_getParamValue("UN", VAR.gstrConfigFile);
			VAR.gstrPW = Files.file_getParamValue("PW", VAR.gstrConfigFile);
			VAR.gVarLIB = VAR.gVarbase + "LIB/";
			// Example: base "C:/Auto/", company "Co" and product "Web" give "C:/Auto/Co/Web/". The
			// src, HTML, Excel Files, CSV Files, Configuration, Global Variables and Reports paths
			// below all hang off it, each ending in "/".
			VAR.gVarCompany = VAR.gVarbase + VAR.varCompanyName + "/" + VAR.varProductName + "/";
			VAR.gAUTLogo = "Logo.png";
			VAR.gVarSRC = VAR.gVarCompany + "src/";
			VAR.gVarHTML = VAR.gVarCompany + "HTML/";
			VAR.gVarXls = VAR.gVarCompany + "Excel Files/";
			VAR.gVarCSV = VAR.gVarCompany + "CSV Files/";
			VAR.gVarConfig = VAR.gVarCompany + "Configuration/";
			VAR.gVarGV = VAR.gVarCompany + "Global Variables/";
			VAR.gVarReports = VAR.gVarCompany + "Reports/";
			VAR.gvarPaths = VAR.gVarReports + "XPaths.log";
			VAR.gVarHTMLFileName = VAR.varCompanyName + "_" + VAR.varProductName + " ";
			VAR.gVarHTMLFile = VAR.gVarReports + VAR.gVarHTMLFileName;
			// Controls and tests start out pointing at the CSV folder; MyDriver later narrows
			// gVarControls to the Controls.csv file in that folder.
			VAR.gVarControls = VAR.gVarCSV;
			VAR.gVarTests = VAR.gVarCSV;
			VAR.gVarControlsHTMLFile = VAR.gVarReports;
			VAR.gVarWorkbook = VAR.varCompanyName + ".xls";
			VAR.gstrScreenShot = Files.file_getParamValue("ScreenShot", VAR.gstrConfigFile);
			VAR.gintStressCount = Integer.valueOf(Files.file_getParamValue("StressCount", VAR.gstrConfigFile));
			VAR.intRunSpeed = Integer.valueOf(Files.file_getParamValue("Delay Time", VAR.gstrConfigFile));
			String varBrowsers = Files.file_getParamValue("Browsers", VAR.gstrConfigFile);
			VAR.gstrHeadless = Files.file_getParamValue("Headless", VAR.gstrConfigFile);
			VAR.gvarApplication = Files.file_getParamValue("Application", VAR.gstrConfigFile);
			VAR.gVarBaseURL = "file://" + VAR.gVarCompany + "HTML/Splash " + VAR.varCompanyName + ".html";
			VAR.gstrSplash = Files.file_getParamValue("splash", VAR.gstrConfigFile);
			// Three cases: a value containing "File" (case-sensitive) is replaced by the local
			// splash page, an empty value gets the fixed default address, and any other value is
			// used as the URL unchanged.
			if (VAR.gstrSplash.length() > 0) {
				if (VAR.gstrSplash.contains("File"))
					VAR.gstrSplash = VAR.gVarBaseURL;
			} else if (VAR.gstrSplash.length() == 0)
				VAR.gstrSplash = "https://www.splash-site.example/";
			VAR.gblnStressCountG1 = false;
			// Only a count above 1 sets up the stress summary report; with a count of 1 no
			// per-browser summary rows are written.
			if (VAR.gintStressCount > 1) {
				VAR.gblnStressCountG1 = true;
				VAR.gstrTableHeaders = "Test Result, Regression Index, Regression Test Name, Failed Test Scripts, Browser";
				HTMLReport.rpt_initializeReport(VAR.gstrStressRegTestsReport);
				HTMLReport.rpt_AddTableHeaders(VAR.gstrStressRegTestsReport, VAR.gstrTableHeaders, "center");
			}
			VAR.gintExplicitTime = Integer.parseInt(Files.file_getParamValue("Explicit Time", VAR.gstrConfigFile));
			// Zero or a negative value keeps whatever wait time VAR already holds.
			if (VAR.gintExplicitTime > 0)
				VAR.gintTimeInSeconds = VAR.gintExplicitTime;
			VAR.gstrMobile = Files.file_getParamValue("Mobile", VAR.gstrConfigFile);
			// Only "NO" sets the logo image, and only "YES" reads the device name and port. Any
			// other value does neither, and later checks that test for "NO" skip the Common Items
			// handling.
			if (VAR.gstrMobile.equalsIgnoreCase("NO")) {
				VAR.gAUTImage = VAR.gstrBaseDrive + "Images/" + "Logo.png";
			} else if (VAR.gstrMobile.equalsIgnoreCase("YES")) {
				VAR.gstrMobileDeviceName = Files.file_getParamValue("Mobile Device Name", VAR.gstrConfigFile);
				VAR.gstrMobileDevicePort = Files.file_getParamValue("Mobile Port", VAR.gstrConfigFile);
			}
			// The Browsers setting is a comma-separated list, and each entry becomes one MyDriver
			// call per stress pass.
			String[] arrBrowsers = Library.lib_trimString(varBrowsers, ",");
			String strUtilsFolder = VAR.gVarbase + "Utils/";
			String strControlsAndActionsFolder = VAR.gVarbase + VAR.varCompanyName + "/Controls & Actions";
			Files.file_addNewDir(strControlsAndActionsFolder);
			Files.file_addNewDir(VAR.gstrBaseDrive + "Automation Runs");
			Files.file_addNewDir(VAR.gstrBaseDrive + "Automation Runs/Workbooks");
			FF.file_copyFile(VAR.gstrBaseDrive + "Utils/RC.csv", strControlsAndActionsFolder + "\\" + "RC.csv", true);
			FF.file_copyFile(VAR.gstrBaseDrive + "Utils/Actions.csv", strControlsAndActionsFolder + "\\"
					+ "Actions.csv", true);
			FF.file_copyFile(VAR.gstrBaseDrive + "Utils/Terminate_Chrome_Driver.vbs", strUtilsFolder
					+ "Terminate_Chrome_Driver.vbs", true);
			// The script path is wrapped in quotes because the folder names can contain spaces.
			// exec starts wscript without waiting for it, so the steps below can run while it is
			// still going.
			String strTerminate_Chrome = "wscript \"" + strUtilsFolder + "Terminate_Chrome_Driver.vbs\"";
			Runtime.getRuntime().exec(strTerminate_Chrome);
			FF.file_copyFile(VAR.gstrBaseDrive + "Utils/collectElements.jar", strUtilsFolder + "collectElements.jar",
					true);
			FF.file_copyFile(VAR.gstrBaseDrive + "Utils/Select Element Action and Value.html", strUtilsFolder
					+ "Select Element Action and Value.html", true);
			FF.file_copyFile(VAR.gstrBaseDrive + "Utils/KickStart Pro.js", strUtilsFolder + "KickStart Pro.js", true);
			FF.file_copyFile(VAR.gstrBaseDrive + "Utils/Logo.png", strUtilsFolder + "Logo.png", true);
			FF.file_copyFile(VAR.gstrBaseDrive + "Utils/AddRow.js", VAR.gVarReports + "AddRow.js", true);
			FF.file_copyFile(VAR.gstrBaseDrive + "Utils/Utilities.js", VAR.gVarReports + "Utilities.js", true);
			FF.file_copyFile(VAR.gstrBaseDrive + "Utils/Logo.png", VAR.gVarReports + "Logo.png", true);
			// Debug is read in its own try, so a failure here only shows a dialog and the run goes
			// on.
			try {
				VAR.gstrDebug = Files.file_getParamValue("Debug", VAR.gstrConfigFile);
			} catch (Exception e) {
				Library.lib_dialog(e.getLocalizedMessage());
			}

			// Cleans out CSV and Global Variables files left from an earlier session before the
			// first pass.
			DeleteCSVGVFiles();

			// Runs StressCount passes and decrements the count at the end of each one; for
			// example, 3 gives three passes, and 0 or a negative count gives none. The per-pass
			// flags, error count and image index are reset at the start of each pass.
			while (VAR.gintStressCount > 0) {
				VAR.gblnStressTestResult = true;
				VAR.gintStressErrorCount = 0;
				VAR.gblnLeaveAlert = false;
				VAR.gintStressCountIndex++;
				VAR.gVarTimeStamp = Library.lib_TimeStamp();
				VAR.gintStressIndex++;
				ASF.blnClosedFeedback = false;
				VAR.gVarCSVFile = "";
				VAR.gIntImageIndex = 0;
				Library.lib_moveMouseTo(20, 20);
				// The comparison is case-sensitive; for any application other than "SI", a pass
				// only waits a second and counts down.
				if (VAR.gvarApplication.equals("SI")) {
					// Each browser gets a fresh timestamp, so each MyDriver call writes its images
					// under its own Reports/<timestamp>/Images folder.
					for (int intBrowserIndex = 0; intBrowserIndex < arrBrowsers.length; intBrowserIndex++) {
						VAR.gstrTestSuite = "";
						VAR.gVarTimeStamp = Library.lib_TimeStamp();
						ASF.blnClosedFeedback = false;
						VAR.gVarCSVFile = "";
						VAR.gIntImageIndex = 0;
						VAR.gstrBrowser = arrBrowsers[intBrowserIndex];
						MyDriver(VAR.gstrBrowser);
						// gblnStressTestResult and the stress error count are reset once per pass,
						// not per browser, so a failure with one browser carries into the rows of
						// the later browsers in the same pass.
						if (VAR.gblnStressCountG1)
							HTMLReport.rpt_UpdateReport(VAR.gstrStressRegTestsReport, VAR.gblnStressTestResult
									+ "," + VAR.gintStressIndex + "," + strRegReport + "," + VAR.gintStressErrorCount
									+ "," + VAR.gstrBrowser);
					}
				}
				Library.lib_delay(1);
				VAR.gintStressCount--;
			}
			// Cleans up again after the last pass.
			DeleteCSVGVFiles();
		} catch (Exception e) {
			Library.lib_dialog(e.getLocalizedMessage());
		}
	}

	/**
	 * Runs every selected workbook with one browser. It prepares folders and reports, builds the
	 * dictionaries from the workbook's sheets, then runs each test run, test case and step, and
	 * finally closes the driver and clears the generated files. Any exception thrown inside ends
	 * the whole call and is sent to the developer report.
	 */
	public void MyDriver(String varDriver) {
		HTMLReport.rpt_UpdateHTMLReport(
				"", ",VAR.gintTimeInSeconds," + VAR.gintTimeInSeconds + "," + "," + ","
						+ ","
		);

		if (VAR.gstrDebug.equalsIgnoreCase("YES"))
			Library.lib_dialog("MyDriver( " + varDriver + "," + ","
			);

		// Clears any iFrame id left by an earlier run before the new driver starts.
		Files.file_updateParamValue("iFrame_id", "");
		// Month-day-year with dashes names the daily Automation Runs folder and usage CSV written
		// further down.
		String pattern = "MM-dd-yyyy";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
		String dateInString = simpleDateFormat.format(new Date());

		VAR.gstrBrowser = varDriver.toUpperCase();

		VAR.blnChildDriver = false;
		VAR.gblnAbort = false;
		boolean blnErrorWithComponents = false;

		boolean blnTestSuites_TestScripts = true;
		// "Yes" and "No" set the terminate flag; any other value leaves it as the previous browser
		// run left it.
		String strQuit = Files.file_getParamValue("Quit", VAR.gstrConfigFile);
		if (strQuit.equalsIgnoreCase("Yes")) {
			VAR.gblnTerminate = true;
		} else if (strQuit.equalsIgnoreCase("No")) {
			VAR.gblnTerminate = false;
		}
		try {
			Files.file_addNewDir(VAR.gVarCompany + "Global Variables");
			Files.file_addNewDir(VAR.gVarCompany + "Reports");
			Files.file_addNewDir(VAR.gVarCompany + "CSV Files");
			// The final true argument appends an empty string, so the variables file exists
			// without its contents being cleared.
			Files.file_writeToFile(VAR.gVarCompany + "Global Variables/Global Variables.vars", "", true);
			VAR.gIntImageIndex = 0;
			VAR.gVarImages = VAR.gVarReports + VAR.gVarTimeStamp + "/Images/";
			Files.file_addNewDirs(VAR.gVarReports + VAR.gVarTimeStamp + "/Images/");
			// The splash URL chosen in testDriver is opened in each new browser and also stored as
			// the URL parameter.
			String varURL = VAR.gstrSplash;

			Files.file_updateParamValue("URL", varURL);

			VAR.gVarControls = VAR.gVarCSV + "Controls" + ".csv";

			VAR.gstrTableHeaders = "page,label,frame,name,id,class,aria-label,xpath";

			// Three reports are set up in order: the element list, the developer step log and the
			// regression summary. Each call to rpt_AddTableHeaders uses the gstrTableHeaders value
			// set just before it.
			HTMLReport.rpt_initializeReport(VAR.gstrAUTEP);
			HTMLReport.rpt_AddTableHeaders(VAR.gstrAUTEP, VAR.gstrTableHeaders, "center");

			VAR.gstrTableHeaders = "Function Name,Step,Element,Action,Value";
			HTMLReport.rpt_initializeReport(VAR.gVarDevReport);
			HTMLReport.rpt_AddTableHeaders(VAR.gVarDevReport, VAR.gstrTableHeaders, "center");

			VAR.gstrTableHeaders = "Test Result, Workbook Name-Test Suite-Test Script, Error Count, Time to execute (secs)";
			strRegReport = HTMLReport.rpt_initializeReport(VAR.gVarRegTestsReport);
			HTMLReport.rpt_AddTableHeaders(VAR.gVarRegTestsReport, VAR.gstrTableHeaders, "center");
			boolean blnCurrentStepResult = true;
			String[] arrColumns = null;
			String[] arrTestDataLine = null;
			String[] arrWorksheets = null;

			// Each line names a workbook without the ".xls" extension; a null result means no
			// workbook runs. The loop also stops before the next workbook once gblnAbort is set.
			String[] arrWorkbooks = Files.file_CopyFileToArray(VAR.gVarXls + "Selected Tests.tst");
			String varStartTimer = "";
			boolean blnRegTestResult = false;
			Date date = new Date();

			String strWorkbookName = "";
			String varWorkbook = "";

			if (arrWorkbooks != null) {
				for (int intWorkbookIndex = 0; intWorkbookIndex < arrWorkbooks.length && !VAR.gblnAbort; intWorkbookIndex++) {
					strWorkbookName = arrWorkbooks[intWorkbookIndex];
					varWorkbook = strWorkbookName + ".xls";
					VAR.gvarCurrentWorkbook = varWorkbook;
					// An empty line in the list makes substring throw, which ends the whole
					// workbook loop through the outer catch.
					String varOmitWorkbook = varWorkbook.substring(0, 1);

					// Workbooks prefixed with '^' are skipped
					if (!varOmitWorkbook.equalsIgnoreCase("^")) {
						boolean blnWebDriver = openWebDriver.func_OpenWebDriver();
						// For DCHROME, no navigation is done and the terminate flag is not set
						// here, so the browser is closed at the end only if the Quit setting asked
						// for it.
						if (blnWebDriver && !varDriver.equalsIgnoreCase("DCHROME")) {
							VAR.gblnTerminate = true;
							openWebDriver.driver.get(varURL);
							openWebDriver.driver.manage().window().maximize();
							openWebDriver.driver.manage().deleteAllCookies();
						}
						VAR.gstrWorkbookName = strWorkbookName;
						FF.file_copyFile(VAR.gVarXls + varWorkbook, VAR.gstrBaseDrive + "/Automation Runs/Workbooks"
								+ "/" + varWorkbook, true);
						if (VAR.gstrMobile.equalsIgnoreCase("NO"))
							FF.file_copyFile(VAR.gstrBaseDrive + "/Utils/Common Items.xls",
									VAR.gVarXls + "/" + "Common Items.xls", true);

						// Each stress pass converts the workbook and collects its controls, components and
						// scripts again, as the CSVs are deleted after each workbook.

							VAR.gblnRequiredWorksheets = MSExcel.xls_CheckRequiredWorksheets(varWorkbook);
							// Without the required worksheets or with GenCSV off, nothing is
							// rebuilt. The dictionaries and the blnTestSuites_TestScripts result
							// then stay as an earlier workbook left them, and that result starts
							// out true.
							if (VAR.gblnRequiredWorksheets &&
									Files.file_getParamValue("GenCSV", VAR.gstrConfigFile).equalsIgnoreCase("Yes")) {

								MSExcel.xls_ConvertWorksheetToCSV(varWorkbook, "TESTS");
								// The TESTS sheet is converted and read first, because the
								// controls and components are only collected when it yields valid
								// test runs.
								blnTestSuites_TestScripts = collectTestScripts
										.collectTestSuites_TestScripts("TESTS.csv");

								if (blnTestSuites_TestScripts) {

									if (Files.file_getParamValue("GenControls", VAR.gstrConfigFile)
											.equalsIgnoreCase("Yes")) {
										// A fresh element dictionary receives the Common Items
										// controls first and then the workbook's own, so labels
										// from both sources can be looked up by CheckSubStep.
										VAR.ElementDic = new Hashtable<String, String>();
										if (VAR.gstrMobile.equalsIgnoreCase("NO")) {
											MSExcel.xls_ConvertWorksheetToCSV("Common Items.xls", "Controls");
											collectControls.collectElements();
										}
										MSExcel.xls_ConvertWorksheetToCSV(varWorkbook, "Controls");
										collectControls.collectElements();
									}
									if (Files.file_getParamValue("GenComponents", VAR.gstrConfigFile)
											.equalsIgnoreCase("Yes")) {
										VAR.ComponentDic = new Hashtable<String, String>();
										// The common components are collected only while no
										// earlier component error is recorded. The workbook's own
										// result then replaces that value, so the later call
										// decides whether the run aborts.
										if (blnErrorWithComponents == false
												&& VAR.gstrMobile.equalsIgnoreCase("NO")) {
											MSExcel.xls_ConvertWorksheetToCSV("Common Items.xls", "Components");
											blnErrorWithComponents = collectReusableComponents.collectComponents();
										}
										MSExcel.xls_ConvertWorksheetToCSV(varWorkbook, "Components");
										blnErrorWithComponents = collectReusableComponents.collectComponents();
									}
								}
							}
						// The Common Items copy is removed after each workbook, and the next
						// non-mobile workbook copies it in again.
						if (VAR.gstrMobile.equalsIgnoreCase("NO"))
							Files.file_DeleteFile(VAR.gVarXls + "Common Items.xls");
						if (VAR.gblnRequiredWorksheets) {
							// These errors end the run: the driver-close and cleanup steps below
							// still run for this workbook, and later workbooks are not run.
							if (blnErrorWithComponents == true)
								VAR.gblnAbort = true;
							else if (!blnTestSuites_TestScripts)
								VAR.gblnAbort = true;
							else {
								// The returned worksheet names are what each test suite is later
								// looked up against.
								arrWorksheets = MSExcel.xls_ConvertAllTestWorksheetToCSVs(varWorkbook);

								boolean blnAddReport = false;
								String strTestSuite_TestScript = "";
								String strTestRun = "";
								Map<String, String> env = System.getenv();

								// COMPUTERNAME is a Windows environment variable; where it is
								// unset, the usage log records "null".
								String strComputerName = env.get("COMPUTERNAME");

								// Keys run from "Test Run 1" to "Test Run N", where N is the
								// dictionary size, and the loop stops early once an abort or quit
								// is flagged.
								for (int intTestSuites_TestScriptsDicIndex = 1;
												intTestSuites_TestScriptsDicIndex <= VAR.TestSuites_TestScriptsDic
														.size()
										&& (VAR.gblnAbort == false && VAR.blnQuitRun == false)
										; intTestSuites_TestScriptsDicIndex++) {
									strTestSuite_TestScript = VAR.TestSuites_TestScriptsDic
											.get("Test Run " + intTestSuites_TestScriptsDicIndex);
									// Fields 0 to 3 are read as the run flag, suite, script and
									// application under test; for example, "YES:Orders:Create
									// order:App" runs script "Create order" of suite "Orders".
									String[] arrTestSuite_TestScript = Library.lib_MySplit(strTestSuite_TestScript,
											":");

									strTestRun = arrTestSuite_TestScript[0];
									VAR.gstrTestSuite = arrTestSuite_TestScript[1];
									VAR.gstrTestScript = arrTestSuite_TestScript[2];

									// A run is selected when its flag is YES, or when the flag is
									// empty and the script is not "*". A flag of "NO", or an empty
									// flag with script "*", skips the run.
									if (strTestRun.equalsIgnoreCase("YES")
											|| (strTestRun.length() == 0
													&& !VAR.gstrTestScript.contentEquals("*"))) {
										VAR.gstrA_U_T = arrTestSuite_TestScript[3];
										if (VAR.gstrA_U_T.length() == 0) {
											Library.lib_dialog(
													"Missing application under test (AUT) value:"
															+ "\n\nTest Suite (" + VAR.gstrTestSuite
															+ ")" + "\n\nTest Script Name (" + VAR.gstrTestScript + ")");
											// Leaves only the test-run loop of this workbook;
											// gblnAbort is not set, so later workbooks still run.
											break;
										}
										Library.lib_moveMouseTo(20, 20);
										if (VAR.gstrMobile.equalsIgnoreCase("NO")) {
											if (!Files
													.file_DirExists(VAR.gstrBaseDrive + "/Automation Runs/"
															+ dateInString)) {
												Files.file_addNewDir(VAR.gstrBaseDrive + "/Automation Runs/"
														+ dateInString);
											}
											// The daily usage log is created with a header row, and
											// every run appends its row with a leading newline.
											if (!Files.file_fileExists(VAR.gstrBaseDrive + "/Automation Runs/"
													+ dateInString + "/User Runs_" + dateInString + ".csv")) {
												Files.file_writeToFile(VAR.gstrBaseDrive + "/Automation Runs/"
														+ dateInString + "/User Runs_" + dateInString + ".csv",
														"User, Computername, Date, Workbook, Test Suite, Test Script",
														false);
											}
											Files.file_writeToFile(VAR.gstrBaseDrive + "/Automation Runs/"
														+ dateInString + "/User Runs_" + dateInString + ".csv",
														"\n" + System.getProperty("user.name") + "," + strComputerName
																+ "," + date.toString() + "," + varWorkbook + ","
																+ VAR.gstrTestSuite + "," + VAR.gstrTestScript,
														true);
										}
										// A negative index means no converted worksheet has the
										// suite's name. The run is then skipped, although its
										// usage row has already been written.
										int intTestFoundIndex = Library.lib_ArrayContainstext(VAR.gstrTestSuite,
												arrWorksheets);
										if (intTestFoundIndex < 0) {
											continue;
										}
										blnRegTestResult = true;
										// The timer starts once per test run, so with several test
										// cases each reported time counts from the start of the
										// run, not of that case.
										varStartTimer = Library.lib_startTimer();
										String varTestCases = VAR.gstrTestSuite + ".csv";
										VAR.gVarCSVFile = VAR.gVarCSV + varTestCases;
										// A count of zero means no test case was collected, and
										// nothing runs for this entry.
										int intTestcaseCount = collectTestScripts.collectTest_Script_Steps(
												VAR.gVarCSVFile, VAR.gstrTestSuite, VAR.gstrTestScript);
										if (intTestcaseCount > 0) {

											String varColumns = VAR.TestcaseDic.get("Testcase Columns");
											arrColumns = Library.lib_MySplit(varColumns, ",");

											ASF.collectColumnsIndexes(arrColumns);

											// Cleared here so that a STOP in an earlier run does
											// not stop this one; a run with no test cases leaves
											// the flag as it was.
											VAR.blnQuitRun = false;

											for (int intTestcaseIndex = 1;
													intTestcaseIndex <= intTestcaseCount
											; intTestcaseIndex++) {

												// Error count and report flag are reset per test
												// case, so each reported row counts only its own
												// failures.
												VAR.gintErrorCount = 0;
												blnAddReport = false;
												// With several test cases, or one unnamed case, each
												// case is addressed as TC1, TC2 and so on, and its
												// script name comes from the dictionary. A single
												// named case instead opens its step report once,
												// here.
												if (intTestcaseCount > 1
														|| (intTestcaseCount == 1
																&& VAR.gstrTestScript.length() == 0)) {
													VAR.gstrCurrentTS = "TC" + intTestcaseIndex;
													VAR.gstrTestScript = VAR.TestcaseDic
															.get(VAR.gstrCurrentTS + "TestScript");
												} else if (intTestcaseCount == 1) {
													blnAddReport = true;
													VAR.gstrTableHeaders = "Step Result,Step #,Description,Control / Column,Action / Field value,Actual,Expected,Secs";
													HTMLReport.rpt_initializeReport("");
													HTMLReport.rpt_AddTableHeaders("", VAR.gstrTableHeaders, "center");
												}
												if (VAR.gblnAbort || VAR.blnQuitRun)
													break;
												// A missing "-size" entry makes parseInt throw,
												// which ends the whole MyDriver call through the
												// outer catch.
												int intTestscriptSize = Integer
														.parseInt(VAR.TestcaseDic.get(VAR.gstrCurrentTS + "-size"));
												String strTestscriptStep = null;
												// Index 0 reads the case's Description row and
												// indexes 1 to size read its steps, so a size of 3
												// visits Description, -1, -2 and -3.
												for (int intCurrentTestscriptIndex = 0;
														intCurrentTestscriptIndex <= intTestscriptSize
												; intCurrentTestscriptIndex++) {
													if (intCurrentTestscriptIndex == 0) {
														strTestscriptStep = VAR.TestcaseDic
																.get(VAR.gstrCurrentTS + "-Description");
														arrTestDataLine = Library.lib_MySplit(strTestscriptStep, ",");
													} else {
														strTestscriptStep = VAR.TestcaseDic
																.get(VAR.gstrCurrentTS + "-" + intCurrentTestscriptIndex);
													}
													// A missing step entry ends the run with a dialog;
													// the terminate flag is set so that the browser is
													// closed afterwards.
													if (strTestscriptStep != null) {

															arrTestDataLine = Library.lib_MySplit(strTestscriptStep,
																	",");

															String varParameters = "";
															ASF.collectStepsPerColumnIndexes(arrTestDataLine);
															Files.file_updateParamValue("Step #", VAR.gstrStepNo);
															// On the Description row, a non-empty Omit value
															// ends this test case's step loop. On a step row, it
															// skips only that step, because neither branch runs.
															if (intCurrentTestscriptIndex == 0
																	&& VAR.gstrOmit.length() > 0)
																break;
															else if (VAR.gstrOmit.length() == 0) {
																// A TESTSCRIPT step opens a fresh step report, so
																// the rows that follow are reported and counted as a
																// separate script.
																if (VAR.gstrStep.equalsIgnoreCase("TESTSCRIPT")) {
																	blnAddReport = true;
																	VAR.gstrTableHeaders = "Step Result,Step #,Description,Control / Column,Action / Field value,Actual,Expected,Secs";
																	HTMLReport.rpt_initializeReport("");
																	HTMLReport.rpt_AddTableHeaders("",
																			VAR.gstrTableHeaders, "center");
																}
																// ABORT ends every remaining workbook. STOP ends
																// only the current run set, with the terminate flag
																// cleared so that the browser stays open.
																if (VAR.gstrStep.equalsIgnoreCase("ABORT")) {
																	VAR.gblnAbort = true;
																	break;
																} else if (VAR.gstrStep.equalsIgnoreCase("STOP")) {
																	VAR.gblnTerminate = false;
																	VAR.blnQuitRun = true;
																	break;
																}
																// PAUSE blocks on a dialog and, after OK, goes on to
																// run the same step through the code below.
																if (VAR.gstrStep.equalsIgnoreCase("PAUSE")) {
																	Library.lib_dialog(
																			"Automation run is paused right now."
																					+ "\n\nTest Suite: "
																					+ VAR.gstrTestSuite
																					+ "\n\nTest Script: "
																					+ VAR.gstrTestScript
																					+ "\n\nStep #: "
																					+ VAR.gstrStepNo
																					+ "\n\nDescription: "
																					+ VAR.gstrStepDescription
																					+ "\n\nElement Label: "
																					+ VAR.gstrControl
																					+ "\n\nAction: " + VAR.gstrAction
																					+ "\n\nValue: " + VAR.gstrValue
																					+ "\n\nClick OK to continue on."
																	);
																}
																// Returns the comma-joined fields from the control
																// column on, and may set STOP and the quit flag,
																// which the break after ASF.Action then acts on.
																varParameters = CheckSubStep(arrTestDataLine,
																		intCurrentTestscriptIndex);

																// The final string is
																// "step,description,control,...", for example
																// "CLICK,Press login,Home:Login,CLICK,".
																varParameters = VAR.gstrStep + ","
																		+ VAR.gstrStepDescription + ","
																		+ varParameters;
																ASF.switchWindows();
																String varContinue = "";
																// A step with a Dependent value runs only if that
																// parameter reads TRUE in any case. Each step's
																// result is written under its step number below, so
																// a later step can depend on an earlier one.
																if (VAR.gstrDependent.length() > 0)
																	varContinue = Files
																			.file_getParamValue(VAR.gstrDependent);
																else
																	varContinue = "TRUE";
																if (varContinue.equalsIgnoreCase("TRUE")) {

																	// The data-driven flag is set for every step that
																	// runs, and only a DD step sets it to true; it
																	// decides whether the logout recovery below is
																	// tried.
																	if (VAR.gstrStep.equalsIgnoreCase("DD"))
																		VAR.blngDataDriven = true;
																	else if (!VAR.gstrStep.equalsIgnoreCase("DD"))
																		VAR.blngDataDriven = false;
																	if (VAR.gstrDebug.equalsIgnoreCase("YES"))
																		Library.lib_dialog(
																				"Main Action( " + VAR.gstrStep + ","
																						+ varParameters);

																	VAR.gstrAutomationSource = "Keyword";
																	VAR.gstrStepSource = "TS";
																	// A COMP step leaves VAR.gstrStepNo at the
																	// component's last step number.
																	String strStepNo = VAR.gstrStepNo;
																	blnCurrentStepResult = ASF.Action(VAR.gstrStep,
																			varParameters);
																	if (VAR.blnQuitRun || VAR.gblnAbort)
																		break;

																	// AbortTest stops everything. NextTest or EndTest on
																	// a step that is not data-driven tries the
																	// application's logout component, preferring the
																	// global name over the local one. Only a logout that
																	// reports true ends this test case and switches
																	// handling to NextTest; otherwise, and for any other
																	// handling value, the remaining steps still run.
																	if (!blnCurrentStepResult) {
																		if (VAR.gstrErrorHandling
																				.equalsIgnoreCase("AbortTest")) {
																			VAR.gblnAbort = true;
																			break;
																		} else if
																		(!blnCurrentStepResult &&
																				(VAR.gstrErrorHandling
																						.equalsIgnoreCase("NextTest")
																						|| VAR.gstrErrorHandling
																								.equalsIgnoreCase(
																										"EndTest"))) {
																			// On failure, log out through the application's reusable logout component
																			if (!VAR.blngDataDriven) {
																				if (VAR.gstrA_U_T
																						.equalsIgnoreCase("CE")) {
																					if (VAR.ComponentDic
																							.get("c_gLogout-Size") != null) {
																						if (ASF.Action("COMP",
																								",Logout,,c_gLogout")) {
																							VAR.gstrErrorHandling = "NextTest";
																							break;
																						}
																					} else if (VAR.ComponentDic
																							.get("c_Logout-Size") != null) {
																						if (ASF.Action("COMP",
																								",Logout,,c_Logout")) {
																							VAR.gstrErrorHandling = "NextTest";
																							break;
																						}
																					} else {
																						Library.lib_dialog(
																								"There is no Reusable component to logout!");
																					}
																				} else if (VAR.gstrA_U_T
																						.equalsIgnoreCase("eOrder")) {
																					if (VAR.ComponentDic
																							.get("c_gGenericLogout-Size") != null) {
																						if (ASF.Action("COMP",
																								",Logout,,c_gGenericLogout")) {
																							VAR.gstrErrorHandling = "NextTest";
																							break;
																						}
																					} else if (VAR.ComponentDic
																							.get("c_GenericLogout-Size") != null) {
																						if (ASF.Action("COMP",
																								",Logout,,c_GenericLogout")) {
																							VAR.gstrErrorHandling = "NextTest";
																							break;
																						}
																					} else {
																						Library.lib_dialog(
																								"There is no Reusable component to logout!");
																					}
																				} else if (VAR.gstrA_U_T
																						.equalsIgnoreCase("FIORI")) {
																					if (VAR.ComponentDic
																							.get("c_gFiori_Logout-Size") != null) {
																						if (ASF.Action("COMP",
																								",Logout,,c_gFiori_Logout")) {
																							VAR.gstrErrorHandling = "NextTest";
																							break;
																						}
																					} else {
																						Library.lib_dialog(
																								"There is no Reusable component to logout!");
																					}
																				}
																			}
																		}
																	}

																	// Stores the step's true or false result under the
																	// step number taken before the action ran.
																	if (strStepNo.length() > 0)
																		Files.file_updateParamValue(strStepNo,
																				blnCurrentStepResult + "");
																}
															}
													} else {
														Library.lib_dialog(
																"Invalid step @ index [" + intCurrentTestscriptIndex +
																		"]:" +
																		"\n\nTest Suite (" + VAR.gstrTestSuite +
																		")" +
																		"\n\nTest Script ("
																		+ VAR.gstrTestScript +
																				")" + "\n\nCorrect the error and run again.");
														// Sets the same STOP state as CheckSubStep does,
														// except that terminate is true here, so the browser
														// is closed afterwards.
														VAR.gstrStep = "STOP";
														VAR.gblnTerminate = true;
														VAR.blnQuitRun = true;
														break;
													}

												}
											// Each reported script gets its own row here.
											// Only reported scripts count toward results. Any
											// errors mark both this regression entry and the
											// current stress pass as failed.
											if (blnAddReport) {
												// Any error in this script marks the regression row
												// as false and counts one more failed script for the
												// stress summary.
												if (VAR.gintErrorCount > 0) {
													blnRegTestResult = false;
													VAR.gblnStressTestResult = false;
													VAR.gintStressErrorCount++;

												} else if (VAR.gintErrorCount == 0)
													blnRegTestResult = true;
												long lTimeDifference = Library.lib_stopTimerInSeconds(varStartTimer);
												HTMLReport.rpt_UpdateReport(VAR.gVarRegTestsReport,
														blnRegTestResult + "," + "{" + strWorkbookName
																+ "} "
																+ VAR.gstrTestSuite + " ("
																+ VAR.gstrTestScript + "),"
																+ VAR.gintErrorCount + ","
																+ lTimeDifference
												);

											}
											}
										}
									}
								}

							}
						}
						// Closes the driver only when a flag has asked for it, then clears the
						// flag so that the next workbook starts from the Quit setting's decision.
						if (VAR.gblnTerminate) {
							ASF.closeDriver(openWebDriver.driver);
							VAR.gblnTerminate = false;
						}
						if (blnWebDriver) {
							if (VAR.gblnTerminate)
								ASF.closeDriver(openWebDriver.driver);
						}
						DeleteCSVGVFiles();
					}
				}
			}
		} catch (Exception e) {
			HTMLReport.rpt_developReport("MyDriver,",
					e.getMessage() == null ? e.toString() : e.getMessage(), true);
		}
	}

	/**
	 * Collects the fields from the control column to the end into one comma-separated string,
	 * checking the control label and action on the way. Example: fields ["S","Press
	 * login","Home:Login","click","abc"] with control index 2 and action index 3 give
	 * "Home:Login,CLICK,abc", if CLICK is supported. On a failed check it sets STOP, keeps the
	 * browser open, flags the quit and returns the fields gathered so far.
	 */
	public String CheckSubStep(String[] arrTestDataLine, int intCurrentTestscriptIndex) {
		String varParameters = "";
		String varSubStep = "";
		for (int intTestDataLineIndex = 0; intTestDataLineIndex < arrTestDataLine.length; intTestDataLineIndex++) {
			varSubStep = arrTestDataLine[intTestDataLineIndex];
			// Fields before the control column, such as step and description, are never added to
			// the result.
			if (intTestDataLineIndex >= VAR.gintControlIndex) {
				if (intTestDataLineIndex == VAR.gintControlIndex) {
					String strElementLabel = varSubStep;
					// DD steps skip the label check, and an empty label is allowed; any other
					// label must be a key in the element dictionary built from the Controls
					// sheets.
					if (!VAR.gstrStep.equalsIgnoreCase("DD")) {
						if (strElementLabel.length() > 0) {
							if (VAR.ElementDic.get(strElementLabel) == null) {
								VAR.gstrStep = "STOP";
								VAR.gblnTerminate = false;
								VAR.blnQuitRun = true;
								Library.lib_dialog(
										"Element Label (" + strElementLabel +
												") is not found working with:" +
												"\n\nTest Suite (" + VAR.gstrTestSuite
												+ ")" +
												"\nTest Script (" + VAR.gstrTestScript
												+ ")" +
												"\nTest Script Step # ("
												+ intCurrentTestscriptIndex
												+ ")" +
												"\n\nThere could be 2 reasons for this error:" +
												"\n1- Actual element (Page:Label) is missing from the Controls sheet." +
												"\n2- There is an empty row in the Controls sheet where the element (Page:Label) was not collected correctly." +
												"\n\n(There should not be any empty rows in the Controls sheet).\n\nCorrect the error and run again.");
								break;
							}
						}
					}
				} else if (intTestDataLineIndex == VAR.gintActionIndex) {
					// AUTEP steps skip the action check. Actions starting with "c_" also skip it
					// and keep their case, while every other action is uppercased before the check
					// and in the result.
					if (!VAR.gstrStep.equalsIgnoreCase("AUTEP")) {
						if (varSubStep.length() > 0 && !varSubStep.startsWith("c_")) {
							varSubStep = varSubStep.toUpperCase();
							if (!Main_OA.supportedAction(varSubStep)) {
								VAR.gstrStep = "STOP";
								VAR.gblnTerminate = false;
								VAR.blnQuitRun = true;
								Library.lib_dialog("Control Action (" + varSubStep +
										") is not supported working with:" +
										"\n\nTest Suite (" + VAR.gstrTestSuite
										+ ")" +
										"\nTest Script (" + VAR.gstrTestScript
										+ ")" +
										"\nTest Script Step # (" + intCurrentTestscriptIndex
										+
										")" +
										"\n\nCorrect the error and run again.");
								break;
							}
						} else if (varSubStep.length() == 0) {
							// An empty action is allowed only for DD and TESTSCRIPT steps;
							// otherwise it is recorded as "EMPTY" and stops the run.
							if (!VAR.gstrStep.equalsIgnoreCase("DD")
									&& !VAR.gstrStep.equalsIgnoreCase("TESTSCRIPT")) {
								varSubStep = "EMPTY";
								VAR.gstrStep = "STOP";
								VAR.gblnTerminate = false;
								VAR.blnQuitRun = true;
								Library.lib_dialog("Control Action is empty:" +
										"\n\nTest Suite (" + VAR.gstrTestSuite +
										")" +
										"\nTest Script (" + VAR.gstrTestScript +
										")" +
										"\nTest Script Step # (" + intCurrentTestscriptIndex
										+
										")" + "\n\nCorrect the error and run again.");
								break;
							}
						}
					}
				}

				// Each kept field is followed by a comma, and the last one is stripped below, so
				// "A,B," becomes "A,B"; with no fields, the result is built from an empty string.
				varParameters = varParameters + varSubStep + ",";
			}
		}
		varParameters = Library.lib_StripLastChar(varParameters);
		return varParameters;
	}
}
