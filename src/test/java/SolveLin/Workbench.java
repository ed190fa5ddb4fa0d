package SolveLin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import ks_Library.VAR;

/**
 * Test helper: writes KS.config, a workbook (cells of a row split on ";") and the test page in the
 * working folder (target/work), runs Driver.testDriver() and reads the reports it wrote.
 */
public class Workbench {
	public static final String STEPS = "Omit;Dependent;Child;Step #;Step;Step Description;Control;Action;Value;Error Handling";
	public static final String PRODUCT = "KickStart/Company/Product/";
	public static final String[] CONTROLS = { "Controls", "page;label;frame;name;id;class;aria-label;xpath",
			"Page;User;;user", "Page;Pass;;;pass", "Page;City;;;;city", "Page;Zip;;;;;Zip:",
			"Page;Fixed;;;;;;//input[@readonly]", "Page;Date;;;date", "Page;Out;;;out",
			"Page;Go;;;;;;//button[text()='Go']", "Page;Nth;;;;;;(//input)[[INDEX]]", "Page;Grid;;;grid",
			"Page;Drag;;;drag", "Page;Drop;;;drop", "Page;Q;inner;q", "Page;Name;;n",
			"Chart;FULL PIE CHART;;;;;;//*[@id='[VALUE]']//*[local-name()='text']",
			"Chart;Bars;;;;;;//div[@id='[VALUE]']/span", "Chart;Bars ToolTip;;;;;;//div[@id='tip[VALUE]']/span" };

	/** Further workbooks (name, sheets) that the next run writes and selects after Demo. */
	public static Map<String, List<String[]>> others = new LinkedHashMap<String, List<String[]>>();

	/** The test page's URL (copied into the working folder). */
	public static String page() throws Exception {
		Path page = Paths.get("page.html").toAbsolutePath();
		Files.copy(Workbench.class.getResourceAsStream("/page.html"), page, StandardCopyOption.REPLACE_EXISTING);
		return "file://" + page;
	}

	/** A suite sheet "Suite" holding one test script "Main" with the given steps. */
	public static String[] script(String... steps) {
		List<String> rows = new ArrayList<String>(Arrays.asList("Suite", STEPS, ";;;;TESTSCRIPT;Main;;;;"));
		rows.addAll(Arrays.asList(steps));
		return rows.toArray(new String[0]);
	}

	/**
	 * Writes KS.config (defaults, then "Name=Value" settings), workbook Demo.xls from the sheets
	 * (TESTS running Suite/Main, the Controls above and an empty Components sheet unless given),
	 * selects it after a skipped line and runs Driver.testDriver() as a new start would. Returns what the run printed.
	 */
	public static String run(List<String> settings, String[]... sheets) throws Exception {
		deleteTree(Paths.get("KickStart"));
		deleteTree(Paths.get("Automation Runs"));
		Map<String, String> config = new LinkedHashMap<String, String>();
		for (String line : Arrays.asList("KickStart_Automation_Solutions_Location=KickStart/", "CompanyName=Company",
				"ProductName=Product", "Env=", "UN=", "PW=", "ScreenShot=YES", "StressCount=1", "Delay Time=0",
				"Explicit Time=2", "Browsers=Chrome", "Headless=Yes", "Application=SI", "splash=" + page(),
				"Mobile=NO", "Debug=NO", "GenCSV=Yes", "GenControls=Yes", "GenComponents=Yes", "Quit=Yes")) {
			config.put(line.split("=")[0], line);
		}
		for (String line : settings) {
			config.put(line.split("=")[0], line);
		}
		Files.write(Paths.get("KS.config"), config.values(), StandardCharsets.UTF_8);
		Files.createDirectories(Paths.get(PRODUCT + "Excel Files"));
		// A workbook whose line starts with ^ is skipped (there is no Skipped.xls).
		List<String> selected = new ArrayList<String>(Arrays.asList("^Skipped", "Demo"));
		for (Map.Entry<String, List<String[]>> other : others.entrySet()) {
			workbook(PRODUCT + "Excel Files/" + other.getKey() + ".xls", other.getValue());
			selected.add(other.getKey());
		}
		others.clear();
		Files.write(Paths.get(PRODUCT + "Excel Files/Selected Tests.tst"), selected);
		Map<String, String[]> all = new LinkedHashMap<String, String[]>();
		all.put("TESTS", new String[] { "TESTS", "Run;Test Suite;Test Script;AUT", "YES;Suite;Main;WEB" });
		all.put("Controls", CONTROLS);
		all.put("Components", new String[] { "Components", STEPS });
		for (String[] sheet : sheets) {
			all.put(sheet[0], sheet);
		}
		workbook(PRODUCT + "Excel Files/Demo.xls", all.values());

		VAR.GVDic = new Hashtable<String, String>();
		VAR.gintStressCountIndex = 0;
		VAR.gintStressIndex = 0;
		VAR.gVarTimeStamp = "";
		VAR.blnQuitRun = false;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			new Driver().testDriver();
		} finally {
			System.setOut(out);
		}
		String text = printed.toString("UTF-8");
		out.print(text);
		return text;
	}

	public static void workbook(String path, Iterable<String[]> sheets) throws Exception {
		WritableWorkbook workbook = Workbook.createWorkbook(new File(path));
		int index = 0;
		for (String[] sheet : sheets) {
			WritableSheet writable = workbook.createSheet(sheet[0], index++);
			for (int row = 1; row < sheet.length; row++) {
				String[] cells = sheet[row].split(";", -1);
				for (int col = 0; col < cells.length; col++) {
					writable.addCell(new Label(col, row - 1, cells[col]));
				}
			}
		}
		workbook.write();
		workbook.close();
	}

	/**
	 * The rows of the newest report whose file name ends with name + ".html", one a line, cells
	 * joined by "|", each line starting with a newline.
	 */
	public static String report(String name) throws Exception {
		Path file;
		try (Stream<Path> files = Files.walk(Paths.get(PRODUCT + "Reports"))) {
			file = files.filter(p -> p.toString().endsWith(name + ".html"))
					.max(Comparator.comparing(p -> p.toFile().lastModified())).get();
		}
		StringBuilder rows = new StringBuilder();
		Matcher row = Pattern.compile("<tr[^>]*>(.*?)</tr>").matcher(new String(Files.readAllBytes(file), "UTF-8"));
		while (row.find()) {
			Matcher cell = Pattern.compile("<t[dh][^>]*>(.*?)</t[dh]>").matcher(row.group(1));
			List<String> cells = new ArrayList<String>();
			while (cell.find()) {
				cells.add(cell.group(1));
			}
			rows.append("\n").append(String.join("|", cells));
		}
		return rows.toString();
	}

	/** The text of a file under the working folder, "" when it is missing. */
	public static String read(String path) throws Exception {
		File file = new File(path);
		return file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "";
	}

	private static void deleteTree(Path root) throws Exception {
		if (Files.exists(root)) {
			try (Stream<Path> paths = Files.walk(root)) {
				paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
	}
}
