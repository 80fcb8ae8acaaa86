package com.si.korabia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	private static SplashActivity open() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
	}

	private static AlertDialog awaitDialog() {
		AppHost.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launcherShowsTheSplashLayout() {
		AppHost.serve();
		SplashActivity splash = open();
		ViewGroup content = (ViewGroup) splash.findViewById(android.R.id.content);
		View shown = content.getChildAt(0);
		View splashLayout = LayoutInflater.from(splash).inflate(R.layout.splash, null);
		assertEquals(splashLayout.getClass(), shown.getClass());
		assertEquals(((android.graphics.drawable.ColorDrawable) splashLayout.getBackground()).getColor(),
				((android.graphics.drawable.ColorDrawable) shown.getBackground()).getColor());
	}

	@Test
	public void unreachableConfigServerShowsNoNetworkAndOkClosesTheSplash() throws Exception {
		AppHost.unreachable();
		SplashActivity splash = open();
		AlertDialog dialog = awaitDialog();
		TextView message = (TextView) dialog.findViewById(android.R.id.message);
		assertEquals(splash.getString(R.string.no_network_msg), message.getText().toString());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void newerConfigVersionAsksForTheUpdate() {
		AppHost.serve();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 0;
		SplashActivity splash = open();
		AlertDialog dialog = awaitDialog();
		assertEquals("Version Update", shadowOf(dialog).getTitle().toString());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.si.korabia", store.getDataString());
		assertTrue(!splash.isFinishing());

		ShadowAlertDialog.reset();
		splash = open();
		click(awaitDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
