/*
 * Drives the app under Robolectric from its launch intent: it builds the entry activity, follows
 * the intent that activity starts into the preview, and checks dialogs, broadcasts, the recorded
 * package file, shared preferences and store links. Helpers register fake packages' activities
 * with intent filters, so the launcher check and link resolution can find them. Only tests that
 * call checkActivities(true) make started intents need a matching activity. Each test starts from
 * a fresh application, so registrations do not carry over.
 */
package com.peldatia.launcher.themeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldatia.launcher.LauncherUtils;
import com.peldatia.launcher.PackageRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

/** The app's jobs, from the launcher icon on, as the manifest joins the activities. */
@RunWith(RobolectricTestRunner.class)
public class ThemeAppTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Assumes that the launch intent targets DialogActivity; setup runs it through onCreate to
	 * onResume.
	 */
	private DialogActivity launch() {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
	}

	/**
	 * Consumes the oldest started intent and fails unless it targets PreviewActivity.
	 */
	private PreviewActivity follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(PreviewActivity.class, next).setup().get();
	}

	private int id(String type, String name) {
		return LauncherUtils.getResourceId(app, type, name);
	}

	/**
	 * Gives the package a resolvable activity named packageName.Main without installing any
	 * PackageInfo.
	 */
	private void register(String packageName, IntentFilter filter) {
		ComponentName component = new ComponentName(packageName, packageName + ".Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
	}

	/**
	 * A HOME plus DEFAULT filter on the launcher package is what makes the entry show its dialog
	 * instead of going straight to the preview.
	 */
	private DialogActivity launchWithLauncher() {
		IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		home.addCategory(Intent.CATEGORY_DEFAULT);
		register(LauncherUtils.LAUNCHER_PACKAGE_NAME, home);
		return launch();
	}

	private void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Running the main looper's queued work lets what the click posted finish before the
		// assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads the path that PackageRecorder writes; if nothing was recorded, it throws
	 * NoSuchFileException.
	 */
	private String recorded() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), LauncherUtils.NAME_NAVERLAUNCER);
		return new String(Files.readAllBytes(new File(folder, PackageRecorder.FILE_NAME).toPath()));
	}

	@Test
	public void withoutLauncherEntryOpensPreviewAndFinishes() {
		DialogActivity entry = launch();
		assertTrue(entry.isFinishing());
		follow(entry);
	}

	@Test
	public void previewShowsIconTitleAndOnePageForEachThemeInfoEntry() {
		PreviewActivity preview = follow(launch());
		assertNotNull(((ImageView) preview.findViewById(id("id", "theme_app_icon"))).getDrawable());
		assertEquals(app.getString(id("string", "app_name")),
			((TextView) preview.findViewById(id("id", "theme_preview_title"))).getText().toString());
		SimpleScrollViewGroup scroller = preview.findViewById(id("id", "scroller"));
		// One page per preview drawable, theme_preview_1 to theme_preview_3, in that order.
		assertEquals(3, scroller.getChildCount());
		for (int i = 0; i < 3; i++) {
			ImageView page = (ImageView) scroller.getChildAt(i);
			assertEquals(id("drawable", "theme_preview_" + (i + 1)), shadowOf(page.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void withLauncherOkRecordsPackageAndAsksLauncherToApplyTheme() throws Exception {
		DialogActivity entry = launchWithLauncher();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(id("string", "app_name")), shadowOf(dialog).getTitle().toString());
		assertEquals(app.getString(id("string", "dialog_message")), shadowOf(dialog).getMessage().toString());
		click(AlertDialog.BUTTON_POSITIVE);
		// The first broadcast the app sent must be the apply request carrying the app's own
		// package.
		Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("com.peldatia.launcher.action.APPLY_THEME", broadcast.getAction());
		assertEquals(app.getPackageName(), broadcast.getStringExtra("packageName"));
		assertEquals(app.getPackageName(), recorded());
		assertTrue(entry.isFinishing());
	}

	@Test
	public void withLauncherCancelOpensPreviewAndBackOnlyFinishes() {
		DialogActivity entry = launchWithLauncher();
		click(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(entry.isFinishing());
		follow(entry);

		entry = launchWithLauncher();
		// Cancelling, as Back does, differs from the negative button: the entry finishes but
		// starts no preview.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(entry.isFinishing());
		assertNull(shadowOf(entry).getNextStartedActivity());
	}

	@Test
	public void downloadButtonRecordsPackageAndOpensMarket() throws Exception {
		PreviewActivity preview = follow(launch());
		preview.findViewById(id("id", "downloadLauncher")).performClick();
		// Pressing the button marks FIRST_THEME in the THEME_APP preferences.
		assertTrue(app.getSharedPreferences("THEME_APP", 0).getBoolean("FIRST_THEME", false));
		assertEquals("market://details?id=com.peldatia.launcher", shadowOf(preview).getNextStartedActivity().getDataString());
		assertEquals(app.getPackageName(), recorded());
		assertTrue(preview.isFinishing());
	}

	@Test
	public void downloadButtonOpensWebPageWhenNothingTakesMarketLink() {
		PreviewActivity preview = follow(launch());
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		register("web.browser", web);
		// Only the http filter is registered, so with checking on the market link finds no handler
		// and the web address is used instead.
		shadowOf(app).checkActivities(true);
		preview.findViewById(id("id", "downloadLauncher")).performClick();
		assertEquals("http://play.google.com/store/apps/details?id=com.peldatia.launcher",
			shadowOf(preview).getNextStartedActivity().getDataString());
	}
}
