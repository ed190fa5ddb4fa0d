/*
 * Runs named test-step actions against a Selenium-driven browser and records their outcomes.
 * func_Misc dispatches an action keyword to one case that splits its comma-style value, works on
 * the page, mouse, alerts or shared VAR values, and returns a pass/fail flag. wait_For_Alert
 * retries by recursion under a global budget. collectCurrentAutep scans visible elements by tag
 * and writes one locator row each through AUTEP_Report. It uses check_Others,
 * GetAndValidateElementxPath and ValidateElementxPath, which share static fields for the current
 * pattern index and the found label, so callers must reset the index before each search.
 */
package Actions;

import SolveLin.OA;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import ks_Library.CPE;
import ks_Library.Files;
import ks_Library.HTMLReport;
import ks_Library.Library;
import ks_Library.VAR;
import ks_Library.objectAction;
import ks_Library.openWebDriver;

import org.openqa.selenium.Alert;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.Point;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;

/**
 * Holds only static state, so every call shares the three fields below and two searches must not
 * overlap.
 */
public class misc
{
	/**
	 * Which XPath pattern the label search is on; both xPath methods advance it on a miss and
	 * callers set it to 0 before a search.
	 */
	private static int 		intxPathIndex 		= 0;
	/**
	 * Label text found by GetAndValidateElementxPath; ValidateElementxPath builds its patterns
	 * from it and collectCurrentAutep reports it as the element label.
	 */
	private static String 	strLocalElementLabel= "";
	/**
	 * Position used by check_Others to build an indexed XPath; it is reset to 1 on each call.
	 */
	private static int 	intElementIndex;
		
	/**
	 * Picks one case by the exact, case-sensitive strAction and returns its flag. The flag starts
	 * false, so a case that never sets it (ABORT, MOVE_MOUSE, MOVE_MOUSE_DELAY, the window-switch
	 * cases) returns false. Any exception is reported by the outer catch, and the method then
	 * returns whatever flag was set before the throw.
	 */
	public static boolean func_Misc(
			String strAction, 
			String strElementLabel, 
			String strValue)
	{
		commonUtils.clearVars();

		boolean 		blnActionRet 	= false;
		WebElement		element			= null;
		String[]		arrValue;
		// Filled only by the two alert-validation cases with the ASCII characters of the stored
		// alert text; it is created fresh on each call.
		StringBuilder	result			= new StringBuilder();
				
		try 
		{			
			switch (strAction)
			{
				case "REPLACE_STR":
				{
					String strParamName = "Modified String";
					// The first item is split without GV resolution so its GV_ prefix is still
					// visible and can set the parameter name. For example "GV_Name,x,y" stores
					// under "Name"; without the prefix the result goes under "Modified String".
					arrValue = Library.lib_SplitValueIntoArray_NoGV(strValue);
					if(arrValue[0].contains("GV_"))
					{
						strParamName = arrValue[0].replace("GV_", "");
					}
					String strString = Library.lib_CheckGVValue(arrValue[0]);
					String strStringReplaceFrom = Library.lib_CheckGVValue(arrValue[1]);
					String strStringReplaceTo = Library.lib_CheckGVValue(arrValue[2]);
					
					// Every occurrence is replaced and the result is trimmed, and the same value
					// is written to GVDic and to the parameter file.
					strString = strString.replace(strStringReplaceFrom, strStringReplaceTo).trim();
					VAR.GVDic.put(strParamName, strString);
					Files.file_updateParamValue(strParamName, strString);
					
					blnActionRet 	= true;
				}break;
				
				case "INCBY_GV":
				{
					arrValue = Library.lib_SplitValueIntoArray(strValue);
					// A missing key is only set to "0" and is not written to the file; the
					// increment is skipped on that call. For example the first "Count,5" gives "0"
					// and the next gives "5". A non-numeric value or step throws
					// NumberFormatException, which the outer catch reports.
					if (VAR.GVDic.get(arrValue[0]) == null)
					{
						VAR.GVDic.put(arrValue[0], Integer.toString(0));
					}
					else
					{
						int intValue = Integer.parseInt(VAR.GVDic.get(arrValue[0]));
						int intIncValueBy = Integer.parseInt(arrValue[1]);
						intValue += intIncValueBy;

						VAR.GVDic.put(arrValue[0], Integer.toString(intValue));
						Files.file_updateParamValue(arrValue[0], Integer.toString(intValue));
					}	
					
					blnActionRet 	= true;
				}break;
				
				case "REMOVE_PRECEDING_ZEROS":
				{
					arrValue = Library.lib_SplitValueIntoArray(strValue);
					String strParamName = arrValue[0];
					String strString = arrValue[1];

					strString = Library.lib_stripPrecedingZeros(strString);
					
					VAR.GVDic.put(strParamName, strString);
					Files.file_updateParamValue(strParamName, strString);
					
					blnActionRet 	= true;
				}break;
				
				case "DISPLAY_CURRENT_WINDOW":
				{
					// Shows the count first, then one dialog per handle, numbered from 0 in the
					// order the driver returns the set.
					int intWindowHandles = openWebDriver.driver.getWindowHandles().size();
					int intCurrentWindowIndex = 0;
					
					Library.lib_dialog("Window Handles: "+ intWindowHandles);
					
					for(String winHandle : openWebDriver.driver.getWindowHandles())
					{
						Library.lib_dialog("Window Handle (" + intCurrentWindowIndex + "): "+ winHandle);
						intCurrentWindowIndex++;
					}
					
					blnActionRet 	= true;
				}break;
				
				case "SCROLL_TO":
				{
					element	= objectAction.oa_getElement(strElementLabel, "");

					if(element != null)
					{
						blnActionRet = true;
						
						objectAction.oa_scrollTo(element);
					}
					
					// The page-up runs even when the element was not found, and in that case the
					// result stays false.
					Library.pageUp();
				}break;
				
				case "COLLECT_LOCATION_X": // gets the X location of the Element
				{
					element	= objectAction.oa_getElement(strElementLabel, "");

					if(element != null)
					{
						blnActionRet = true;
						Point point = element.getLocation();
		
						int intX = point.x;
						// strValue is the parameter name under which the x coordinate of the
						// element's page location is stored.
						Files.file_updateParamValue(strValue, String.valueOf(intX));
						
						blnActionRet = true;
					}
				}break;
				
				case "MOVE_MOUSE":
				{
					int intX = 20;
					int intY = 20;
					
					Library.lib_moveMouseTo(intX, intY);
					
					VAR.gstrErrorHandling 	= "NoReport";	
				}break;
					
				case "MOVEMOUSE_DELAY": // move mouse to the origin, then wait
				{
					// Here the whole strValue is one millisecond count; MOVE_MOUSE_DELAY further
					// down takes x, y and a delay for lib_delay instead.
					Library.lib_moveMouseTo(0, 0);

					int intDelayTimeInMS = Integer.parseInt(strValue);

					blnActionRet = Library.lib_delayMS(intDelayTimeInMS);
				}break;
				
				case "WAIT_IN_MSEC":
				{
					arrValue = Library.lib_SplitValueIntoArray(strValue);
					
					int intTimeInMS = Integer.parseInt(arrValue[0]);
				
					blnActionRet = Library.lib_delayMS(intTimeInMS);
				}break;
					
				case "WAIT_IN_SEC":
				{
					arrValue = Library.lib_SplitValueIntoArray(strValue);
					
					blnActionRet = Library.lib_delay(Integer.parseInt(arrValue[0]));
				}break;
						
				case "DIALOG":
				{
					String strDialogMsg = "";
					
					arrValue = Library.lib_SplitValueIntoArray(strValue);
					
					int intArrayIndex;
					// Stops one item early so the words are joined by single spaces with no
					// trailing space. One item leaves the index at 0, and an empty array throws at
					// the next line, which the outer catch reports.
					for(intArrayIndex=0;intArrayIndex<arrValue.length - 1;intArrayIndex++)
					{
						strDialogMsg += arrValue[intArrayIndex] + " ";
					}
					
					strDialogMsg += arrValue[intArrayIndex];
					
					// For one named workbook the message is written into the page element labelled
					// Elements:Dialog instead of a pop-up; if that element is missing the result
					// stays false.
					if(VAR.gstrWorkbookName.equalsIgnoreCase("SATURN INTERACTIVE"))
					{
						element = objectAction.oa_getElement("Elements:Dialog", "");
						
						if(element != null)
						{
							blnActionRet 	= objectAction.oa_JS_SetElementInnerHTML(element, strDialogMsg);
						}		
					}
					else
					{
						blnActionRet = Library.lib_dialog("Dialog Value: ("+ strDialogMsg + ")");
					}					
				}break;
					
				case "COMPARE_VALUES": // compares values
				{
					arrValue = Library.lib_SplitValueIntoArray(strValue);
					VAR.gstrExpValue = arrValue[0];
					VAR.gstrActValue = arrValue[1];
					
					// The match is exact and case-sensitive, with the expected value first and the
					// actual value second; both are kept in VAR for later reporting.
					if (VAR.gstrExpValue.equals(VAR.gstrActValue))
					{
						blnActionRet = true;
					}
				}break;
				
				case "COMPARE_VALUES_NOT": // compares values
				{
						blnActionRet = true;
						arrValue = Library.lib_SplitValueIntoArray(strValue);
						VAR.gstrExpValue = arrValue[0];
						VAR.gstrActValue = arrValue[1];
						
						// The second item holds alternatives separated by "^", and the step fails
						// if the expected value equals any one of them. For example "A,B^A" fails
						// and "A,B^C" passes.
						arrValue = Library.lib_MySplit(VAR.gstrActValue,"^");
						
						for(int intArrayIndex=0;intArrayIndex<arrValue.length;intArrayIndex++)
						{
							if (VAR.gstrExpValue.equals(arrValue[intArrayIndex]) )
							{
								blnActionRet = false;
								break;
							}
						}
				}break;
				
				case "COMPARE_DATES": // compares values
				{
					String strDate1, strDate2;
					
					arrValue = Library.lib_SplitValueIntoArray(strValue);
					 
					strDate1 = arrValue[0];
					strDate2 = arrValue[1];
					strDate1 = Library.lib_CheckGVValue(strDate1);
					strDate2 = Library.lib_CheckGVValue(strDate2);
					
					// Keeps only the text before the first space of each value, so a date followed
					// by a time is compared by its date part alone.
					arrValue = Library.lib_MySplit(strDate1, " ");
				
					strDate1 = arrValue[0];
					
					arrValue = Library.lib_MySplit(strDate2, " ");
				
					strDate2 = arrValue[0];
					
					blnActionRet = Library.lib_checkBetween(strDate1, strDate2); 
				}break;
					
				case "COMPARE_WITHIN_TOLERANCE": // compares values
				{
					arrValue = Library.lib_SplitValueIntoArray(strValue);
					// The order is the reverse of COMPARE_VALUES: the actual value comes first and
					// the expected value second.
					VAR.gstrActValue = arrValue[0];
					VAR.gstrExpValue = arrValue[1];
					int intActValue = Integer.parseInt(VAR.gstrActValue);
					int intExpValue = Integer.parseInt(VAR.gstrExpValue);
					
					int intActMinusExp = Math.abs(intActValue - intExpValue);
					int intTolerance = Integer.parseInt(Files.file_getParamValue("Tolerance"));
					
					// With actual 105, expected 100 and Tolerance 5, the difference is 5 and the
					// step passes. The == 0 test still lets an exact match pass if Tolerance is
					// negative.
					if (intActMinusExp == 0 || intActMinusExp <= intTolerance)
					{
						blnActionRet = true;
					}
				}break;
					
				case "ADD": // add value
				{
					arrValue = Library.lib_SplitValueIntoArray(strValue);
					
					// The sum is taken in int, so an overflow wraps before it is widened to float;
					// "2,3" leaves gstrActValue as "5.0".
					VAR.gfltValue = Integer.parseInt(arrValue[0]) + Integer.parseInt(arrValue[1]);
					VAR.gstrActValue = Float.toString(VAR.gfltValue);					
		
					blnActionRet = true;
				}break;
					
				case "SUB": // subtract value
				{
					arrValue = Library.lib_SplitValueIntoArray(strValue);
					
					VAR.gfltValue = Integer.parseInt(arrValue[0]) - Integer.parseInt(arrValue[1]);
					
					// Rounding to scale 0 drops the float's fraction, so "7,10" stores "-3" rather
					// than "-3.0" under SUB_RES in both the file and GVDic.
					BigDecimal bd = new BigDecimal(VAR.gfltValue).setScale(0, RoundingMode.HALF_UP);
					
					Files.file_updateParamValue("SUB_RES", bd.toString());
					VAR.GVDic.put("SUB_RES", bd.toString());
					
					blnActionRet = true;
				}break;
					
				case "MUL": // multiply value
				{
					arrValue = Library.lib_SplitValueIntoArray(strValue);
					
					VAR.gfltValue = Integer.parseInt(arrValue[0]) * Integer.parseInt(arrValue[1]);
					VAR.gstrActValue = Float.toString(VAR.gfltValue);
		
					blnActionRet = true;
				}break;
					
				case "DIV": // divide value
				{
					arrValue = Library.lib_SplitValueIntoArray(strValue);
					
					// This is integer division done before the float conversion, so "7,2" gives
					// "3.0"; a zero divisor throws ArithmeticException, which the outer catch
					// reports.
					VAR.gfltValue = Integer.parseInt(arrValue[0]) / Integer.parseInt(arrValue[1]);
					VAR.gstrActValue = Float.toString(VAR.gfltValue);
		
					blnActionRet = true;
				}break;
					
				case "SNAP_SHOT_ELEMENT":
				{					
					VAR.gElement = objectAction.oa_getElement(strElementLabel, "");
					// The highlight is switched on before the snapshot so it shows in the image,
					// and then switched off.
					OA.oa_highlightElement_On(VAR.gElement, "green", "yellow");

					objectAction.SNAPSHOT("");
					
					
					OA.oa_highlightElement_Off(VAR.gElement);
					
					HTMLReport.rpt_UpdateHTMLReport("", 
							"true,"
									+ strElementLabel +","
									+","
									+","
									+","
									+",");	
					
					VAR.gstrErrorHandling = "NoReport";
				}break;
					
				case "SNAP_SHOT":
				{
					// The upper-cased value is stored as the current application before the
					// snapshot is taken.
					VAR.gstrAUT = strValue.toUpperCase();
					objectAction.SNAPSHOT("");
					Library.lib_delay(1);
					
					HTMLReport.rpt_UpdateHTMLReport("", 
							"true," 
								+ VAR.gstrStepDescription + "," 
								+"," 
								+"," 
								+"," 
								+",");	
					
					VAR.gstrErrorHandling = "NoReport";
				}break;
					
				case "ABORT":
				{
					blnActionRet 	= false;
				}break;
					
				case "REPORT":
				{
					arrValue = Library.lib_SplitValueIntoArray(strValue);
					
					// The items are joined again with commas behind an empty first field, so they
					// become the remaining report columns in order.
					String strReportParams = Library.lib_ArrayToString(arrValue,",");
					
					HTMLReport.rpt_UpdateHTMLReport("", 
							"" + ","
									+ strReportParams);
		
					blnActionRet = true;
				}break;
					
				case "ELEMENT_ACTION":
				{
					String strElementAction;
					String strElementValue;
					
					arrValue = Library.lib_SplitValueIntoArray(strValue);
					strElementAction = arrValue[0];
					strElementValue = arrValue[1];

					// This case works on the element saved by an earlier STORE_ELEMENT step. TEXT
					// clears the field and types the value, while any other action name passes
					// without doing anything.
					if(VAR.gHoldElement != null)
					{
						blnActionRet = true;
						
						switch(strElementAction.toUpperCase())
						{
							case "TEXT":
								VAR.gHoldElement.clear();
								VAR.gHoldElement.sendKeys(strElementValue);
								break;
								
							default:
								break;
						}
					}		
				}break;
				
				case "STORE_ELEMENT":
				{
					// The found element is kept in VAR.gHoldElement until a later STORE_ELEMENT
					// replaces it.
					VAR.gHoldElement	= objectAction.oa_getElement(strElementLabel, "");

					if(VAR.gHoldElement != null)
					{
						blnActionRet = true;
					}
				}break;
				
				case "MOVE_MOUSE_CLICK": 
				{
					arrValue = Library.lib_SplitValueIntoArray(strValue);
					
					int intX = Integer.parseInt(arrValue[0]);
					int intY = Integer.parseInt(arrValue[1]);
								
				    // The coordinates are screen pixels, not page coordinates. The button is held
				    // for 150 ms before release so the press and release register as one click.
				    Robot robot = new Robot();
				    
				    robot.mouseMove(intX, intY);
				    robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
					
					 // Wait a bit
				    Thread.sleep(150);
	 
				    robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK); 
				    
					blnActionRet = true;
				}break;	
				
				case "MOVE_MOUSE_DELAY": 
				{
					arrValue = Library.lib_SplitValueIntoArray(strValue);
					
					int intX = Integer.parseInt(arrValue[0]);
					int intY = Integer.parseInt(arrValue[1]);
					int intDelay = Integer.parseInt(arrValue[2]);
								
					Library.lib_moveMouseTo(intX, intY);
					Library.lib_delay(intDelay);
					
					VAR.gstrErrorHandling 	= "NoReport";	
				}break;	
					
				// RELOAD only passes; REFRESH and F5 both reload the current page.
				case "RELOAD":
				{
					blnActionRet 	= true;
				}break;

				case "REFRESH":
				{
					openWebDriver.driver.navigate().refresh();
					blnActionRet 	= true;
				}break;
					
				case "F5":
				{
					openWebDriver.driver.navigate().refresh();
					blnActionRet 	= true;
				}break;	
					
				case "MAXIMIZE":
				{
					openWebDriver.driver.manage().window().maximize();
					blnActionRet 	= true;
				}break;
					
				case "BACK":
				{
					openWebDriver.driver.navigate().back();
					blnActionRet 	= true;
				}break;
					
				case "CLOSE":
				{
					// This closes only the current window; the driver keeps any others, and later
					// commands need a switch to one of them.
					openWebDriver.driver.close();
					blnActionRet 	= true;
				}break;
					
				case "VALIDATE_CURRENT_URL_CONTAINS":
				{
					VAR.gstrActValue = openWebDriver.driver.getCurrentUrl();
					
					// This is a case-sensitive substring test on the full current URL.
					if(VAR.gstrActValue.contains(strValue))
					{
						blnActionRet = true;
					}
				}break;
					
				case "WAIT_FOR_ALERT":
				{
					// Sets the retry budget that wait_For_Alert spends, one second per failed try,
					// before it gives up.
					VAR.gintAlertIndex = 20;
					blnActionRet 	= wait_For_Alert(strValue);
				}break;
					
				case "VALIDATE_ALERT_MESSAGE_CONTAINS":
				{
					VAR.gstrExpValue = strValue;
					
					VAR.gstrActValue = Files.file_getParamValue("Alert Message");
	
				    // Drops every character at or above code 128, so non-ASCII symbols in the
				    // alert do not block a plain-text match.
				    for (char val : VAR.gstrActValue.toCharArray()) 
				    {
				    	if (val < 128) 
				    	{
				    		result.append(val);
				    	}
				    }
	
					VAR.gstrActValue = result.toString();
					
					if(VAR.gstrActValue.contains(VAR.gstrExpValue))
					{
						blnActionRet 	= true;
					}
				}break;
					
				case "VALIDATE_ALERT_MESSAGE":
				{
					VAR.gstrExpValue = strValue;
					
					VAR.gstrActValue = Files.file_getParamValue("Alert Message");
	
				    for (char val : VAR.gstrActValue.toCharArray()) 
				    {
				    	if (val < 128) 
				    	{
				    		result.append(val);
				    	}
				    }
	
					VAR.gstrActValue = result.toString();
					
					// All spaces are removed before splitting, so the expected and actual texts
					// compare without regard to spacing.
					String[] arrExpValue = Library.lib_SplitStringIntoArray(VAR.gstrExpValue.replace(" ", ""));
			    	String[] arrActValue = Library.lib_SplitStringIntoArray(VAR.gstrActValue.replace(" ", ""));

			    	blnActionRet 	= Library.lib_CheckMatchingArray(arrExpValue, arrActValue);
				}break;
					
				case "SWITCH_WINDOW_PARENT":
				{
					VAR.blnChildDriver= false;
						 
					openWebDriver.driver.switchTo().window(VAR.gVarParentWindow);
					VAR.gstrErrorHandling 	= "NoReport";	
				}break;
					
				case "SWITCH_TO_PARENT_WINDOW_BACK":
				{
					// The current (child) window is closed first, and the parent is then selected,
					// because after close the driver has no window to act on until it switches.
					openWebDriver.driver.close();
					VAR.blnChildDriver= false;
						 
					openWebDriver.driver.switchTo().window(VAR.gVarParentWindow);
					openWebDriver.driver.navigate().back();
					VAR.gstrErrorHandling 	= "NoReport";	
				}break;
					
				case "LOAD":
				{
					// Two fixed addresses, compared case-insensitively, set the current
					// application name before the page is loaded; any other address leaves it
					// unchanged.
					if (strValue.equalsIgnoreCase("https://tenant.example/mobile"))
					{
						VAR.gstrAUT = "eOrder";
					}
					else if (strValue.equalsIgnoreCase("https://tenant.example/navpage.do"))
					{
						VAR.gstrAUT = "CE";
					}
					
					blnActionRet 	= objectAction.oa_loadURL(strValue);		
				}break;
					
				case "MOVE_ELEMENT_TO_ELEMENT":
				{
					blnActionRet 	= objectAction.oa_MoveElementToElement(strElementLabel, strValue);
				}break;
				
				case "MOVE_ELEMENT_TO":
				{
					blnActionRet 	= objectAction.oa_MoveElementTo(strElementLabel, strValue);
				}break;
				
				case "SWITCH_TO_IFRAME":
				{
					// oa_SwitchToiFrame takes no argument and uses VAR.gvarFrame, so the frame
					// must be stored first.
					VAR.gvarFrame = strValue;
					blnActionRet = objectAction.oa_SwitchToiFrame();
				}break;
				
				case "VALIDATE_COLUMN_CONTENT":
				{
					blnActionRet 	= objectAction.oa_validateTableColumnContent(strElementLabel, strValue);		
				}break;
					
				case "COMPARE_TWO_LISTS": // compares values - list1, list2, delimiter
				{
					 String[] arrList1, arrList2;
					 String strList1, strList2, strDelimiter;
					 
					
					arrValue = Library.lib_SplitValueIntoArray(strValue);
				
					strList1 = arrValue[0];
					strList2 = arrValue[1];
					strDelimiter = arrValue[2];

					// Each list is split on the delimiter given as the third item, and the two
					// arrays go to lib_CheckMatchingItems.
					arrList1 = Library.lib_SplitValueIntoArray(strList1, strDelimiter);
					arrList2 = Library.lib_SplitValueIntoArray(strList2, strDelimiter);
					
					blnActionRet = Library.lib_CheckMatchingItems(arrList1, arrList2);
				}break;
					
				case "DISPLAY_READONLY"://display element list that contains "readonly"
				{		
					// Scans input and select tags; the method always returns true, so this step
					// cannot fail on its result.
					blnActionRet = displayReadOnlyElements(openWebDriver.driver, "input:select");
				}break;
				
				case "CLICK_ELEMENT":
				{		
					 element	= objectAction.oa_getElement(strElementLabel, "");

					if(element != null)
					{
						blnActionRet = true;
						Point point = element.getLocation();
		
						int intX = point.x;
						int intY = point.y;
						
						// Screen coordinates are estimated from the element's page location with
						// fixed offsets of 10 and 130 pixels. For example an element at (200, 50)
						// is clicked at (210, 180).
						int intNewX = intX + 10;
						int intNewY = intY + 130;
						
						Library.lib_system_Msg("Click Element (" + intNewX + "," + intNewY + ")");
						
						Library.lib_mouseClick(intNewX, intNewY);
							
						blnActionRet = true;
					}
				}break;
					
				default:
				{
					// An unknown action is reported as a failed row and returns false.
					HTMLReport.rpt_UpdateHTMLReport("","false,"
							+ strAction +
							","+"Is not supported as a {misc} action"
									+","
									+","
									+","
									+",");
				}break;			
			}
		} 
		
		catch (Exception e) 
		{
			HTMLReport.rpt_developReport("func_Misc,", (e.getMessage() == null ? e.toString():e.getMessage()), true);
		}		

		return blnActionRet;
	}
	
	
	/**
	 * Accepts the open alert and passes only when its text is non-empty and exactly equals
	 * strExpAlert. The actual text stays in VAR.gstrActValue even on a mismatch.
	 */
	public static boolean wait_For_Alert(
			String strExpAlert)
	{
		boolean    	blnMatchingAlertMsg 	= false;
	 
		VAR.gstrExpValue = strExpAlert;
		
		Alert alert = null;
				
		try 
		{	
			// When no alert is open, switchTo().alert() throws, so the retry happens in the catch.
			alert = openWebDriver.driver.switchTo().alert();
			
			if(alert != null)
			{
				// capture the Alert message
				VAR.gstrActValue = openWebDriver.driver.switchTo().alert().getText();
					
				// hit the OK button
				alert.accept();
				
				// The alert has already been accepted here, so a mismatch still dismisses it.
				if(VAR.gstrActValue.length() > 0 && VAR.gstrActValue.equals(VAR.gstrExpValue))
				{
					blnMatchingAlertMsg 	= true;
				}
				
			}	
		} 
		
		catch (Exception e) 
		{			
			// The budget is tested and then decremented, so a starting value of 20 allows up to 21
			// tries, one second apart using the same lib_delay call as WAIT_IN_SEC.
			if(VAR.gintAlertIndex-- > 0)
			{
				Library.lib_delay(1);
				blnMatchingAlertMsg = wait_For_Alert(strExpAlert);
			}	

			// This runs after the recursive retry returns, so each failed try is reported even
			// when a later try matches.
			HTMLReport.rpt_developReport("func_Misc,", (e.getMessage() == null ? e.toString():e.getMessage()), true);
		}
		
		
		return blnMatchingAlertMsg;
	}
	
	
	//displays the list of elements in a screen that are currently readonly
	public static boolean displayReadOnlyElements(
            WebDriver  	driver, 
            String      strTagNames) 
	{
	
			String[] 	arrTagNames;
			String 		strTagName;
			String		strElementId; 
			
			boolean		blnReadonly;
			
			String		strReadonly;
			String		strAriaReadonly;
			String		strType;
			
			try 
			{	
		        arrTagNames = Library.lib_MySplit(strTagNames, ":");
		
		        for(int intTagnameIndex=0;intTagnameIndex<arrTagNames.length;intTagnameIndex++)
		        {
		        	strTagName 	= arrTagNames[intTagnameIndex];
					
		        	List<WebElement> elements = CPE.cp_CollectElementsByTag(strTagName);
		        	
	    			for (WebElement element : elements) 
	    			{	         
	    				if (element.isDisplayed()) 
	                    {
	    					strElementId	= element.getAttribute("id");
	    					strReadonly		= element.getAttribute("readonly");
	    					strAriaReadonly	= element.getAttribute("aria-readonly");
	    					strType			= element.getAttribute("type");
	    					
	    					if(strReadonly != null || strAriaReadonly != null)
	    					{
	    						blnReadonly = true;
	    						
	    						HTMLReport.rpt_UpdateHTMLReport("", 
	    								blnReadonly + ","+
	    										strType + ","+
	    										strElementId	+","
	    										+","
	    										+","
	    										+"Disabled"+","
	    												);	
	    					}	    					
	                    }  	         
	    			}  
		        }
			} 
			
			catch (Exception e) 
			{
				HTMLReport.rpt_developReport("displayReadOnlyElements,", (e.getMessage() == null ? e.toString():e.getMessage()), true);
			}
			
			return true;
	}
	
	
	
	/**
	 * Finds the visible label for the element with the given tag and id by trying up to five XPath
	 * patterns, starting at intxPathIndex, and stores the label's text in strLocalElementLabel. It
	 * then returns the locator that ValidateElementxPath builds from that label, or "" if none is
	 * found.
	 */
	public static String GetAndValidateElementxPath(String strTagName, String strElementId)
	{
		WebElement element 		= null;
		String strInputxPath 	= "";

		// reset the label
		strLocalElementLabel	= ""; 
		
		try 
		{	
			// Patterns 0 to 3 climb a different chain of span/div parents to a preceding div with
			// a 'basic' span. Pattern 4 falls back to the element itself, so its own text becomes
			// the label.
			switch(intxPathIndex)
			{
				case 0:
					
					strInputxPath = "//" + strTagName + "[@id='" + strElementId + "']/parent::span/parent::div/preceding-sibling::div//span[contains(@class,'basic')]";
					break;
					
					
				case 1:
					
					strInputxPath = "//" + strTagName + "[@id='" + strElementId + "']/parent::div/parent::div/preceding-sibling::div//span[contains(@class,'basic')]";
					break;
					
				case 2:
					strInputxPath = "//" + strTagName + "[@id='" + strElementId + "']/parent::span/parent::div/parent::div/preceding-sibling::div//span[contains(@class,'basic')]";
					break;
					
				case 3:
					strInputxPath = "//" + strTagName + "[@id='" + strElementId + "']/parent::span/parent::span/parent::div/preceding-sibling::div//span[contains(@class,'basic')]";
					break;
					
				case 4:
					strInputxPath = "//" + strTagName + "[@id='" + strElementId + "']";
					break;

				default:
					break;
			}
			
			// findElement throws when nothing matches, so each miss goes to the catch and the next
			// pattern.
			element = openWebDriver.driver.findElement(By.xpath(strInputxPath));
			
			if(element != null)
			{
				strLocalElementLabel = element.getText();
			}
		} 
		
		catch (Exception e) 
		{			
			// After five misses the label stays "" and the following validation returns "".
			intxPathIndex++;
			
			if(intxPathIndex < 5)
			{				
				strInputxPath = GetAndValidateElementxPath(strTagName, strElementId);
			}
		}
	
		// Each frame, recursive ones included, resets the index and runs the validation, so the
		// value this outermost call returns decides the result.
		intxPathIndex = 0;
		
		strInputxPath = ValidateElementxPath(strTagName);
		
		return strInputxPath;
	}
	
	/**
	 * Builds an XPath from strLocalElementLabel, starting at the current intxPathIndex, and
	 * returns the first pattern that finds a displayed element. An empty label returns "" at once.
	 */
	public static String ValidateElementxPath(String strTagName)
	{
		WebElement element 		= null;
		String strInputxPath 	= "";

		try 
		{	
			strInputxPath = ""; 

			// The label is placed inside single quotes, so a label with an apostrophe makes an
			// invalid expression; it throws and counts as a miss.
			if(strLocalElementLabel.length() > 0)
			{
				switch(intxPathIndex)
				{
					case 0:
						// Patterns 0 and 1 go from the label span up to a div whose id contains
						// 'label', then down to the tag in the following sibling div; 2 matches a
						// button by text and 3 the link around the span.
						strInputxPath = "//span[text()='" + strLocalElementLabel + "']" + "/ancestor::div[contains(@id,'label')]/following-sibling::div//" + strTagName;
						break;
						
					case 1:
						strInputxPath = "//span[text()='" + strLocalElementLabel + "']" + "/ancestor::div[contains(@id,'label')]" + "/following-sibling::div" + "/div//" + strTagName;
						break;
						
					case 2: // buttons
						strInputxPath = "//button[text()='" + strLocalElementLabel + "']";
						break;
						
					case 3:
						strInputxPath = "//span[text()='" + strLocalElementLabel + "']" + "/parent::a";
						break;

					default:
						break;
				}
	
				element = openWebDriver.driver.findElement(By.xpath(strInputxPath));
				
				if(element != null)
				{
					if(!element.isDisplayed())
					{
						// A match that is not displayed counts as a miss, so the next pattern is
						// tried. If all four patterns miss, "" is returned.
						intxPathIndex++;
						strInputxPath = "";
						
						if(intxPathIndex < 4)
						{				
							strInputxPath = ValidateElementxPath(strTagName);
						}
					}
				}
			}
		} 
		
		catch (Exception e) 
		{			
			// After the fourth miss the index is 4 and "" is returned.
			intxPathIndex++;
			strInputxPath = "";
			
			if(intxPathIndex < 4)
			{
				strInputxPath = ValidateElementxPath(strTagName);
			}
		}
		
		return strInputxPath;
	}
	
	
	
	/**
	 * Parses the step parameters, writes a header row, and for each requested tag scrolls up and
	 * reports every displayed element's label and locator. Ids that contain 0, 1 or 2 go through
	 * the label-based XPath search, and others are reported by id or a derived name. The return
	 * value is always true.
	 */
	public static boolean collectCurrentAutep(
			String varParameters)
	{
		
		WebElement		labelElement	= null;
		String			strElementFile 	= "";
		String 			strTags = "";
		
		Keys key 				= Keys.PAGE_UP;
		Actions 		actions = null;
		
		try 
		{			
			// Only positions 0, 1 and 3 are used: step, description and a colon-separated tag
			// list; position 2 is ignored.
			String[] arrParameters = Library.lib_trimString(varParameters, ",");
			
			for(int intIndex=0;intIndex<arrParameters.length;intIndex++)
			{
				switch(intIndex)
				{
					case 0:
						VAR.gVarStep = arrParameters[intIndex];
						break;
							
					case 1:
						VAR.gVarStepDescription = arrParameters[intIndex];
						break;
						
					case 3:
						strTags = arrParameters[intIndex];
						break;

					default:
						break;
				}
			}
			
			HTMLReport.rpt_UpdateHTMLReport("", 
					VAR.gVarStep + ","+
							VAR.gVarStepDescription +","+
							strElementFile+","
							+","
							+","
							);
			
			if(strTags.length() == 0)
			{
				// With no tag list, only buttons are scanned.
				strTags = "button";
			}
			
			String[] 		arrTags;
			
			arrTags = strTags.split(":");
			
			String 		strTagName;
			String		strElementId; 
			String		strElementLabel;
			
			String		strButtonLabel = "";
			String[]	arrButtonLabel = null;
			
			boolean 	blnCollectButton = false;
			String	strElementText = "";
			
			for(int intArrayIndex=0;intArrayIndex<arrTags.length;intArrayIndex++)
			{
				strTagName = arrTags[intArrayIndex];
										
				// A page-up is sent and followed by a one-second wait before each tag's scan, and
				// once more after the scan ends.
				actions = new Actions(openWebDriver.driver);
				actions.sendKeys(key).perform();
				Library.lib_delay(1);
				
				List<WebElement> elements = CPE.cp_CollectElementsByTag(strTagName);
				
				for (WebElement element : elements) 
				{		
					if (element.isDisplayed()) 
					{	
						strElementId	= element.getAttribute("id");


						// Only elements with a non-empty id take the typed branches below; the
						// others go to check_Others.
						if(strElementId.length() > 0)
						{
							// escape commas, which separate the report fields
							if(strElementId.contains(","))
							{
								strElementId = strElementId.replaceAll(",", "<COM>");
							}
							
							// Checkboxes and radio buttons are skipped among inputs.
							if(strTagName.equals("input") && !element.getAttribute("type").equals("checkbox") && !element.getAttribute("type").equals("radio"))
							{
								try
								{			
									// Ids with any of these digits are located through the label,
									// and the reported XPath has its commas changed to {CO}
									// because commas separate report fields.
									if(strElementId.contains("0") || strElementId.contains("1")|| strElementId.contains("2"))
									{
										intxPathIndex = 0;
										
										String strInputxPath = GetAndValidateElementxPath(strTagName, strElementId);
										
										if(strInputxPath.length() > 0)
										{
											strInputxPath = strInputxPath.replace(",", "{CO}");
											
											AUTEP_Report(element, true, "TF", strLocalElementLabel, 
													"xPath", 
													strInputxPath);
										}										
									}
									else
									{
										// check_Others returns true only when it reported the
										// input by aria-label; otherwise the label is read from
										// the second span of the element whose id is "element."
										// plus the id.
										if(!check_Others(strTagName, element))
										{
											String labelxPath = "";

											if(strElementId.startsWith("sys_display."))
											{
												labelxPath = strElementId.replace("sys_display.", "element.");
												labelxPath = "//*[@id='"+ labelxPath +"']//span[2]";
											}
											
											else if(strElementId.startsWith("sys_readonly."))
											{
												labelxPath = strElementId.replace("sys_readonly.", "element.");
												labelxPath = "//*[@id='"+ labelxPath +"']//span[2]";
											}	
											else
											{
												labelxPath = "//*[@id='element."+ strElementId +"']//span[2]";
											}
											
											labelElement = openWebDriver.driver.findElement(By.xpath(labelxPath));
											 
											strElementLabel = labelElement.getText();	
											 
											AUTEP_Report(element, true, "TF", strElementLabel, "id", 
													strElementId);				 
										}
									}
								}
								catch( Exception e) 
								{
									HTMLReport.rpt_developReport("Issue with Input element ("+strElementId+"),", (e.getMessage() == null ? e.toString():e.getMessage()), true);
								}
							}
							
							else if(strTagName.equals("button"))
							{
								try
								{
									if(strElementId.contains("0") || strElementId.contains("1") || strElementId.contains("2"))
									{
										intxPathIndex = 0;
										
										String strInputxPath = GetAndValidateElementxPath(strTagName, strElementId);
										
										if(strInputxPath.length() > 0)
										{
											strInputxPath = strInputxPath.replace(",", "{CO}");
											
											AUTEP_Report(element, true, "BTN", strLocalElementLabel, 
													"xPath", 
													strInputxPath);
										}
									}
									else if (!strElementId.contains("viewr"))
									{
										strButtonLabel = "";
										blnCollectButton = false;
										
										// For id "lookup.a.u_b" the part after the prefix is split
										// on dots and the second part, without "u_", gives "Lookup
										// - b". An id with no dot after the prefix throws, and the
										// error is reported for this element only.
										if(strElementId.startsWith("lookup."))
										{
											blnCollectButton = true;
											strButtonLabel = strElementId.replace("lookup.", "");		
											arrButtonLabel = Library.lib_MySplit(strButtonLabel, ".");
											
											strButtonLabel = "Lookup - " + arrButtonLabel[1].replace("u_", "");
										}
										
										else if(strElementId.endsWith(".ui_policy_sensitive"))
										{
											blnCollectButton = true;
											strButtonLabel = strElementId.replace(".ui_policy_sensitive", "");		
											arrButtonLabel = Library.lib_MySplit(strButtonLabel, ".");
											
											strButtonLabel = "Date - " + arrButtonLabel[1].replace("u_", "");
										}
										else
										{		
											strElementText = element.getText();

											// Buttons that fall into no named pattern are reported
											// only if they show text, under their id with
											// "sysverb_" removed.
											if (strElementText.length() > 0)
											{
												blnCollectButton = true;
												strButtonLabel = strElementId.replace("sysverb_", "");	
											}
										}

										if(blnCollectButton)
										{
											AUTEP_Report(element, true, "BTN", strButtonLabel, "id", 
													strElementId);
										}
									}
								}
								catch( Exception e) 
								{
									HTMLReport.rpt_developReport("Issue with Button element ("+strElementId+"),", (e.getMessage() == null ? e.toString():e.getMessage()), true);
								}
							}

							else if(strTagName.equals("select"))
							{
								// Select lists are always reported by id, with the label read from
								// the paired element.N span; a missing label element is reported
								// as an error.
								String labelxPath = "//*[@id='element."+ strElementId +"']//span[2]";
								try
								{			
									labelElement = openWebDriver.driver.findElement(By.xpath(labelxPath));
									 
									strElementLabel = labelElement.getText();	

									AUTEP_Report(element, true, 
											"DD", 
											strElementLabel, "id", 
											strElementId);
								}
								catch( Exception e) 
								{
									HTMLReport.rpt_developReport("Issue with Select element ("+labelElement+"),", (e.getMessage() == null ? e.toString():e.getMessage()), true);
								}
							} 

							else if(strTagName.equals("table"))
							{
								try
								{			
									strElementLabel = strElementId.replace("x_nuvo_eam_", "");
									
									// Tables are reported without scrolling, under their id with
									// the fixed prefix removed.
									AUTEP_Report(element, false, 
											"TBL", 
											strElementLabel, "id", 
											strElementId);
								}
								catch( Exception e) 
								{
									HTMLReport.rpt_developReport("Issue with Select element ("+labelElement+"),", (e.getMessage() == null ? e.toString():e.getMessage()), true);
								}
							} 

							else if(strTagName.equals("a"))
							{
								try
								{
									if(strElementId.contains("0") || strElementId.contains("1")|| strElementId.contains("2"))
									{
										intxPathIndex = 0;
										
										String strInputxPath = GetAndValidateElementxPath(strTagName, strElementId);
										
										if(strInputxPath.length() > 0)
										{
											strInputxPath = strInputxPath.replace(",", "{CO}");
											
											AUTEP_Report(element, true, "A", strLocalElementLabel, "xPath", 
													strInputxPath);
										}											
									}
									else
									{
										// Links with other ids are reported only for these two
										// suffix and prefix patterns. A lookup link takes the
										// first dot part, for example "lookup.a.b" gives "Lookup -
										// a", while a lookup button takes the second part.
										if(strElementId.endsWith(".ui_policy_sensitive"))
										{
											strButtonLabel = strElementId.replace(".ui_policy_sensitive", "");		
											arrButtonLabel = Library.lib_MySplit(strButtonLabel, ".");
											
											strButtonLabel = "Date - " + arrButtonLabel[1].replace("u_", "");
											
											AUTEP_Report(element, false, 
													"A", 
													strButtonLabel, "id", 
													strElementId);
										}
										else if(strElementId.startsWith("lookup."))
										{
											strButtonLabel = strElementId.replace("lookup.", "");		
											arrButtonLabel = Library.lib_MySplit(strButtonLabel, ".");
											
											strButtonLabel = "Lookup - " + arrButtonLabel[0];
											
											AUTEP_Report(element, false, 
													"A", 
													strButtonLabel, "id", 
													strElementId);
										}
									}								
								}
								catch( Exception e) 
								{
									HTMLReport.rpt_developReport("Issue with Select element ("+labelElement+"),", (e.getMessage() == null ? e.toString():e.getMessage()), true);
								}
							} 								
						}
						else
						{
							if(strElementId.length() == 0)
							{
								// elements without an id are reported by aria-label or text
								check_Others(strTagName, element);
							}
						}								
					}
				}
			}	
		} 
		
		catch (Exception e) 
		{			
			HTMLReport.rpt_developReport("collectCurrentAutep,", (e.getMessage() == null ? e.toString():e.getMessage()), true);
		}
		
		// The final page-up runs even after an error, so the page is left scrolled toward its top.
		actions = new Actions(openWebDriver.driver);
		actions.sendKeys(key).perform();
		
		return true;
	}
	
	/**
	 * Writes one locator row to the VAR.gstrAUTEP report. The row holds an empty first field, the
	 * label with " - " and the type, an empty field, then name, id, class, aria-label and xPath
	 * columns. Only the column named by strLocator is filled.
	 */
	public static void AUTEP_Report(
			WebElement 	element, 
			boolean 	blnScroll,
			String 		strElementType,
			String 		strElementLabel,
			String 		strLocator, 
			String 		strLocatorValue)	
	{	
		// An empty type adds no " - " suffix, so the label appears alone.
		if(strElementType.length() > 0)
		{
			strElementType = " - " + strElementType;
		}
		
		// The element is briefly highlighted, and scrolled into view first when blnScroll is true,
		// before it is reported.
		highLightElement(element, blnScroll);
		
		String strName = "";
		String strID = "";
		String strClass = "";
		String strAria_Label = "";
		String strxPath = "";
	
		// The locator name is matched case-insensitively; an unknown name leaves all five locator
		// columns empty.
		switch (strLocator.toUpperCase())
		{
			case "NAME":
				strName = strLocatorValue;
				break;
				
			case "XPATH":
				strxPath = strLocatorValue;
				break;
			
			case "ARIA-LABEL":
				strAria_Label = strLocatorValue;
				break;
				
			case "CLASS":
				strClass = strLocatorValue;
				break;
				
			case "ID":
				strID = strLocatorValue;
				break;

			default:
				break;
		}
		
		HTMLReport.rpt_UpdateReport(VAR.gstrAUTEP,
				"," +
				strElementLabel + strElementType+","+
				","+
						strName+","
						+strID+","
						+strClass+","
						+strAria_Label+","
						+strxPath);
		
	}
	
	/**
	 * Reports an input by its aria-label, or a button by an XPath built from its text or
	 * aria-label, and returns true only in the input case. A button returns false even when it is
	 * reported, and any other tag does nothing and returns false.
	 */
	public static boolean check_Others(
			String 	strTagName,
			WebElement element
			)
	{
		boolean		blnAria_label = false;
		String 		strAria_label = "";
		String 		strElementLabel= "";
		String 		strInputxPath="";
		intElementIndex = 1;
		
			try 
			{
			
				if(strTagName.equals("input")&&element.getAttribute("aria-label") != null)
				{
					blnAria_label = true;
				
					strAria_label = element.getAttribute("aria-label");
					// Colons are removed from the label shown, but the raw aria-label is kept as
					// the locator value.
					strElementLabel = strAria_label.replace(":", "").trim();
					AUTEP_Report(element, false, "", strElementLabel, "aria-label", strAria_label);	
				}
				
				else if(strTagName.equals("button"))
				{
					strElementLabel = element.getText();
					 
					// A button with no text is located by aria-label, and one with text by a
					// contains(text()) match.
					if(strElementLabel.length() == 0)
					{
						strElementLabel = element.getAttribute("aria-label");
						
						strInputxPath = "//button[@aria-label='" + strElementLabel + "']";
					}
					else if(strElementLabel.length() > 0)
					{
						strInputxPath = "//button[contains(text(),'" + strElementLabel + "')]";
					}
					
					List<WebElement> 		elements = openWebDriver.driver.findElements(By.xpath(strInputxPath));

					// The position starts at 1 and rises by one for each hidden match. For example
					// three matches with two hidden give "(xpath)[3]", while a single match keeps
					// the plain XPath.
					if(elements.size() > 1)
					{		
						for(WebElement el : elements)
						{
							if(!el.isDisplayed())
							{
								intElementIndex++;
							}
						}
					}

					if(intElementIndex > 1)
					{
						strInputxPath = "(" + strInputxPath + ")" + "[" + intElementIndex + "]";
					}
					
					AUTEP_Report(element, false, "BTN", strElementLabel, "xPath", strInputxPath.replace(",", "{CO}"));	
				}
			} 
			
			catch (Exception e) 
			{
				HTMLReport.rpt_developReport("Issue with Input element ("+strAria_label+"),", (e.getMessage() == null ? e.toString():e.getMessage()), true);
			}

		
		return blnAria_label;
	}

	/**
	 * Scrolls first only when asked, then switches the highlight on and straight off, so the mark
	 * shows only briefly; any failure is reported and does not propagate.
	 */
	public static void highLightElement(
			WebElement 	element, 
			boolean 	blnScroll)	
	{	
		String strBorderColor = "lightGreen";
		String strBackgroundColor = "lightBlue";
		
		try 
		{
			if(blnScroll)
			{
				objectAction.oa_scrollTo(element);
			}
			OA.oa_highlightElement_On(element, strBorderColor, strBackgroundColor);
			OA.oa_highlightElement_Off(element);			
		} 
		catch (Exception e) 
		{
			HTMLReport.rpt_developReport("highLightElement,", (e.getMessage() == null ? e.toString():e.getMessage()), true);
		}
	}
}
