/*
 * Covers page-level actions by running short scripts and reading the Suite - Main rows, the
 * printed output and other reports: alerts, loading and navigating pages, switching windows and
 * frames, clicking by text, snapshots and report rows, element actions, chart tooltips and VBTEXT.
 * Most tests use run, which builds one script from the given rows and returns its report; tests
 * that need the printed output call Workbench directly.
 */
package SolveLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.stream.Stream;

import org.junit.Test;

/** Jobs 12 to 16, 18 and 20: alerts, pages and windows, clicking by text, snapshots, elements, charts, VBTEXT. */
public class PageTest {

	private static String run(String... steps) throws Exception {
		Workbench.run(Collections.<String>emptyList(), Workbench.script(steps));
		return Workbench.report("Suite - Main");
	}

	@Test
	public void alertsAreReportedAcceptedAndValidated() throws Exception {
		// An alert raised by a click or by a typing step gets its own Alert row holding its text,
		// the validation steps compare against that text, and step 5 waits for the later alert.
		String rows = run(";;;1;Step;Alert;;CLICK_ON_TEXT;Alert;", ";;;2;Step;Exact;;VALIDATE_ALERT_MESSAGE;Saved now;",
				";;;3;Step;Part;;VALIDATE_ALERT_MESSAGE_CONTAINS;Saved;", ";;;4;Step;Late;;CLICK_ON_TEXT;Late alert;",
				";;;5;Step;Wait;;WAIT_FOR_ALERT;Later;", ";;;6;Step;Send;Page:Name;TEXT_ENTER;bob;",
				";;;7;Step;Sent;;VALIDATE_ALERT_MESSAGE;Hello bob;", ";;;8;Step;Page back;Page:Out;GET_TEXT;o;");
		assertTrue(rows.contains("\nAlert|1|Saved now|"));
		assertTrue(rows.contains("\ntrue|2|Exact||VALIDATE_ALERT_MESSAGE|Saved now|Saved now|"));
		assertTrue(rows.contains("\ntrue|3|Part||VALIDATE_ALERT_MESSAGE_CONTAINS|Saved now|Saved|"));
		assertTrue(rows.contains("\ntrue|5|Wait||WAIT_FOR_ALERT|Later|Later|"));
		assertTrue("raised by a step on a control", rows.contains("\nAlert|6|Hello bob|"));
		assertTrue(rows.contains("\ntrue|7|Sent||VALIDATE_ALERT_MESSAGE|Hello bob|Hello bob|"));
		assertTrue("no alert is left open", rows.contains("\ntrue|8|Page back|Page:Out|GET_TEXT|Hello|o|"));
	}

	@Test
	public void pagesWindowsAndFramesAreSwitched() throws Exception {
		// The test page's URL, used for LOAD and for checking which window's address the URL
		// validations see.
		String url = Workbench.page();
		// Steps marked * run in the child window that CLICK_ON_TEXT Window opens, and steps 9 and
		// 12 close or leave it; SET_INNERHTML before REFRESH and F5 changes Out, so the later
		// reads show that the page was reloaded.
		String printed = Workbench.run(Collections.<String>emptyList(), Workbench.script(
				";;;1;Step;Load;;LOAD;" + url + "?two;", ";;;2;Step;Load;;LOAD;" + url + "?three;", ";;;3;Step;Back;;BACK;;",
				";;;4;Step;Url;;VALIDATE_CURRENT_URL_CONTAINS;two;", ";;;5;Step;Open;;CLICK_ON_TEXT;Window;",
				";;*;6;Step;Parent;;SWITCH_WINDOW_PARENT;;", ";;;7;Step;Url;;VALIDATE_CURRENT_URL_CONTAINS;page;",
				";;;8;Step;Count;;DISPLAY_CURRENT_WINDOW;;", ";;*;9;Step;Close;;CLOSE;;",
				";;*;10;Step;Parent;;SWITCH_WINDOW_PARENT;;", ";;;11;Step;Open;;CLICK_ON_TEXT;Window;",
				";;*;12;Step;Back;;SWITCH_TO_PARENT_WINDOW_BACK;;", ";;;13;Step;Url;;VALIDATE_CURRENT_URL_CONTAINS;page;",
				";;;14;Step;Count;;DISPLAY_CURRENT_WINDOW;;", ";;;15;Step;Set;Page:Out;SET_INNERHTML;x;",
				";;;16;Step;Refresh;;REFRESH;;", ";;;17;Step;Read;Page:Out;GET_TEXT;o;", ";;;18;Step;Set;Page:Out;SET_INNERHTML;x;",
				";;;19;Step;F5;;F5;;", ";;;20;Step;Read;Page:Out;GET_TEXT;o;", ";;;21;Step;Reload;;RELOAD;;",
				";;;22;Step;Max;;MAXIMIZE;;", ";;;23;Step;Frame;;SWITCH_TO_IFRAME;menu;",
				";;;24;Step;In frame;;CLICK_ON_TEXT;Inside;", ";;;25;Step;Frame column;Page:Q;TEXT;query;"));
		String rows = Workbench.report("Suite - Main");
		// After LOAD of ?two and then ?three, BACK returns to ?two, as step 4's actual URL shows.
		assertTrue(rows.contains("\ntrue|1|Load||LOAD||" + url + "?two|") && rows.contains("\ntrue|3|Back||BACK|"));
		assertTrue(rows.contains("|4|Url||VALIDATE_CURRENT_URL_CONTAINS|" + url + "?two|two|"));
		assertTrue("parent, not the child", rows.contains("|7|Url||VALIDATE_CURRENT_URL_CONTAINS|" + url + "?two|page|"));
		assertTrue(rows.contains("\ntrue|9|Close||CLOSE|"));
		assertTrue("closed the child, back in the parent",
				rows.contains("|13|Url||VALIDATE_CURRENT_URL_CONTAINS|" + url + "|page|"));
		// Step 8 prints two handles while the child is open, step 14 prints one after the second
		// child is left, and three never appear.
		assertTrue(printed.indexOf("Window Handles: 2") < printed.indexOf("Window Handles: 1"));
		assertFalse(printed.contains("Window Handles: 3"));
		assertTrue(rows.contains("\ntrue|17|Read|Page:Out|GET_TEXT|Hello|o|") && rows.contains("\ntrue|16|Refresh||REFRESH|"));
		assertTrue(rows.contains("\ntrue|20|Read|Page:Out|GET_TEXT|Hello|o|") && rows.contains("\ntrue|19|F5||F5|"));
		assertTrue(rows.contains("\ntrue|21|Reload||RELOAD|") && rows.contains("\ntrue|22|Max||MAXIMIZE|"));
		assertTrue(rows.contains("\ntrue|23|Frame||SWITCH_TO_IFRAME|") && rows.contains("\ntrue|24|In frame||CLICK_ON_TEXT|"));
		// Step 25 types into Page:Q after step 23 has switched into the menu iframe.
		assertTrue(rows.contains("\ntrue|25|Frame column|Page:Q|TEXT|query|query|"));
	}

	@Test
	public void clickingByTextClicksThePageText() throws Exception {
		// Step 5's Hi alice shows that CLICK_ON_TEXT Go clicked the element reading Go after step
		// 3 typed alice.
		String rows = run(";;;1;Step;Select;Page:User;TEXT_SLOW_SELECT;Go;", ";;;2;Step;Read;Page:Out;GET_TEXT;o;",
				";;;3;Step;Type;Page:User;TEXT;alice;", ";;;4;Step;Click;;CLICK_ON_TEXT;Go;",
				";;;5;Step;Read;Page:Out;GET_TEXT;o;");
		assertTrue(rows.contains("\ntrue|1|Select|Page:User|TEXT_SLOW_SELECT|"));
		assertTrue("typed Go, then clicked Go", rows.contains("\ntrue|2|Read|Page:Out|GET_TEXT|Hi Go|o|"));
		assertTrue(rows.contains("\ntrue|4|Click||CLICK_ON_TEXT|"));
		assertTrue(rows.contains("\ntrue|5|Read|Page:Out|GET_TEXT|Hi alice|o|"));
	}

	@Test
	public void snapshotsReportsAndDialogsWriteTheirRows() throws Exception {
		// The two snapshot steps and the failing step 5 each add an Image row linking a numbered
		// file under Images; REPORT writes its values as a row, and DIALOG prints its values
		// joined by a space.
		String printed = Workbench.run(Collections.<String>emptyList(), Workbench.script(
				";;;1;Step;Page shot;;SNAP_SHOT;;", ";;;2;Step;Go shot;Page:Go;SNAP_SHOT_ELEMENT;;",
				";;;3;Step;Report;;REPORT;a|b|c;", ";;;4;Step;Dialog;;DIALOG;Hello|there;",
				";;;5;Step;Fails;;COMPARE_VALUES;a|b;"));
		String rows = Workbench.report("Suite - Main");
		assertTrue(rows.contains("\nImage|1|Page shot|<a href='Images/Image1.png'>Image1</a>|"));
		assertTrue(rows.contains("\ntrue|1|Page shot|"));
		assertTrue(rows.contains("\nImage|2|Go shot|<a href='Images/Image2.png'>Image2</a>|"));
		assertTrue(rows.contains("\ntrue|2|Page:Go|"));
		assertTrue(rows.contains("\n|3|a|b|c") && rows.contains("\ntrue|3|Report||REPORT|"));
		assertTrue(printed.contains("Dialog Value: (Hello there)") && rows.contains("\ntrue|4|Dialog||DIALOG|"));
		assertTrue(rows.contains("\nImage|5|Fails|<a href='Images/Image3.png'>Image3</a>|"));
		assertTrue(rows.contains("\nfalse|5|Fails||COMPARE_VALUES|b|a|"));
		// Walks the Reports folder and counts exactly the three image files the rows link to; the
		// pattern expects / as the path separator.
		try (Stream<Path> files = Files.walk(Paths.get(Workbench.PRODUCT + "Reports"))) {
			assertEquals(3, files.filter(p -> p.toString().matches(".*/Images/Image[123]\\.png")).count());
		}
	}

	@Test
	public void screenShotNoTakesNoneAndSkipSkipsOnlyTheNextOne() throws Exception {
		// Both steps fail, and in the snapshot test above a failing step gets an image.
		String[] failing = { ";;;1;Step;First;;COMPARE_VALUES;a|b;", ";;;2;Step;Second;;COMPARE_VALUES;a|b;" };
		Workbench.run(Arrays.asList("ScreenShot=NO"), Workbench.script(failing));
		assertFalse(Workbench.report("Suite - Main").contains("\nImage|"));
		Workbench.run(Arrays.asList("ScreenShot=SKIP"), Workbench.script(failing));
		String rows = Workbench.report("Suite - Main");
		assertFalse(rows.contains("\nImage|1|"));
		// With SKIP, the first failure takes no image and the second does, numbered Image1 as the
		// first image of that run.
		assertTrue(rows.contains("\nImage|2|Second|<a href='Images/Image1.png'>"));
	}

	@Test
	public void elementsAreScrolledStoredMovedAndWaitedOn() throws Exception {
		// ELEMENT_ACTION acts on the element that STORE_ELEMENT kept, so TEXT|bob lands in
		// Page:User; Drop is reset to drop between the two drags, so step 9 proves the second drag
		// on its own.
		String rows = run(";;;1;Step;Scroll;Page:Grid;SCROLL_TO;;", ";;;2;Step;Store;Page:User;STORE_ELEMENT;;",
				";;;3;Step;Act;;ELEMENT_ACTION;TEXT|bob;", ";;;4;Step;Read;Page:User;GET_VALUE;v;",
				";;;5;Step;Drag;Page:Drag;MOVE_ELEMENT_TO;0|30;", ";;;6;Step;Read;Page:Drop;GET_TEXT;d;",
				";;;7;Step;Reset;Page:Drop;SET_INNERHTML;drop;", ";;;8;Step;Drop;Page:Drag;MOVE_ELEMENT_TO_ELEMENT;Page:Drop;",
				";;;9;Step;Read;Page:Drop;GET_TEXT;d;", ";;;10;Step;Read only;;DISPLAY_READONLY;;",
				";;;11;Step;Sec;;WAIT_IN_SEC;1;", ";;;12;Step;Msec;;WAIT_IN_MSEC;300;");
		assertTrue(rows.contains("\ntrue|1|Scroll|Page:Grid|SCROLL_TO|"));
		assertTrue(rows.contains("\ntrue|2|Store|") && rows.contains("\ntrue|3|Act||ELEMENT_ACTION|"));
		assertTrue(rows.contains("\ntrue|4|Read|Page:User|GET_VALUE|bob|v|"));
		assertTrue(rows.contains("\ntrue|5|Drag|") && rows.contains("\ntrue|6|Read|Page:Drop|GET_TEXT|dropped|d|"));
		assertTrue(rows.contains("\ntrue|8|Drop|") && rows.contains("\ntrue|9|Read|Page:Drop|GET_TEXT|dropped|d|"));
		assertTrue("the read-only input", rows.contains("\ntrue|10|text||||Disabled|"));
		assertTrue(rows.contains("\ntrue|11|Sec||WAIT_IN_SEC||1|1"));
		assertTrue(rows.contains("\ntrue|12|Msec||WAIT_IN_MSEC||300|0"));
	}

	@Test
	public void chartTooltipsAreCollected() throws Exception {
		// Each collected tooltip becomes its own row under the step's number, with colour and text
		// for the pie; bars|1 gathers Q1 and Q2, while bars|9 gets a failed step.
		String rows = run(";;;1;Step;Pie;Chart:FULL PIE CHART;COLLECT_CHART_TOOLTIPS_VAR;pie;",
				";;;2;Step;Bars;Chart:Bars;COLLECT_CHART_TOOLTIPS_VAR;bars|1;",
				";;;3;Step;No tooltip;Chart:Bars;COLLECT_CHART_TOOLTIPS_VAR;bars|9;");
		assertTrue(rows.contains("\ntrue|1|COLOR_#ff0000|Red 60%|") && rows.contains("\ntrue|1|COLOR_#0000ff|Blue 40%|"));
		assertTrue(rows.contains("\ntrue|1|Pie|Chart:FULL PIE CHART|COLLECT_CHART_TOOLTIPS_VAR|"));
		assertTrue(rows.contains("\ntrue|2|Q1 10|") && rows.contains("\ntrue|2|Q2 20|"));
		assertTrue(rows.contains("\ntrue|2|Bars|Chart:Bars|COLLECT_CHART_TOOLTIPS_VAR|"));
		assertTrue(rows.contains("\nfalse|3|No tooltip|Chart:Bars|COLLECT_CHART_TOOLTIPS_VAR|"));
	}

	@Test
	public void vbtextClicksTheBracketedControlAndRunsWscript() throws Exception {
		// Step 2's bracketed (Page:Go) names the control VBTEXT clicks, while the step's own
		// control is where alice was typed.
		String rows = run(";;;1;Step;Type;Page:User;TEXT;alice;", ";;;2;Step;Vb;Page:User;VBTEXT;(Page:Go);",
				";;;3;Step;Read;Page:Out;GET_TEXT;o;", ";;;4;Step;No element;Chart:Bars;VBTEXT;(Page:Go);");
		assertTrue(rows.contains("\ntrue|2|Vb|Page:User|VBTEXT|"));
		assertTrue("the step's control is not on the page", rows.contains("\nfalse|4|No element|Chart:Bars|VBTEXT|"));
		assertTrue("Go was clicked", rows.contains("\ntrue|3|Read|Page:Out|GET_TEXT|Hi alice|o|"));
		String develop = Workbench.report("Develop Report");
		// The Develop Report, which logs errors by function as RunTest's func_Misc row shows, must
		// name neither func_Texting nor wscript.
		assertFalse(develop.contains("func_Texting") || develop.contains("wscript"));
	}
}
