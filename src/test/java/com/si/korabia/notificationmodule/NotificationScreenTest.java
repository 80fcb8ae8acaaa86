/*
 * Opens the notifications screen through the main screen's drawer button and checks both its tabs
 * against an alerts service that keeps each device's subscriptions from one test to the next. open
 * first clears this device's subscriptions on the service and posts the given settings through
 * seed, so each test starts from a known set; subscriptions later reads back what the screen
 * saved. TEAM and LEAGUE build one subscription entry for a chosen event ID. checks, rows and tap
 * read and press rows of the lists inside the screen's dialogs. Loss of network comes either from
 * AppHost.unreachable or from clearing the active network.
 */
package com.si.korabia.notificationmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.si.korabia.AppHost;
import com.si.korabia.GlobalApplication;
import com.si.korabia.R;
import com.si.korabia.MainModule.MainLevelActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The notifications screen, opened from the main screen's drawer, on the replacement alerts service. */
@RunWith(RobolectricTestRunner.class)
public class NotificationScreenTest {
	/** The app's background work ends with the test, so that none of its results reaches the next one. */
	@After
	public void endBackgroundWork() {
		AppHost.settle();
	}

	/**
	 * The same address answers reads as a GET with a query and writes as a POSTed JSON body.
	 */
	private static final String SERVICE = "http://alerts.stats.com/services/NotifierService.svc/UserDetails";
	private static final String TEAM = "{\"value\":\"6154\",\"sportID\":\"1\",\"teamLeagueId\":\"EPL\",\"eventID\":\"%s\",\"opt\":\"I\",\"subID\":\"2\",\"userSubID\":\"0\"}";
	/**
	 * One league subscription, subID 4, whose teamLeagueId is empty.
	 */
	private static final String LEAGUE = "{\"value\":\"EPL\",\"sportID\":\"1\",\"teamLeagueId\":\"\",\"eventID\":\"%s\",\"opt\":\"I\",\"subID\":\"4\",\"userSubID\":\"0\"}";

	@Test
	public void drawerOpensMyNotificationsAndLeaguesTabs() throws Exception {
		NotificationActivity screen = open();
		assertEquals("اخطارتي", text(screen.findViewById(R.id.txtActionBarTitle)));
		assertEquals("الإخطارات", screen.fragmentViewPager.getAdapter().getPageTitle(0));
		assertEquals("إخطاراتي", screen.fragmentViewPager.getAdapter().getPageTitle(1));
		// The screen opens on tab 1; with nothing seeded it shows the no-events message in place
		// of the list.
		assertEquals(1, screen.fragmentViewPager.getCurrentItem());
		TextView none = (TextView) screen.findViewById(R.id.txtNoEventsMessage);
		AppHost.await(() -> none.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, screen.findViewById(R.id.listNotification).getVisibility());
		ListView leagues = (ListView) screen.findViewById(R.id.leaguenotificationfragment_listview);
		assertEquals("[الدوري الإنجليزي الممتاز , الدوري الإسباني ]", rows(leagues).toString());
	}

	@Test
	public void myNotificationsListsAlertsTogglesAndSavesTeamEvents() throws Exception {
		// Two events of one team and one league event are seeded.
		NotificationActivity screen = open(String.format(TEAM, "1"), String.format(TEAM, "2"), String.format(LEAGUE, "1"));
		String token = GlobalApplication.getInstance().getDeviceToken();
		ListView mine = (ListView) screen.findViewById(R.id.listNotification);
		// Two headings, one team row and one league row: both seeded team events share a single
		// row.
		AppHost.await(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 4);
		assertEquals("[الفرق المختارة , آرسنال الدوري الإنجليزي الممتاز , الدوريات المختارة , الدوري الإنجليزي الممتاز ]",
				rows(mine).toString());

		View toggle = screen.findViewById(R.id.toggleNotifications);
		// The service's notify status starts at 1; each toggle tap must post the opposite value
		// and hide or show the list.
		AppHost.await(() -> "1".equals(AppHost.server().notifyStatus(token)));
		toggle.performClick();
		AppHost.await(() -> "0".equals(AppHost.server().notifyStatus(token)));
		assertEquals(View.GONE, mine.getVisibility());
		toggle.performClick();
		AppHost.await(() -> "1".equals(AppHost.server().notifyStatus(token)));
		assertEquals(View.VISIBLE, mine.getVisibility());

		// Row 1 is the team row; its dialog ticks the two seeded events and leaves the third
		// blank.
		mine.performItemClick(mine.getChildAt(1), 1, 1);
		Dialog events = ShadowDialog.getLatestDialog();
		ListView list = (ListView) events.findViewById(R.id.lstTeamEvents);
		AppHost.await(() -> list.getChildCount() == 3);
		assertEquals("[بداية المباراة ✓, أهداف ✓, نهاية المباراة ]", checks(list).toString());
		// Unticking both events and saving removes the team, so its heading and row go, and no
		// subID 2 entry stays on the service.
		tap(list, 0);
		tap(list, 1);
		events.findViewById(R.id.btnSave).performClick();
		AppHost.await(() -> !events.isShowing() && mine.getAdapter().getCount() == 2);
		assertEquals("[الدوريات المختارة , الدوري الإنجليزي الممتاز ]", rows(mine).toString());
		assertFalse(subscriptions(token).contains("\"subID\":\"2\""));
	}

	@Test
	public void leaguesTabSubscribesLeagueAndTeamEventsShownInMyNotifications() throws Exception {
		NotificationActivity screen = open();
		Dialog league = openLeague(screen);
		ListView events = (ListView) league.findViewById(R.id.lstLeagueEvents);
		ListView teams = (ListView) league.findViewById(R.id.listTeamAlerts);
		// The dialog's two lists fill in the background, so both must be ready before they are
		// read.
		AppHost.await(() -> events.getChildCount() == 2 && teams.getAdapter() != null);
		assertEquals("الدوري الإنجليزي الممتاز", text(league.findViewById(R.id.txtLeagueName)));
		assertEquals("[بداية المباراة , نهاية المباراة ]", checks(events).toString());
		assertEquals("[آرسنال , تشيلسي , ليفربول ]", rows(teams).toString());

		// Tapping the first team opens its own events dialog over the league's.
		teams.performItemClick(teams.getChildAt(0), 0, 0);
		Dialog team = ShadowDialog.getLatestDialog();
		ListView teamEvents = (ListView) team.findViewById(R.id.lstTeamEvents);
		AppHost.await(() -> teamEvents.getChildCount() == 3);
		// Ticks the team's second event, which must be saved with event ID 2.
		tap(teamEvents, 1);
		team.findViewById(R.id.btnSave).performClick();
		AppHost.await(() -> !team.isShowing());
		assertTrue(league.isShowing());
		// Ticks the league's second event, which must be saved with event ID 5.
		tap(events, 1);
		league.findViewById(R.id.btnDone).performClick();
		AppHost.await(() -> !league.isShowing());

		// Switching to tab 1 shows My notifications, which must list both new subscriptions.
		screen.fragmentViewPager.setCurrentItem(1);
		ListView mine = (ListView) screen.findViewById(R.id.listNotification);
		AppHost.await(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 4);
		assertEquals("[الفرق المختارة , آرسنال الدوري الإنجليزي الممتاز , الدوريات المختارة , الدوري الإنجليزي الممتاز ]",
				rows(mine).toString());
		String saved = subscriptions(GlobalApplication.getInstance().getDeviceToken());
		assertTrue(saved, saved.contains("\"eventID\":\"2\",\"opt\":\"I\",\"sportID\":\"1\",\"subID\":\"2\",\"teamLeagueId\":\"EPL\""));
		// The service hands back the league entry's teamLeagueId as null, though the template
		// sends it empty.
		assertTrue(saved, saved.contains("\"eventID\":\"5\",\"opt\":\"I\",\"sportID\":\"1\",\"subID\":\"4\",\"teamLeagueId\":null"));
	}

	@Test
	public void savingALeagueAlertUnchangedPostsNothing() throws Exception {
		NotificationActivity screen = open(String.format(LEAGUE, "1"));
		String before = subscriptions(GlobalApplication.getInstance().getDeviceToken());
		ListView mine = (ListView) screen.findViewById(R.id.listNotification);
		AppHost.await(() -> mine.getAdapter() != null && mine.getChildCount() == 2);
		mine.performItemClick(mine.getChildAt(1), 1, 1);
		Dialog events = ShadowDialog.getLatestDialog();
		ListView list = (ListView) events.findViewById(R.id.lstTeamEvents);
		AppHost.await(() -> list.getChildCount() == 2);
		assertEquals("[بداية المباراة ✓, نهاية المباراة ]", checks(list).toString());
		events.findViewById(R.id.btnSave).performClick();
		// The dialog closes as soon as save is pressed, and the service holds exactly what was
		// seeded before, so nothing was posted.
		assertFalse(events.isShowing());
		assertEquals(before, subscriptions(GlobalApplication.getInstance().getDeviceToken()));
	}

	@Test
	public void offlineMyNotificationsShowsTheNoNetworkMessage() throws Exception {
		MainLevelActivity main = AppHost.launch(MainLevelActivity.class);
		// Clearing the active network makes the device look offline before the button is pressed.
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		main.findViewById(R.id.btnNotification).performClick();
		TextView none = (TextView) AppHost.next(NotificationActivity.class).findViewById(R.id.txtNoEventsMessage);
		assertTrue(none.isShown());
		assertEquals(main.getString(R.string.no_network_msg), text(none));
	}

	@Test
	public void failedLeagueSaveClosesItsProgressDialog() throws Exception {
		NotificationActivity screen = open();
		Dialog league = openLeague(screen);
		ListView events = (ListView) league.findViewById(R.id.lstLeagueEvents);
		AppHost.await(() -> events.getChildCount() == 2);
		tap(events, 1);
		// The league's events are already loaded; only the save is cut off from the service.
		AppHost.unreachable();
		league.findViewById(R.id.btnDone).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		// A progress dialog shows while the save runs; after the failed save closes the league
		// dialog, the progress dialog must have closed as well.
		assertTrue(progress.isShowing());
		AppHost.await(() -> !league.isShowing());
		assertFalse(progress.isShowing());
	}

	@Test
	public void savingAScrolledTeamAlertChangesTheTappedEvent() throws Exception {
		NotificationActivity screen = open(String.format(TEAM, "1"), String.format(TEAM, "2"));
		ListView mine = (ListView) screen.findViewById(R.id.listNotification);
		AppHost.await(() -> mine.getAdapter() != null && mine.getChildCount() == 2);
		mine.performItemClick(mine.getChildAt(1), 1, 1);
		Dialog events = ShadowDialog.getLatestDialog();
		ListView list = (ListView) events.findViewById(R.id.lstTeamEvents);
		AppHost.await(() -> list.getChildCount() == 3);
		// a short screen shows one row at a time; the user scrolls to the second event, Goals
		list.getLayoutParams().height = list.getChildAt(0).getHeight();
		list.requestLayout();
		list.setSelection(1);
		AppHost.await(() -> list.getChildCount() == 1 && list.getFirstVisiblePosition() == 1);
		// Child 0 is now adapter position 1, so the save must drop event 2 and keep event 1.
		tap(list, 0);
		events.findViewById(R.id.btnSave).performClick();
		AppHost.await(() -> !events.isShowing());
		String saved = subscriptions(GlobalApplication.getInstance().getDeviceToken());
		assertTrue(saved, saved.contains("\"eventID\":\"1\""));
		assertFalse(saved, saved.contains("\"eventID\":\"2\""));
	}

	@Test
	public void enableStatusReportsTheServiceSuccess() {
		AppHost.serve();
		// Posting status 1 must return true when the service accepts it.
		assertTrue(NotificationsModuleDataAccess.notificationsdataaccessInstance().sendNotificationEnableStatus("1"));
	}

	/** Opens the screen's leagues tab and taps its first league, whose alerts dialog is returned. */
	private static Dialog openLeague(NotificationActivity screen) {
		screen.fragmentViewPager.setCurrentItem(0);
		ListView leagues = (ListView) screen.findViewById(R.id.leaguenotificationfragment_listview);
		leagues.performItemClick(leagues.getChildAt(0), 0, 0);
		// The dialog is built after the tap's work ends, so the wait lasts until a dialog exists
		// and is showing.
		AppHost.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Opens the app, starts this device's alerts afresh on the service (which outlives a test) with
	 * these settings, and opens the notifications screen through the main screen's drawer button.
	 */
	private static NotificationActivity open(String... settings) throws Exception {
		MainLevelActivity main = AppHost.launch(MainLevelActivity.class);
		// The device token comes from the launched app, so seeding follows the launch.
		seed(GlobalApplication.getInstance().getDeviceToken(), settings);
		main.findViewById(R.id.btnNotification).performClick();
		return AppHost.next(NotificationActivity.class);
	}

	private static void seed(String token, String... settings) throws Exception {
		List<String> all = new ArrayList<String>();
		// Every userSubID now on the service becomes an opt D entry placed before SETTINGS, so old
		// entries are removed before the new ones go in. With stored userSubIDs 7 and 9 and one
		// setting, the post carries three entries.
		Matcher old = Pattern.compile("\"userSubID\":\"(\\d+)\"").matcher(subscriptions(token));
		while (old.find())
			all.add("{\"opt\":\"D\",\"userSubID\":\"" + old.group(1) + "\"}");
		for (String s : settings)
			all.add(s);
		HttpURLConnection post = (HttpURLConnection) new URL(SERVICE).openConnection();
		post.setDoOutput(true);
		try (OutputStream out = post.getOutputStream()) {
			// List.toString joins the entries as [a, b], which reads as a JSON array; with no
			// entries it is [].
			out.write(("{\"userSetting\":{\"token\":\"" + token + "\",\"settings\":" + all + "}}").getBytes(StandardCharsets.UTF_8));
		}
		// The service answers 0 when it applies the settings.
		assertEquals("0", read(post.getInputStream()));
	}

	private static String subscriptions(String token) throws Exception {
		return read(new URL(SERVICE + "?app=21&token=" + token + "&LanguageId=10").openStream());
	}

	private static String read(InputStream in) throws Exception {
		try (InputStream i = in) {
			// try-with-resources closes the stream after readAllBytes has read it to the end.
			return new String(i.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static void tap(ListView list, int row) {
		// ROW counts visible children, not adapter positions, so after scrolling row 0 may hold a
		// later event.
		list.getChildAt(row).findViewById(R.id.chkEvent).performClick();
	}

	/** Each event row's name, with a tick when its box is checked. */
	private static List<String> checks(ListView list) {
		List<String> all = new ArrayList<String>();
		// Only rows on screen are read, which is why callers wait for the expected child count
		// first.
		for (int i = 0; i < list.getChildCount(); i++)
			all.add(text(list.getChildAt(i).findViewById(R.id.txtEvent)) + " "
					+ (((CheckBox) list.getChildAt(i).findViewById(R.id.chkEvent)).isChecked() ? "✓" : ""));
		return all;
	}

	private static List<String> rows(ListView list) {
		List<String> all = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			all.add(texts(list.getAdapter().getView(i, null, list)));
		return all;
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static String texts(View view) {
		// Runs of two or more spaces shrink to one, so a row's fields are separated by single
		// spaces in the expected strings.
		return AppHost.texts(view).replaceAll("  +", " ");
	}
}
