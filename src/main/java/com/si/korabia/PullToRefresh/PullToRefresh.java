package com.si.korabia.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView that calls its OnPullToRefreshListener when the user, at the top of the list, drags
 * it down far enough and lets go. The list is dimmed while it refreshes, until onRefreshComplete.
 * It adds no header row, so item positions stay the adapter's.
 */
public class PullToRefresh extends ListView {
	public interface OnPullToRefreshListener {
		void onRefresh();
	}

	private static final int PULL_DISTANCE_DP = 80;

	private OnPullToRefreshListener listener;
	private float downY = -1;

	public PullToRefresh(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPullToRefreshListener(OnPullToRefreshListener listener) {
		this.listener = listener;
	}

	/** Ends the refreshing state; harmless when no refresh runs. */
	public void onRefreshComplete() {
		setAlpha(1f);
	}

	private boolean atTop() {
		// An empty list counts as at the top. Otherwise the first row must be in place, its top
		// not above the list padding.
		return getChildCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getListPaddingTop());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// -1 marks a gesture that began away from the top. A down inside the view has a y of 0
			// or more.
			downY = atTop() ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			// Only the net distance from down to up counts; the moves in between are ignored.
			float pulled = downY < 0 ? 0 : event.getY() - downY;
			downY = -1;
			// 80dp in pixels: at density 2 the finger must travel 160 px or more. Without a
			// listener nothing is dimmed.
			if (pulled >= PULL_DISTANCE_DP * getResources().getDisplayMetrics().density && listener != null) {
				setAlpha(0.5f);
				listener.onRefresh();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			downY = -1;
			break;
		}
		// Events are always passed on, so the list still scrolls under a pull.
		return super.onTouchEvent(event);
	}
}
