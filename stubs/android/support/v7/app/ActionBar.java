// Stand-in for appcompat-v7's ActionBar (appcompat-v7 is not served): hands each call on to the
// platform action bar.
package android.support.v7.app;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ActionBar {
	public static final int DISPLAY_SHOW_CUSTOM = android.app.ActionBar.DISPLAY_SHOW_CUSTOM;

	private final android.app.ActionBar bar;

	ActionBar(android.app.ActionBar bar) {
		this.bar = bar;
	}

	public void setCustomView(View view) {
		bar.setCustomView(view);
	}

	public void setDisplayOptions(int options) {
		bar.setDisplayOptions(options);
	}

	public void setDisplayShowHomeEnabled(boolean show) {
		bar.setDisplayShowHomeEnabled(show);
	}

	public void setBackgroundDrawable(Drawable drawable) {
		bar.setBackgroundDrawable(drawable);
	}

	public void setIcon(Drawable icon) {
		bar.setIcon(icon);
	}
}
