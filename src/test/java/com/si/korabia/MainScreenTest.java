/*
 * Robolectric tests that drive the main screen the way a user does: open() launches
 * MainLevelActivity through AppHost and waits for the first asynchronous load to fill today's
 * matches, then each test taps views and compares rows flattened to text. The feed a later load
 * reads is changed by rewriting the LIVEMATCH_URL_AR preference in feed(), so the next pull, poll
 * tick or resume picks up another file. Time moves only on the paused main looper, through idle
 * and settle, which also give background loads real time to deliver. Started activities are
 * consumed in order with started(), and dialogs are read through ShadowDialog and
 * ShadowAlertDialog.
 */
package com.si.korabia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.si.korabia.LeagueDetailsModule.LeagueLevelActivity;
import com.si.korabia.MainModule.CurrentMatchesFragment;
import com.si.korabia.MainModule.MainLevelActivity;
import com.si.korabia.MainModule.MainLevelDataAccess;
import com.si.korabia.MatchDetailsModule.MatchDetailActivity;
import com.si.korabia.notificationmodule.NotificationActivity;
import com.si.korabia.notificationmodule.NotificationsModuleDataAccess;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The main screen and its drawer, reached from the launcher as the user reaches them, on the
 * replacement server's data.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/** The app's background work ends with the test, so that none of its results reaches the next one. */
	@After
	public void endBackgroundWork() {
		AppHost.settle();
	}

	/**
	 * Set by open(), which every test calls first; view, row, bell and the pull steps all read it,
	 * so none of them work before open().
	 */
	private MainLevelActivity main;
	/**
	 * Helpers call getAdapter() anew on each use rather than keeping one, so they always read
	 * whatever the latest load has put in the list.
	 */
	private ListView matches;

	@Test
	public void todaysMatchesShowTheFeedAndATapOpensTheMatch() {
		open();
		// The default feed gives three rows: a finished match, a live one at 67', and one not yet
		// started that ends with its kick-off time.
		assertEquals(3, matches.getAdapter().getCount());
		assertEquals("الدوري الإنجليزي الممتاز FULL TIME 2 1 آرسنال تشيلسي ملعب الإمارات ", row(0));
		assertEquals("الدوري الإنجليزي الممتاز تنبيه 67' 1 1 ليفربول إيفرتون أنفيلد ", row(1));
		assertTrue(row(2).endsWith("برشلونة ريال مدريد كامب نو 20:00 "));
		// Only the live row shows the live indicator; the finished row keeps it INVISIBLE.
		assertEquals(View.INVISIBLE, view(0).findViewById(R.id.live_indicater_holder).getVisibility());
		assertEquals(View.VISIBLE, view(1).findViewById(R.id.live_indicater_holder).getVisibility());

		// Tapping the live row carries game 744002, both team names, league EPL, tier "2" and
		// commentary flag "Y"; a match opened from the list carries an empty agg, unlike one
		// opened from a notification.
		matches.performItemClick(view(1), 1, 0);
		Intent match = started();
		assertEquals(MatchDetailActivity.class.getName(), match.getComponent().getClassName());
		assertEquals("744002 ليفربول إيفرتون EPL 2 Y", match.getStringExtra("gamecode") + " " + match.getStringExtra("hometeamname") + " "
				+ match.getStringExtra("awayteamname") + " " + match.getStringExtra("leaguecode") + " " + match.getStringExtra("tier") + " "
				+ match.getStringExtra("commentaryValue"));
		assertEquals("", match.getStringExtra("agg"));

		// A feed with no matches, loaded by a pull, leaves the adapter with zero rows and shows
		// the list's empty view with the no-matches text.
		feed("none.txt");
		AppHost.pull(matches);
		AppHost.await(() -> matches.getAdapter().getCount() == 0);
		TextView empty = (TextView) matches.getEmptyView();
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals("لا توجد مباريات اليوم", empty.getText().toString());
	}

	@Test
	public void autoRefreshDialogStoresTheSettingsAndThePollFollowsThem() {
		open();
		// Before any change the dialog shows auto refresh on, seek progress 10 and a label of 30
		// seconds.
		main.findViewById(R.id.btnDataRefresh).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ToggleButton toggle = (ToggleButton) dialog.findViewById(R.id.toggleButton);
		SeekBar seek = (SeekBar) dialog.findViewById(R.id.seekbar);
		TextView seconds = (TextView) dialog.findViewById(R.id.txtSeekBarValue);
		assertEquals("تحديث البيانات", ((TextView) dialog.findViewById(R.id.txtAutoRefreshHeader)).getText().toString());
		assertTrue(toggle.isChecked());
		assertEquals(10, seek.getProgress());
		assertEquals("30", seconds.getText().toString());

		// Progress 40 shows 60, which matches the first reading: in both pairs the label is 20
		// more than the progress.
		seek.setProgress(40);
		assertEquals("60", seconds.getText().toString());
		// Moving the bar writes the preferences at once, with no save step, and the poll reads its
		// new rate from there.
		assertEquals("true 60", stored());

		// the run already due 30 s after the first load fetches; the next comes 60 s later
		feed("later.txt");
		// idle(29) stops short of the poll that is due 30 s after the first load, so row 0 still
		// comes from the first feed; one more second lets it fetch.
		idle(29);
		assertTrue(row(0).contains("آرسنال"));
		idle(1);
		AppHost.await(() -> row(0).contains("ليفربول"));
		feed("today.txt");
		// After the rate change the next tick comes a full 60 s after the previous one: 59 s fetch
		// nothing, and the 60th brings the default feed back.
		idle(59);
		assertTrue(row(0).contains("ليفربول"));
		idle(1);
		AppHost.await(() -> row(0).contains("آرسنال"));

		// Switching auto refresh off hides the seek layout and stores false with rate 15. Two idle
		// minutes then fetch nothing, yet a manual pull still loads the new feed, so only the poll
		// stops.
		toggle.performClick();
		assertFalse(toggle.isChecked());
		assertEquals(View.INVISIBLE, dialog.findViewById(R.id.seeklayout).getVisibility());
		assertEquals("false 15", stored());
		feed("later.txt");
		idle(60);
		idle(60);
		assertTrue(row(0).contains("آرسنال"));
		AppHost.pull(matches);
		AppHost.await(() -> row(0).contains("ليفربول"));
	}

	@Test
	public void refreshDialogWithNoStoredRateShowsAndStoresTheDefault() {
		open();
		// The rate is removed after open() so that the dialog finds none stored; stored() would
		// read a missing rate as 0, so "30" proves the dialog wrote its default back.
		GlobalApplication.getInstance().getAppPreferences().edit().remove("refreshRate").commit();
		main.findViewById(R.id.btnDataRefresh).performClick();
		assertEquals("30", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtSeekBarValue)).getText().toString());
		assertEquals("true 30", stored());
	}

	@Test
	public void aLoadEndingWhilePausedPollsAgainOnlyOnResume() {
		open();
		feed("later.txt");
		// a load runs (as the poll starts it) when the user leaves the screen
		for (Object page : main.mainLevelFragmentsList)
			if (page instanceof CurrentMatchesFragment)
				((CurrentMatchesFragment) page).checkNrunAsync();
		// The load is already running when the pause comes, which is the case under test.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
		AppHost.await(() -> row(0).contains("ليفربول"));
		feed("today.txt");
		idle(60);
		assertTrue(row(0).contains("ليفربول"));
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
		AppHost.await(() -> row(0).contains("آرسنال"));
	}

	@Test
	public void aMatchWithNoDateKeepsItsTimeAndTheOtherMatches() {
		open();
		// The first match's last field is NA where the second carries a date; the parse still
		// keeps the first match's 15:00 and still yields the second match.
		ArrayList<HashMap<String, Object>> parsed = MainLevelDataAccess.getInstance().parsingCurrentMatchesData("date=20140105"
				+ "&EPLresults=Arsenal^3~Chelsea^8~FT~2^1~NA~15:00~Emirates Stadium~NA~744001~NoLive~cast~3~Y~NA"
				+ "|Liverpool^14~Everton^11~67'~1^1~NA~17:30~Anfield~NA~744002~Live~cast~3~Y~20140105");
		assertEquals("15:00 Liverpool", parsed.get(0).get("Match_Time") + " " + parsed.get(1).get("First_Team"));
	}

	@Test
	public void bellSavesTheMatchAlertsAndTheTicksShowThemAgain() throws Exception {
		// a new process: the user's alert settings are not read yet, so the main screen reads them
		NotificationsModuleDataAccess.lstUserLeagues = null;
		open();
		// Row 1 is the live match 744002; its bell opens a dialog of five events, all unticked at
		// first ("00000").
		ListView events = bell(1);
		assertEquals("مباريات اختيارها", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtTeamEventsHeader)).getText().toString());
		assertEquals("[بداية المباراة, أهداف, طرد, إنذارات, نهاية المباراة] 00000", ticks(events));
		tick(events, 0);
		tick(events, 1);
		save();
		// subscriptions() asks the alerts service for this device's token, so the check covers
		// what the save sent, not only local state: event ids 1 and 2 for game value 744002.
		String saved = subscriptions();
		assertTrue(saved, saved.contains("\"eventID\":\"1\"") && saved.contains("\"eventID\":\"2\"") && saved.contains("\"value\":\"744002\""));

		// Reopening the dialog reads the saved ticks back as "11000"; unticking the first and
		// saving drops event 1 but keeps event 2, and a third opening shows "01000".
		events = bell(1);
		assertTrue(ticks(events).endsWith(" 11000"));
		tick(events, 0);
		save();
		saved = subscriptions();
		assertTrue(saved, !saved.contains("\"eventID\":\"1\"") && saved.contains("\"eventID\":\"2\""));
		assertTrue(ticks(bell(1)).endsWith(" 01000"));
	}

	@Test
	public void chooseLeagueAndTheDrawerListOpenTheLeague() {
		open();
		ListView leagues = (ListView) main.findViewById(R.id.chooseLeagueFragment_listview);
		// Row 1 of the choose-league list is the Spanish league and opens LeagueLevelActivity with
		// code LALIGA.
		assertEquals("الدوري الإسباني ", AppHost.texts(leagues.getAdapter().getView(1, null, leagues)));
		leagues.performItemClick(leagues.getAdapter().getView(1, null, leagues), 1, 0);
		Intent league = started();
		assertEquals(LeagueLevelActivity.class.getName(), league.getComponent().getClassName());
		assertEquals("LALIGA", league.getStringExtra("league_code"));

		// The drawer animates open, and its item click starts the league screen later rather than
		// during performItemClick, so both results are awaited instead of read at once.
		main.findViewById(R.id.btnSliding).performClick();
		AppHost.awaitDrawn(main, () -> main.mDrawerLayout.isDrawerOpen(main.layleft_drawer));
		ListView drawer = (ListView) main.findViewById(R.id.listSlidingDrawer);
		drawer.performItemClick(drawer.getAdapter().getView(0, null, drawer), 0, 0);
		AppHost.awaitDrawn(main, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		league = started();
		assertEquals(LeagueLevelActivity.class.getName(), league.getComponent().getClassName());
		// Row 0 of the drawer list opens the EPL league screen.
		assertEquals("EPL", league.getStringExtra("league_code"));
	}

	@Test
	public void drawerSendsSupportMailListsOtherAppsAndOpensNotifications() {
		open();
		main.findViewById(R.id.btnSupportEmail).performClick();
		// The mail goes through a chooser: the ACTION_SEND intent sits in EXTRA_INTENT under the
		// chooser's title and has a single recipient.
		Intent chooser = started();
		assertEquals("إرسال بريد", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] {"support@feeds.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		main.findViewById(R.id.btnOtherApps).performClick();
		Dialog apps = ShadowDialog.getLatestDialog();
		assertEquals("تطبيقات أخرى", ((TextView) apps.findViewById(R.id.title_league)).getText().toString());
		ListView list = (ListView) apps.findViewById(R.id.list_page);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("كريكيت مباشر نتائج التنس ", AppHost.texts(list.getAdapter().getView(0, null, list))
				+ AppHost.texts(list.getAdapter().getView(1, null, list)));
		// The first of the two listed apps opens its store page by an ACTION_VIEW intent with an
		// Arabic language parameter.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent view = started();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.example.cricket&hl=ar", view.getDataString());

		main.findViewById(R.id.btnNotification).performClick();
		assertEquals(NotificationActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void shareSendsTheAppTextAndBackAsksBeforeExit() {
		open();
		main.findViewById(R.id.btnShare).performClick();
		Intent chooser = started();
		assertEquals("شارك.....", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The share chooser wraps a plain-text ACTION_SEND whose text names the app.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND + " text/plain", share.getAction() + " " + share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("كورابيا"));

		// Back does not leave at once: it shows an exit dialog that can't be cancelled. Its
		// negative button closes the dialog once the looper has run, and the activity keeps
		// running.
		main.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("هل تريد الخروج؟", shadowOf(exit).getMessage().toString());
		assertEquals("نعم لا", exit.getButton(DialogInterface.BUTTON_POSITIVE).getText() + " " + exit.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		assertFalse(shadowOf(exit).isCancelable());
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(exit.isShowing());
		assertFalse(main.isFinishing());
	}

	@Test
	public void translationFileFillsThePreMatchTimeZoneLabel() {
		open();
		// Row 2 is the match not yet started; its label gets the time-zone words from the
		// translation file.
		assertTrue(row(2), row(2).contains(" بتوقيت غرينتش "));
	}

	@Test
	public void offlinePullAndANonCastRowDoNothing() {
		open();
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network the pull fetches nothing and shows no alert. The original info is
		// kept so it can be restored afterwards.
		shadowOf(cm).setActiveNetworkInfo(null);
		feed("later.txt");
		AppHost.pull(matches);
		settle();
		assertTrue(row(0).contains("آرسنال"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		shadowOf(cm).setActiveNetworkInfo(online);
		AppHost.pull(matches);
		AppHost.await(() -> row(0).contains("ليفربول"));
		// In the later feed, row 2 is a different match; tapping it starts no activity, unlike the
		// tap on the live row.
		assertTrue(row(2).contains("إشبيلية"));
		matches.performItemClick(view(2), 2, 0);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	private void open() {
		main = AppHost.launch(MainLevelActivity.class);
		matches = (ListView) main.findViewById(R.id.listCurrentMatches);
		// The first load is asynchronous, so a non-null adapter with at least one row is the sign
		// that it has finished.
		AppHost.await(() -> matches.getAdapter() != null && matches.getAdapter().getCount() > 0);
	}

	private View view(int position) {
		// A null convertView builds a fresh row on each call, so no state carries over from a
		// recycled view.
		return matches.getAdapter().getView(position, null, matches);
	}

	private String row(int position) {
		return AppHost.texts(view(position));
	}

	private static Intent started() {
		// getNextStartedActivity removes the intent it returns, so successive calls read started
		// activities in order; an empty queue fails with "nothing started".
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue("nothing started", intent != null);
		return intent;
	}

	/** From now on the server's live feed is ar/NAME (the URL the config gave, another file). */
	private static void feed(String name) {
		// commit() writes synchronously, so the new URL is in place before any load that follows
		// reads it.
		GlobalApplication.getInstance().getAppPreferences().edit()
				.putString("LIVEMATCH_URL_AR", "http://feeds.example/ifb2009/data.asp?file=ar/" + name).commit();
	}

	private static String stored() {
		SharedPreferences prefs = GlobalApplication.getInstance().getAppPreferences();
		// The defaults true and 0 stand for a missing key, so a rate the dialog never wrote reads
		// as 0.
		return prefs.getBoolean("isAutoRefreshOn", true) + " " + prefs.getInt("refreshRate", 0);
	}

	/** Lets SECONDS pass on the main looper, then lets any load they started finish. */
	private static void idle(int seconds) {
		// 300 ms are held back because settle then advances 30 × 10 ms, so idle(n) moves the
		// looper exactly n seconds; for example idle(29) reaches 29.0 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds).minusMillis(300));
		settle();
	}

	private static void settle() {
		// Each round advances the looper 10 ms and sleeps 10 ms of real time, so background
		// threads can post results that the next round then runs.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// The interrupt is rethrown unchecked, so callers need no throws clause.
				throw new RuntimeException(e);
			}
		}
	}

	/** Taps the bell of a row and returns the alerts dialog's event list once it shows its rows. */
	private ListView bell(int position) {
		view(position).findViewById(R.id.notificationicon).performClick();
		ListView events = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lstTeamEvents);
		// The wait lasts until every row is a laid-out child, because tick and ticks reach rows
		// through getChildAt.
		AppHost.await(() -> events.getChildCount() == events.getAdapter().getCount());
		return events;
	}

	private static void tick(ListView events, int position) {
		// The position is a child index, so it is valid only while all rows are children, as bell
		// ensures.
		events.getChildAt(position).findViewById(R.id.chkEvent).performClick();
	}

	/** The event names, then one 1 or 0 per row for its tick. */
	private static String ticks(ListView events) {
		// For two rows, the first ticked and the second not, the result reads "[a, b] 10".
		StringBuilder names = new StringBuilder("[");
		StringBuilder ticks = new StringBuilder();
		for (int i = 0; i < events.getChildCount(); i++) {
			View row = events.getChildAt(i);
			names.append(i == 0 ? "" : ", ").append(((TextView) row.findViewById(R.id.txtEvent)).getText());
			ticks.append(((CheckBox) row.findViewById(R.id.chkEvent)).isChecked() ? 1 : 0);
		}
		return names + "] " + ticks;
	}

	private static void save() {
		// The dialog closing is the sign that the save has finished, so subscriptions() read after
		// it see the new state.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btnSave).performClick();
		AppHost.await(() -> !dialog.isShowing());
	}

	/** The alert subscriptions the alerts service holds for this device. */
	private static String subscriptions() throws Exception {
		// The device token selects this device's subscriptions; the body is returned as UTF-8 text
		// for substring checks.
		URL url = new URL("http://alerts.stats.com/services/NotifierService.svc/UserDetails?app=21&LanguageId=10&token="
				+ GlobalApplication.getInstance().getDeviceToken());
		try (InputStream in = url.openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
