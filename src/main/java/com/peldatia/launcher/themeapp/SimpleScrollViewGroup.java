/*
 * Places its children left to right at their measured sizes and turns horizontal drags into a
 * clamped scroll offset. onMeasure sums the child widths and takes the tallest height, and
 * onLayout reuses those measured sizes. onTouchEvent reads the last child's right edge as the row
 * width, so a layout pass must come before any drag.
 */
package com.peldatia.launcher.themeapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the preview pages out in one horizontal row, in the order added, and scrolls the row
 * sideways under a dragging finger, never past its first or last page.
 */
public class SimpleScrollViewGroup extends ViewGroup {
	/**
	 * False until setAlignment is given "bottom", so pages start at the top.
	 */
	private boolean alignBottom;
	/**
	 * X of the previous touch event, so each MOVE scrolls by only its own change.
	 */
	private float lastX;

	public SimpleScrollViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** "bottom" aligns the pages at the group's bottom; any other value keeps them at its top. */
	public void setAlignment(String alignment) {
		alignBottom = "bottom".equals(alignment);
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		int width = 0;
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			width += child.getMeasuredWidth();
			height = Math.max(height, child.getMeasuredHeight());
		}
		// An EXACTLY spec overrides the summed width, so the group can be narrower than its row;
		// that difference is what makes scrolling possible.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			// b - t is the group's own height, so a 50-high page in a 200-high group gets top 150.
			int top = alignBottom ? b - t - height : 0;
			child.layout(left, top, left + width, top + height);
			left += width;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			// Returning true on DOWN claims the gesture, so the MOVE events reach this method.
			return true;
		case MotionEvent.ACTION_MOVE:
			int rowWidth = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight();
			// Three 100-wide pages in a 150-wide group give 300 - 150 = 150, so the scroll stays
			// within 0..150.
			int maxScroll = Math.max(0, rowWidth - getWidth());
			int x = getScrollX() + (int) (lastX - event.getX());
			lastX = event.getX();
			scrollTo(Math.min(Math.max(x, 0), maxScroll), 0);
			return true;
		}
		return super.onTouchEvent(event);
	}
}
