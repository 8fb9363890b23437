/*
 * Appends timestamped exception stack traces to a log file under GameHelper.configFile through a
 * lazily created singleton. logException creates the file while it is not yet marked ready. It
 * then writes the timestamp, the stack trace and an extra line break. The file is opened for
 * appending, or for overwriting once it has grown past 1 MB. I/O failures are printed to standard
 * error and not rethrown.
 */
package com.privodex.game.fishdefense;

import com.privodex.game.fishdefense.effect.GameHelper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashLogger {
	
	private static CrashLogger instance;
	
	/**
	 * The path is fixed when the class initializes, so GameHelper.configFile must already be set
	 * by then.
	 */
	private static final String LOG_PATH = GameHelper.configFile + "/defense_exception.file";
	
	/**
	 * The trailing space in the pattern separates the timestamp from the first line of the stack
	 * trace.
	 */
	private static SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
	
	private File logFile;

	/**
	 * True only once the file exists or was created; while false, every logException call retries
	 * creation.
	 */
	private boolean fileReady;
	
	private void createLogFile() {
		logFile = new File(LOG_PATH);
		if (!logFile.exists()) {
			try {
				// createNewFile returns false if the file appeared after the exists check, leaving
				// fileReady false until the next call.
				fileReady = logFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			fileReady = true;
		}
	}

	public static void logException(Throwable e) {
		if (instance == null) {
			instance = new CrashLogger();
		}
		if (!instance.fileReady) {
			instance.createLogFile();
		}
		try {
			// start a new file once the log exceeds 1 MB
			BufferedWriter writer = new BufferedWriter(new FileWriter(instance.logFile, instance.logFile.length() > 1024 * 1024 ? false : true));
			writer.append(timestampFormat.format(new Date()));
			PrintWriter printWriter = new PrintWriter(writer);
			e.printStackTrace(printWriter);
			writer.newLine();
			// Closing the BufferedWriter flushes the buffered timestamp and trace to the file.
			writer.close();
			printWriter.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
}
