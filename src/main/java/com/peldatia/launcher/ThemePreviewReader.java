/*
 * Reads the names of theme preview drawables from the app's theme_info XML resource into a list
 * that PreviewActivity turns into scrolling pages.
 */
package com.peldatia.launcher;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.widget.Toast;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public final class ThemePreviewReader {
	public List<String> themePreviews = new ArrayList<String>();

	public ThemePreviewReader(Context context) {
		XmlResourceParser parser = null;
		try {
			int xmlId = LauncherUtils.getResourceId(context, "xml", "theme_info");
			parser = context.getResources().getXml(xmlId);
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					if ("themePreview".equals(parser.getName())) {
						// Every attribute value of a themePreview tag is added, whatever the
						// attribute's name, so <themePreview a="p1" b="p2"/> adds p1 then p2.
						for (int index = 0; index < parser.getAttributeCount(); index++) {
							themePreviews.add(parser.getAttributeValue(index));
						}
					}
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			// 풀 파싱에러 발생
			Toast.makeText(
				context,
				context.getString(LauncherUtils.getResourceId(context, "string", "theme_info_read_error")),
				Toast.LENGTH_LONG).show();
			// On any failure, including a missing theme_info resource, theme_icon is appended
			// after whatever names were already read.
			themePreviews.add("theme_icon"); //예외 처리
		} finally {
			if (parser != null) {
				parser.close();
			}
		}
	}
}
