/*
 * Follows the chain of activities that the app starts from its own launch intent, building each
 * under Robolectric until one starts nothing more. It then prints the title, the number of preview
 * pages and the button text of the last activity.
 */
package com.peldatia.launcher.themeapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldatia.launcher.LauncherUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher would, under Robolectric, and prints what the screen shows. Not a
 * test: run it with mvn test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// If the manifest has no launcher activity, this is null, activity stays null and the
		// prints below throw NullPointerException.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = null;
		while (intent != null) {
			System.out.println("Starting " + intent.getComponent().getClassName());
			// asSubclass throws ClassCastException if the started component is not an Activity.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			activity = Robolectric.buildActivity(type, intent).setup().get();
			// A null here, meaning the activity started nothing, ends the loop.
			intent = shadowOf(activity).getNextStartedActivity();
		}
		System.out.println("Title: " + text(activity, "theme_preview_title"));
		// View ids are looked up by name at run time through getResourceId.
		ViewGroup scroller = activity.findViewById(LauncherUtils.getResourceId(app, "id", "scroller"));
		System.out.println("Preview pages: " + scroller.getChildCount());
		System.out.println("Button: " + text(activity, "downloadLauncher"));
	}

	private static CharSequence text(Activity activity, String id) {
		return ((TextView) activity.findViewById(LauncherUtils.getResourceId(activity, "id", id))).getText();
	}
}
