/*
 * Runs whole workbooks through Workbench and checks what a run writes: the per-script and
 * Regression Tests reports, the Develop Report, the daily user-run log and, with StressCount, one
 * pass per repeat over the registered workbooks. Other tests attach to an already running
 * Chromium, run steps whose columns come in another order, and add controls and components from a
 * shared Common Items workbook.
 */
package SolveLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;

/** Jobs 1 and 2: running the selected workbooks, once and as a stress run. */
public class RunTest {

	@Test
	public void runsTheSelectedWorkbooksAndReportsEachScript() throws Exception {
		// Fail runs from its blank-Run row despite the NO row, and YES with * runs both O1 and O2.
		String printed = Workbench.run(Collections.<String>emptyList(),
				new String[] { "TESTS", "Run;Test Suite;Test Script;AUT", "YES;Suite;Pass;WEB", "NO;Suite;Fail;WEB",
						";Suite;*;WEB", ";Suite;Fail;WEB", "YES;Other;*;WEB" },
				new String[] { "Suite", Workbench.STEPS, ";;;;TESTSCRIPT;Pass;;;;",
						";;;1;Step;Type the user;Page:User;TEXT;alice;", ";;;;TESTSCRIPT;Fail;;;;",
						";;;1;Step;Add;;ADD;x|1;" },
				new String[] { "Other", Workbench.STEPS, ";;;;TESTSCRIPT;O1;;;;", ";;;1;Step;Fails;;COMPARE_VALUES;a|b;",
						";;;;TESTSCRIPT;O2;;;;", ";;;1;Step;Passes;;COMPARE_VALUES;a|a;" });

		assertTrue(Workbench.report("Suite - Pass").contains("\ntrue|1|Type the user|Page:User|TEXT|alice|alice|"));
		String regression = Workbench.report("Regression Tests");
		// The number after the script name is 0 for the passing script and 1 for each script with
		// a failing step.
		assertTrue(regression.contains("\ntrue|{Demo} Suite (Pass)|0|"));
		assertTrue(regression.contains("\nfalse|{Demo} Suite (Fail)|1|"));
		assertTrue("a row for each script of *", regression.contains("\nfalse|{Demo} Other (O1)|1|")
				&& regression.contains("\ntrue|{Demo} Other (O2)|0|"));
		assertEquals("NO and a blank Run with script * are not run", 6, regression.split("\n").length);
		assertFalse(printed.contains("Skipped"));
		// ADD on x fails to parse, and the Develop Report logs func_Misc, step 1, ADD and the
		// parse error text.
		assertTrue(Workbench.report("Develop Report").contains("\nfunc_Misc,|1||ADD|For input string: \"x\""));
		String today = new SimpleDateFormat("MM-dd-yyyy").format(new Date());
		// The log sits in a folder and file named after today as MM-dd-yyyy, and records each run
		// script with its workbook and suite.
		String log = Workbench.read("Automation Runs/" + today + "/User Runs_" + today + ".csv");
		assertTrue(log.startsWith("User, Computername, Date, Workbook, Test Suite, Test Script"));
		assertTrue(log.contains(",Demo.xls,Suite,Pass") && log.contains(",Demo.xls,Suite,Fail"));
	}

	@Test
	public void stressCountRepeatsTheRunAndReportsEachPass() throws Exception {
		String[] suite = { "Suite", Workbench.STEPS, ";;;;TESTSCRIPT;S1;;;;", ";;;1;Step;Type;Page:User;TEXT;a;" };
		// A second workbook registered under Second has its own TESTS sheet, controls, an empty
		// Components sheet and suite S1; the stress run goes through it too, as Product Regression
		// Tests shows.
		Workbench.others.put("Second", Arrays.asList(new String[] { "TESTS", "Run;Test Suite;Test Script;AUT",
				"YES;Suite;S1;WEB" }, Workbench.CONTROLS, new String[] { "Components", Workbench.STEPS }, suite));
		Workbench.run(Arrays.asList("StressCount=2"),
				new String[] { "TESTS", "Run;Test Suite;Test Script;AUT", "YES;Suite;*;WEB" },
				new String[] { "Suite", Workbench.STEPS, ";;;;TESTSCRIPT;Ok;;;;", suite[3], ";;;;TESTSCRIPT;Bad;;;;",
						";;;1;Step;Fails;;COMPARE_VALUES;a|b;" });

		String stress = Workbench.report("Stress Regression Tests");
		assertTrue(stress.startsWith("\nTest Result|Regression Index|Regression Test Name|Failed Test Scripts|Browser"));
		// (?s) lets .* cross lines; both passes must report false with one failed script on
		// CHROME, with pass 1 before pass 2.
		assertTrue("each pass runs each workbook's own scripts and Bad fails in both",
				stress.matches("(?s).*\nfalse\\|1\\|[^\n]*Regression Tests.html\\|1\\|CHROME\n"
				+ "false\\|2\\|[^\n]*Regression Tests.html\\|1\\|CHROME"));
		String regression = Workbench.report("Product Regression Tests");
		assertTrue(regression.contains("\nfalse|{Demo} Suite (Bad)|1|") && regression.contains("\ntrue|{Second} Suite (S1)|0|"));
	}

	@Test
	public void dChromeAttachesToARunningChrome() throws Exception {
		Process chrome = new ProcessBuilder("chromium", "--headless", "--no-sandbox", "--remote-debugging-port=9222",
				"--user-data-dir=" + Files.createTempDirectory("dchrome"), "about:blank").start();
		try {
			// Polls up to 50 times, 200 ms apart, which is about ten seconds, until /proc/net/tcp,
			// the kernel's TCP socket table, contains the entry the loop checks for, before
			// attaching with Browsers=DChrome.
			for (int wait = 0; wait < 50 && !Workbench.read("/proc/net/tcp").contains(":2406 "); wait++) {
				Thread.sleep(200);
			}
			Workbench.run(Arrays.asList("Browsers=DChrome"), Workbench.script(
					";;;1;Step;Load;;LOAD;" + Workbench.page() + ";", ";;;2;Step;Type;Page:User;TEXT;a;"));
			assertTrue(Workbench.report("Suite - Main").contains("\ntrue|2|Type|Page:User|TEXT|a|a|"));
		} finally {
			// Kills the started browser even when the run or an assertion throws.
			chrome.destroy();
		}
	}

	@Test
	public void stepColumnsAreFoundByName() throws Exception {
		// These columns are in another order than the other tests' rows; the rows below place each
		// cell by these names, and the Components sheet uses the same header.
		String columns = "Step;Step Description;Step #;Child;Dependent;Omit;Control;Action;Value;Error Handling";
		Workbench.run(Collections.<String>emptyList(),
				new String[] { "Components", columns, "COMPONENT;c_Fill;;;;;;;;", "Step;Type;1;;;;Page:User;TEXT;[P0];" },
				new String[] { "Suite", columns, "TESTSCRIPT;Main;;;;;;;;", "COMP;Fill;1;;;;;c_Fill;bob;",
						"Step;Omitted;2;;;x;;COMPARE_VALUES;a|a;", "Step;Fails;3;;;;;COMPARE_VALUES;a|b;",
						"Step;Needs 3;4;;3;;;COMPARE_VALUES;a|a;" });

		String rows = Workbench.report("Suite - Main");
		assertTrue(rows.contains("\ntrue|1|Type|Page:User|TEXT|bob|bob|"));
		assertTrue(rows.contains("\nfalse|3|Fails|"));
		assertFalse(rows.contains("|Omitted|") || rows.contains("|Needs 3|"));
	}

	@Test
	public void commonItemsAddSharedControlsAndComponents() throws Exception {
		Files.createDirectories(Paths.get("Utils"));
		// The Controls row maps Shared:Name to an element named user, and c_Shared types its first
		// value there.
		Workbench.workbook("Utils/Common Items.xls", Arrays.asList(
				new String[] { "Controls", "page;label;frame;name;id;class;aria-label;xpath", "Shared;Name;;user" },
				new String[] { "Components", Workbench.STEPS, ";;;;COMPONENT;c_Shared;;;;",
						";;;1;Step;Shared step;Shared:Name;TEXT;[P0];" }));
		try {
			Workbench.run(Collections.<String>emptyList(), Workbench.script(";;;1;COMP;Shared;;c_Shared;tom;",
					";;;2;Step;Read;Shared:Name;GET_VALUE;v;"));
		} finally {
			// Deleted even if the run fails, so the file is not present for other tests.
			Files.delete(Paths.get("Utils/Common Items.xls"));
		}
		String rows = Workbench.report("Suite - Main");
		assertTrue(rows.contains("\ntrue|1|Shared step|Shared:Name|TEXT|tom|tom|"));
		assertTrue(rows.contains("\ntrue|2|Read|Shared:Name|GET_VALUE|tom|v|"));
	}
}
