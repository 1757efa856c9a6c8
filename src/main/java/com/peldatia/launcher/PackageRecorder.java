/*
 * Saves one package name as the whole text of a file on shared external storage; callers need no
 * setup, and each call to record overwrites what an earlier call wrote.
 */
package com.peldatia.launcher;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Records, for the launcher, which theme app the user chose, so that the launcher can apply it
 * once it is installed.
 */
public class PackageRecorder {
	private static final String TAG = "PackageRecorder ";

	/** Name of the file that holds the chosen theme package name. */
	public static final String FILE_NAME = "theme_package.txt";

	/**
	 * Writes the package name, replacing any earlier one, to FILE_NAME in the launcher's folder of
	 * the shared external storage; a failed write is only logged.
	 */
	public static void record(String packageName) {
		File folder = new File(Environment.getExternalStorageDirectory(), LauncherUtils.NAME_NAVERLAUNCER);
		// The result of mkdirs is ignored: if the folder still does not exist, the FileWriter
		// below throws, and the catch only logs it.
		folder.mkdirs();
		try (FileWriter writer = new FileWriter(new File(folder, FILE_NAME))) {
			writer.write(packageName);
		} catch (IOException e) {
			Log.e(TAG, "package record error!", e);
		}
	}
}
