/*
 * Static fields only, with no methods, holding one run's state that the other classes read and
 * write directly, so every value is global and a change in one step is seen by every later call.
 * MSExcel takes its workbook and CSV folders from here, openWebDriver its browser settings,
 * objectAction the Controls dictionary, frame, screenshot setting and image counter, and
 * DataDriven and Main_OA the step's values and delay. Fields are set by assignment, with no
 * locking, so the order of writes and reads between callers decides what each one sees.
 */
package ks_Library;

import java.util.Hashtable;

import org.openqa.selenium.WebElement;

/**
 * The run's shared state: settings, folders, report names, the current step's columns and the
 * dictionaries built from the workbook.
 */
public class VAR {
	// Dictionaries
	public static Hashtable<String, String> ElementDic = new Hashtable<String, String>();
	public static Hashtable<String, String> ComponentDic = new Hashtable<String, String>();
	public static Hashtable<String, String> GVDic = new Hashtable<String, String>();
	public static Hashtable<String, String> TestcaseDic = new Hashtable<String, String>();
	public static Hashtable<String, String> TestSuites_TestScriptsDic = new Hashtable<String, String>();

	// Elements and values
	public static WebElement gElement;
	public static WebElement gHoldElement;
	public static float gfltValue;

	// Folders and files (Utils/, Images/ and Automation Runs/ live in the working folder)
	public static String gstrBaseDrive = System.getProperty("user.dir") + "/";
	public static String gstrConfigFile = "";
	public static String gVarbase = "";
	public static String gVarLIB = "";
	public static String gVarCompany = "";
	public static String gVarSRC = "";
	public static String gVarHTML = "";
	/**
	 * MSExcel joins a workbook file name straight onto this, so it needs its trailing separator.
	 */
	public static String gVarXls = "";
	/**
	 * MSExcel writes each sheet here as sheet name + ".csv" and DataDriven reads its data sheets
	 * from the same path, so both need the same value when they run.
	 */
	public static String gVarCSV = "";
	public static String gVarCSVFile = "";
	public static String gVarConfig = "";
	public static String gVarGV = "";
	public static String gVarReports = "";
	/**
	 * SNAPSHOT creates this folder when it is missing and saves ImageN.png in it, while its report
	 * row links the picture by the relative path Images/ImageN.png.
	 */
	public static String gVarImages = "";
	public static String gvarPaths = "";
	public static String gVarHTMLFileName = "";
	public static String gVarHTMLFile = "";
	public static String gVarControls = "";
	public static String gVarTests = "";
	public static String gVarControlsHTMLFile = "";
	public static String gVarWorkbook = "";
	public static String gvarCurrentWorkbook = "";
	public static String gstrWorkbookName = "";
	public static String gAUTLogo = "";
	public static String gAUTImage = "";
	public static String gVarBaseURL = "";
	public static String gVarTimeStamp = "";

	// Reports
	public static String gstrAUTEP = "AUTEP";
	public static String gVarDevReport = "Develop Report";
	public static String gVarRegTestsReport = "Regression Tests";
	public static String gstrStressRegTestsReport = "Stress Regression Tests";
	public static String gstrTableHeaders = "";
	/**
	 * SNAPSHOT increments this before using it, so from the default 0 the first picture is Image1;
	 * a repeated number overwrites the earlier file.
	 */
	public static int gIntImageIndex;
	public static int gintErrorCount;

	// Settings
	public static String varCompanyName = "";
	public static String varProductName = "";
	public static String gstrEnv = "";
	public static String gstrUN = "";
	public static String gstrPW = "";
	/**
	 * SNAPSHOT takes no screenshot when this is NO or SKIP in any case; any other value, the YES
	 * default included, takes one.
	 */
	public static String gstrScreenShot = "YES";
	/**
	 * Only "Yes", in any case, adds --headless, and only for CHROME, not for DCHROME or FIREFOX.
	 */
	public static String gstrHeadless = "";
	public static String gvarApplication = "";
	public static String gstrSplash = "";
	public static String gstrMobile = "";
	public static String gstrMobileDeviceName = "";
	public static String gstrMobileDevicePort = "";
	public static String gstrDebug = "";
	/**
	 * func_OpenWebDriver matches this in any case against CHROME, DCHROME and FIREFOX; any other
	 * value opens no browser and returns false.
	 */
	public static String gstrBrowser = "";
	/**
	 * Milliseconds that oa_OBJECT_ACTION waits before each action, 0 by default.
	 */
	public static int intRunSpeed;
	public static int gintExplicitTime;
	public static int gintTimeInSeconds = 10;
	public static boolean gblnDebug;
	public static boolean gblnDisplayAll;

	// Stress runs
	public static int gintStressCount;
	public static int gintStressCountIndex;
	public static int gintStressErrorCount;
	public static int gintStressIndex;
	public static boolean gblnStressCountG1;
	public static boolean gblnStressTestResult;

	// Run flow
	public static boolean gblnAbort;
	public static boolean blnQuitRun;
	public static boolean gblnTerminate;
	public static boolean gblnRequiredWorksheets;
	public static boolean gblnReusableComponent;
	public static boolean blngDataDriven;
	public static boolean gblnErrorImageCaptured;
	public static boolean gblnLeaveAlert;
	public static int gintAlertIndex;

	// Windows and frames
	public static boolean blnChildDriver;
	public static boolean gblnSecondChildWindow;
	public static String gVarParentWindow = "";
	public static String gVarChild1Window = "";
	public static String gVarChild2Window = "";
	/**
	 * getTypeAndValue overwrites this on each lookup, with an empty value for an unknown label,
	 * and oa_SwitchToiFrame reads it, so the lookup must come first.
	 */
	public static String gvarFrame = "";

	// Test suites, scripts and components
	public static String gstrTestSuite = "";
	public static String gstrTestScript = "";
	public static String gstrCurrentTS = "";
	public static String gstrA_U_T = "";
	public static String gstrAUT = "";
	public static String gstrComponentName = "";
	/**
	 * DataDriven sets this to "Data Driven" before each cell's action.
	 */
	public static String gstrAutomationSource = "";
	public static String gstrStepSource = "";

	// Column indexes of a test script or component sheet
	public static int gintOmitIndex;
	public static int gintDependentIndex;
	public static int gintChildIndex;
	public static int gintStepNoIndex;
	public static int gintStepIndex;
	public static int gintStepDescriptionIndex;
	public static int gintControlIndex;
	public static int gintActionIndex;
	public static int gintValueIndex;
	public static int gintErrorHandlingIndex;

	// The current step's columns
	public static String gstrOmit = "";
	public static String gstrDependent = "";
	public static String gstrChild = "";
	public static String gstrStepNo = "";
	public static String gstrStep = "";
	public static String gstrStepDescription = "";
	public static String gstrControl = "";
	public static String gstrAction = "";
	public static String gstrValue = "";
	public static String gstrErrorHandling = "";
	public static String gVarStep = "";
	/**
	 * SNAPSHOT uses this as the caption when it is given no name.
	 */
	public static String gVarStepDescription = "";
	/**
	 * DataDriven writes this into each cell's report row just after the action, without replacing
	 * commas, unlike the expected value.
	 */
	public static String gstrActValue = "";
	public static String gstrExpValue = "";
}
