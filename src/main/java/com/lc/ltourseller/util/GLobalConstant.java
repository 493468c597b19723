package com.lc.ltourseller.util;

/**
 * 常量设置
 */
public interface GLobalConstant {
	/** 软件名称 */
	public static final String PROJECT_NAME = "LTOURSELLER";
	/** 开启日志标记 */
	public static final boolean LOGABLE = false;
	/** 是否共享库 */
	public static final boolean SHAREABLE = false;
	/** 欢迎界面等待时间 */
	public static final long WELTIME = 2000; // 闪屏等待时间
}
