package ks_Library;

import java.io.File;
import java.nio.file.StandardCopyOption;

/**
 * File copying.
 */
public class FF {

	/**
	 * Copies strFrom to strTo; false, without throwing, when strFrom is missing or the copy fails
	 * (a missing target folder, or a target that exists while blnOverwrite is false).
	 */
	public static boolean file_copyFile(String strFrom, String strTo, boolean blnOverwrite) {
		try {
			File fileFrom = new File(strFrom);
			if (!fileFrom.isFile()) {
				return false;
			}
			if (blnOverwrite) {
				java.nio.file.Files.copy(fileFrom.toPath(), new File(strTo).toPath(),
						StandardCopyOption.REPLACE_EXISTING);
			} else {
				java.nio.file.Files.copy(fileFrom.toPath(), new File(strTo).toPath());
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
