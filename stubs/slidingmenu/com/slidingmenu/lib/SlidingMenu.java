/*
 * Stand-in for the SlidingMenu library (package com.slidingmenu.lib), which no package registry serves.
 * Written from what Pager needs of it: a menu on the left, behind the activity's content, that toggle()
 * shows by sliding the content aside and hides again, and that a swipe to the right from the content's
 * left edge opens. Only the members Pager calls.
 */
package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int SLIDING_CONTENT = 1;

	private final FrameLayout above;
	private View behind;
	private int behindOffset;
	private boolean swipeFromMargin;
	private float swipeStart = -1;

	public SlidingMenu(Context context) {
		super(context);
		above = new FrameLayout(context);
		addView(above);
	}

	/** Only LEFT is known: the menu lies on the left. */
	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int mode) {
		swipeFromMargin = mode == TOUCHMODE_MARGIN;
	}

	/** The open menu is as wide as this view less offset pixels. */
	public void setBehindOffset(int offset) {
		behindOffset = offset;
	}

	/** Moves the activity's content above the menu and puts this view in its place in the window. */
	public void attachToActivity(Activity activity, int slideStyle) {
		// The slideStyle argument is ignored in this stub, which always moves the content view;
		// SlidingMenu itself moves the whole window decor, action bar included, for
		// SLIDING_WINDOW.
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			above.addView(child);
		}
		content.addView(this);
	}

	public void setMenu(int layoutResId) {
		behind = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
		behind.setVisibility(GONE);
		addView(behind, 0);
	}

	public void toggle() {
		// Opens or closes at once in this stub, where SlidingMenu animates the slide.
		boolean open = behind.getVisibility() != VISIBLE;
		behind.setVisibility(open ? VISIBLE : GONE);
		above.setTranslationX(open ? getWidth() - behindOffset : 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		behind.getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec) - behindOffset;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			float edge = 24 * getResources().getDisplayMetrics().density;
			boolean fromEdge = swipeFromMargin && behind.getVisibility() != VISIBLE && ev.getX() < edge;
			swipeStart = fromEdge ? ev.getX() : -1;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && swipeStart >= 0
				&& ev.getX() - swipeStart > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
			swipeStart = -1;
			toggle();
			return true;
		}
		return false;
	}
}
