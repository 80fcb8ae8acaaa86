package com.si.korabia;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	@Test
	public void launcherShowsTheSplashLayout() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).create().start().resume().visible().get();
		ViewGroup content = (ViewGroup) splash.findViewById(android.R.id.content);
		View shown = content.getChildAt(0);
		View splashLayout = LayoutInflater.from(splash).inflate(R.layout.splash, null);
		assertEquals(splashLayout.getClass(), shown.getClass());
		assertEquals(((android.graphics.drawable.ColorDrawable) splashLayout.getBackground()).getColor(),
				((android.graphics.drawable.ColorDrawable) shown.getBackground()).getColor());
	}
}
