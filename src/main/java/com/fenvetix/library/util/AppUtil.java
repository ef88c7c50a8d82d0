/*
 * Reports facts about the running app: its version code and name from the package manager, and
 * whether it is in the foreground. isTopApp compares the app's own package name with
 * getTopPackageName, which reads the top activity of the most recent running task.
 */
package com.fenvetix.library.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 应用程序信息相关的工具类
 */
public class AppUtil {
	
	/**
	 * 获取应用程序版本号
	 */
	public static String getVersionCode(Context context) {
		try {
			// The int version code becomes a string by concatenation, so 12 gives "12"; a null
			// context yields "" without querying the package manager.
			return context == null ? "" : ("" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (Exception e) {
			// A lookup failure, such as the checked name-not-found exception, is rethrown
			// unchecked, so callers need no throws clause.
			throw new RuntimeException(e);
		}
	}

	/**
	 * 获取应用程序版本名称
	 */
	public static String getVersionName(Context context) {
		try {
			return context == null ? "" : ("" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 判断应用程序是否处于前台运行状态
	 */
	public static boolean isTopApp(Context context) {
		boolean status = false;
		if (context != null) {
			String packageName = context.getPackageName();
			String topPackageName = getTopPackageName(context);
			// The result is false when either name is null, so a null from getTopPackageName
			// counts as not in front.
			status = packageName != null
					&& topPackageName != null
					&& topPackageName.equals(packageName);
        }
		return status;
	}
	
	/**
	 * 获取前台任务栈顶Activity所属的包名
	 */
	public static String getTopPackageName(Context context) {
		if (context == null) {
			// Yields "" for a null context but null when no task comes back, so callers must
			// handle both.
			return "";
		}
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
		// getRunningTasks(1) asks for at most one task, the most recent, and the package of that
		// task's top activity is returned.
		return tasks != null && !tasks.isEmpty() ? tasks.get(0).topActivity.getPackageName() : null;
	}
}
