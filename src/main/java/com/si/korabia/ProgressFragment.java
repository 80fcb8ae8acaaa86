package com.si.korabia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Base of the fragments that load their content: onCreateView gives a container with a progress
 * indicator, a content area and an empty text. Subclasses put their own root in with
 * setContentView and switch between progress and content with setContentShown.
 */
public class ProgressFragment extends Fragment {
	private View progressContainer;
	private TextView progressText;
	private FrameLayout contentContainer;
	private TextView emptyView;
	private boolean contentShown;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout frame = new FrameLayout(getActivity());
		LinearLayout progress = new LinearLayout(getActivity());
		progress.setOrientation(LinearLayout.VERTICAL);
		progress.setGravity(Gravity.CENTER);
		progress.addView(new ProgressBar(getActivity()));
		progressText = new TextView(getActivity());
		progressText.setGravity(Gravity.CENTER);
		progress.addView(progressText);
		progressContainer = progress;
		contentContainer = new FrameLayout(getActivity());
		emptyView = new TextView(getActivity());
		emptyView.setGravity(Gravity.CENTER);
		// Order sets stacking: the empty text is added last, so it draws over the content area.
		frame.addView(progressContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		frame.addView(contentContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		frame.addView(emptyView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Applies a setContentShown made before the views existed; showState only stores nothing
		// and returns while they are null.
		showState();
		return frame;
	}

	@Override
	public void onDestroyView() {
		// All four are cleared together. From here on showState does nothing, while setContentView
		// and setEmptyText would throw.
		progressContainer = null;
		progressText = null;
		contentContainer = null;
		emptyView = null;
		super.onDestroyView();
	}

	/** Puts the subclass's own view into the content area. */
	public void setContentView(View view) {
		// Replaces any earlier content view. Valid only between onCreateView and onDestroyView.
		contentContainer.removeAllViews();
		contentContainer.addView(view);
	}

	public void setEmptyText(CharSequence text) {
		// Rechecks visibility, since the empty text shows only when it is non-empty.
		emptyView.setText(text);
		showState();
	}

	/** Shows the content when true, the progress indicator when false. */
	public void setContentShown(boolean shown) {
		contentShown = shown;
		showState();
	}

	/** As setContentShown, with a text under the progress indicator. */
	public void setContentShownWithText(boolean shown, String text) {
		// Null outside the view's lifetime; the shown flag is still stored then.
		if (progressText != null)
			progressText.setText(text);
		setContentShown(shown);
	}

	/** Called by the hosting screen on back; subclasses stop their loads here. */
	public void onBackPressed() {
	}

	private void showState() {
		// progressContainer stands for all four views, which are set and cleared together.
		if (progressContainer == null)
			return;
		progressContainer.setVisibility(contentShown ? View.GONE : View.VISIBLE);
		contentContainer.setVisibility(contentShown ? View.VISIBLE : View.GONE);
		// The empty text needs both shown content and a non-empty text; while loading it stays
		// hidden.
		emptyView.setVisibility(contentShown && emptyView.getText().length() > 0 ? View.VISIBLE : View.GONE);
	}
}
