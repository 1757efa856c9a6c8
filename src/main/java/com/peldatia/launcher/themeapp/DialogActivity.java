/*
 * Entry screen that decides between applying the theme directly and showing the preview. When no
 * launcher home activity is found, it opens PreviewActivity and closes. Otherwise it shows a
 * confirmation dialog. OK records the package and broadcasts the apply request, the cancel button
 * opens the preview, and dismissal just closes. Every branch ends by finishing this activity.
 */
package com.peldatia.launcher.themeapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.peldatia.launcher.LauncherUtils;
import com.peldatia.launcher.PackageRecorder;
import com.inmobi.commons.InMobi;

public class DialogActivity extends Activity {
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this; 
        InMobi.initialize(this, "32307ef056164df0bb5e34a0ee8a3e44");
        ComponentName name = LauncherUtils.findLauncherComponent(context);
        if (name == null ) {
        	startActivity(new Intent(context, PreviewActivity.class));
			finish();
        } else {
        	int icon_id = LauncherUtils.getResourceId(context, "drawable", "theme_icon");
        	int message_id = LauncherUtils.getResourceId(context, "string",  "dialog_message");
        	// A theme_pack resource of type xml or raw switches the message to
        	// theme_pack_dialog_message, but only when that string exists; otherwise
        	// dialog_message stays.
        	if(LauncherUtils.getResourceId(context, "xml", "theme_pack") != 0 || LauncherUtils.getResourceId(context, "raw", "theme_pack") != 0) {
        		int pack_message_id = LauncherUtils.getResourceId(context, "string",  "theme_pack_dialog_message");
        		if(pack_message_id != 0) {
        			message_id = pack_message_id;
        		}
        	}
        	int app_id = LauncherUtils.getResourceId(context, "string",  "app_name");
        	int ok_id = LauncherUtils.getResourceId(context, "string",  "dialog_ok");
        	int cancel_id = LauncherUtils.getResourceId(context, "string",  "dialog_cancel");
	    	AlertDialog.Builder alertBox = new AlertDialog.Builder(this);
	    	alertBox.setIcon(icon_id)
	    	.setTitle(app_id)
	    	.setMessage(message_id)
	    	.setPositiveButton(ok_id, new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int whichButton) {
	    			PackageRecorder.record(context.getPackageName());
					LauncherUtils.sendApplyThemeBroadcast(context);
	    			finish();
	    		}
	    	})
	    	.setNegativeButton(cancel_id, new DialogInterface.OnClickListener() {
	    		// The cancel button does not simply close; it routes to the preview screen.
	    		public void onClick(DialogInterface dialog, int whichButton) {
	    			context.startActivity(new Intent(context,  PreviewActivity.class));
	    			finish();
	    		}
	    	})
	    	.setOnCancelListener(new DialogInterface.OnCancelListener() {
				// Back or an outside touch closes without recording or broadcasting, unlike OK.
				public void onCancel(DialogInterface dialog) {
					finish();
				}    		
	    	})
	    	.show();
    	}
	}
}
