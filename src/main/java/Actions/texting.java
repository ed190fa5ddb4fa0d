/*
 * Runs text-related test steps against web page elements: typing, clearing, setting values through
 * script, and reading text or value attributes into the shared map VAR.GVDic and the parameter
 * file. func_Texting picks a branch by the action keyword, resolves the element from its label
 * through objectAction, and returns true only when that branch reaches its own success condition.
 * Any exception is reported through HTMLReport instead of being thrown. Most typing actions only
 * set the static intTimeInMSec delay and then delegate to func_Text_Slow, which types piece by
 * piece and retries until the field's value attribute equals the expected text. Actual and
 * expected values are also left in VAR.gstrActValue and VAR.gstrExpValue for later steps.
 */
package Actions;

import java.util.List;

import ks_Library.Files;
import ks_Library.HTMLReport;
import ks_Library.Library;
import ks_Library.VAR;
import ks_Library.objectAction;
import ks_Library.openWebDriver;

import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

public class texting {

	/**
	 * Delay in milliseconds before each typed piece in func_Text_Slow. Each branch assigns it
	 * before delegating (1 for TEXT and TEXT_ENTER, 25 for the slow variants, 250 for
	 * TEXT_VERY_SLOW, 10 for WAIT_TO_TEXT_SLOW_ENTER), and the value then stays until another
	 * branch changes it.
	 */
	static public int intTimeInMSec = 25;
	/**
	 * Remaining recursive retries func_Text_Slow may make after an exception. Each texting action
	 * starts with 3.
	 */
	static public int intTextingIndex = 3;

	/**
	 * Returns false unless the chosen branch sets blnActionRet. strValue is typed data for the
	 * setting actions, a parameter name for GET_TEXT and GET_VALUE, and a widget name or split
	 * list for the chart and *_VAR actions.
	 */
	static public boolean func_Texting(String strAction, String strElementLabel, String strValue) {

		boolean blnActionRet = false;
		commonUtils.clearVars();
		intTextingIndex = 3;

		WebElement element = null;
		WebElement TipElement = null;

		Actions action = new Actions(openWebDriver.driver);
		// The {CO} placeholder becomes a comma for every action, so "1{CO}000" arrives as "1,000".
		// Commas separate fields in the report strings built below, which is why the tooltip
		// branch turns real commas back into {CO}.
		strValue = strValue.replace("{CO}",",");

		List<WebElement> elements = null;
		List<WebElement> ColorElements = null;
		
		// Used only by the chart tooltip branch, which waits up to VAR.gintTimeInSeconds for the
		// chart to become visible.
		WebDriverWait wait = new WebDriverWait(openWebDriver.driver, VAR.gintTimeInSeconds);
			
		String strTipTexts = "";
		String strColors = "";
		
		String[] arrTipTexts = null;
		String[] arrColors = null;

		String strElement_Page = null; 
		String strElement_Label = null;
		String strChartxPath = null;
		String strToolTipxPath = null;
		String strToolTipColorxPath = null;
		String strParamName;
		
		String[] arrValue;
		String[] arrPageAndLabel;

		try {
			switch(strAction) {

			case "SET_VALUE":
				
				strValue = Library.lib_CheckGVValue(strValue);
				element = objectAction.oa_getElement(strElementLabel, "");
				if(element != null) {
					
					// On Firefox the value is typed through oa_populateElement by label; on other
					// browsers it is assigned by script to the element already found.
					if(VAR.gstrBrowser.equalsIgnoreCase("FIREFOX")) {			
						blnActionRet = objectAction.oa_populateElement(strElementLabel, strValue);
					}
					else {
						blnActionRet = objectAction.oa_JS_SetElementValue(element, strValue);
					}
				}
				break;				
				
			case "SET_INNERHTML":
				
				element = objectAction.oa_getElement(strElementLabel, "");
				if(element != null) {
					blnActionRet = objectAction.oa_JS_SetElementInnerHTML(element, strValue);
				}
				break;				
				
			case "CLEAR_TEXT":
				
				element = objectAction.oa_getElement(strElementLabel, "");
				if(element != null) {
					// Clicks, then clears, with a 500 ms pause after each step. The step succeeds
					// when the remaining value is empty or contains the word "empty".
					element.click();
					Library.lib_delayMS(500);		
					element.clear();
					Library.lib_delayMS(500);		
					
					VAR.gstrActValue = element.getAttribute("value");
					if (VAR.gstrActValue.length() == 0 || (VAR.gstrActValue.length() > 0 && VAR.gstrActValue.contains("empty"))) {
						blnActionRet = true;
					}
				}
				break;
				
			case "SET_TEXT_BY_INDEX":
			
				// The first item is the text and the second is the index substituted for [INDEX]
				// in the locator. With only one item, arrValue[1] throws, which the outer catch
				// reports, and the method returns false.
				arrValue = Library.lib_SplitValueIntoArray(strValue);
				strValue = arrValue[0];
				
				
				element = clicking.findElementBy(strElementLabel, "[INDEX]", arrValue[1]);
				if(element != null) {
					if(Library.lib_isValidString(strValue)) {
						
						String strElementCurrentValue = element.getAttribute("value");
						// When the field already holds the requested text, nothing is typed and
						// the step counts as passed.
						if(!strElementCurrentValue.equals(strValue)) {
	
							// "_TIMESTAMP_" is replaced by a fresh timestamp, which is also saved
							// as the "Time Stamp" parameter. A value containing TODAY passes the
							// text between its parentheses to getNewDate.
							if(strValue.equals("_TIMESTAMP_")){
								strValue = Library.lib_TimeStamp();
								Files.file_updateParamValue("Time Stamp",strValue);			
							}	
							else if(strValue.contains("TODAY")){						
								strValue = Library.lib_GetNewDate(Library.lib_getValue(strValue,"(",")"));
							}
							
							strValue = strValue.replace("{CO}", ",");
							
							objectAction.oa_scrollTo(element);
							blnActionRet = objectAction.oa_populateElement(element, strValue);
						}
						else {
							blnActionRet = true;
						}
					}				
				}
				break;

			case "SET_TEXT":
			
				// When lib_isValidString rejects the value, nothing is typed and the action
				// returns false.
				if(Library.lib_isValidString(strValue)) {
					
					strValue = Library.lib_CheckGVValue(strValue);
					
					element = objectAction.oa_getElement(strElementLabel, "");
					if(element != null) {
						String strElementCurrentValue = element.getAttribute("value");
						if(!strElementCurrentValue.equals(strValue)) {
	
							if(strValue.equals("_TIMESTAMP_")){
								strValue = Library.lib_TimeStamp();
								Files.file_updateParamValue("Time Stamp",strValue);			
							}	
							else if(strValue.contains("TODAY")){						
								strValue = Library.lib_GetNewDate(Library.lib_getValue(strValue,"(",")"));
							}
													
							strValue = strValue.replace("{CO}", ",");
							blnActionRet = objectAction.oa_populateElement(element, strValue);
						}
						else {
							blnActionRet = true;
						}
					}				
				}
				break;
				
			case "GET_TEXT":
				
				// The value names the parameter that receives the text. Newlines are stored as
				// "|", so "a\nb" is saved as "a|b". Empty text stores nothing and returns false.
				strParamName = strValue;
				element = objectAction.oa_getElement(strElementLabel, "");
				if(element != null) {
					
					VAR.gstrActValue = element.getText();
					if(VAR.gstrActValue.length() > 0) {
						
						VAR.gstrActValue = VAR.gstrActValue.replace("\n", "|");
						VAR.GVDic.put(strParamName, VAR.gstrActValue);
						
						Files.file_updateParamValue(strParamName, VAR.gstrActValue);
						
						blnActionRet = true;
					}
				}
				break;

			case "COLLECT_TEXT_VAR":
				
				// populateVars supplies the "Collect Param Name" read below. An empty name or NONE
				// means the text is read but not stored, and the step still passes.
				commonUtils.populateVars(strValue);
				
				element = objectAction.oa_getElement(strElementLabel, "");
				if(element != null) {
				
					VAR.gstrActValue = element.getText();
					if(VAR.gstrActValue.length() > 0) {
						strParamName = Files.file_getParamValue("Collect Param Name");
						if(strParamName.length() > 0) {
							if(!strParamName.equals("NONE")) {
								VAR.GVDic.put(strParamName, VAR.gstrActValue);
								Files.file_updateParamValue(strParamName, VAR.gstrActValue);
							}
						}
						blnActionRet = true;
					}
				}
				break;
				
			case "COLLECT_CHART_TOOLTIPS_VAR": 

				// The label has the form Page:Label. Element [2] of getTypeAndValue is the xpath
				// template, which lib_CleanxPath fills with the widget name or tooltip index.
				arrPageAndLabel = Library.lib_MySplit(strElementLabel,":");
				strElement_Page = arrPageAndLabel[0];
				strElement_Label = arrPageAndLabel[1];
				
				String[] arrTypeAndValue = objectAction.getTypeAndValue(strElementLabel);
	 			
				// All chart work runs only after the switch into the iframe succeeds; otherwise
				// the action returns false.
				if(objectAction.oa_SwitchToiFrame()) {
				
				
					// For a full pie chart, every tooltip is read in one query, and each slice
					// colour comes from the fill attribute of the tooltip's following siblings.
					// Texts and colours are paired by position.
					if(strElement_Label.equalsIgnoreCase("FULL PIE CHART")){
						
						String strWidgetName = strValue;
						
				 		strToolTipxPath = arrTypeAndValue[2];
				 		strToolTipxPath = Library.lib_CleanxPath(strToolTipxPath,strWidgetName);
						
				 		//Contains the color information of the chart div
				 		strToolTipColorxPath = strToolTipxPath + "/following-sibling::*";

				 		element = wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath(strToolTipxPath)));
				 		if(element != null) {
				 			
				 			blnActionRet = true;

					 		elements = openWebDriver.driver.findElements(By.xpath(strToolTipxPath));
							 
							 for (WebElement ele : elements) {
								 String strTipText = ele.getText();
								 strTipText = strTipText.replace(",", "{CO}");
								 strTipTexts = strTipTexts + strTipText + "|";
							 }
							 
							arrTipTexts = Library.lib_SplitValueIntoArray(strTipTexts);
							arrTipTexts = Library.lib_UpdateArrayValues(arrTipTexts, ",", "{CO}");
							 
					 		ColorElements = openWebDriver.driver.findElements(By.xpath(strToolTipColorxPath));
							if(ColorElements != null) {
								for(WebElement ele: ColorElements) {
				                    String strColor = ele.getAttribute("fill");
				                    strColors = strColors + strColor + "|";							 
								}
								
								arrColors = Library.lib_SplitValueIntoArray(strColors);
							}

							// The loop stops one short of the array length, so the last entry is
							// never reported.
							for (int intArrayIndex = 0; intArrayIndex < arrTipTexts.length -1; intArrayIndex++) {
								
								String strTipText = arrTipTexts[intArrayIndex];
								String strColor = arrColors[intArrayIndex];
								
								HTMLReport.rpt_UpdateHTMLReport("", "true,COLOR_" + strColor + "," + strTipText + "," + "," + "," + "," +"");
							}
								
				 		}
						
					}
					else {

						// The value holds the widget name and then the tooltip index. The tooltip
						// locator is looked up under the same page and label with " ToolTip"
						// appended. Each chart element is hovered in turn, and the tooltip shown
						// is read and reported.
						arrValue = Library.lib_SplitValueIntoArray(strValue);
						
						String strWidgetName = arrValue[0];
						String strToolTipIndex = arrValue[1];
						
						strChartxPath = arrTypeAndValue[2];
						strChartxPath = Library.lib_CleanxPath(strChartxPath,strWidgetName);

						String[] arrTypeAndValueToolTip = objectAction.getTypeAndValue(strElement_Page + ":" + strElement_Label + " ToolTip");
						
						strToolTipxPath = arrTypeAndValueToolTip[2];
						strToolTipxPath = Library.lib_CleanxPath(strToolTipxPath,strToolTipIndex);
						
						element = wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath(strChartxPath)));
			 			if(element != null) {
				 			elements = openWebDriver.driver.findElements(By.xpath(strChartxPath));
				 			if(elements != null) {
				 				
				 				// Passes once every hovered element has shown its tooltip
				 				for (WebElement ele : elements) {
				 					action.moveToElement(ele).perform();
				                    
									TipElement = openWebDriver.driver.findElement(By.xpath(strToolTipxPath));
									if(TipElement != null) {
										
										String strTipText = TipElement.getText();
										strTipText = strTipText.replace(",", "{CO}");
										
					   					Library.lib_system_Msg(">>>>Tip Text (" + strTipText + ")");
					   					HTMLReport.rpt_UpdateHTMLReport("", "true,"+ strTipText + "," + "," + "," + "," + "," +"");
									}
				 				}
				 				blnActionRet = true;
								
				 			}
			 			}
					}
					
					// Both chart variants end with a snapshot, a one-second pause and a report row
					// carrying the step description.
					objectAction.SNAPSHOT("");

			        Library.lib_delay(1);
					HTMLReport.rpt_UpdateHTMLReport("", "true,"+VAR.gstrStepDescription+ "," + "," + "," + "," +"");

				}
				

				break;
				
			case "GET_VALUE":

				strParamName = strValue;
				element = objectAction.oa_getElement(strElementLabel, "");
				if(element != null) {
					
					VAR.gstrActValue = element.getAttribute("value");
					if(VAR.gstrActValue.length() > 0) {
						
						// Unlike GET_TEXT, newlines in a value attribute are stored as {CR}.
						VAR.gstrActValue = VAR.gstrActValue.replace("\n", "{CR}");
						VAR.GVDic.put(strParamName, VAR.gstrActValue);
						
						Files.file_updateParamValue(strParamName, VAR.gstrActValue);
						
						blnActionRet = true;
					}
				}
				break;

			case "GET_VALUE_VAR":
				
				strParamName = "";
				
				// A single item is used as both the variant and the parameter name. With two
				// items, the first is the variant and the second is the name: "V1" stores under
				// V1, while V1 followed by Total records variant V1 and stores under Total. The
				// variant is written to "VARIANT###" before the element is read.
				arrValue = Library.lib_SplitValueIntoArray(strValue);
				String strVariable = arrValue[0];
				if(arrValue.length == 1) {
					strParamName = arrValue[0];
				}
				else if(arrValue.length > 1) {
					strParamName = arrValue[1];
				}
				Files.file_updateParamValue("VARIANT###", strVariable);
				
				element = objectAction.oa_getElement(strElementLabel, "");
				if(element != null) {
					
					VAR.gstrActValue = element.getAttribute("value");
					if(VAR.gstrActValue.length() > 0) {
						
						VAR.gstrActValue = VAR.gstrActValue.replace("\n", "{CR}");
						VAR.GVDic.put(strParamName, VAR.gstrActValue);
						
						Files.file_updateParamValue(strParamName, VAR.gstrActValue);
						
						blnActionRet = true;
					}
				}
				break;
				
				
			case "GET_TEXT_VAR":
				
				strParamName = "";
				
				arrValue = Library.lib_SplitValueIntoArray(strValue);
				strVariable = arrValue[0];
				if(arrValue.length == 1) {
					strParamName = arrValue[0];
				}
				else if(arrValue.length > 1) {
					strParamName = arrValue[1];
				}
				Files.file_updateParamValue("VARIANT###", strVariable);
				
				element = objectAction.oa_getElement(strElementLabel, "");
				if(element != null) {
					
					// Text is stored as read, with no newline replacement.
					VAR.gstrActValue = element.getText();
					if(VAR.gstrActValue.length() > 0) {
						VAR.GVDic.put(strParamName, VAR.gstrActValue);
						Files.file_updateParamValue(strParamName, VAR.gstrActValue);
						
						blnActionRet = true;
					}
				}
				break;

			case "TEXTING":
			
				element = objectAction.oa_getElement(strElementLabel, "");
				if(element != null) {
					blnActionRet = true;
					
					// Splits on ":" and presses Enter after each part, so "a:b" types a, Enter, b,
					// Enter. The step passes once the element is found, whatever the typing
					// produces.
					arrValue = Library.lib_MySplit(strValue, ":");
					
					element.click();
					element.clear();
					
					for(int intIndex=0;intIndex<arrValue.length;intIndex++) {
						element.sendKeys(arrValue[intIndex]);
						action = new Actions(openWebDriver.driver);
						action.sendKeys(Keys.ENTER).perform();			    		
					}
				}
				break;

			case "VBTEXT":

				// Clicks the element named in brackets, then types through an external SendKeys script
				String strClickLabel = Library.lib_getValue(strValue, "(", ")");
				objectAction.oa_JS_ClickElement(objectAction.oa_getElement(strClickLabel, ""));
				Library.lib_delay(3);
				Runtime.getRuntime().exec("wscript \"C:/KickStart TC Framework/Libraries/VBScripts/SendKeys.vbs\"");
				Library.lib_delay(1);
				// The step passes when its own element is found
				element = objectAction.oa_getElement(strElementLabel, "");
				blnActionRet = element != null;
				break;
				
			case "TEXT":
				
				// Every TEXT* branch below only picks the per-piece delay and then hands the
				// typing and the value check to func_Text_Slow.
				intTimeInMSec = 1;
				blnActionRet = func_Text_Slow(strElementLabel, strValue);
				break;

			case "TEXT_SLOW":
			
				intTimeInMSec = 25;
				blnActionRet = func_Text_Slow(strElementLabel, strValue);
				break;

			case "TEXT_SLOW_SELECT":
				
				intTimeInMSec = 25;
				// After typing, clicks the page text equal to the typed value, for example to pick
				// a suggestion.
				if(func_Text_Slow(strElementLabel, strValue)) {
					blnActionRet = clicking.func_Clicking("CLICK_ON_TEXT", "", strValue);
				}
				break;

			case "TEXT_VERY_SLOW":
			
				intTimeInMSec = 250;
				blnActionRet = func_Text_Slow(strElementLabel, strValue);
				break;

			case "TEXT_ENTER":
			
				intTimeInMSec = 1;
				if(func_Text_Slow(strElementLabel, strValue)) {
					blnActionRet = true;
					action = new Actions(openWebDriver.driver);
					action.sendKeys(Keys.ENTER).perform();			    		
				}
				break;

			case "TEXT_SLOW_ENTER":
			
				intTimeInMSec = 25;
				if(func_Text_Slow(strElementLabel, strValue)) {
					blnActionRet = true;
					action = new Actions(openWebDriver.driver);
					action.sendKeys(Keys.ENTER).perform();			    		
				}
				break;

			case "TEXT_SLOW_ENTER_TAB":
				
				intTimeInMSec = 25;
				// Enter and Tab are sent through the same action object, with 500 ms between them.
				if(func_Text_Slow(strElementLabel, strValue)) {
					blnActionRet = true;
					action = new Actions(openWebDriver.driver);
					action.sendKeys(Keys.ENTER).perform();			    		
					Library.lib_delayMS(500);
					action.sendKeys(Keys.TAB).perform();			    		
				}
				break;

			case "WAIT_TO_TEXT_SLOW_ENTER":
				
				// The element is resolved here first, and func_Text_Slow resolves it again. After
				// Enter the step pauses 3 seconds.
				element = objectAction.oa_getElement(strElementLabel, "");
				if(element != null) {
					intTimeInMSec = 10;
					if(func_Text_Slow(strElementLabel, strValue)) {
						blnActionRet = true;
						action = new Actions(openWebDriver.driver);
						action.sendKeys(Keys.ENTER).perform();
						Library.lib_delay(3);
						
					}
				}
				break;
				
			default:

				// Unknown actions produce a failed report row and return false.
				HTMLReport.rpt_UpdateHTMLReport("", "false,"+strAction+","+"Is not supported as a {texting} action" + "," + "," + "," + "," +"");
				break;
			}
		} catch (Exception e) {
			// Returns whatever blnActionRet held when the exception was thrown, so a branch that
			// had already set it to true still passes.
			HTMLReport.rpt_developReport("func_Texting ("+ strElementLabel +")," , e.getMessage() == null ?e.toString() :e.getMessage(), true);
		}
		return blnActionRet;
	}

	/**
	 * Resolves value placeholders, then clicks, clears and types the value piece by piece with
	 * intTimeInMSec between pieces, making up to 30 attempts. Returns true only when the field's
	 * value attribute equals the prepared text. Read-only fields and missing elements give false.
	 */
	static public boolean func_Text_Slow(String strElementLabel, String strValue){

		boolean blnActionRet = false;
		WebElement element = null;
		int intMaxCount = 30;

		Actions action = new Actions(openWebDriver.driver);

		try {
			// Reset so that a missing element leaves an empty actual value rather than one from an
			// earlier step.
			VAR.gstrActValue = "";
			
			
			strValue = Library.lib_CheckGVValue(strValue);
			
			
			element = objectAction.oa_getElement(strElementLabel, "");
			if(element != null) {

				// A field that has a readonly attribute is reported as failed without typing.
				if (element.getAttribute("readonly") == null) {

					// The unconditional break at the end makes this body run once; the inner
					// breaks simply leave it early.
					do {

						Library.lib_system_Msg("#%#%#%#%#%#%#%#%#%#%#%#%#%#%#%#%#%#%#%#%#");
						Library.lib_system_Msg("<ELEMENT FOUND> (" + strElementLabel + ")");
						Library.lib_system_Msg("#%#%#%#%#%#%#%#%#%#%#%#%#%#%#%#%#%#%#%#%#");

						if(strValue.length() != 0) {
	
							// The part after "|" is split on ":" and passed in reverse order, so
							// "MODIFIED_DATE_Now|1:2:3" calls lib_GetNewDate("3,2,1").
							if(strValue.contains("MODIFIED_DATE_Now")){

								String[] arrValue = Library.lib_MySplit(strValue,"|");
								arrValue = Library.lib_MySplit(arrValue[1], ":");
								strValue = Library.lib_GetNewDate(arrValue[2]+","+arrValue[1]+","+arrValue[0]);
							}

							if(strValue.equals("[TODAY]")){
								strValue = Library.lib_GetNewDate("0,0,0");
							}
						
							// "RANDN_ID-10-20" loses its prefix, splits on "-" into ID, 10 and 20,
							// and becomes "ID-" followed by lib_getRandomNum(10, 20).
							if(strValue.contains("RANDN_")){
								
								strValue = strValue.replace("RANDN_", "");
								String[] arrValue = strValue.split("-");
								
								int intRandNum = Library.lib_getRandomNum(Integer.parseInt(arrValue[1].trim()), Integer.parseInt(arrValue[2].trim()));
								strValue = arrValue[0].trim() + "-" + intRandNum;
							}

							if(strValue.equals("_TIMESTAMP_")) {
								strValue = Library.lib_TimeStamp();
								Files.file_updateParamValue("Time Stamp", strValue);
							}

							// Text in parentheses is moved to the end. A GV_ prefix means it is
							// looked up in VAR.GVDic, so "abc(GV_Name)" becomes "abc" followed by
							// the stored Name value.
							String strBracketsValue = Library.lib_getValue(strValue, "(", ")");
							if(strBracketsValue.length() > 0) {
								strValue = strValue.replace("("+strBracketsValue+")", "");
								if(strBracketsValue.contains("GV_")){
									strBracketsValue = strBracketsValue.replace("GV_","");
									strBracketsValue = VAR.GVDic.get(strBracketsValue);
								}
								strValue = strValue + strBracketsValue;
							}
							
							// Set before typing, because each attempt compares the field's value
							// attribute against it.
							VAR.gstrExpValue = strValue;
							
							String[] arrValue = Library.lib_SplitStringIntoArray(strValue);
							
							// The post-decrement allows exactly 30 attempts. Each attempt clears
							// the field and retypes everything, then waits 250 ms after a
							// mismatch.
							while((!blnActionRet) && intMaxCount-- > 0) {
								element.click();
								element.clear();
	
								action = new Actions(openWebDriver.driver);
								
								for(int intIndex=0;intIndex<arrValue.length;intIndex++) {
									String strChr = arrValue[intIndex];
									Library.lib_system_Msg("Chr ("+ strChr +")");
									Library.lib_delayMS(intTimeInMSec);
									element.sendKeys(strChr);
									// For labels containing ":FILTER", each piece is followed by a
									// click and an End key press, with a 50 ms pause.
									if(strElementLabel.toUpperCase().contains(":FILTER")) {
	        						
										element.click();
										action.sendKeys(Keys.END).perform();
										Library.lib_delayMS(50);
									}
								}

								VAR.gstrActValue = element.getAttribute("value");
								Library.lib_system_Msg("Current Element value (" + strElementLabel + ") = ("+ VAR.gstrActValue +")");
								if(VAR.gstrActValue.equals(VAR.gstrExpValue)) {
									blnActionRet = true;
									break;
								}
								
								Library.lib_system_Msg("<WRONG VALUES> Current Element value (" + strElementLabel + ") = ("+ VAR.gstrActValue +")");
								Library.lib_delayMS(250);
							}
						}
						else {
							// For an empty value the field is only cleared. The check compares
							// against VAR.gstrExpValue, which this path does not assign.
							element.click();
							element.clear();
							
							VAR.gstrActValue = element.getAttribute("value");
							Library.lib_system_Msg("Current Element value (" + strElementLabel + ") = ("+ VAR.gstrActValue +")");
							if(VAR.gstrActValue.equals(VAR.gstrExpValue)) {
								blnActionRet = true;
								break;
							}
						}
						break;
					}while (true);
				}
				else {
					// The report row names the field and the expected value it could not receive.
					blnActionRet = false;
					VAR.gstrActValue = element.getAttribute("value");
					HTMLReport.rpt_UpdateHTMLReport("", blnActionRet+","+strElementLabel+","+"Is read only"+","+"Failed to set field value to ("+ strValue +")"+","+","+","+"");
					
				}
				
			}
			else {
				Library.lib_system_Msg("#%#%#%#%#%#%#%#%#%#%#%#%#%#%#%#%#%#%#%#%#%#%#");
				Library.lib_system_Msg("<ELEMENT NOT FOUND> (" + strElementLabel + ")");
				Library.lib_system_Msg("#%#%#%#%#%#%#%#%#%#%#%#%#%#%#%#%#%#%#%#%#%#%#");
			}
		} catch (Exception e) {
			
			// Retries the whole call after a one-second pause while the shared retry count is
			// still positive. The exception is reported even when a retry succeeds.
			if(intTextingIndex-- > 0) {
				Library.lib_delay(1);
				Library.lib_system_Msg("********************************************************");
				Library.lib_system_Msg("--------------------------------------------------------");
				Library.lib_system_Msg("Texting Index: " + intTextingIndex);
				Library.lib_system_Msg("________________________________________________________");
				Library.lib_system_Msg("********************************************************");
				blnActionRet = func_Text_Slow(strElementLabel, strValue);
			}

			HTMLReport.rpt_developReport("func_Text_Slow (" + strElementLabel +"),", e.getMessage() == null ?e.toString(): e.getMessage(), true);
		}
		return blnActionRet;
	}
}
