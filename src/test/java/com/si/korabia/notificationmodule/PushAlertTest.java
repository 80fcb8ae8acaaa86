package com.si.korabia.notificationmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.si.korabia.AppHost;
import com.si.korabia.GcmIntentService;
import com.si.korabia.GlobalApplication;
import com.si.korabia.R;
import com.si.korabia.SplashActivity;
import com.si.korabia.MainModule.MainLevelActivity;
import com.si.korabia.MatchDetailsModule.MatchDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A goal alert pushed to a registered device while the app is not running. */
@RunWith(RobolectricTestRunner.class)
public class PushAlertTest {
	/** The app's background work ends with the test, so that none of its results reaches the next one. */
	@After
	public void endBackgroundWork() {
		AppHost.settle();
	}

	@Test
	public void pushedAlertIsPostedAndOpensItsMatch() throws Exception {
		AppHost.serve();
		Application app = RuntimeEnvironment.getApplication();
		// only a device that registered earlier gets pushes
		GlobalApplication.getInstance().setDeviceToken("APA91-registered-earlier");
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.si.korabia")
				.putExtra("alert", "هدف! آرسنال 1-0 تشيلسي").putExtra("gameid", "744001").putExtra("league", "EPL");
		app.sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildIntentService(GcmIntentService.class, service).create().handleIntent();

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification posted = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("هدف! آرسنال 1-0 تشيلسي", shadowOf(posted).getContentText());
		posted.contentIntent.send();
		Robolectric.buildActivity(SplashActivity.class, shadowOf(app).getNextStartedActivity()).setup();

		MatchDetailActivity match = AppHost.next(MatchDetailActivity.class);
		assertEquals("744001", match.getIntent().getStringExtra("gamecode"));
		assertEquals("EPL", match.getIntent().getStringExtra("leaguecode"));
		assertEquals("3-3", match.getIntent().getStringExtra("agg"));
		TextView home = (TextView) match.findViewById(R.id.teamname1);
		TextView date = (TextView) match.findViewById(R.id.match_date);
		AppHost.await(() -> home.getText().length() > 0);
		assertEquals("آرسنال", home.getText().toString());
		assertTrue(date.getText().toString(), date.getText().toString().startsWith("يناير 05, 2014"));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void alertForAMatchWithoutDetailsOpensTheMainScreen() {
		AppHost.serve();
		GlobalApplication.getInstance().setDeviceToken("APA91-registered-earlier");
		Intent tap = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
				.putExtra(SplashActivity.INTENT_DATA_ISFROMNOTIFICATION, true).putExtra("gameid", "744999").putExtra("league", "EPL");
		Robolectric.buildActivity(SplashActivity.class, tap).setup();
		AppHost.next(MainLevelActivity.class);
	}

	@Test
	public void deletedMessagesNoticePostsNoNotification() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.si.korabia")
				.putExtra("message_type", "deleted_messages").putExtra("total_deleted", "3"));
		shadowOf(Looper.getMainLooper()).idle();
		Robolectric.buildIntentService(GcmIntentService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(manager).getAllNotifications().size());
	}
}
