/*
 * Opens the team screen the way the league's teams grid does, after launching the main screen, and
 * checks its three tabs (matches, squad, stats), the team dropdown, the player profile dialog, and
 * the bar and drawer buttons. start resets the static teamSelectCount, launches MainLevelActivity,
 * builds TeamActivity with teamid and leagueid extras, and waits for the dropdown's adapter. Tab
 * fragments are found by type in the support fragment manager, and their list views are read back
 * row by row as text through AppHost.texts. Several tests wait for the fragments' async fields to
 * become null, taking that as the end of a load. Each test ends by settling background work and
 * restoring the default time zone.
 */
package com.si.korabia.TeamDetailsModule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.si.korabia.AppHost;
import com.si.korabia.GlobalApplication;
import com.si.korabia.LeagueDetailsModule.LeagueLevelActivity;
import com.si.korabia.MainModule.MainLevelActivity;
import com.si.korabia.MatchDetailsModule.MatchDetailActivity;
import com.si.korabia.R;
import com.si.korabia.notificationmodule.NotificationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/**
 * The team screen, opened as the league's teams grid opens it, on the replacement server's EPL and
 * LALIGA files.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamActivityTest {
	/** The app's background work ends with the test, so that none of its results reaches the next one. */
	@After
	public void endBackgroundWork() {
		AppHost.settle();
	}

	/**
	 * Captured when JUnit creates the instance for a test, before the test changes the default, so
	 * restoreZone can put it back.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void dropdownListsTheLeagueTeamsAndPickingOneReloadsAllTabs() {
		// Team 6155 opens first; the dropdown lists the league's four teams in the order its
		// adapter gives them.
		TeamActivity screen = open("EPL", "6155");
		assertEquals("[تشيلسي , آرسنال , ليفربول , إيفرتون ]", rows(screen.spin.getAdapter(), screen.spin).toString());
		// One wait covers all three tabs, because each loads on its own and they may finish in any
		// order.
		ListView matches = matches(screen), squad = squad(screen), stats = stats(screen);
		AppHost.await(() -> rows(matches).toString().contains("ستامفورد بريدج")
				&& rows(squad).toString().contains("تيري") && rows(stats).toString().contains("300 التسديدات"));

		// Picking index 1, team 6154, must reload every tab for that team.
		screen.spin.setSelection(1);
		AppHost.await(() -> rows(matches).toString().contains("أنفيلد")
				&& rows(squad).toString().contains("أوزيل") && rows(stats).toString().contains("320 التسديدات"));
		// Team 6154 has 2 matches, 5 squad rows and 8 statistics.
		assertEquals(2, matches.getAdapter().getCount());
		assertEquals(5, squad.getAdapter().getCount());
		assertEquals(8, stats.getAdapter().getCount());
	}

	@Test
	public void matchesTabShowsTheTeamFixturesAndResultsAndATapOpensTheMatch() {
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Riyadh"));
		TeamActivity screen = open("EPL", "6154");
		ListView matches = matches(screen);
		AppHost.await(() -> matches.getAdapter() != null);
		// The 12:30 GMT kick-off shows as 15:30 at UTC+3.
		assertEquals("[يناير 05, 2014 FULL TIME 2 1 آرسنال تشيلسي ملعب الإمارات , "
				+ "يناير 12, 2014 AST   ليفربول آرسنال أنفيلد 15:30 ]", rows(matches).toString());

		Application app = RuntimeEnvironment.getApplication();
		// Row 1 is a fixture not yet played, so a tap on it starts nothing; row 0 is a finished
		// match and opens its details.
		click(matches, 1);
		assertNull(shadowOf(app).getNextStartedActivity());
		click(matches, 0);
		Intent match = shadowOf(app).getNextStartedActivity();
		assertEquals(MatchDetailActivity.class.getName(), match.getComponent().getClassName());
		// Extras in the order asked: game code, home and away names, league code, tier, commentary
		// flag, and an empty agg.
		assertEquals("[744001, آرسنال, تشيلسي, EPL, 1, Y, ]", extras(match, "gamecode", "hometeamname", "awayteamname",
				"leaguecode", "tier", "commentaryValue", "agg").toString());
	}

	@Test
	public void squadTabShowsPlayersUnderPositionsAndATapOpensTheProfile() {
		TeamActivity screen = open("LALIGA", "7101");
		ListView squad = squad(screen);
		TeamSquadFragment tab = (TeamSquadFragment) tab(screen, TeamSquadFragment.class);
		// The first team selection loads the squad again; the tap comes once that load is done.
		AppHost.await(() -> matches(screen).getAdapter() != null && tab.asyncTeamSquadAccess == null);
		// Each position's heading is part of its first player's row, so five rows hold four
		// headings and five players.
		assertEquals("[ حراس المرمى 1 فالديس ,  المدافعون 3 بيكيه , 18 ألبا ,  لاعبو الوسط 8 إنييستا ,  المهاجمون 10 ميسي ]",
				rows(squad).toString());

		// Row 4 is the forward; the wait holds until the profile dialog exists and carries its
		// list.
		click(squad, 4);
		AppHost.await(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.playerprofile_list) != null);
		Dialog profile = ShadowDialog.getLatestDialog();
		assertTrue(profile.isShowing());
		assertEquals("ميسي 10 مهاجم برشلونة", text(profile, R.id.player_name) + " " + text(profile, R.id.player_jersey)
				+ " " + text(profile, R.id.player_position) + " " + text(profile, R.id.player_team));
		assertEquals("[ملف اللاعب الجنسية الأرجنتين , تاريخ الميلاد 24-06-1987 , إحصائيات اللاعب المباريات 22 , الأهداف 19 ]",
				rows((ListView) profile.findViewById(R.id.playerprofile_list)).toString());
		// The two bars of the pair 22^30 share the bar width in that ratio.
		int bars = TeamSquadFragment.statsBarWidth, left = bars * 22 / 52;
		assertEquals(Arrays.asList(left, bars - left), Arrays.asList(TeamSquadFragment.profileList.get(2).get("home_width"),
				TeamSquadFragment.profileList.get(2).get("awy_width")));
	}

	@Test
	public void loadsThatAPauseCutsOffStartAgainOnResume() {
		// start returns the controller so this test can pause and resume the activity itself.
		ActivityController<TeamActivity> run = start("EPL", "6155");
		TeamActivity screen = run.get();
		TeamMacthesFragment matchesTab = (TeamMacthesFragment) tab(screen, TeamMacthesFragment.class);
		TeamSquadFragment squadTab = (TeamSquadFragment) tab(screen, TeamSquadFragment.class);
		TeamStatsFragment statsTab = (TeamStatsFragment) tab(screen, TeamStatsFragment.class);
		// Every first load must be done, with each async field cleared, before the 6154 loads
		// start; otherwise the awaited rows could come from either team.
		AppHost.await(() -> rows(matches(screen)).size() == 2 && matchesTab.asyncTeamMatchesSchedule == null
				&& squadTab.asyncTeamSquadAccess == null && statsTab.asyncTeamStatsAccess == null);

		// Arsenal's loads start as a pick starts them, and the screen pauses before they end.
		matchesTab.showteamsSchedule("6154");
		squadTab.teamSquad("6154");
		statsTab.teamStats("6154");
		// Pauses and resumes at once, while the loads started above may still be running; the wait
		// then shows that each tab still ends up with team 6154's data.
		run.pause().resume();
		AppHost.await(() -> rows(matches(screen)).toString().contains("أنفيلد")
				&& rows(squad(screen)).toString().contains("أوزيل") && rows(stats(screen)).toString().contains("320 التسديدات"));
	}

	@Test
	public void aTeamWithoutAFileGetsNoDataNotTheFileFetchedBefore() {
		TeamActivity screen = open("EPL", "6155");
		AppHost.await(() -> rows(squad(screen)).toString().contains("تيري") && rows(stats(screen)).size() == 8);
		// Liverpool is in the list but has no team file.
		screen.spin.setSelection(2);
		// Both tabs must empty rather than keep the previous team's rows.
		AppHost.await(() -> rows(squad(screen)).isEmpty() && rows(stats(screen)).isEmpty());

		String base = GlobalApplication.getInstance().getBaseURL();
		// The same data access that just missed still returns 8 statistics for team 6154, and null
		// for 6156 instead of the last file fetched.
		TeamLevelDataAccess data = TeamLevelDataAccess.getInstance(screen);
		assertEquals(8, data.teamStats(base + "EPL_team_6154.txt").size());
		assertNull(data.teamStats(base + "EPL_team_6156.txt"));
	}

	@Test
	public void statsTabShowsTheTeamStatistics() {
		TeamActivity screen = open("LALIGA", "7102");
		ListView stats = stats(screen);
		// Waits for a filled adapter, not just a set one; each of the eight rows pairs a value
		// with its label.
		AppHost.await(() -> stats.getAdapter() != null && stats.getAdapter().getCount() > 0);
		assertEquals("[48 الأهداف المسجلة , 18 الأهداف المستقبلة , 340 التسديدات , 160 على المرمى , "
				+ "40 البطاقات الصفراء , 4 البطاقات الحمراء , 200 الأخطاء , 30 التسلل ]", rows(stats).toString());
	}

	@Test
	public void barAndDrawerShareMailSetRefreshOpenNotificationsSwitchLeagueAndGoBack() {
		TeamActivity screen = open("EPL", "6154");
		Application app = RuntimeEnvironment.getApplication();
		// Share, drawer and back buttons are read from the action bar's custom view; the others
		// are looked up on the screen itself.
		View bar = screen.getActionBar().getCustomView();

		bar.findViewById(R.id.btn_share).performClick();
		// Share goes through a chooser: its title is on the outer intent and the plain-text share
		// is the inner one.
		Intent share = shadowOf(app).getNextStartedActivity();
		assertEquals("شارك.....", share.getStringExtra(Intent.EXTRA_TITLE));
		assertEquals("text/plain", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

		screen.findViewById(R.id.btnSupportEmail).performClick();
		// The mail intent is wrapped the same way, so its recipients are read from the inner
		// intent.
		Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "support@feeds.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		screen.findViewById(R.id.btnDataRefresh).performClick();
		Dialog refresh = ShadowDialog.getLatestDialog();
		((SeekBar) refresh.findViewById(R.id.seekbar)).setProgress(10);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// Moving the bar to 10 stores a rate of 30; turning auto refresh off then stores false and
		// sets the rate to 15.
		assertEquals(30, prefs.getInt("refreshRate", 0));
		((ToggleButton) refresh.findViewById(R.id.toggleButton)).performClick();
		assertEquals(false, prefs.getBoolean("isAutoRefreshOn", true));
		assertEquals(15, prefs.getInt("refreshRate", 0));
		refresh.dismiss();

		screen.findViewById(R.id.btnNotification).performClick();
		assertEquals(NotificationActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		bar.findViewById(R.id.btn_refresh1).performClick();
		DrawerLayout drawer = (DrawerLayout) screen.findViewById(R.id.drawer_layout);
		// btn_refresh1 opens the left drawer; awaitDrawn is given the screen, so the wait can
		// cover drawing until the drawer reports open.
		AppHost.awaitDrawn(screen, () -> drawer.isDrawerOpen(screen.findViewById(R.id.left_Drawer)));
		ListView leagues = (ListView) screen.findViewById(R.id.listSlidingDrawer);
		// Row 1 of the drawer's league list opens the LALIGA league screen.
		click(leagues, 1);
		final Intent[] league = new Intent[1];
		// The one-element array lets the lambda keep the started intent for the asserts below.
		AppHost.awaitDrawn(screen, () -> (league[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(LeagueLevelActivity.class.getName(), league[0].getComponent().getClassName());
		assertEquals("LALIGA", league[0].getStringExtra("league_code"));

		bar.findViewById(R.id.imgActionBarArrow).performClick();
		assertTrue(screen.isFinishing());
	}

	private static TeamActivity open(String league, String team) {
		return start(league, team).get();
	}

	/** Opens the app, then the team screen with the extras the league's teams grid puts. */
	private static ActivityController<TeamActivity> start(String league, String team) {
		// Each run of the app starts with the counter at 0; the test runs share one class loader.
		TeamActivity.teamSelectCount = 0;
		// The main screen is launched first, so the team screen opens on top of a running app.
		AppHost.launch(MainLevelActivity.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamActivity.class);
		intent.putExtra("teamid", team);
		intent.putExtra("leagueid", league);
		ActivityController<TeamActivity> run = Robolectric.buildActivity(TeamActivity.class, intent).setup();
		// The dropdown is filled after the team list loads, so callers can use spin as soon as
		// this returns.
		AppHost.await(() -> run.get().spin.getAdapter() != null);
		return run;
	}


	private static Fragment tab(TeamActivity screen, Class<?> type) {
		for (Fragment fragment : screen.getSupportFragmentManager().getFragments())
			if (type.isInstance(fragment))
				return fragment;
		// Fails the test with the type's name when the screen holds no fragment of that type.
		throw new AssertionError(type.getName());
	}

	private static ListView matches(TeamActivity screen) {
		return ((TeamMacthesFragment) tab(screen, TeamMacthesFragment.class)).teamMatches_listview;
	}

	private static ListView squad(TeamActivity screen) {
		return ((TeamSquadFragment) tab(screen, TeamSquadFragment.class)).teamSquadListview;
	}

	private static ListView stats(TeamActivity screen) {
		return ((TeamStatsFragment) tab(screen, TeamStatsFragment.class)).teamStats_listview;
	}

	private static void click(ListView list, int position) {
		// The row view is built fresh from the adapter, so a row off screen can be clicked too;
		// the id passed is always 1.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 1);
	}

	private static List<String> rows(ListView list) {
		// A list with no adapter yet reads as no rows, so await conditions can be checked before a
		// load ends.
		return list.getAdapter() == null ? new ArrayList<String>() : rows(list.getAdapter(), list);
	}

	private static List<String> rows(android.widget.Adapter adapter, ViewGroup parent) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++)
			rows.add(AppHost.texts(adapter.getView(i, null, parent)));
		return rows;
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/**
	 * Values come in the order of the keys, with null for any key the intent lacks.
	 */
	private static List<String> extras(Intent intent, String... keys) {
		List<String> values = new ArrayList<String>();
		for (String key : keys)
			values.add(intent.getStringExtra(key));
		return values;
	}
}
