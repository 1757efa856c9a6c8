/*
 * Tests SimpleScrollViewGroup's row layout and drag clamping by measuring it at an exact 150 by
 * 200, so its pages can be wider in total than the group, and by feeding it made-up touch events.
 */
package com.peldatia.launcher.themeapp;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.LayoutParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SimpleScrollViewGroupTest {
	private final SimpleScrollViewGroup group = new SimpleScrollViewGroup(RuntimeEnvironment.getApplication(), null);

	private View addPage(int width, int height) {
		View page = new View(group.getContext());
		group.addView(page, new LayoutParams(width, height));
		return page;
	}

	private void layOut() {
		// Exact specs fix the group at 150 by 200, whatever its pages add up to.
		group.measure(MeasureSpec.makeMeasureSpec(150, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
		group.layout(0, 0, 150, 200);
	}

	private void touch(int action, float x) {
		long now = SystemClock.uptimeMillis();
		// dispatchTouchEvent takes the normal path to onTouchEvent, so the group's own DOWN
		// handling is exercised.
		group.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 10, 0));
	}

	@Test
	public void pagesSitInOneRowAtTopThenAtBottom() {
		View first = addPage(100, 50);
		View second = addPage(80, 120);
		layOut();
		assertEquals(0, first.getLeft());
		assertEquals(100, second.getLeft());
		assertEquals(180, second.getRight());
		assertEquals(0, second.getTop());

		group.setAlignment("bottom");
		layOut();
		// At the bottom, each top is 200 minus the page height: 200 - 50 = 150 and 200 - 120 = 80.
		assertEquals(150, first.getTop());
		assertEquals(80, second.getTop());
		assertEquals(200, second.getBottom());
	}

	@Test
	public void dragScrollsRowAndStopsAtItsEnds() {
		addPage(100, 50);
		addPage(100, 50);
		addPage(100, 50);
		layOut();
		touch(MotionEvent.ACTION_DOWN, 140);
		touch(MotionEvent.ACTION_MOVE, 100);
		// The row is 300 wide, so the scroll can reach at most 300 - 150 = 150. Moving from 140 to
		// 100 scrolls 40. Moving on to -500 would reach 640 and is clamped to 150. Moving then to
		// 1000 would go below zero and is clamped to 0.
		assertEquals(40, group.getScrollX());
		touch(MotionEvent.ACTION_MOVE, -500);
		assertEquals(150, group.getScrollX());
		touch(MotionEvent.ACTION_MOVE, 1000);
		assertEquals(0, group.getScrollX());
	}
}
