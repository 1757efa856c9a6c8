package com.peldatia.launcher.themeapp.flurry;

import android.app.Activity;

/**
 * Base class of the preview screen. It is named for an analytics service that is not part of this
 * app, so it adds nothing to android.app.Activity.
 */
public class BaseActivity extends Activity {
}
