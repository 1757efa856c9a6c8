/*
 * Preview screen for the theme: it shows the app icon and title, adds one scroller page for each
 * preview drawable listed by ThemePreviewReader, and wires the download button. Pressing the
 * button records this package, stores FIRST_THEME as true, opens a store chosen by the "market"
 * string resource, and finishes. All layouts, ids and drawables are resolved by name through
 * LauncherUtils.getResourceId.
 */
package com.peldatia.launcher.themeapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldatia.launcher.LauncherUtils;
import com.peldatia.launcher.PackageRecorder;
import com.peldatia.launcher.ThemePreviewReader;
import com.peldatia.launcher.themeapp.flurry.BaseActivity;
import com.inmobi.commons.InMobi;

public class PreviewActivity extends BaseActivity {
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        InMobi.initialize(this, "32307ef056164df0bb5e34a0ee8a3e44");
        
		setContentView(LauncherUtils.getResourceId(context, "layout", "theme_preview_main"));
		ThemePreviewReader reader = new ThemePreviewReader(context);
		
		SimpleScrollViewGroup scroller = (SimpleScrollViewGroup) findViewById(LauncherUtils.getResourceId(context, "id", "scroller"));
		scroller.setAlignment("bottom");
		ImageView icon = (ImageView)findViewById(LauncherUtils.getResourceId(context, "id", "theme_app_icon"));
		icon.setImageResource(LauncherUtils.getResourceId(context, "drawable", "theme_icon"));
		TextView title = (TextView)findViewById(LauncherUtils.getResourceId(context, "id", "theme_preview_title"));
		title.setText(LauncherUtils.getResourceId(context, "string", "app_name"));
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The page layout and image id are looked up once and reused for every page.
		int previewLayoutResId = LauncherUtils.getResourceId(context, "layout", "theme_preview");
		int previewImageViewId = LauncherUtils.getResourceId(context, "id", "theme_preview_img");
		// Names with no matching drawable are skipped, so such an entry adds no page. The
		// theme_icon name appended after a read error shows the icon as a page when that drawable
		// exists.
		for (String previewName : reader.themePreviews) {
			int previewResId = getResources().getIdentifier(previewName, "drawable", context.getPackageName());
			if (previewResId != 0) {
				// Each page is inflated without a parent, and addView then attaches it to the
				// scroller.
				View page = inflater.inflate(previewLayoutResId, null);
				((ImageView) page.findViewById(previewImageViewId)).setImageDrawable(getResources().getDrawable(previewResId));
				scroller.addView(page);
			}
		}
		View btn = findViewById(LauncherUtils.getResourceId(context, "id", "downloadLauncher"));
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PackageRecorder.record(context.getPackageName());
				// The flag is written with commit, before any store is opened, under the
				// THEME_APP_PREF_KEY file and the FIRST_THEME_KEY key.
				SharedPreferences pref = context.getSharedPreferences(LauncherUtils.THEME_APP_PREF_KEY, Context.MODE_PRIVATE);
	            SharedPreferences.Editor editor = pref.edit();
				editor.putBoolean(LauncherUtils.FIRST_THEME_KEY, true);
	            editor.commit();
	            
	            String marketPkg = getString(LauncherUtils.getResourceId(context, "string", "market"));
	            
	            // For MARKET_NAVER_APPSTORE, deep-links into that store app when its package is
	            // installed; otherwise opens the store's mobile web product page in a new task.
	            if(LauncherUtils.MARKET_NAVER_APPSTORE.equals(marketPkg)){
            		if (LauncherUtils.isPackageInstalled(context,"com.nhn.android.appstore")) {
            			Intent intent = new Intent(Intent.ACTION_VIEW);
                        String data = "appstore://store?" +
                            "version=6&" +  // 6~
                            "action=run&" +
                            "productNo=" + "595514";
                        Uri uri = Uri.parse(data);

                        intent.setData(uri);
                        intent.setPackage("com.nhn.android.appstore");
                        context.startActivity(intent);
            		}else{
            			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.nstore.naver.com/appstore/web/detail.nhn?productNo=" + "595514"));
            			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            			context.startActivity(intent);
            		}
	            }else if(LauncherUtils.MARKET_T_APPSTORE.equals(marketPkg)){
	            	 Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tsto.re/"+"0000413050"));
	            	 context.startActivity(intent);
	            }else{
	            	LauncherUtils.openMarket(context, LauncherUtils.LAUNCHER_PACKAGE_NAME);
	            }
	            // Closes the preview whichever store branch ran.
	            finish();
			}

		});

	}
}
