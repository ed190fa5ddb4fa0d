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
		String printed = Workbench.run(Collections.<String>emptyList(),
				new String[] { "TESTS", "Run;Test Suite;Test Script;AUT", "YES;Suite;Pass;WEB", "NO;Suite;Fail;WEB",
						";Suite;*;WEB", ";Suite;Fail;WEB" },
				new String[] { "Suite", Workbench.STEPS, ";;;;TESTSCRIPT;Pass;;;;",
						";;;1;Step;Type the user;Page:User;TEXT;alice;", ";;;;TESTSCRIPT;Fail;;;;",
						";;;1;Step;Compare;;COMPARE_VALUES;a|b;" });

		assertTrue(Workbench.report("Suite - Pass").contains("\ntrue|1|Type the user|Page:User|TEXT|alice|alice|"));
		String regression = Workbench.report("Regression Tests");
		assertTrue(regression.contains("\ntrue|{Demo} Suite (Pass)|0|"));
		assertTrue(regression.contains("\nfalse|{Demo} Suite (Fail)|1|"));
		assertEquals("NO and a blank Run with script * are not run", 4, regression.split("\n").length);
		assertFalse(printed.contains("Skipped"));
		assertTrue(Workbench.report("Develop Report").startsWith("\nFunction Name|Step|Element|Action|Value"));
		String today = new SimpleDateFormat("MM-dd-yyyy").format(new Date());
		String log = Workbench.read("Automation Runs/" + today + "/User Runs_" + today + ".csv");
		assertTrue(log.startsWith("User, Computername, Date, Workbook, Test Suite, Test Script"));
		assertTrue(log.contains(",Demo.xls,Suite,Pass") && log.contains(",Demo.xls,Suite,Fail"));
	}
}
