/*
 * Runs reusable components, which are named lists of step rows kept in VAR.ComponentDic under the
 * name plus a row number, with the row count under the name plus "-Size". Each row is checked, its
 * [Pn] placeholders are filled from the caller's ^-separated params, and the row is passed to
 * ASF.Action. runComponent is the top-level runner, and it hands rows whose action starts with c_
 * to runSubComponent, which calls itself for deeper nesting. executeRCStep runs a single prepared
 * line. All of them share run state through static VAR fields such as the step, action,
 * error-handling mode and the abort and quit flags, and they record step results in each
 * component's parameter file so later rows can depend on them.
 */
package telteTix;

import Actions.commonUtils;

import SolveLin.ASF;

import java.util.Hashtable;

import ks_Library.Files;
import ks_Library.HTMLReport;
import ks_Library.Library;
import ks_Library.VAR;
import ks_Library.objectAction;

import org.openqa.selenium.WebDriver;

/**
 * Static-only helper with no fields of its own; all run state lives in VAR.
 */
public class RC {
	/**
	 * Checks one component row and rebuilds it as the fields from VAR.gintControlIndex onward,
	 * each followed by a comma; earlier fields are dropped. For example, with a control index of
	 * 2, the row a,b,Btn,Click,x gives Btn,Click,x, with a trailing comma. strRC only appears in
	 * the unknown-label dialog. On a failed check it sets VAR.blnQuitRun and returns the fields
	 * gathered so far, so callers must test that flag rather than the string.
	 */
	private static String checkComponentDataLine(String strRC, String[] arrComponentDataLine, String strComponentName, int intReusableComponentRowIndex) {

		String strComponentDataLineParams = "";
		for (int intComponentDataLineIndex = 0; intComponentDataLineIndex < arrComponentDataLine.length; intComponentDataLineIndex++) {
			// collect single line per reusable component
			String strComponentSubDataLine = arrComponentDataLine[intComponentDataLineIndex];
			// The label and action checks are nested under this test, so they only happen when
			// their positions are at or after the control index.
			if (intComponentDataLineIndex >= VAR.gintControlIndex) {
				if (intComponentDataLineIndex == VAR.gintControlIndex) {
					String strElementLabel = strComponentSubDataLine;

					if (strElementLabel.length() > 0) {
						// A label holding a bracket is a placeholder such as [P0] that is filled
						// later from caller params, so it is not looked up in VAR.ElementDic; an
						// empty label is skipped too.
						if ((!strElementLabel.contains("[")) && (!strElementLabel.contains("]"))) {
							// ############################### Start Quit Run Checking ##########################
							// check element label
							if (VAR.ElementDic.get(strElementLabel) == null) {
								// For an unknown label, the STOP step, the cleared terminate flag
								// and the set quit flag tell the caller to end the run; break
								// leaves the loop before this field is appended.
								VAR.gstrStep = "STOP";
								VAR.gblnTerminate = false;
								VAR.blnQuitRun = true;
								Library.lib_dialog("Control Label (" + strElementLabel + ") is not found working with:"
										+ "\n\n" + strRC + " (" + strComponentName + ")" + "\nReusable Component Step # ("
										+ intReusableComponentRowIndex + ")" + "\n\nCorrect the error and run again.");
								break;
							}
						}
					}
				} else if (intComponentDataLineIndex == VAR.gintActionIndex) {
					// ########################### Start Quit Run Checks ############################

					if (strComponentSubDataLine.length() > 0) {
						// An action beginning with c_ names a nested component rather than a
						// control action, so Main_OA.supportedAction is not asked about it;
						// bracketed placeholder actions are skipped as well.
						if (!strComponentSubDataLine.startsWith("c_")) {
							if ((!strComponentSubDataLine.contains("[")) && (!strComponentSubDataLine.contains("]"))) {
								// check action
								if (!Main_OA.supportedAction(strComponentSubDataLine)) {
									// Same stop signalling as for an unknown label.
									VAR.gstrStep = "STOP";
									VAR.gblnTerminate = false;
									VAR.blnQuitRun = true;
									Library.lib_dialog("Control Action (" + strComponentSubDataLine + ") is not found working with:"
											+ "\n\n" + "Reusable Component (" + strComponentName + ")"
											+ "\nReusable Component Step # (" + intReusableComponentRowIndex + ")"
											+ "\n\nCorrect the error and run again.");
									break;
								}
							}
						}
					}
				}

				// Every kept field, empty ones included, gets a trailing comma; runComponent and
				// runSubComponent strip it only when the component has caller params.
				strComponentDataLineParams = strComponentDataLineParams + strComponentSubDataLine + ",";
			}
		}

		return strComponentDataLineParams;
	}

	/**
	 * Runs one prepared line and returns true when the caller should stop: a failed window switch,
	 * BREAK in field 3, an AbortTest failure, or a NextTest or EndTest failure outside data-driven
	 * runs. The line must split into at least four comma fields, because field 3 is read directly.
	 * VAR.gstrStep is passed to ASF.Action as the step type.
	 */
	public static boolean executeRCStep(String strComponentName, String strComponentDataLineParams) {

		boolean blnBreak = false;
		// Nothing runs when the window switch fails, and the else branch then asks the caller to
		// stop.
		if (ASF.switchWindows()) {
			boolean blnCurrentStepResult = false;

			String strContinue = "TRUE";
			// When a dependency name is set, the step runs only if that entry in this component's
			// parameter file reads TRUE in any case; otherwise nothing runs and false is returned.
			if (VAR.gstrDependent.length()>0) {
				strContinue = Files.file_getParamValueFromFile(strComponentName, VAR.gstrDependent);
			}
		
			if (strContinue.toUpperCase().equals("TRUE")) {
				Library.lib_system_Msg("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
				Library.lib_system_Msg("Component (" + strComponentName + ") Line Params (" + strComponentDataLineParams + ")");
				Library.lib_system_Msg("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");

				String[] arrComponentDataLineParams = Library.lib_MySplit(strComponentDataLineParams, ",");
				// A BREAK marker still lets the action below run; it only makes the caller stop
				// afterward.
				if (arrComponentDataLineParams[3].toUpperCase().equals("BREAK")) {
					blnCurrentStepResult = true;
					blnBreak = true;
				}
				blnCurrentStepResult = ASF.Action(VAR.gstrStep, strComponentDataLineParams);

				// Failure handling follows VAR.gstrErrorHandling. AbortTest flags the whole run to
				// abort. ReportError takes a snapshot, adds a report row naming the control and
				// action, and carries on. NextTest or EndTest, when the run is not data driven, is
				// normalized to NextTest and stops. Any other mode lets the caller continue.
				if (!blnCurrentStepResult && VAR.gstrErrorHandling.equalsIgnoreCase("AbortTest")) {
					VAR.gblnAbort = true;
					blnBreak = true;
				} 
				else if ((!blnCurrentStepResult) && (VAR.gstrErrorHandling.equalsIgnoreCase("ReportError"))) {
					objectAction.SNAPSHOT("");
					HTMLReport.rpt_UpdateHTMLReport("", 
							blnCurrentStepResult + "," + ","
									+ "Control ( " + VAR.gstrControl + ")" + "Action (" + VAR.gstrAction + ")" + ","
									+ "," + ",");
				}

				else if ((!blnCurrentStepResult) && (VAR.gstrErrorHandling.equalsIgnoreCase("NextTest")
						|| VAR.gstrErrorHandling.equalsIgnoreCase("EndTest")) && !VAR.blngDataDriven) {
					VAR.gstrErrorHandling = "NextTest";
					blnBreak = true;
				}

				// update the reusable component step with its result
				if (VAR.gstrStepNo.length() > 0) {
					// The result is stored as true or false text under the step number in the
					// component's parameter file, which is the same file the dependency check
					// reads. So a row that depends on step 2 runs only if step 2 stored true.
					Files.file_updateParamValue(strComponentName, VAR.gstrStepNo, blnCurrentStepResult + "");
				}
			}
		} else {
			blnBreak = true;
		}
		return blnBreak;
	}

	/**
	 * Top-level runner for a component step. In varParameters, field 0 is the step, field 1 its
	 * description, field 3 the component name and field 4 the caller params joined by ^; field 2
	 * and anything after field 4 are ignored. It returns the last row's result, which is forced to
	 * true under IGNORE or for the two logout components. VAR.gblnReusableComponent stays true
	 * during the run.
	 */
	public static boolean runComponent(WebDriver driver, String varParameters) {

		VAR.gblnReusableComponent = true;
		boolean blnCurrentStepResult = false;
		String strComponentName = "";
		String strComponentParams = "";
		String[] arrComponentParams = null;
		String[] arrComponentDataLineParams = null;
		// Holds only the latest nested result; whether the loop stops is decided by blnAbortRC.
		boolean blnRunSubComponent = true;

		// Abort Run
		boolean blnAbortRC = false;

		try {
			// The list is split on commas, and the switch copies only the known positions, so a
			// short list leaves the rest empty.
			String[] arrParameters = Library.lib_trimString(varParameters, ",");
			for (int intIndex = 0; intIndex < arrParameters.length; intIndex++) {
				// collect the entire parameters if there are more than one
				switch (intIndex) {
				case 0:
					VAR.gVarStep = arrParameters[intIndex];
					break;
				case 1:
					VAR.gVarStepDescription = arrParameters[intIndex];
					break;
				case 3:
					strComponentName = arrParameters[intIndex];
					break;
				case 4:
					strComponentParams = arrParameters[intIndex];
					break;
				}
			}

			VAR.gstrComponentName = strComponentName;
			// Adding 1 appends the digit to form the first row's key, for example c_Search1; if
			// there is no first row, the component is unknown. The not-found path reports FALSE,
			// shows a modal dialog, and returns false unless IGNORE applies.
			if (VAR.ComponentDic.get(strComponentName + 1) == null) {
				// update report
				HTMLReport.rpt_UpdateHTMLReport("", "FALSE," + strComponentName + ","
						+ "Reusable component not found" + "," + "," + "," + ",");
				Library.lib_dialog("Reusable Component (" + strComponentName + ") is not found!" + "\n\nTest Suite: "
						+ VAR.gstrTestSuite + "\n\nTest Script: " + VAR.gstrTestScript + "\n\nStep #: " + VAR.gstrStepNo
						+ "\n\nDescription: " + VAR.gstrStepDescription + "\n\nValue: " + VAR.gstrValue
						+ "\n\nClick OK to continue on.");
			} else {
				// update report
				HTMLReport.rpt_UpdateHTMLReport("", "COMP," + strComponentName + ","
						+ strComponentParams.replace("^", "<br>") + "," + "," + "," + ",");

				// add global variable file
				String varGlobalVariables = VAR.gVarGV + strComponentName + ".vars";
				// Writes empty content to this component's .vars file under VAR.gVarGV before any
				// row runs.
				Files.file_writeToFile(varGlobalVariables, "", false);

				if (strComponentName.equals("c_SAP_Login")) {
					Library.lib_system_Msg("Component Name (" + strComponentName + ") Component Params (" + strComponentParams + ")");
				}
				Hashtable<String, String> ParamsDic = new Hashtable<String, String>();
				// Caller params are split on ^ and stored as Param0, Param1 and so on, which later
				// fill the row placeholders [P0], [P1] and so on.
				if (strComponentParams.length() > 0) {
					// split params first
					arrComponentParams = Library.lib_MySplit(strComponentParams, "^");

					// exception for login component c_gLogin
					if (strComponentName.equals("c_gLogin")) {
						// For c_gLogin, a non-empty run-level environment, user name or password
						// replaces the first, second or third caller param, so these settings
						// override the script values.
						if (VAR.gstrEnv.length() > 0) {
							arrComponentParams[0] = VAR.gstrEnv;
						}
						if (VAR.gstrUN.length() > 0) {
							arrComponentParams[1] = VAR.gstrUN;
						}
						if (VAR.gstrPW.length() > 0) {
							arrComponentParams[2] = VAR.gstrPW;
						}
					}

					for (int intComponentParamIndex = 0; intComponentParamIndex < arrComponentParams.length; intComponentParamIndex++) {
						ParamsDic.put("Param" + intComponentParamIndex, arrComponentParams[intComponentParamIndex]);
					}
				}

				// get columns as per this component title row
				String varColumns = VAR.ComponentDic.get("Component Columns");
				String[] arrColumns = Library.lib_trimString(varColumns, ",");
				// Called once before the rows with the header row kept under Component Columns;
				// runSubComponent does not repeat this call, so nested rows are read with the
				// columns collected here.
				ASF.collectColumnsIndexes(arrColumns);

				// The row count is stored as text under name-Size; a missing entry makes parseInt
				// throw, which the catch below reports, and then no rows run.
				int intComponent_Size = Integer.parseInt(VAR.ComponentDic.get(strComponentName + "-Size"));
				// Rows are numbered from 1 to the size inclusive; the loop also ends once a failed
				// nested component under NextTest sets blnAbortRC.
				for (int intComponentIndex = 1; (intComponentIndex <= intComponent_Size) && !blnAbortRC; intComponentIndex++) {
					String strComponentDataLine = VAR.ComponentDic.get(strComponentName + intComponentIndex);
					String[] arrComponentDataLine = Library.lib_MySplit(strComponentDataLine, ",");
					// The row's fields are handed to ASF.collectStepsPerColumnIndexes before the
					// checks below read VAR.gstrStep, VAR.gstrOmit and VAR.gstrAction for this
					// row.
					ASF.collectStepsPerColumnIndexes(arrComponentDataLine);

					// update the log "step#" with the current step from the reusable component
					Files.file_updateParamValue("Step #", VAR.gstrStepNo);

					// An abort step ends the component and flags the whole run to abort.
					if (VAR.gstrStep.equalsIgnoreCase("abort")) {
						VAR.gblnAbort = true;
						break;
					} else {
						if (VAR.gstrOmit.length() == 0) {
							// check before calling Action
							VAR.blnQuitRun = false;

							// check RC
							String strComponentDataLineParams = checkComponentDataLine("Reusable Component", arrComponentDataLine, strComponentName,
									intComponentIndex);

							// blnQuitRun is cleared just above, so only this row's check decides;
							// a failed label or action check ends the component here.
							if (VAR.blnQuitRun) {
								break;
							} else {
								// use strComponentParams and strComponentDataLineParams to create the final data
								// line to run
								if (strComponentParams.length() > 0) {
									// Example: the params dev^alice give Param0 = dev and Param1 =
									// alice, and the row Txt,SetText,[P1], loses its trailing
									// comma and becomes Txt,SetText,alice. Without caller params,
									// the trailing comma and any placeholders stay as they are.
									strComponentDataLineParams = Library.lib_StripLastChar(strComponentDataLineParams);
									for (int intComponentParamIndex = 0; intComponentParamIndex < arrComponentParams.length; intComponentParamIndex++) {
										String strComponentParam = ParamsDic.get("Param" + intComponentParamIndex);
										strComponentDataLineParams = strComponentDataLineParams
												.replace("[P" + intComponentParamIndex + "]", strComponentParam);
									}
								}
								// check if an embedded component
								if (VAR.gstrAction.startsWith("c_")) {

									String strContinue = "TRUE";
									// Same dependency rule as in executeRCStep; a row that depends
									// on a step that stored false is skipped.
									if (VAR.gstrDependent.length()>0) {
										strContinue = Files.file_getParamValueFromFile(strComponentName,
												VAR.gstrDependent);
									}
									
									if (strContinue.toUpperCase().equals("TRUE")) {
										VAR.gstrStep = "COMP";
										strComponentDataLineParams = VAR.gstrStep + "," + VAR.gstrStepDescription
												+ "," + strComponentDataLineParams;
										// runSubComponent writes shared VAR fields such as
										// gVarStep, gstrStep and gblnReusableComponent, so the
										// following rows run with whatever values it leaves.
										blnRunSubComponent = RC.runSubComponent(driver, strComponentDataLineParams);
										blnCurrentStepResult = blnRunSubComponent;

										// Only a nested failure under NextTest stops this
										// component; after any other failure the next row still
										// runs.
										if (!blnRunSubComponent && VAR.gstrErrorHandling.equalsIgnoreCase("NextTest")) {
											blnAbortRC = true;
										}
									}
									
								} 
								else {
									// Regular rows get the current step and description as fields
									// 0 and 1, so fields 2 to 4 are the row's first three kept
									// fields, which the BREAK test and showAndTell read. A line
									// with fewer than five fields throws into the catch.
									strComponentDataLineParams = VAR.gstrStep + "," + VAR.gstrStepDescription + ","
											+ strComponentDataLineParams;

									// stop running the component when switching windows fails
									if (ASF.switchWindows()) {
										blnCurrentStepResult = false;

										String strContinue = "TRUE";
										if (VAR.gstrDependent.length()>0) {
											strContinue = Files.file_getParamValueFromFile(strComponentName, VAR.gstrDependent);
										}
									
										if (strContinue.toUpperCase().equals("TRUE")) {
											Library.lib_system_Msg("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
											Library.lib_system_Msg("Component (" + strComponentName + ") Line Params (" + strComponentDataLineParams + ")");
											Library.lib_system_Msg("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");

											arrComponentDataLineParams = Library.lib_MySplit(strComponentDataLineParams, ",");
											// BREAK in field 3 ends the component as a pass, and
											// this row's action does not run.
											if (arrComponentDataLineParams[3].toUpperCase().equals("BREAK")) {
												blnCurrentStepResult = true;
												break;
											}

											if (VAR.gstrDebug.equalsIgnoreCase("YES")) {
												Library.lib_dialog("RC Action( " + VAR.gstrStep + "," + strComponentDataLineParams);
											}

											// Show and Tell
											VAR.gstrAutomationSource = "Reusable Component (" + strComponentName + ")";
											// The source label and the three fields go to
											// commonUtils.showAndTell before the action runs.
											commonUtils.showAndTell(arrComponentDataLineParams[2],
													arrComponentDataLineParams[3], arrComponentDataLineParams[4]);

											// ########################### Start Quit Run Checks ############################
											if (VAR.gstrStepDescription.equalsIgnoreCase("STOP")) {
												VAR.gblnTerminate = false;
												VAR.blnQuitRun = true;
												break;

											} else if (VAR.gstrStepDescription.equalsIgnoreCase("PAUSE")) {
												Library.lib_dialog(
														"Automation run is paused right now at Reusable component (" + strComponentName + "):" 
														+ "\n\nTest Suite: " + VAR.gstrTestSuite
														+ "\n\nTest Script: " + VAR.gstrTestScript 
														+  "\n\nStep #: "   + VAR.gstrStepNo 
														+  "\n\nDescription: " + VAR.gstrStepDescription 
														+ "\n\nElement Label: " + VAR.gstrControl 
														+ "\n\nAction: "    + VAR.gstrAction 
														+ "\n\nValue: "     + VAR.gstrValue 
														+ "\n\nClick OK to continue on.");
											}

											// Marks the step as coming from a top-level component,
											// as opposed to SRC in runSubComponent.
											VAR.gstrStepSource = "RC";
											blnCurrentStepResult = ASF.Action(VAR.gstrStep, strComponentDataLineParams);

											// The failure modes match executeRCStep, but the
											// stopping cases break out of the row loop directly,
											// so the failed result is the one this method returns.
											if ((!blnCurrentStepResult) && (VAR.gstrErrorHandling.equalsIgnoreCase("AbortTest"))) {
												VAR.gblnAbort = true;
												break;
											} else if ((!blnCurrentStepResult)
													&& (VAR.gstrErrorHandling.equalsIgnoreCase("ReportError"))) {
												objectAction.SNAPSHOT("");
												HTMLReport.rpt_UpdateHTMLReport("", blnCurrentStepResult + ","
														+ "," + "Control ( " + VAR.gstrControl + ")" + "Action ("
														+ VAR.gstrAction + ")" + "," + "," + ",");
											}

											else if ((!blnCurrentStepResult) && (VAR.gstrErrorHandling.equalsIgnoreCase("NextTest")
													|| VAR.gstrErrorHandling.equalsIgnoreCase("EndTest"))
													&& !VAR.blngDataDriven) {
												VAR.gstrErrorHandling = "NextTest";
												break;
											}

											// update the reusable component step with its result
											if (VAR.gstrStepNo.length() > 0) {
												// Stored under the step number so that later rows
												// can depend on it through the check above.
												Files.file_updateParamValue(strComponentName, VAR.gstrStepNo, blnCurrentStepResult + "");
											}
										}
									} else {
										break;
									}
								}
							}
						} else {
							// An omitted row does not run and clears VAR.gstrErrorHandling.
							VAR.gstrErrorHandling = "";
						}
					}
				}// for loop
			}
		} catch (Exception e) {
			// Any exception, such as a missing row entry or too few fields, goes to the developer
			// report; the result keeps its last value, and the flag reset below still runs.
			HTMLReport.rpt_developReport("runComponent,", ((e.getMessage() == null) ? e.toString() : e.getMessage()), true);
		}
		// Cleared unconditionally on exit.
		VAR.gblnReusableComponent = false;

		// A failure under IGNORE becomes a pass, and c_gLogout or c_Logout always report a pass,
		// so a failed logout never fails the step.
		if (!blnCurrentStepResult && (VAR.gstrErrorHandling.equalsIgnoreCase("IGNORE"))) {
			blnCurrentStepResult = true;
		} else if (strComponentName.equals("c_gLogout") || strComponentName.equals("c_Logout")) {
			blnCurrentStepResult = true;
		}
		return blnCurrentStepResult;
	}

	/**
	 * Same as runComponent, but for nested components. Nested components here call this method
	 * again, and their result is the row's result. There is no login override or early stop from
	 * a nested failure, and logout gets no special pass.
	 */
	public static boolean runSubComponent(WebDriver driver, String varParameters) {

		// The caller's flag is saved here and restored at the end, because this method runs inside
		// runComponent or inside itself.
		boolean blnCallerReusableComponent = VAR.gblnReusableComponent;
		VAR.gblnReusableComponent = true;
		boolean blnCurrentStepResult = false;
		String strComponentName = "";
		String strComponentParams = "";
		String[] arrComponentParams = null;
		String[] arrComponentDataLineParams = null;

		try {
			String[] arrParameters = Library.lib_trimString(varParameters, ",");
			for (int intIndex = 0; intIndex < arrParameters.length; intIndex++) {
				// collect the entire parameters if there are more than one
				switch (intIndex) {
				case 0:
					VAR.gVarStep = arrParameters[intIndex];
					break;
				case 1:
					VAR.gVarStepDescription = arrParameters[intIndex];
					break;
				case 3:
					strComponentName = arrParameters[intIndex];
					break;
				case 4:
					strComponentParams = arrParameters[intIndex];
					break;
				}
			}

			// Same first-row lookup as runComponent.
			if (VAR.ComponentDic.get(strComponentName + 1) == null) {
				// update report
				HTMLReport.rpt_UpdateHTMLReport("", "FALSE," + strComponentName + ","
						+ "Reusable component not found" + "," + "," + "," + ",");
				Library.lib_dialog("Sub Reusable Component (" + strComponentName + ") is not found!" 
						+ "\n\nTest Suite: " 	  + VAR.gstrTestSuite 
						+ "\n\nTest Script: " 	  + VAR.gstrTestScript 
						+ "\n\nStep #: " 		  + VAR.gstrStepNo 
						+ "\n\nDescription: " + VAR.gstrStepDescription 
						+ "\n\nValue: " 		  + VAR.gstrValue 
						+ "\n\nClick OK to continue on.");
			} else {
				// gVarStep, which was just set from field 0, is replaced with SUBCOMP once the
				// component is found.
				VAR.gVarStep = "SUBCOMP";

				// update report
				HTMLReport.rpt_UpdateHTMLReport("", "SUBCOMP," + strComponentName + ","
						+ strComponentParams.replace("^", "<br>") + "," + "," + "," + ",");

				// add global variable file
				String varGlobalVariables = VAR.gVarGV + strComponentName + ".vars";
				Files.file_writeToFile(varGlobalVariables, "", false);

				if (strComponentName.equals("c_gChangeDeviceStatus+")) {
					Library.lib_system_Msg(
							"Component Name (" + strComponentName + ") Component Params (" + strComponentParams + ")");
				}

				Hashtable<String, String> ParamsDic = new Hashtable<String, String>();
				// Params fill Param0, Param1 and so on, as in runComponent, with no login
				// override.
				if (strComponentParams.length() > 0) {
					// split params first
					arrComponentParams = Library.lib_MySplit(strComponentParams, "^");
					for (int intComponentParamIndex = 0; intComponentParamIndex < arrComponentParams.length; intComponentParamIndex++) {
						ParamsDic.put("Param" + intComponentParamIndex, arrComponentParams[intComponentParamIndex]);
					}
				}

				// No header row is collected here, so the rows are split with the column positions
				// from the last ASF.collectColumnsIndexes call.
				int intComponent_Size = Integer.parseInt(VAR.ComponentDic.get(strComponentName + "-Size"));
				// The loop test has no abort flag; a failed nested component only sets the result,
				// and the next row still runs.
				for (int intComponentIndex = 1; intComponentIndex <= intComponent_Size; intComponentIndex++) {

					String strComponentDataLine = VAR.ComponentDic.get(strComponentName + intComponentIndex);
					String[] arrComponentDataLine = Library.lib_MySplit(strComponentDataLine, ",");
					ASF.collectStepsPerColumnIndexes(arrComponentDataLine);

					// update the log "step#" with the current step from the reusable component
					Files.file_updateParamValue("Step #", VAR.gstrStepNo);

					if (VAR.gstrStep.equalsIgnoreCase("abort")) {
						VAR.gblnAbort = true;
						break;
					} else {
						if (VAR.gstrOmit.length() == 0) {
							// check before calling Action
							VAR.blnQuitRun = false;

							// check SRC
							String strComponentDataLineParams = checkComponentDataLine("Sub Reusable Component", arrComponentDataLine, strComponentName,
									intComponentIndex);

							if (VAR.blnQuitRun) {
								break;
							} else {
								// use strComponentParams and strComponentDataLineParams to create the final data line to run
								if (strComponentParams.length() > 0) {
									strComponentDataLineParams = Library.lib_StripLastChar(strComponentDataLineParams);
									for (int intComponentParamIndex = 0; intComponentParamIndex < arrComponentParams.length; intComponentParamIndex++) {
										String strComponentParam = ParamsDic.get("Param" + intComponentParamIndex);
										strComponentDataLineParams = strComponentDataLineParams
												.replace("[P" + intComponentParamIndex + "]", strComponentParam);
									}
								}
								// check if an embedded sub-component
								if (VAR.gstrAction.startsWith("c_")) {
									String strContinue = "TRUE";
									if (VAR.gstrDependent.length()>0) {
										strContinue = Files.file_getParamValueFromFile(strComponentName,
												VAR.gstrDependent);
									}
									
									if (strContinue.toUpperCase().equals("TRUE")) {
										VAR.gstrStep = "COMP";
										strComponentDataLineParams = VAR.gstrStep + ","
												+ VAR.gstrStepDescription + "," + strComponentDataLineParams;
										// run the embedded sub-component
										blnCurrentStepResult = runSubComponent(driver, strComponentDataLineParams);
									}
								} else {
									// Same field layout and window check as runComponent; a failed
									// switch ends only this nested component.
									strComponentDataLineParams = VAR.gstrStep + "," + VAR.gstrStepDescription + ","
											+ strComponentDataLineParams;

									// stop running the sub-component when switching windows fails
									if (ASF.switchWindows()) {
										String strContinue = "TRUE";
										if (VAR.gstrDependent.length()>0) {
											strContinue = Files.file_getParamValueFromFile(strComponentName, VAR.gstrDependent);
										}

										if (strContinue.toUpperCase().equals("TRUE")) {
											Library.lib_system_Msg("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%"	);
											Library.lib_system_Msg("Sub Component (" + strComponentName + ") Line Params (" + strComponentDataLineParams + ")");
											Library.lib_system_Msg("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%"	);

											arrComponentDataLineParams = Library.lib_MySplit(strComponentDataLineParams, ",");
											// BREAK ends this nested component as a pass, and the
											// outer component goes on with its next row.
											if (arrComponentDataLineParams[3].toUpperCase().equals("BREAK")) {
												blnCurrentStepResult = true;
												break;
											}

											if (VAR.gstrDebug.equalsIgnoreCase("YES")) {
												Library.lib_dialog("SRC Action( " + VAR.gstrStep + "," + strComponentDataLineParams);
											}

											// Show and Tell
											VAR.gstrAutomationSource = "Sub Reusable Component (" + strComponentName + ")";
											commonUtils.showAndTell(arrComponentDataLineParams[2],
													arrComponentDataLineParams[3], arrComponentDataLineParams[4]);

											// ########################### Start Quit Run Checks ############################
											if (VAR.gstrStepDescription.equalsIgnoreCase("STOP")) {
												VAR.gblnTerminate = false;
												VAR.blnQuitRun = true;
												break;
											} else if (VAR.gstrStepDescription.equalsIgnoreCase("PAUSE")) {
												Library.lib_dialog(
														"Automation run is paused right now at Sub Reusable component (" 
														 + strComponentName + "):" +

														"\n\nTest Suite: "  	 + VAR.gstrTestSuite + 
														"\n\nTest Script: " 	 + VAR.gstrTestScript + 
														"\n\nStep #: " 	 	 + VAR.gstrStepNo + 
														"\n\nDescription: "   + VAR.gstrStepDescription + 
														"\n\nElement Label: " + VAR.gstrControl + 
														"\n\nAction: " 	     + VAR.gstrAction + 
														"\n\nValue: " 		 + VAR.gstrValue + 
														"\n\nClick OK to continue on.");
											}

											// Tags the step as coming from a nested component.
											VAR.gstrStepSource = "SRC";
											blnCurrentStepResult = ASF.Action(VAR.gstrStep, strComponentDataLineParams);

											// Same failure modes as runComponent; a false result
											// returned under NextTest makes the outer runComponent
											// set blnAbortRC and stop its rows.
											if ((!blnCurrentStepResult) && (VAR.gstrErrorHandling.equalsIgnoreCase("AbortTest"))) {
												VAR.gblnAbort = true;
												break;
											} else if ((!blnCurrentStepResult)
													&& (VAR.gstrErrorHandling.equalsIgnoreCase("ReportError"))) {
												objectAction.SNAPSHOT("");
												HTMLReport.rpt_UpdateHTMLReport("", blnCurrentStepResult + ","
														+ "," + "Control ( " + VAR.gstrControl + ")" + "Action ("
														+ VAR.gstrAction + ")" + "," + "," + ",");

											}

											else if ((!blnCurrentStepResult) && (VAR.gstrErrorHandling.equalsIgnoreCase("NextTest")
													|| VAR.gstrErrorHandling.equalsIgnoreCase("EndTest"))
													&& !VAR.blngDataDriven) {
												VAR.gstrErrorHandling = "NextTest";
												break;
											}

											// update the reusable component step with its result
											if (VAR.gstrStepNo.length() > 0) {
												Files.file_updateParamValue(strComponentName, VAR.gstrStepNo,	blnCurrentStepResult + "");
											}
										}
									} else {
										break;
									}
								}
							}
						} else {
							VAR.gstrErrorHandling = "";
						}
					}
				}
			}
		} catch (Exception e) {
			// Exceptions go to the developer report, and the last row's result is returned.
			HTMLReport.rpt_developReport("runSubComponent,", ((e.getMessage() == null) ? e.toString() : e.getMessage()),	true);
		}
		// Given back as the caller had it, so the caller's remaining rows keep it on.
		VAR.gblnReusableComponent = blnCallerReusableComponent;
		// A failed result under IGNORE becomes a pass, as in runComponent.
		if (!blnCurrentStepResult && (VAR.gstrErrorHandling.equalsIgnoreCase("IGNORE"))) {
			blnCurrentStepResult = true;
		}
		return blnCurrentStepResult;
	}

}
