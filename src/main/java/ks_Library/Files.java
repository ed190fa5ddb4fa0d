package ks_Library;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Config and parameter files (name=value per line), plain text files and folders.
 */
public class Files {

	/**
	 * Value of the first "name=value" line of strFile; "" when the file or the name is missing.
	 */
	public static String file_getParamValue(String strName, String strFile) {
		return readParam(strName, strFile);
	}

	/**
	 * Value of strName in the Global Variables file.
	 */
	public static String file_getParamValue(String strName) {
		return readParam(strName, VAR.gVarGV + "Global Variables.vars");
	}

	/**
	 * Value of strName in the component's own parameter file.
	 */
	public static String file_getParamValueFromFile(String strComponent, String strName) {
		return readParam(strName, VAR.gVarGV + strComponent + ".vars");
	}

	/**
	 * Sets "name=value" in the Global Variables file.
	 */
	public static boolean file_updateParamValue(String strName, String strValue) {
		return writeParam(VAR.gVarGV + "Global Variables.vars", strName, strValue);
	}

	/**
	 * Sets "name=value" in the component's own parameter file.
	 */
	public static boolean file_updateParamValue(String strComponent, String strName, String strValue) {
		return writeParam(VAR.gVarGV + strComponent + ".vars", strName, strValue);
	}

	/**
	 * The file's lines, blank ones kept; null when the file does not exist.
	 */
	public static String[] file_CopyFileToArray(String strPath) {
		try {
			File file = new File(strPath);
			if (!file.isFile()) {
				return null;
			}
			List<String> lstLines = new ArrayList<String>();
			try (BufferedReader reader = new BufferedReader(
					new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
				String strLine;
				while ((strLine = reader.readLine()) != null) {
					lstLines.add(strLine);
				}
			}
			return lstLines.toArray(new String[0]);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Writes strText as given (no newline added), appending or replacing.
	 */
	public static boolean file_writeToFile(String strPath, String strText, boolean blnAppend) {
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(strPath, blnAppend),
				StandardCharsets.UTF_8)) {
			writer.write(strText);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean file_DeleteFile(String strPath) {
		try {
			return new File(strPath).delete();
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean file_addNewDir(String strPath) {
		try {
			return new File(strPath).mkdir();
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean file_addNewDirs(String strPath) {
		try {
			return new File(strPath).mkdirs();
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean file_fileExists(String strPath) {
		try {
			return new File(strPath).isFile();
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean file_DirExists(String strPath) {
		try {
			return new File(strPath).isDirectory();
		} catch (Exception e) {
			return false;
		}
	}

	// The index of the first line whose part before the first "=" is strName (trimmed), or -1.
	private static int findParamLine(String[] arrLines, String strName) {
		for (int intIndex = 0; intIndex < arrLines.length; intIndex++) {
			int intEq = arrLines[intIndex].indexOf('=');
			if (intEq >= 0 && arrLines[intIndex].substring(0, intEq).trim().equals(strName.trim())) {
				return intIndex;
			}
		}
		return -1;
	}

	private static String readParam(String strName, String strFile) {
		try {
			String[] arrLines = file_CopyFileToArray(strFile);
			if (arrLines == null || strName == null) {
				return "";
			}
			int intIndex = findParamLine(arrLines, strName);
			if (intIndex < 0) {
				return "";
			}
			String strLine = arrLines[intIndex];
			return strLine.substring(strLine.indexOf('=') + 1).trim();
		} catch (Exception e) {
			return "";
		}
	}

	private static boolean writeParam(String strFile, String strName, String strValue) {
		try {
			File file = new File(strFile);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			String[] arrLines = file_CopyFileToArray(strFile);
			List<String> lstLines = new ArrayList<String>();
			int intIndex = -1;
			if (arrLines != null) {
				lstLines.addAll(Arrays.asList(arrLines));
				intIndex = findParamLine(arrLines, strName);
			}
			String strNewLine = strName + "=" + strValue;
			if (intIndex >= 0) {
				lstLines.set(intIndex, strNewLine);
			} else {
				lstLines.add(strNewLine);
			}
			StringBuilder sbText = new StringBuilder();
			for (String strLine : lstLines) {
				sbText.append(strLine).append(System.lineSeparator());
			}
			return file_writeToFile(strFile, sbText.toString(), false);
		} catch (Exception e) {
			return false;
		}
	}
}
