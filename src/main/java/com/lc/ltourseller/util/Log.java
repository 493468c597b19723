/*
 * Wraps android.util.Log behind a static switch. Nothing is logged until setDebugOn(true) is
 * called, because a static boolean starts false. Three-argument forms print "method--->msg", and
 * two-argument forms print msg followed by "--->". getTag returns a class's simple name for use as
 * a tag.
 */
package com.lc.ltourseller.util;

public class Log {
	/** 日志打印开关 */
	private static boolean debugOn;

	/**
	 * 设置日志开关
	 * 
	 * @param on
	 *            boolean
	 */
	public static void setDebugOn(boolean on) {
		// The flag is static, so this affects every later call in the process.
		debugOn = on;
	}

	public static String getTag(Class<?> clazz) {
		return clazz.getSimpleName();
	}

	public static void i(String tag, String method, Object msg) {
		if (debugOn) {
			// The message string is built only when the switch is on; a null msg prints as "null".
			android.util.Log.i(tag, method + "--->" + msg);
		}
	}

	public static void i(String tag, Object msg) {
		if (debugOn)
			android.util.Log.i(tag, msg + "--->");
	}

	public static void e(String tag, String method, Object msg) {
		if (debugOn) {
			android.util.Log.e(tag, method + "--->" + msg);
		}
	}

	public static void e(String tag, Object msg) {
		if (debugOn)
			android.util.Log.e(tag, msg + "--->");
	}

	public static void d(String tag, String method, Object msg) {
		if (debugOn) {
			android.util.Log.d(tag, method + "--->" + msg);
		}
	}

	public static void d(String tag, Object msg) {
		if (debugOn)
			android.util.Log.d(tag, msg + "--->");
	}

	public static void v(String tag, String method, Object msg) {
		if (debugOn) {
			android.util.Log.v(tag, method + "--->" + msg);
		}
	}

	public static void v(String tag, Object msg) {
		if (debugOn)
			android.util.Log.v(tag, msg + "--->");
	}

	public static void w(String tag, String method, Object msg) {
		if (debugOn) {
			android.util.Log.w(tag, method + "--->" + msg);
		}
	}

	public static void w(String tag, Object msg) {
		if (debugOn)
			android.util.Log.w(tag, msg + "--->");
	}
}
