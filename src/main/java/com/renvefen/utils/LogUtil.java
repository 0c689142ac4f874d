/*
 * Adapts a commons-logging Log into a PrintStream, so printed text such as a stack trace reaches
 * log.error one flushed line at a time.
 */
package com.renvefen.utils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.apache.commons.logging.Log;

public class LogUtil {

	/**
	 * 每一行写入log.error
	 */
	public static PrintStream getErrorStream(final Log log) {
		return new PrintStream(new ByteArrayOutputStream() {
			@Override
			public void flush() {
				// With autoflush on, each println flushes, so the buffer holds about one line;
				// trimming drops its line break, reset starts the next line empty, and blank lines
				// are not logged.
				String line = toString().trim();
				reset();
				if (line.length() > 0) {
					log.error(line);
				}
			}
		}, true);
	}
}
