/*
 * Runs step scripts end to end through Workbench and checks the rows of the report read back,
 * covering data-driven rows, page-element listing, typing, reading into GV_ variables, comparing
 * and computing. step builds one semicolon-separated step row, run wraps the rows in a script
 * sheet and returns its Suite - Main report, has looks for the expected rows, and date gives the
 * dates that typed values should become.
 */
package SolveLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.regex.Pattern;

import org.junit.Test;

/** Jobs 6 to 11: data-driven steps, AUTEP, typing, reading into variables, comparing, computing. */
public class ActionsTest {

	/** Step n of the script: description = action. */
	private static String step(int n, String control, String action, String value) {
		// The three leading empty cells leave the step not omitted, without a dependency and
		// outside any child window, and the action doubles as the description; step(1,
		// "Page:User", "TEXT", "1{CO}000") gives ";;;1;Step;TEXT;Page:User;TEXT;1{CO}000;".
		return ";;;" + n + ";Step;" + action + ";" + control + ";" + action + ";" + value + ";";
	}

	/** Runs Suite/Main with the steps (and further sheets) and returns its report rows. */
	private static String run(String[] steps, String[]... sheets) throws Exception {
		// The script sheet goes first and any extra sheets follow in their given order, so one
		// data sheet makes all two long.
		String[][] all = new String[sheets.length + 1][];
		all[0] = Workbench.script(steps);
		System.arraycopy(sheets, 0, all, 1, sheets.length);
		Workbench.run(Collections.<String>emptyList(), all);
		return Workbench.report("Suite - Main");
	}

	/** Each row is in the report (a row holding a backslash is a regular expression). */
	private static void has(String report, String... rows) {
		for (String row : rows) {
			// The leading \n of a row is a newline character, not a backslash, so only rows with
			// escaped backslashes become patterns; find lets them match anywhere, and a group such
			// as (\d{14}) reused as \1 requires the actual and expected cells to be equal.
			assertTrue(row + " in" + report, row.contains("\\") ? Pattern.compile(row).matcher(report).find() : report.contains(row));
		}
	}

	private static String date(int days) {
		// Month/day/year with leading zeros, the form that typed dates are asserted in; date(0) is
		// today.
		return LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
	}

	@Test
	public void dataDrivenStepTypesEachDataRowIntoItsColumnsControls() throws Exception {
		// Each DD row names its data sheet in the control cell, and the sheet's header names the
		// controls that each data row is typed into; step 2's value 2 picks only the second data
		// row.
		String report = run(new String[] { ";;;1;DD;Fill;Users;;;", ";;;2;DD;Second;Users;TEXT_SLOW;2;",
				";;;3;DD;Ghost data;Ghost;;;" },
				new String[] { "Users", "Page:User;Page:Pass", "alice;a1", "bob;" });
		has(report, "\ntrue|1|Fill|Page:User|alice|alice|alice|", "\ntrue|1|Fill|Page:Pass|a1|a1|a1|",
				"\ntrue|1|Fill|Page:User|bob|bob|bob|", "\ntrue|2|Second|Page:User|bob|bob|bob|");
		// Counts |Page: cells: step 1 gives alice, a1 and bob, step 2 gives bob, and the Ghost row
		// holds none, so 4.
		assertEquals("an empty cell and the unpicked row are skipped", 4, report.split("\\|Page:").length - 1);
		has(report, "\nfalse|3|Ghost data|Ghost|Data sheet not found|");
		has(Workbench.report("Regression Tests"), "\nfalse|{Demo} Suite (Main)|1|");
	}

	@Test
	public void autepListsThePageElements() throws Exception {
		run(new String[] { ";;;1;AUTEP;List;;input:button:table:a;;" });
		String autep = Workbench.report("AUTEP");
		// The report uses the Controls columns: buttons are labelled by their text plus - BTN with
		// an xpath on that text, the table keeps its id grid, and Zip carries its aria-label.
		has(autep, "\npage|label|frame|name|id|class|aria-label|xpath\n", "\n|Zip|||||Zip:|\n",
				"\n|Go - BTN||||||//button[contains(text(),'Go')]\n", "\n|Alert - BTN||||||//button[contains(text(),'Alert')]\n",
				"\n|Late alert - BTN||||||//button[contains(text(),'Late alert')]\n", "\n|grid - TBL|||grid|||");
		assertFalse("no label pattern finds the link l1", autep.contains("Link - A"));
	}

	@Test
	public void typingActionsFillTheFields() throws Exception {
		// Steps feed each other: step 6 stores the 1,000 typed by step 1 as Name, step 7's
		// x(GV_Name) becomes x1,000, and steps 16 to 21 read back what steps 9 to 14 left.
		String report = run(new String[] { step(1, "Page:User", "TEXT", "1{CO}000"),
				step(2, "Page:Pass", "TEXT_SLOW", "_TIMESTAMP_"), step(3, "Page:City", "TEXT_VERY_SLOW", "RANDN_ID-10-12"),
				step(4, "Page:Zip", "TEXT_ENTER", "[TODAY]"), step(5, "Page:Date", "TEXT_SLOW_ENTER", "MODIFIED_DATE_Now|0:0:1"),
				step(6, "Page:User", "GET_VALUE", "Name"), step(7, "Page:Pass", "TEXT_SLOW_ENTER_TAB", "x(GV_Name)"),
				step(8, "Page:City", "WAIT_TO_TEXT_SLOW_ENTER", "w"), step(9, "Page:Zip", "TEXTING", "a:b"),
				step(10, "Page:User", "SET_TEXT", "bob"), step(11, "Page:Nth", "SET_TEXT_BY_INDEX", "TODAY(5)|6"),
				step(12, "Page:City", "SET_VALUE", "v"), step(13, "Page:Out", "SET_INNERHTML", "Set"),
				step(14, "Page:Pass", "CLEAR_TEXT", ""), step(15, "Page:Fixed", "TEXT", "no"),
				step(16, "Page:Zip", "GET_VALUE", "z"), step(17, "Page:User", "GET_VALUE", "u"),
				step(18, "Page:Date", "GET_VALUE", "d"), step(19, "Page:City", "GET_VALUE", "c"),
				step(20, "Page:Out", "GET_TEXT", "o"), step(21, "Page:Pass", "GET_VALUE", "p") });
		// Rows read result, step, description, control, action, actual, then expected or variable
		// name; read-only Page:Fixed gives an error row plus a failed row with actual fixed, Zip
		// reads ab after step 9's a:b, Date holds step 11's TODAY(5), and the cleared Pass fails
		// step 21.
		has(report, "\ntrue|1|TEXT|Page:User|TEXT|1,000|1,000|",
				"\ntrue\\|2\\|TEXT_SLOW\\|Page:Pass\\|TEXT_SLOW\\|(\\d{14})\\|\\1\\|",
				"\ntrue\\|3\\|TEXT_VERY_SLOW\\|Page:City\\|TEXT_VERY_SLOW\\|(ID-1[0-2])\\|\\1\\|",
				"\ntrue|4|TEXT_ENTER|Page:Zip|TEXT_ENTER|" + date(0) + "|" + date(0) + "|",
				"\ntrue|5|TEXT_SLOW_ENTER|Page:Date|TEXT_SLOW_ENTER|" + date(1) + "|" + date(1) + "|",
				"\ntrue|7|TEXT_SLOW_ENTER_TAB|Page:Pass|TEXT_SLOW_ENTER_TAB|x1,000|x1,000|",
				"\ntrue|8|WAIT_TO_TEXT_SLOW_ENTER|Page:City|WAIT_TO_TEXT_SLOW_ENTER|w|w|",
				"\nfalse|15|Page:Fixed|Is read only|Failed to set field value to (no)|", "\nfalse|15|TEXT|Page:Fixed|TEXT|fixed|no|",
				"\ntrue|16|GET_VALUE|Page:Zip|GET_VALUE|ab|z|", "\ntrue|17|GET_VALUE|Page:User|GET_VALUE|bob|u|",
				"\ntrue|18|GET_VALUE|Page:Date|GET_VALUE|" + date(5) + "|d|",
				"\ntrue|19|GET_VALUE|Page:City|GET_VALUE|v|c|", "\ntrue|20|GET_TEXT|Page:Out|GET_TEXT|Set|o|",
				"\nfalse|21|GET_VALUE|Page:Pass|GET_VALUE||p|");
		for (int n : new int[] { 9, 10, 11, 12, 13, 14 }) {
			assertTrue(n + " passed", report.contains("\ntrue|" + n + "|"));
		}
	}

	@Test
	public void readingStoresValuesThatLaterStepsReadAsGlobalVariables() throws Exception {
		// Each read stores its value under the name in its value cell, with the _VAR forms taking
		// the name after var|; step 8's REPORT row then lists the six GV_ values, with X read as
		// 8.
		String report = run(new String[] { step(1, "Page:User", "TEXT", "alice"), step(2, "Page:Out", "GET_TEXT", "T1"),
				step(3, "Page:User", "GET_VALUE", "V1"), step(4, "Page:Out", "GET_TEXT_VAR", "var|T2"),
				step(5, "Page:User", "GET_VALUE_VAR", "V2"), step(6, "Page:Out", "COLLECT_TEXT_VAR", "var|T3"),
				step(7, "Page:Out", "COLLECT_LOCATION_X", "X"), step(8, "", "REPORT", "GV_T1|GV_V1|GV_T2|GV_V2|GV_T3|GV_X") });
		has(report, "\ntrue|2|GET_TEXT|Page:Out|GET_TEXT|Hello|T1|", "\ntrue|3|GET_VALUE|Page:User|GET_VALUE|alice|V1|",
				"\ntrue|4|GET_TEXT_VAR|Page:Out|GET_TEXT_VAR|Hello|var|T2|",
				"\ntrue|5|GET_VALUE_VAR|Page:User|GET_VALUE_VAR|alice|V2|",
				"\ntrue|6|COLLECT_TEXT_VAR|Page:Out|COLLECT_TEXT_VAR|Hello|var|T3|", "\ntrue|7|COLLECT_LOCATION_X|",
				"\n|8|Hello|alice|Hello|alice|Hello|8\n");
	}

	@Test
	public void comparingPassesOnMatchesAndFailsOtherwise() throws Exception {
		// Step 1 stores 2 as Tolerance, just as REMOVE_PRECEDING_ZEROS turns Z|007 into 7 below;
		// the assertions then pass 10|12, which are two apart, and fail 10|13, which are three
		// apart.
		String report = run(new String[] { step(1, "", "REMOVE_PRECEDING_ZEROS", "Tolerance|02"),
				step(2, "", "COMPARE_VALUES", "a|a"), step(3, "", "COMPARE_VALUES", "a|b"),
				step(4, "", "COMPARE_VALUES_NOT", "a|b^c"), step(5, "", "COMPARE_VALUES_NOT", "a|b^a"),
				step(6, "", "COMPARE_DATES", "01/01/2000|12/31/2999"), step(7, "", "COMPARE_DATES", "01/01/2000|01/02/2000"),
				step(8, "", "COMPARE_WITHIN_TOLERANCE", "10|12"), step(9, "", "COMPARE_WITHIN_TOLERANCE", "10|13"),
				step(10, "", "COMPARE_TWO_LISTS", "a^b|b^a|^"), step(11, "", "COMPARE_TWO_LISTS", "a^b|a^c|^"),
				step(12, "", "VALIDATE_CURRENT_URL_CONTAINS", "page.html"), step(13, "", "VALIDATE_CURRENT_URL_CONTAINS", "nope"),
				step(14, "Page:Grid", "VALIDATE_COLUMN_CONTENT", "Name|ab"),
				step(15, "Page:Grid", "VALIDATE_COLUMN_CONTENT", "Qty|1") });
		// COMPARE_VALUES_NOT fails once a is among the ^-separated values, as in b^a.
		has(report, "\ntrue|2|COMPARE_VALUES||COMPARE_VALUES|a|a|", "\nfalse|3|COMPARE_VALUES||COMPARE_VALUES|b|a|",
				"\ntrue|4|COMPARE_VALUES_NOT||COMPARE_VALUES_NOT|b^c|a|", "\nfalse|5|COMPARE_VALUES_NOT||COMPARE_VALUES_NOT|b^a|a|",
				"\ntrue|6|", "\nfalse|7|", "\ntrue|8|COMPARE_WITHIN_TOLERANCE||COMPARE_WITHIN_TOLERANCE|10|12|",
				"\nfalse|9|COMPARE_WITHIN_TOLERANCE||COMPARE_WITHIN_TOLERANCE|10|13|", "\ntrue|10|", "\nfalse|11|",
				"\ntrue|12|VALIDATE_CURRENT_URL_CONTAINS||VALIDATE_CURRENT_URL_CONTAINS|file:///", "\nfalse|13|",
				"\ntrue|14|", "\nfalse|15|");
	}

	@Test
	public void computingStoresResults() throws Exception {
		// Sums and products are reported as doubles, and DIV 7|2 as 3.0; SUB leaves 4 in
		// GV_SUB_RES, REPLACE_STR puts a+b in GV_Modified String, and Z gets 7.
		String report = run(new String[] { step(1, "", "ADD", "2|3"), step(2, "", "SUB", "7|3"), step(3, "", "MUL", "4|5"),
				step(4, "", "DIV", "7|2"), step(5, "", "INCBY_GV", "N|5"), step(6, "", "INCBY_GV", "N|5"),
				step(7, "", "REPLACE_STR", "a-b|-|+"), step(8, "", "REMOVE_PRECEDING_ZEROS", "Z|007"),
				step(9, "", "REPORT", "GV_SUB_RES|GV_N|GV_Modified String|GV_Z") });
		has(report, "\ntrue|1|ADD||ADD|5.0|", "\ntrue|3|MUL||MUL|20.0|", "\ntrue|4|DIV||DIV|3.0|",
				"\n|9|4|5|a+b|7\n");
	}
}
