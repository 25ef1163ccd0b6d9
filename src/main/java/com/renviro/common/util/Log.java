package com.renviro.common.util;

import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * This program is intended to write the application log in a string buffer.
 *
 */
public class Log {
	private static final String TAG = "OnTalk";

	/**
	 * When the buffer passes 32768 characters, the oldest 8192 are dropped before the next entry,
	 * so the buffer can begin in the middle of a line.
	 */
	private static final int MAX_SB_LENGTH = 32768;
	private static final int TRIM_LENGTH = 8192;

	private static final StringBuilder sb = new StringBuilder();
	private static final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

	// Higher values log more: 5 = verbose, 4 = debug, 3 = info, 2 = warn, 1 = error
	private static int LOG_LEVEL = 5;

	public static void setLogLevel(int logLevel) {
		Log.LOG_LEVEL = logLevel;
	}

	public static void v(String tag, String msg) {
		if(LOG_LEVEL >= 5) {
			try {
				memLog("V/" + tag, msg);
				consolidate(tag, msg);
			} catch(UnsupportedEncodingException ex) {}
		}
	}

	public static void v(String tag, String msg, Throwable tr) {
		if(LOG_LEVEL >= 5) {
			try {
				memLog("V/" + tag, msg, tr);
				consolidate(tag, msg);
			} catch(UnsupportedEncodingException ex) {}
		}
	}

	public static void d(String tag, String msg) {
		if(LOG_LEVEL >= 4) {
			try {
				memLog("D/" + tag, msg);
				consolidate(tag, msg);
			} catch(UnsupportedEncodingException ex) {}
		}
	}

	public static void d(String tag, String msg, Throwable tr) {
		if(LOG_LEVEL >= 4) {
			try {
				memLog("D/" + tag, msg, tr);
				consolidate(tag, msg);
			} catch(UnsupportedEncodingException ex) {}
		}
	}

	public static void i(String tag, String msg) {
		if(LOG_LEVEL >= 3) {
			try {
				memLog("I/" + tag, msg);
				consolidate(tag, msg);
			} catch(UnsupportedEncodingException ex) {}
		}
	}

	public static void i(String tag, String msg, Throwable tr) {
		if(LOG_LEVEL >= 3) {
			try {
				memLog("I/" + tag, msg, tr);
				consolidate(tag, msg);
			} catch(UnsupportedEncodingException ex) {}
		}
	}

	public static void w(String tag, String msg) {
		if(LOG_LEVEL >= 2) {
			try {
				memLog("W/" + tag, msg);
				consolidate(tag, msg);
			} catch(UnsupportedEncodingException ex) {}
		}
	}

	public static void w(String tag, String msg, Throwable tr) {
		if(LOG_LEVEL >= 2) {
			try {
				memLog("W/" + tag, msg, tr);
				consolidate(tag, msg);
			} catch(UnsupportedEncodingException ex) {}
		}
	}

	public static void e(String tag, String msg) {
		if(LOG_LEVEL > 0) {
			try {
				memLog("E/" + tag, msg);
				consolidate(tag, msg);
			} catch(UnsupportedEncodingException ex) {}
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		if(LOG_LEVEL > 0) {
			try {
				memLog("E/" + tag, msg, tr);
				consolidate(tag, msg);
			} catch(UnsupportedEncodingException ex) {}
		}
	}

	public static void clearLog() {
		sb.setLength(0);
	}

	/**
	 * This returns and clears the buffer, so a second call returns only what was logged after the
	 * first.
	 */
	public static String getLog() {
		String result = sb.toString();
		sb.setLength(0);
		return result;
	}

	/**
	 * Tag and message are URL-encoded so each entry stays on one line. A newline becomes %0A and a
	 * space becomes +. An empty value passes through as is, and a null one is appended as "null".
	 */
	private static void memLog(String tag, String msg) throws UnsupportedEncodingException {
		if(sb.length() > MAX_SB_LENGTH) sb.delete(0, TRIM_LENGTH);
		sb.append(sdf.format(new Date())).append(" ")
		  .append(TextUtils.isEmpty(tag) ? tag : URLEncoder.encode(tag, "UTF-8"))
		  .append(": ")
		  .append(TextUtils.isEmpty(msg) ? msg : URLEncoder.encode(msg, "UTF-8"))
				  .append("\n");
	}

	/**
	 * tr must not be null because getStackTrace dereferences it. The stack trace is appended
	 * unencoded, so these entries span several lines.
	 */
	private static void memLog(String tag, String msg, Throwable tr) throws UnsupportedEncodingException {
		if(sb.length() > MAX_SB_LENGTH) sb.delete(0, TRIM_LENGTH);
		String temp = sdf.format(new Date()) + " "
				+ (TextUtils.isEmpty(tag) ? tag : URLEncoder.encode(tag, "UTF-8"))
				+ ": "
				+ (TextUtils.isEmpty(msg) ? msg : URLEncoder.encode(msg, "UTF-8")) + "\n"
				+ getStackTrace(tr);

		sb.ensureCapacity(sb.length() + temp.length() + 2);
		sb.append(temp);
	}

	private static String consolidate(String tag, String msg){
		tag = (TextUtils.isEmpty(tag) ? null : tag.replaceAll("\\p{C}", "").replaceAll("^[\n\r\t\b]*$", ""));
		msg = (TextUtils.isEmpty(msg) ? null : msg.replaceAll("\\p{C}", "").replaceAll("^[\n\r\t\b]*$", ""));
		return sdf.format(new Date()) + " " + tag + ": " + msg;
	}

	private static String getStackTrace(Throwable tr) {
		final StringWriter stringWriter = new StringWriter();
		tr.printStackTrace(new PrintWriter(stringWriter, true));
		return stringWriter.getBuffer().toString();
	}

}
