/*
 * Checks LauncherUtils' version check, install check and launcher start against Robolectric's
 * shadow package manager. Each test starts with nothing installed, checks the missing case first,
 * and then installs a fake launcher package or registers its activities.
 */
package com.peldatia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** LauncherUtils' public calls that the app itself leaves unused. */
@RunWith(RobolectricTestRunner.class)
public class LauncherUtilsTest {
	private static final String LAUNCHER = LauncherUtils.LAUNCHER_PACKAGE_NAME;
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * setup runs the activity through to resumed, and its shadow records each intent that
	 * startLauncher starts.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Only packageName and versionCode are set, which is all that the version and install checks
	 * read.
	 */
	private void installLauncher(int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = LAUNCHER;
		info.versionCode = versionCode;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	@Test
	public void launcherIsOutdatedBelowMinimumVersionOrWhenMissing() {
		// With no package installed, any minimum counts as outdated.
		assertTrue(LauncherUtils.isLauncherOutdated(app, 1));
		installLauncher(5);
		assertTrue(LauncherUtils.isLauncherOutdated(app, 6));
		// A version equal to the minimum is not outdated, so only a version below the minimum
		// fails.
		assertFalse(LauncherUtils.isLauncherOutdated(app, 5));
		assertFalse(LauncherUtils.isLauncherOutdated(app, 4));
	}

	@Test
	public void packageIsInstalledOnlyOnceThePackageManagerKnowsIt() {
		assertFalse(LauncherUtils.isPackageInstalled(app, LAUNCHER));
		installLauncher(1);
		assertTrue(LauncherUtils.isPackageInstalled(app, LAUNCHER));
	}

	@Test
	public void startLauncherUsesLaunchIntent() {
		ComponentName main = new ComponentName(LAUNCHER, LAUNCHER + ".Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		// A MAIN/LAUNCHER filter lets the package manager resolve a launch intent to main.
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
		assertTrue(LauncherUtils.startLauncher(activity, LAUNCHER));
		assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
	}

	@Test
	public void startLauncherFallsBackToMainIntentForPackageThenFails() {
		// With no launch activity registered, startLauncher still succeeds through a plain
		// ACTION_MAIN intent limited to the package, because Robolectric does not check by default
		// whether anything takes a started intent.
		assertTrue(LauncherUtils.startLauncher(activity, LAUNCHER));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, started.getAction());
		assertEquals(LAUNCHER, started.getPackage());

		// From here on, startActivity throws ActivityNotFoundException when nothing resolves, and
		// startLauncher must report false.
		shadowOf(app).checkActivities(true);
		assertFalse(LauncherUtils.startLauncher(activity, LAUNCHER));
	}
}
