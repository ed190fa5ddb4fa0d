/*
 * Runs one test step at a time and reports it, with static fields in VAR as the shared state
 * between steps. Action routes a step by its type to a component run, a data-driven run, a
 * test-script row or a generic object action, then always checks for a browser alert.
 * ss_ObjectAction splits the comma list, clears the VAR result fields, calls
 * Main_OA.oa_OBJECT_ACTION and decides whether to snapshot and add an HTML report row.
 * collectColumnsIndexes must read the header row before collectStepsPerColumnIndexes reads each
 * data line, and switchWindows then acts on the Step, Action and Child values that read stores.
 */
package SolveLin;

import Actions.misc;

import telteTix.DataDriven;
import telteTix.Main_OA;
import telteTix.RC;

import ks_Library.Files;
import ks_Library.HTMLReport;
import ks_Library.Library;
import ks_Library.VAR;
import ks_Library.objectAction;
import ks_Library.openWebDriver;

import org.openqa.selenium.Alert;
import org.openqa.selenium.WebDriver;

public class ASF {

		public static boolean blnClosedFeedback;

		//------------------------------------------------------------------------------------------------
		//	ObjectAction Methods
		//------------------------------------------------------------------------------------------------
		public static boolean ss_ObjectAction(WebDriver driver, String varParameters) {
			//	Argument(s):
			//		varParameters 	- 	input = Step, Step Description, Object Name, Action, Value
			//							-	action may carry "~text~index" suffixes
			//-----------------------------------------------

			boolean blnAction = false;
			try {
				// The timer starts before parsing, so the reported seconds cover parsing, the
				// action and the highlight step.
				String varStartTimer = Library.lib_startTimer();

				int intSelectIndex = -1;
				String varAction = "";
				String varElementLabel = "";
				String varElementValue = "";
				// The loop runs only as far as the fields present, so a short list leaves the
				// later locals at their empty defaults, and fields past index 4 are ignored.
				String[] arrParameters = Library.lib_trimString(varParameters, ",");
				String varByText = "";
				for (int intIndex = 0; intIndex < arrParameters.length; intIndex++) {
					switch (intIndex) {
					case  0:
						VAR.gVarStep = arrParameters[0];			// Step
						break;
					case  1:
						VAR.gVarStepDescription = arrParameters[1];	// Step Description
						break;
					case  2:
						varElementLabel = arrParameters[2];			//Object Name(s)
						break;
					case  3:
						varAction = arrParameters[3];	//ACTION
						// Example: "select~Blue~3" gives varAction "SELECT", varByText "Blue" and
						// intSelectIndex 3, which are joined again below as "SELECT~Blue~3"; only
						// the first part is upper-cased, and a non-numeric third part throws,
						// which sends control to the outer catch with false.
						String[] arrAction = Library.lib_trimString(varAction, "~");
						for (int intActionIndex = 0; intActionIndex < arrAction.length; intActionIndex++) {
							switch (intActionIndex) {
							case 0:
								varAction = arrAction[0].toUpperCase();
								break;
							case 1:
								varByText = arrAction[1];
								break;
							case 2:
								intSelectIndex = Integer.parseInt(arrAction[2]);
								break;

							} // switch
						} // for intActionIndex

						if (varByText.length() > 0) {
							varAction = varAction + "~" + varByText;
						}
						if (intSelectIndex != -1) {
							varAction = varAction + "~" + intSelectIndex;
						}
						break;
					case  4:
						varElementValue = arrParameters[4];	//VALUE
						break;
					}	//switch
				} //for loop

				// Mobile action
				if (varAction.contains("MOBILE") == true) {
					VAR.gstrAUT = "MOBILE";
				} else {
					VAR.gstrAUT = "";
				}

				// Reset values before the action
				VAR.gstrExpValue = "";
				VAR.gstrActValue = "";
				VAR.gElement = null;

				//	Execute Selected Action
				blnAction = Main_OA.oa_OBJECT_ACTION(varElementLabel, varAction, varElementValue);

				// Turning highlight off
				if (VAR.gElement != null) {
					// An exception while reading the tag or attribute is swallowed, so it cannot
					// change blnAction.
					try {
						// Checkbox inputs, span and div are skipped; an element without a type
						// attribute is turned off too.
						if (!VAR.gElement.getTagName().equalsIgnoreCase("span") &&
							!VAR.gElement.getTagName().equalsIgnoreCase("div") &&
							!"checkbox".equalsIgnoreCase(VAR.gElement.getAttribute("type"))) {
								OA.oa_highlightElement_Off(VAR.gElement);
						}
					} catch (Exception e) {}
				}
				long lTimeDifference = Library.lib_stopTimerInSeconds(varStartTimer);

				// The placeholder is swapped only for the report; the action has already received
				// the literal text.
				if (varElementValue.equals("_TIMESTAMP_")){
					varElementValue = Files.file_getParamValue("Time Stamp");
				}

				// An expected value produced by the action takes the place of the Value column in
				// the report.
				if (VAR.gstrExpValue.length() > 0) {
					varElementValue = VAR.gstrExpValue;
				}

				// replace commas before updating CSV report
				varElementValue = varElementValue.replace(",", "{CO}");
				VAR.gstrActValue = VAR.gstrActValue.replace(",", "{CO}");
				// With the default handling a row is written whatever the outcome, with "Ignore"
				// only on success, and with "NoReport" never.
				if ((VAR.gstrErrorHandling.equalsIgnoreCase("Ignore") == false && VAR.gstrErrorHandling.equalsIgnoreCase("NoReport") == false) ||
					(VAR.gstrErrorHandling.equalsIgnoreCase("Ignore") == true && blnAction == true)) {

					// A FAILED_RC step gets no snapshot and no row from this method.
					if (varAction.equalsIgnoreCase("FAILED_RC") == false) {

						// capture image if error occurred
						if (blnAction == false) {

							// With a found element the snapshot is taken with it marked, and only
							// while gblnErrorImageCaptured is false.
							if (VAR.gElement != null && VAR.gblnErrorImageCaptured == false ) {

									OA.oa_highlightElement_On(VAR.gElement, "coral", "yellow");
									objectAction.SNAPSHOT ("");
									OA.oa_highlightElement_Off(VAR.gElement);
							} else {
								// With no element on a non-mobile step and a label given, an extra
								// row shows the locator type and value, taken from indexes 1 and 2
								// of getTypeAndValue.
								if (VAR.gElement == null && VAR.gstrAUT == "") {
									// CALLING MESSAGE REPORTING METHOD
									if(varElementLabel.length() > 0){
										objectAction.SNAPSHOT ("");
										String[] arrTypeAndValue = objectAction.getTypeAndValue (varElementLabel);
										HTMLReport.rpt_UpdateHTMLReport ("", blnAction + "," + varElementLabel + "," + "Invalid element locator value" + "," + arrTypeAndValue[1] + "," + arrTypeAndValue[2] + "," + ",");

									} else if(varElementLabel.length() == 0 && VAR.gstrAutomationSource.equalsIgnoreCase("Data Driven") == false){
										objectAction.SNAPSHOT ("");
									}
								}
							} // if null object
						} // if false
						// Data-driven runs get no step row here.
						if(VAR.gstrAutomationSource.equalsIgnoreCase("Data Driven") == false){
							HTMLReport.rpt_UpdateHTMLReport ("", blnAction + "," + VAR.gVarStepDescription + "," + varElementLabel + "," + varAction + "," + VAR.gstrActValue + "," + varElementValue + "," + lTimeDifference);
						}
						// "SKIP" holds for one step only: it is reset to "YES", and the early
						// return gives the same value as the end of the method.
						if (VAR.gstrScreenShot.equalsIgnoreCase("SKIP")) {
							VAR.gstrScreenShot = "YES";
							return blnAction;
						}
					} //if varAction not equal FAILED_RC
				} // if error handling not ignore or NoReport

			} // Try

			catch (Exception e) {
				// Some exceptions carry no message, so toString is used then to keep the report
				// text from being null.
				HTMLReport.rpt_developReport("ss_ObjectAction,", e.getMessage() == null ? e.toString() : e.getMessage(), true);
			}
			return blnAction;
		} // ss_objectAction

		//------------------------------------------------------------------------------------------------
		//	ASF Methods
		//------------------------------------------------------------------------------------------------

		public static boolean Action(String varASF, String varParameters) {
			//	Purpose:
			//			Determines what type of script steps or components to call to execute.
			//-----------------------------------------------

			// local variables
			boolean blnActionRet = false;	//result from called methods

			try {
				// Upper-casing makes the type match regardless of case; any unknown type, the
				// empty string included, falls to the generic object action with the full
				// parameter list.
				varASF = varASF.toUpperCase();

				switch (varASF) {
				case "COMP": blnActionRet = RC.runComponent(openWebDriver.driver,varParameters);
				break;

				case "AUTEP": blnActionRet = misc.collectCurrentAutep(varParameters);
				break;

				case "DD": blnActionRet = DataDriven.ss_DataDriven(openWebDriver.driver, varParameters);
				break;

				case "TESTSCRIPT": blnActionRet = asf_testScript(openWebDriver.driver, varParameters);
				break;

				default: blnActionRet = ss_ObjectAction(openWebDriver.driver, varParameters);
				break;

				} //Switch

			} //Try
				catch (Exception e){
					HTMLReport.rpt_developReport("Driver Method", e.getMessage(), true);
				}
				// This runs after every dispatch, even after an exception, so an alert raised by
				// the step is handled before the next one.
				checkAlert();
				return blnActionRet;
		}

		//------------------------------------------------------------------------------------------------
		//	Controlling Execution Methods
		//------------------------------------------------------------------------------------------------
		public static void displayComponent(String strComponent) {
			//	Argument(s):	strComponent  : component
			//                    Dictionary : VAR.ComponentDic
			//-----------------------------------------------
			int intComponentSize = Integer.parseInt(VAR.ComponentDic.get(strComponent + "-Size"));
			// The bound is inclusive: a Size of 3 prints keys strComponent0 through strComponent3,
			// four entries; a missing Size key makes parseInt throw, which this method does not
			// catch.
			for (int intIndex = 0; intIndex <= intComponentSize; intIndex++) {
				Library.lib_system_Msg("\nComponent (" + strComponent + ")[" + intIndex + "] = " + VAR.ComponentDic.get(strComponent + intIndex));
			}
		}

		public static void checkAlert() {
			//	Purpose:
			//		Reports and accepts an open alert, if any.
			//-----------------------------------------------
			try {

				// Selenium throws when no alert is open, so the catch below is the normal path
				// when there is none.
				Alert alert = openWebDriver.driver.switchTo().alert();
				VAR.gstrActValue = openWebDriver.driver.switchTo().alert().getText();
				// An alert with empty text is still accepted below but is neither reported nor
				// stored.
				if (VAR.gstrActValue.length() > 0) {
					Library.lib_delay(1);

					Library.lib_system_Msg("--------------------------------------------------------");
					Library.lib_system_Msg("THERE WAS AN ALERT {" + VAR.gstrActValue + "}");
					Library.lib_system_Msg("--------------------------------------------------------");
					VAR.gVarStep = "ALERT";
					HTMLReport.rpt_UpdateHTMLReport("", "Alert," + VAR.gstrActValue + "," + "," + ",,,");
					Files.file_updateParamValue("Alert Message", VAR.gstrActValue);
				} // actual

				alert.accept();
				Library.lib_delay(1);
				// The flag is set only after a successful accept.
				VAR.gblnLeaveAlert = true;
			} catch (Exception error) {
				// No Alert
			}
		} // checkAlert

		public static void closeDriver(WebDriver driver) {
			try{

					// The current window is closed, then after a pause the whole session is ended;
					// any exception is ignored, so calling this on a driver that is already gone
					// does not throw.
					openWebDriver.driver.close();
					Library.lib_delayMS(500);
					openWebDriver.driver.quit();

			} catch(Exception e){
			}


		}

		public static void collectColumnsIndexes(String[] arrColumns) {
			//	Argument(s):
			//		ArrColumns	- Used for determining the rc data columns locations
			//-----------------------------------------------
			VAR.gintOmitIndex = Library.lib_getColIndex(arrColumns, "Omit");
			VAR.gintDependentIndex = Library.lib_getColIndex(arrColumns, "Dependent");
			VAR.gintChildIndex = Library.lib_getColIndex(arrColumns, "Child");
			VAR.gintStepNoIndex = Library.lib_getColIndex(arrColumns, "Step #");
			VAR.gintStepIndex = Library.lib_getColIndex(arrColumns, "Step");
			VAR.gintStepDescriptionIndex = Library.lib_getColIndex(arrColumns, "Step Description");
			VAR.gintControlIndex = Library.lib_getColIndex(arrColumns, "Control");
			VAR.gintActionIndex = Library.lib_getColIndex(arrColumns, "Action");
			VAR.gintValueIndex = Library.lib_getColIndex(arrColumns, "Value");
			VAR.gintErrorHandlingIndex = Library.lib_getColIndex(arrColumns, "Error Handling");
		} // collectColumnsIndexes

		public static void collectStepsPerColumnIndexes(String[] arrTestDataLine) {
			// Initialize column values for action
			//	Argument(s):	arrTestDataLine - input = line from rc Data
			//-----------------------------------------------
			// collect field values specific to action
			VAR.gstrOmit = arrTestDataLine[VAR.gintOmitIndex];
			VAR.gstrDependent = arrTestDataLine[VAR.gintDependentIndex];
			VAR.gstrChild = arrTestDataLine[VAR.gintChildIndex];
			VAR.gstrStepNo = arrTestDataLine[VAR.gintStepNoIndex];
			VAR.gstrStep = arrTestDataLine[VAR.gintStepIndex];
			VAR.gstrStepDescription = arrTestDataLine[VAR.gintStepDescriptionIndex];
			VAR.gstrControl = arrTestDataLine[VAR.gintControlIndex];
			VAR.gstrAction = arrTestDataLine[VAR.gintActionIndex];
			VAR.gstrValue = arrTestDataLine[VAR.gintValueIndex];
			VAR.gstrErrorHandling = arrTestDataLine[VAR.gintErrorHandlingIndex];
		} //collectStepsPerColumnIndexes


		//------------------------------------------------------------------------------------------------
		//	Record And Replay Engine (RC) Methods
		//------------------------------------------------------------------------------------------------

		public static boolean switchWindows() {
			//	Purpose:
			//		Switches between parent and child windows according to the Child column
			//		("*" first child, "**" second child, "s" close second child, empty back to parent).
			//-----------------------------------------------

			// Local Variable
			boolean blnSwitchWindow = true;
			int intCurrentWindowIndex = 0;
			try {
				// The listed steps and actions never switch windows and return true, leaving the
				// current window as it is.
				if (!VAR.gstrStep.equals("AUTEP") && !VAR.gstrStep.equals("COMP") && !VAR.gstrAction.equals("COMPARE_VALUES") && !VAR.gstrAction.equals("COMPARE_VALUES_NOT") && !VAR.gstrAction.equals("CHECK_WINDOW_COUNT") && !VAR.gstrStep.equals("DIALOG") && !VAR.gstrAction.equals("SEND_KEYS") && !VAR.gstrAction.equals("SELECT_CALENDAR_DATE") && !VAR.gstrAction.equals("WAIT_IN_MSEC") && !VAR.gstrAction.equals("WAIT_IN_SEC")) {

					if (VAR.gstrChild.length() > 0) {
						// False is the starting point, so a Child value that no branch below
						// handles, such as "x" or "ss", returns false.
						blnSwitchWindow = false;
						if (VAR.gstrChild.equals("s") || VAR.gstrChild.equals("ss")) {
							if (VAR.gstrChild.equals("s")) {
								if (VAR.gblnSecondChildWindow == true) {
									// The current (second child) window is closed before control
									// goes back to the first child.
									openWebDriver.driver.close();
									openWebDriver.driver.switchTo().window(VAR.gVarChild1Window);
									blnSwitchWindow = true;
								} else {
									blnSwitchWindow = true;
								}
							}
						} //if s or ss
						else {
							VAR.blnChildDriver = true;
							// Handles are assigned in the order the set yields them, the first to
							// the parent, the second to child 1, the third to child 2; any beyond
							// three are ignored.
							for (String winHandle : openWebDriver.driver.getWindowHandles()) {
								{
									switch (intCurrentWindowIndex) {
									case 0: VAR.gVarParentWindow = winHandle;
									break;
									case 1: VAR.gVarChild1Window = winHandle;
									break;
									case 2: VAR.gVarChild2Window = winHandle;
									}
									intCurrentWindowIndex += 1;
								}
							}
							if (VAR.gstrChild.equals("*")) {
								Library.lib_system_Msg("(switchWindows) Child1 Window: (" + VAR.gVarChild1Window + ")");
								openWebDriver.driver.switchTo().window(VAR.gVarChild1Window);
								blnSwitchWindow = true;
							} else if (VAR.gstrChild.equals("**")) {
								Library.lib_system_Msg("(switchWindows) Child2 Window: (" + VAR.gVarChild2Window + ")");
								openWebDriver.driver.switchTo().window(VAR.gVarChild2Window);
								VAR.gblnSecondChildWindow = true;
								blnSwitchWindow = true;
							}
						} //else not s or ss
					} //if Child.length > 0
					else if (VAR.gstrChild.length() == 0) {
						// blnChildDriver stays true after a "*" or "**" switch, so the first later
						// step with an empty Child closes the current window and returns to the
						// parent.
						if (VAR.blnChildDriver) {
							VAR.blnChildDriver = false;
							openWebDriver.driver.close();
							openWebDriver.driver.switchTo().window(VAR.gVarParentWindow);
							blnSwitchWindow = true;
						} // if VAR.blnChildDriver
					} // else Child.length > 0
				} // if gstrStep, COMPARE_VALUES, CHECK_WINDOW_COUNT, DIALOG, SEND_KEYS, SELECT_CALENDAR_DATE, WAIT_IN_MSEC, WAIT_IN_SEC
			} //try
			catch (Exception e) {
				// On an exception the method returns the value blnSwitchWindow held at that point.
				HTMLReport.rpt_developReport("switchWindows,", e.getMessage() == null ? e.toString() : e.getMessage(), true);
			}
			return blnSwitchWindow;
		} //switchWindow

		//------------------------------------------------------------------------------------
		//	Templates Methods
		//------------------------------------------------------------------------------------
		public static boolean asf_testScript(WebDriver driver, String varParameters) {
			//	Argument(s):
			//		varParameters	- 	Step, Step Description
			//
			//	Return Variable:
			//		blnAction		- true
			//-----------------------------------------------

			//local variables
			boolean blnAction = true;

			try {
				int i;
				// Only the first two fields are read, and the method returns true even when
				// reporting throws.
				String[] arrParameters = Library.lib_trimString(varParameters, ",");
				for (i=0 ; i < arrParameters.length ; i++){
					switch (i){
					case  0: VAR.gVarStep = arrParameters[i];			// Step
							break;
					case  1: VAR.gVarStepDescription = arrParameters[i];	// Step Description
							break;
					}
				} //for loop

				// method variables
				String strMessage = "TestScript,";
				// Writes a "TestScript" row that carries only the step description, with the other
				// columns left empty.
				HTMLReport.rpt_UpdateHTMLReport ("", strMessage + VAR.gVarStepDescription + "," + "," + ",,,");

			} catch (Exception e) {
				HTMLReport.rpt_developReport("Template,", e.getMessage() == null ? e.toString() : e.getMessage(), true);
			}
			return blnAction;
		}// Template

} //ASF
