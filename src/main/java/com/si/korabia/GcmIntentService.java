/*
 * IntentService that turns incoming cloud messages into notifications the user can tap.
 * onHandleIntent sorts each intent by its extras and message type. Only regular messages with
 * extras reach sendNotification, which packs the alert text, game id and league into an intent for
 * SplashActivity. Each path then calls GcmBroadcastReceiver.completeWakefulIntent.
 */
package com.si.korabia;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.Random;

public class GcmIntentService extends IntentService {
	NotificationCompat.Builder builder;
	private static final String TAG = "GOOGLE PLAY SERVICES";
	private static final String TITLE = "KORABIA STATS";

	private NotificationManager mNotificationManager;

	public GcmIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		String messageType = gcm.getMessageType(intent);

		// Empty extras and deleted-message notices are only printed. Other message types are
		// dropped without output.
		if (extras.isEmpty())
			System.out.println("Send error: " + extras.toString());
		else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
				.equals(messageType))
			System.out.println("Deleted messages on server: "
					+ extras.toString());
		else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
				.equals(messageType)) {
			sendNotification(extras.getString("alert"),
					extras.getString("gameid"),
					extras.getString("league"));
			Log.i(TAG, "Received: " + extras.toString());
		}

		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	private void sendNotification(String msg, String gameCode, String leagueCode) {
		mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// The notification extras carry isFromNotification=true along with the game id, league and
		// alert text.
		Intent notificationIntent = new Intent(this, SplashActivity.class);
		
		Bundle notificationExtras = new Bundle();
		notificationExtras.putString("gameid", gameCode);
		notificationExtras.putString("league", leagueCode);
		notificationExtras.putString("matchalert", msg);
		notificationExtras.putBoolean("isFromNotification", true);
		notificationIntent.putExtras(notificationExtras);

        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A unique action makes each intent distinct for PendingIntent matching, since extras are
        // not compared. This keeps request code 0 from reusing an earlier PendingIntent with old
        // game extras.
        notificationIntent.setAction(Long.toString(System.currentTimeMillis()));
        notificationIntent.addCategory("com.si.korabia");
        
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);
		int iconID = getResources().getIdentifier("icon", "drawable", getPackageName());

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this).setSmallIcon(iconID)
				.setContentTitle(TITLE)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
				.setAutoCancel(true).setContentText(msg);
        Random random = new Random();
        // Random ids from 0 to 9998 let several alerts show at once. Two alerts that draw the same
        // id replace each other.
        int notificationId = random.nextInt(9999);

		mBuilder.setContentIntent(contentIntent);
		mNotificationManager.notify(notificationId, mBuilder.build());
	}

	
}
