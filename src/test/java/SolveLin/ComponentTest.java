/*
 * Runs one script whose COMP rows call components from a Components sheet, including components
 * that call others, with ^-separated values bound to [P0], [P1] and so on, and checks the Suite -
 * Main rows and the printed output. It also covers dependencies inside a component, BREAK, a
 * missing component, c_gLogin whose user comes from the UN setting and whose password is never
 * printed, and steps depending on COMP rows.
 */
package SolveLin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** Job 5: reusable components. */
public class ComponentTest {

	@Test
	public void componentsRunWithTheirParameters() throws Exception {
		// The settings list supplies UN and PW; in c_Outer, step 3 depends on failing step 2 and
		// step 5 on passing step 4, BREAK at 6 stops step 7, and c_Wrap reaches c_Fill only
		// through c_Mid.
		String printed = Workbench.run(Arrays.asList("UN=bob", "PW=hunter2"),
				new String[] { "Components", Workbench.STEPS,
						";;;;COMPONENT;c_Fill;;;;", ";;;1;Step;Type user;Page:User;TEXT;[P0];",
						";;;2;Step;Type pass;Page:Pass;TEXT;[P1];",
						";;;;COMPONENT;c_Outer;;;;", ";;;1;Step;Fill inside;;c_Fill;x^y;",
						";;;2;Step;Fails;;COMPARE_VALUES;a|b;", ";2;;3;Step;Skipped;;COMPARE_VALUES;c|c;",
						";;;4;Step;Passes;;COMPARE_VALUES;d|d;", ";4;;5;Step;Runs;;COMPARE_VALUES;e|e;",
						";;;6;Step;Ends;;BREAK;;", ";;;7;Step;After break;;COMPARE_VALUES;f|f;",
						";;;;COMPONENT;c_gLogin;;;;", ";;;1;Step;Login user;Page:User;TEXT;[P1];",
						";;;2;Step;Login pass;Page:Pass;TEXT;[P2];", ";;;;COMPONENT;c_Wrap;;;;", ";;;1;Step;Mid;;c_Mid;;",
						";;;;COMPONENT;c_Mid;;;;", ";;;1;Step;Fill;;c_Fill;m^n;" },
				Workbench.script(";;;1;COMP;Fill;;c_Fill;alice^secret;", ";;;2;COMP;Outer;;c_Outer;;",
						";;;3;COMP;Login;;c_gLogin;env^nobody^pw;", ";;;4;COMP;Missing;;c_Nope;;",
						";3;;5;Step;After login;;COMPARE_VALUES;g|g;", ";;;6;COMP;Wrap;;c_Wrap;;",
						";6;;7;Step;After wrap;;COMPARE_VALUES;h|h;"));

		String rows = Workbench.report("Suite - Main");
		// The component row joins the passed values with <br>, and a nested call is logged as
		// SUBCOMP.
		assertTrue(rows.contains("\nCOMP|1|c_Fill|alice<br>secret|"));
		assertTrue(rows.contains("\ntrue|1|Type user|Page:User|TEXT|alice|alice|"));
		assertTrue(rows.contains("\ntrue|2|Type pass|Page:Pass|TEXT|secret|secret|"));
		assertTrue(rows.contains("\nSUBCOMP|1|c_Fill|x<br>y|"));
		assertTrue(rows.contains("\ntrue|1|Type user|Page:User|TEXT|x|x|"));
		assertTrue(rows.contains("\nfalse|2|Fails|"));
		assertFalse("Dependent on a failed step", rows.contains("|Skipped|"));
		assertTrue("Dependent on a passed step, read from c_Outer.vars", rows.contains("\ntrue|5|Runs|"));
		assertFalse(rows.contains("|After break|"));
		assertTrue("c_gLogin takes UN from KS.config", rows.contains("\ntrue|1|Login user|Page:User|TEXT|bob|bob|"));
		assertTrue(rows.contains("\nFALSE|4|c_Nope|Reusable component not found|"));
		assertTrue("Dependent on a COMP step", rows.contains("\ntrue|5|After login|"));
		assertTrue(printed.contains("Reusable Component (c_Nope) is not found!"));
		assertTrue(rows.contains("\ntrue|2|Login pass|Page:Pass|TEXT|"));
		assertFalse("the configured password is not logged", printed.contains("hunter2"));
		assertTrue("Dependent on a component whose last row is a passing component", rows.contains("\ntrue|7|After wrap|"));
	}
}
