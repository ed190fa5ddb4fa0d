/*
 * Runs workbooks whose TESTS sheet picks the scripts, and checks how script flow keeps or skips
 * steps: omit marks, dependencies, child-window marks, PAUSE and ABORT, the Error Handling cell of
 * a failed step, and the checks that stop a run before a bad step. Each test reads the per-script
 * reports, the Regression Tests summary or the printed output.
 */
package SolveLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import ks_Library.openWebDriver;

/** Job 3 (script flow) and job 4 (step checks), and the error handling that a failed step gets. */
public class FlowTest {

	@Test
	public void omitDependentChildWindowsPauseAndAbortSteerTheScript() throws Exception {
		// The leading cells are omit, dependent and child window: x omits a script or step, a step
		// number makes a step wait for that step to pass, * and ** mark the first and second child
		// window, and s marks a step back in the first child.
		String printed = Workbench.run(Collections.<String>emptyList(),
				new String[] { "TESTS", "Run;Test Suite;Test Script;AUT", "YES;Suite;Omitted;WEB", "YES;Suite;Main;WEB",
						"YES;Suite;Later;WEB" },
				new String[] { "Suite", Workbench.STEPS, "x;;;;TESTSCRIPT;Omitted;;;;", ";;;1;Step;Never;;COMPARE_VALUES;a|a;",
						";;;;TESTSCRIPT;Main;;;;", ";;;1;Step;Fails;;COMPARE_VALUES;a|b;",
						";1;;2;Step;Needs 1;Page:User;TEXT;skipped;", ";;;3;Step;Passes;;COMPARE_VALUES;a|a;",
						";3;;4;Step;Needs 3;Page:User;TEXT;parent;", "x;;;5;Step;Omitted step;Page:Pass;TEXT;omitted;",
						";;;6;PAUSE;Pause;;WAIT_IN_MSEC;1;", ";;;7;Step;Open child;;CLICK_ON_TEXT;Window;",
						";;*;8;Step;In child;Page:User;TEXT;one;", ";;*;9;Step;Open second;;CLICK_ON_TEXT;Window;",
						";;**;10;Step;In second;Page:User;TEXT;two;", ";;s;11;Step;Back to first;Page:User;GET_VALUE;v;",
						";;;12;Step;Back to parent;Page:User;GET_VALUE;v;", ";;;13;ABORT;Abort;;WAIT_IN_MSEC;1;",
						";;;14;Step;After abort;;COMPARE_VALUES;a|a;",
						";;;;TESTSCRIPT;Later;;;;", ";;;1;Step;Never;;COMPARE_VALUES;a|a;" });

		String rows = Workbench.report("Suite - Main");
		assertFalse(rows.contains("|Needs 1|") || rows.contains("|Omitted step|") || rows.contains("|After abort|"));
		assertTrue(rows.contains("\ntrue|4|Needs 3|Page:User|TEXT|parent|parent|"));
		assertTrue(printed.contains("Automation run is paused right now."));
		assertTrue(rows.contains("\ntrue|10|In second|Page:User|TEXT|two|two|"));
		// Step 11 reads the one typed in the first child, and step 12, which has no mark, reads
		// the parent typed at step 4.
		assertTrue(rows.contains("\ntrue|11|Back to first|Page:User|GET_VALUE|one|v|"));
		assertTrue(rows.contains("\ntrue|12|Back to parent|Page:User|GET_VALUE|parent|v|"));
		assertFalse(Workbench.report("Suite - Omitted").contains("|Never|"));
		assertFalse("ABORT ends the remaining runs", Workbench.report("Regression Tests").contains("Later"));
	}

	@Test
	public void errorHandlingDecidesWhatFollowsAFailedStep() throws Exception {
		// The last cell is the error handling: Ignore and NoReport keep a failed step out of the
		// report, NextTest skips only the rest of that script, and AbortTest also ends the scripts
		// after it, so Later never runs.
		Workbench.run(Collections.<String>emptyList(),
				new String[] { "TESTS", "Run;Test Suite;Test Script;AUT", "YES;Suite;Quiet;WEB", "YES;Suite;Next;CE",
						"YES;Suite;Abort;WEB", "YES;Suite;Later;WEB" },
				new String[] { "Components", Workbench.STEPS, ";;;;COMPONENT;c_gLogout;;;;",
						";;;1;Step;Log out;;COMPARE_VALUES;a|b;" },
				new String[] { "Suite", Workbench.STEPS, ";;;;TESTSCRIPT;Quiet;;;;",
						";;;1;Step;Ignored;;COMPARE_VALUES;a|b;Ignore", ";;;2;Step;Kept;;COMPARE_VALUES;a|a;Ignore",
						";;;3;Step;Unreported;;COMPARE_VALUES;a|b;NoReport",
						";;;;TESTSCRIPT;Next;;;;", ";;;1;Step;Fails;;COMPARE_VALUES;a|b;NextTest",
						";;;2;Step;Skipped;;COMPARE_VALUES;a|a;",
						";;;;TESTSCRIPT;Abort;;;;", ";;;1;Step;Fails;;COMPARE_VALUES;a|b;AbortTest",
						";;;2;Step;Skipped;;COMPARE_VALUES;a|a;",
						";;;;TESTSCRIPT;Later;;;;", ";;;1;Step;Never;;COMPARE_VALUES;a|a;" });

		String quiet = Workbench.report("Suite - Quiet");
		assertFalse(quiet.contains("|Ignored|") || quiet.contains("|Unreported|"));
		assertTrue(quiet.contains("\ntrue|2|Kept|"));
		String next = Workbench.report("Suite - Next");
		assertTrue("CE logs out with c_gLogout", next.contains("\nCOMP|1|c_gLogout|"));
		assertFalse(next.contains("|Skipped|"));
		assertFalse(Workbench.report("Suite - Abort").contains("|Skipped|"));
		String regression = Workbench.report("Regression Tests");
		assertTrue(regression.contains("{Demo} Suite (Next)") && !regression.contains("Later"));
	}

	@Test
	public void stepChecksStopTheRunWithTheirMessage() throws Exception {
		// Each case gives the control, action and value cells of a bad first step, and the message
		// the stopped run prints.
		String[][] cases = { { "Page:Nope;TEXT;a", "Element Label (Page:Nope) is not found" },
				{ "Page:User;JUMP;a", "Control Action (JUMP) is not supported" },
				{ "Page:User;;a", "Control Action is empty" } };
		for (String[] check : cases) {
			String printed = Workbench.run(Collections.<String>emptyList(),
					Workbench.script(";;;1;Step;Checked;" + check[0] + ";", ";;;2;Step;Next;;COMPARE_VALUES;a|a;"));
			assertTrue(printed.contains(check[1]));
			assertFalse(Workbench.report("Suite - Main").contains("|Next|"));
			// STOP leaves the browser open
			assertEquals("Test page", openWebDriver.driver.getTitle());
			// Each case closes the driver itself before the next case starts its own run.
			ASF.closeDriver(openWebDriver.driver);
		}
	}
}
