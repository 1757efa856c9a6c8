/*
 * Stateless helpers the theme app uses to reach the launcher: locating its home activity, checking
 * installation and version, starting it, broadcasting a theme apply request and opening a store
 * page. Each works through the given Context's PackageManager or Resources, with no shared state
 * and no required call order. getResourceId lets the other classes find every resource by name
 * instead of by compiled id.
 */
package com.peldatia.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import java.util.List;

/**
 * 런처와 연관된 유틸, 기본변수 관리한다.
 */
public class LauncherUtils {
	private static final String TAG = "LauncherUtils ";

	/** 런처 패키지명 */
	public static final String LAUNCHER_PACKAGE_NAME = "com.peldatia.launcher";

	public static final String KEY_UNINSTALLED = "uninstalled";

	/** 런처 apk파일명 */
	private static final String LAUNCHER_APK = "app.apk";

	public static final String NAME_NAVERLAUNCER = "naver_launcher";

	/** 런처 다운로드 주소 */
	public static final String DOWNLOAD_URL = "http://apps.example/naverlauncher/android/real/install/dodol_launcher-1.0.19390.apk";

	public static final String THEME_APP_PREF_KEY = "THEME_APP";

	public static final String FIRST_THEME_KEY = "FIRST_THEME";

	/**
	 * PreviewActivity compares its "market" string resource with these; google_play has no branch
	 * of its own and, like any unknown value, ends in openMarket.
	 */
	public static final String MARKET_NAVER_APPSTORE = "naver_appstore";

	public static final String MARKET_GOOGLE_PLAY = "google_play";

	public static final String MARKET_T_APPSTORE = "t_store";

	/**
	 * Returns the first HOME/DEFAULT activity whose package name contains LAUNCHER_PACKAGE_NAME,
	 * or null when none does. The test is a substring one, so a package such as
	 * com.peldatia.launcher.beta also matches.
	 */
	public static ComponentName findLauncherComponent(Context context) {
		//find the launcher's home activity
		PackageManager pm = context.getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN);
		mainIntent.addCategory(Intent.CATEGORY_HOME);
		mainIntent.addCategory(Intent.CATEGORY_DEFAULT);
		List<ResolveInfo> launcherApps = pm.queryIntentActivities(mainIntent, 0);
		for (ResolveInfo resolveInfo : launcherApps) {
			String packageName = resolveInfo.activityInfo.packageName;
			if (packageName.contains(LAUNCHER_PACKAGE_NAME)) {
				return new ComponentName(packageName, resolveInfo.activityInfo.name);
			}
		}
		return null;
	}

	/**
	 * Stays true unless the package is found with versionCode >= minVer, so a missing package or
	 * any lookup failure also reads as outdated. For example, versionCode 120 with minVer 100
	 * gives false, and 99 gives true.
	 */
	public static boolean isLauncherOutdated(Context context, int minVer) {
		boolean outdated = true;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(LAUNCHER_PACKAGE_NAME, 0);
			if (packageInfo.versionCode >= minVer) {
				outdated = false;
			}
		} catch (Exception e) {
		}
		return outdated;
	}

	/**
	 * If starting with the package's launch intent throws anything, retries with an explicit
	 * MAIN/LAUNCHER intent limited to the package; returns false only when both attempts throw.
	 */
	public static boolean startLauncher(Context context, String packageName) {
		try {
			PackageManager pm = context.getPackageManager();
			context.startActivity(pm.getLaunchIntentForPackage(packageName));

		} catch (Throwable e) {
			try {
				Log.e(TAG, "launcher start error!", e);
				Intent launchIntent = new Intent(Intent.ACTION_MAIN);
				launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				launchIntent.setPackage(packageName);
				context.startActivity(launchIntent);

			} catch (Throwable ep) {
				Log.e(TAG, "launcher start error!", ep);
				return false;
			}
		}
		return true;
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		boolean installed = false;

		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(packageName, 0);

			if (pi != null) {
				installed = true;
			}
		} catch (NameNotFoundException e) {

		}

		return installed;
	}

	/**
	 * When the market-scheme intent throws, falls back to the Google Play web details page without
	 * the flags; a failure there reaches the caller.
	 */
	public static void openMarket(Context context, String marketPkg) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + marketPkg));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
				+ marketPkg)));
		}

	}

	public static void sendApplyThemeBroadcast(Context context) {
		Intent intent = new Intent("com.peldatia.launcher.action.APPLY_THEME");
		intent.putExtra("packageName", context.getPackageName());
		context.sendBroadcast(intent);
	}

	/**
	 * Gives 0 when no resource of that name and type exists in the caller's package, which
	 * DialogActivity tests for before using theme_pack and its message.
	 */
	public static int getResourceId(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
