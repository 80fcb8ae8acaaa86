/*
 * These tests drive the league screen as a user would. Each one launches the app through AppHost,
 * taps a row of the main screen's league list, and creates the LeagueLevelActivity that the tap
 * starts. Helpers look up a tab's fragment in the activity's fragment manager and flatten every
 * adapter row to its visible texts, so assertions compare whole rows as strings. Tests that
 * rewrite the live feed file on disk put its old bytes back in a finally block. One test holds
 * AsyncTask's serial executor and intercepts System.out to order background loads against a pause
 * and resume.
 */
package com.si.korabia.LeagueDetailsModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import com.si.korabia.MatchDetailsModule.MatchDetailActivity;
import com.si.korabia.PullToRefresh.PullToRefresh;
import com.si.korabia.TeamDetailsModule.TeamActivity;

import com.si.korabia.AppHost;
import com.si.korabia.GlobalApplication;
import com.si.korabia.MainModule.MainLevelActivity;
import com.si.korabia.MainModule.MainLevelFragmentsAdapter;
import com.si.korabia.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The league screen, opened from the main screen's league list, on the replacement server's feeds. */
@RunWith(RobolectricTestRunner.class)
public class LeagueScreenTest {
	/** The app's background work ends with the test, so that none of its results reaches the next one. */
	@After
	public void endBackgroundWork() {
		AppHost.settle();
	}

	@Test
	public void scheduleShowsTheLiveDayStepsThroughEveryDayAndOpensAMatch() {
		View schedule = fragment(openLeague(0), LeagueScheduleFragment.class).getView();
		AdapterView<?> list = (AdapterView<?>) schedule.findViewById(R.id.scmatch_listview);
		TextView date = (TextView) schedule.findViewById(R.id.date_text);
		AppHost.await(() -> list.getAdapter().getCount() > 0);
		// The date label comes first, then the rows of the day the schedule opened on.
		assertEquals("يناير 05 ,2014 [ملعب الإمارات FULL TIME 2 1 آرسنال تشيلسي, تنبيه 67' 1 1 ليفربول إيفرتون]",
				date.getText() + " " + rows(list));

		View left = schedule.findViewById(R.id.left_button), right = schedule.findViewById(R.id.right_button);
		List<String> days = new ArrayList<String>();
		// Three steps left, then four right. The expected values show the arrows stop at the ends:
		// the third left repeats the second's day, and the last right repeats the one before it.
		// Index 4, back on the opening day, is not asserted.
		for (View arrow : new View[] {left, left, left, right, right, right, right}) {
			arrow.performClick();
			days.add(date.getText() + " " + rows(list));
		}
		String dec22 = "ديسمبر 22 ,2013 [أنفيلد FULL TIME 3 1 ليفربول تشيلسي]";
		String dec29 = "ديسمبر 29 ,2013 [غوديسون بارك FULL TIME 0 0 إيفرتون آرسنال]";
		String jan11 = "يناير 11 ,2014 [ستامفورد بريدج تنبيه UTC   تشيلسي ليفربول 13:00]";
		assertEquals(dec29, days.get(0));
		assertEquals(dec22, days.get(1));
		assertEquals(dec22, days.get(2));
		assertEquals(dec29, days.get(3));
		assertEquals(jan11, days.get(5));
		assertEquals(jan11, days.get(6));

		// The list now shows the last day reached, so row 0 is that day's only match. Tapping it
		// must start the match screen with that match's codes and team names.
		list.performItemClick(list.getAdapter().getView(0, null, (ViewGroup) list), 0, 0);
		Intent match = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MatchDetailActivity.class.getName(), match.getComponent().getClassName());
		// extras joins the values in key order, each followed by a space, so a missing key would
		// show up as "null".
		assertEquals("744101 1 Y EPL تشيلسي ليفربول NA ", extras(match, "gamecode", "tier", "commentaryValue", "leaguecode",
				"hometeamname", "awayteamname", "agg"));
	}

	@Test
	public void scheduleRefreshAndPullShowNewLiveScores() throws Exception {
		// The second league's live feed has no matches. That is why the test waits for the arrows
		// to show instead of for rows.
		View schedule = fragment(openLeague(1), LeagueScheduleFragment.class).getView();
		PullToRefresh list = (PullToRefresh) schedule.findViewById(R.id.scmatch_listview);
		AppHost.await(() -> schedule.findViewById(R.id.left_button).getVisibility() == View.VISIBLE);
		assertEquals(0, list.getAdapter().getCount());
		Path feed = Paths.get("stubs/data/feeds.example/ar/LALIGA_live.txt");
		String before = new String(Files.readAllBytes(feed), StandardCharsets.UTF_8);
		// Puts one running match into the empty matches array of the live feed.
		String kickoff = before.replace("\"matches\":[]", "\"matches\":[{\"gamecode\":\"812050\",\"tier\":\"1\","
				+ "\"commentary\":\"N\",\"cast\":\"true\",\"statusID\":\"1\",\"statusDisplay\":\"5'\",\"date\":\"20140104\","
				+ "\"time\":\"12:00\",\"gmtdate\":\"20140104\",\"gmttime\":\"12:00\",\"venue\":\"كامب نو\","
				+ "\"hmteam\":{\"id\":\"7101\",\"name\":\"برشلونة\"},\"awteam\":{\"id\":\"7103\",\"name\":\"أتلتيكو مدريد\"},"
				+ "\"score\":[\"0\",\"0\"],\"agg\":\"\",\"pen\":\"\"}]");
		// The finally block restores the feed file, so later tests read it unchanged.
		try {
			Files.write(feed, kickoff.getBytes(StandardCharsets.UTF_8));
			// Moves the main looper's clock ahead by 10 s, so the schedule's timed poll runs and
			// reads the rewritten feed.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the next poll is due
			AppHost.await(() -> list.getAdapter().getCount() == 1);
			assertEquals("[تنبيه 5' 0 0 برشلونة أتلتيكو مدريد]", rows(list).toString());

			// The same match, four minutes later, with the home side one goal up.
			Files.write(feed, kickoff.replace("5'", "9'").replace("[\"0\",\"0\"]", "[\"1\",\"0\"]")
					.getBytes(StandardCharsets.UTF_8));
			long pulled = SystemClock.uptimeMillis();
			AppHost.pull(list);
			AppHost.await(() -> rows(list).toString().contains("9'"));
			// Robolectric's uptime moves only as the looper is idled, so an update within 5 s of
			// the pull must come from the pull and not from the timed poll.
			assertTrue(SystemClock.uptimeMillis() - pulled < 5000); // before the next 10 s poll
			assertEquals("[تنبيه 9' 1 0 برشلونة أتلتيكو مدريد]", rows(list).toString());
		} finally {
			Files.write(feed, before.getBytes(StandardCharsets.UTF_8));
		}
	}

	@Test
	public void arrowsShowOnlyTheRowsOfTheDayTheyReach() {
		View schedule = fragment(openLeague(1), LeagueScheduleFragment.class).getView();
		AdapterView<?> list = (AdapterView<?>) schedule.findViewById(R.id.scmatch_listview);
		TextView date = (TextView) schedule.findViewById(R.id.date_text);
		AppHost.await(() -> schedule.findViewById(R.id.left_button).getVisibility() == View.VISIBLE);
		View left = schedule.findViewById(R.id.left_button), right = schedule.findViewById(R.id.right_button);
		right.performClick();
		right.performClick();
		left.performClick();
		assertEquals("يناير 05 ,2014 [كامب نو تنبيه UTC   برشلونة ريال مدريد 13:00]", date.getText() + " " + rows(list));
	}

	@Test
	public void standingsAndStatisticsTabsShowTheirFeeds() {
		LeagueLevelActivity league = openLeague(0);
		AdapterView<?> standings = (AdapterView<?>) fragment(league, LeagueStandingFragment.class).getView()
				.findViewById(R.id.listview_leaguestanding);
		AdapterView<?> totals = (AdapterView<?>) fragment(league, LeagueStatsFragment.class).getView()
				.findViewById(R.id.listview_leagueStats);
		View players = fragment(league, LeaguePlayerStatsFragment.class).getView();
		View teams = fragment(league, LeagueTeamStatsFragment.class).getView();
		AdapterView<?> playerList = (AdapterView<?>) players.findViewById(R.id.ply_stats_listview);
		AdapterView<?> teamList = (AdapterView<?>) teams.findViewById(R.id.ply_stats_listview);
		// The four lists load on their own, so the test waits until every one has an adapter
		// before reading any.
		AppHost.await(() -> standings.getAdapter() != null && totals.getAdapter() != null
				&& playerList.getAdapter() != null && teamList.getAdapter() != null);
		assertEquals("[45  3  3  14  20 آرسنال  1, 43  3  4  13  20 تشيلسي  2, 40  4  4  12  20 ليفربول  3, "
				+ "39  3  6  11  20 إيفرتون  4]", rows(standings).toString());
		// The league totals hold 14 rows; the test checks the first two and the last.
		assertEquals(14, totals.getAdapter().getCount());
		assertEquals("[85 الأهداف, 580 التسديدات]", rows(totals).subList(0, 2).toString());
		assertEquals("[14 شباك نظيفة]", rows(totals).subList(13, 14).toString());
		assertEquals("[20 لويس سواريز 1, 9 أوليفييه جيرو 2]", rows(playerList).toString());
		assertEquals("[45 ليفربول 1, 40 آرسنال 2]", rows(teamList).toString());

		Spinner playerSpin = (Spinner) players.findViewById(R.id.player_spin);
		Spinner teamSpin = (Spinner) teams.findViewById(R.id.player_spin);
		// The player and team statistics spinners offer the same three categories in the same
		// order.
		assertEquals("[الأهداف, التمريرات الحاسمة, البطاقات الصفراء]", rows(playerSpin).toString());
		assertEquals(rows(playerSpin), rows(teamSpin));
		// Choosing a category makes each tab load that category's ranking. The wait ends only when
		// both first rows have changed.
		playerSpin.setSelection(1);
		teamSpin.setSelection(2);
		AppHost.await(() -> rows(playerList).get(0).contains("أوزيل") && rows(teamList).get(0).contains("إيفرتون"));
		assertEquals("[8 مسعود أوزيل 1, 7 ستيفن جيرارد 2]", rows(playerList).toString());
		assertEquals("[38 إيفرتون 1, 30 تشيلسي 2]", rows(teamList).toString());
	}

	@Test
	public void teamsGridOpensTheTappedTeam() {
		LeagueLevelActivity league = openLeague(0);
		AdapterView<?> grid = (AdapterView<?>) fragment(league, LeagueTeamsGridFragment.class).getView()
				.findViewById(R.id.gridview_leagueteamgrid);
		AppHost.await(() -> grid.getAdapter() != null);
		assertEquals("[آرسنال, تشيلسي, ليفربول, إيفرتون]", rows(grid).toString());
		// Tapping the third tile must start the team screen with that team's id and the league's
		// code.
		grid.performItemClick(grid.getAdapter().getView(2, null, (ViewGroup) grid), 2, 2);
		Intent team = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(TeamActivity.class.getName(), team.getComponent().getClassName());
		assertEquals("6156 EPL ", extras(team, "teamid", "leagueid"));
	}

	@Test
	public void screenHasArabicTabsShareBackAndSwitchesLeagueFromTheDrawer() {
		LeagueLevelActivity league = openLeague(0);
		assertEquals("الدوري الإنجليزي الممتاز", ((TextView) league.findViewById(R.id.txtActionBarTitle)).getText());
		ViewPager pager = (ViewPager) league.findViewById(R.id.fragment_pager);
		List<CharSequence> tabs = new ArrayList<CharSequence>();
		for (int i = 0; i < pager.getAdapter().getCount(); i++)
			tabs.add(pager.getAdapter().getPageTitle(i));
		assertEquals("[الفرق, إحصائيات الدوري, إحصائيات الفرق, إحصائيات اللاعبين, الترتيب, المباريات]", tabs.toString());
		// The pager opens on the schedule, the last of the six titles.
		assertTrue(((MainLevelFragmentsAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()) instanceof LeagueScheduleFragment);

		// Sharing starts a chooser around a plain-text send whose text names the app.
		league.findViewById(R.id.btnShare).performClick();
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND + " text/plain", share.getAction() + " " + share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("كورابيا"));

		league.findViewById(R.id.btnSliding).performClick();
		View panel = league.findViewById(R.id.left_Drawer);
		// awaitDrawn draws the window on every turn, because the drawer only slides while it is
		// drawn.
		AppHost.awaitDrawn(league, () -> league.mDrawerLayout.isDrawerOpen(panel));
		AdapterView<?> drawer = (AdapterView<?>) league.findViewById(R.id.listSlidingDrawer);
		// Picking the drawer's second league finishes this screen and starts a new league screen
		// for that league.
		drawer.performItemClick(drawer.getAdapter().getView(1, null, (ViewGroup) drawer), 1, 1);
		AppHost.awaitDrawn(league, () -> league.isFinishing());
		LeagueLevelActivity laliga = AppHost.next(LeagueLevelActivity.class);
		assertEquals("LALIGA", laliga.getIntent().getStringExtra(LeagueLevelActivity.INTENT_DATA_LEAGUE_CODE));
		assertEquals("الدوري الإسباني", ((TextView) laliga.findViewById(R.id.txtActionBarTitle)).getText());
		// The shared league data must switch to the new league too.
		assertEquals("LALIGA", LeagueLevelDataAccess.getInstance(laliga).getLeaguecode());

		laliga.findViewById(R.id.imgActionBarArrow).performClick();
		assertTrue(laliga.isFinishing());
	}

	/**
	 * A pause and resume happens while the tabs' results are waiting to be shown. After it, every
	 * tab must still fill, and the schedule must list each live match exactly once.
	 */
	@Test
	public void tabsLeftWhileLoadingLoadOnReturnWithEachMatchOnce() {
		MainLevelActivity main = AppHost.launch(MainLevelActivity.class);
		AdapterView<?> leagues = (AdapterView<?>) main.findViewById(R.id.chooseLeagueFragment_listview);
		leagues.performItemClick(leagues.getAdapter().getView(0, null, leagues), 0, 0);
		CountDownLatch queued = new CountDownLatch(1), fetching = new CountDownLatch(1), answered = new CountDownLatch(1);
		// This task holds the serial executor, so the tabs' loads queue behind it until the queued
		// latch opens.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> hold(queued)); // the tabs' loads wait in line
		PrintStream out = System.out;
		// println runs on the thread that prints the fetch line. Blocking there stalls only the
		// live feed's fetch until the answered latch opens, and it lets the test know that fetch
		// has begun.
		System.setOut(new PrintStream(out, true) {
			@Override
			public void println(String line) { // the live feed answers only when released
				if (line.startsWith("fmb result url") && line.contains("_live.txt")) {
					fetching.countDown();
					hold(answered);
				}
				super.println(line);
			}
		});
		try {
			ActivityController<LeagueLevelActivity> controller = Robolectric.buildActivity(LeagueLevelActivity.class,
					shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
			// Running the looper lets the schedule's first poll queue its load behind the held
			// task.
			shadowOf(Looper.getMainLooper()).idle(); // the schedule's first poll starts its load
			queued.countDown();
			hold(fetching); // the other tabs have fetched their data but not shown it
			// Pauses and resumes while the live fetch is still blocked.
			controller.pause().resume(); // the user looks away and back
			shadowOf(Looper.getMainLooper()).idle();
			// Releases the live feed's answer only after the resume.
			answered.countDown();
			LeagueLevelActivity league = controller.get();
			AdapterView<?> schedule = (AdapterView<?>) fragment(league, LeagueScheduleFragment.class).getView()
					.findViewById(R.id.scmatch_listview);
			AdapterView<?>[] tabs = {
					(AdapterView<?>) fragment(league, LeagueStandingFragment.class).getView().findViewById(R.id.listview_leaguestanding),
					(AdapterView<?>) fragment(league, LeagueStatsFragment.class).getView().findViewById(R.id.listview_leagueStats),
					(AdapterView<?>) fragment(league, LeaguePlayerStatsFragment.class).getView().findViewById(R.id.ply_stats_listview),
					(AdapterView<?>) fragment(league, LeagueTeamStatsFragment.class).getView().findViewById(R.id.ply_stats_listview),
					(AdapterView<?>) fragment(league, LeagueTeamsGridFragment.class).getView().findViewById(R.id.gridview_leagueteamgrid)};
			AppHost.await(() -> {
				for (AdapterView<?> tab : tabs)
					if (tab.getAdapter() == null || tab.getAdapter().getCount() == 0)
						return false;
				return schedule.getAdapter().getCount() > 0;
			});
			// Exactly two rows: a load started again on resume must not add the same matches
			// twice.
			assertEquals("[ملعب الإمارات FULL TIME 2 1 آرسنال تشيلسي, تنبيه 67' 1 1 ليفربول إيفرتون]", rows(schedule).toString());
		} finally {
			// Restores the console and opens both latches, so no thread stays blocked into the
			// next test.
			System.setOut(out);
			queued.countDown();
			answered.countDown();
		}
	}

	/** Waits for the latch, a minute at most, as a network read waits: an interrupt does not end it. */
	static void hold(CountDownLatch latch) {
		// The deadline bounds the whole wait, whatever interrupts happen along the way.
		long end = System.currentTimeMillis() + 60000;
		boolean interrupted = false;
		while (latch.getCount() > 0 && System.currentTimeMillis() < end)
			try {
				latch.await(end - System.currentTimeMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				// An interrupt is remembered and the wait goes on. The thread's interrupt flag is
				// set again after the loop, so the caller still sees it.
				interrupted = true;
			}
		if (interrupted)
			Thread.currentThread().interrupt();
	}

	@Test
	public void scheduleWithAnEmptyLiveDateLoadsAndItsArrowsStayUsable() throws Exception {
		Path feed = Paths.get("stubs/data/feeds.example/ar/LALIGA_live.txt");
		String before = new String(Files.readAllBytes(feed), StandardCharsets.UTF_8);
		try {
			Files.write(feed, before.replace("\"livedate\":\"20140104\"", "\"livedate\":\"\"").getBytes(StandardCharsets.UTF_8));
			View schedule = fragment(openLeague(1), LeagueScheduleFragment.class).getView();
			View left = schedule.findViewById(R.id.left_button);
			AppHost.await(() -> left.getVisibility() == View.VISIBLE);
			left.performClick();
			schedule.findViewById(R.id.right_button).performClick();
			TextView date = (TextView) schedule.findViewById(R.id.date_text);
			// After one step left and one right, the date label and the rows must agree on the
			// same day.
			assertEquals("ديسمبر 22 ,2013 [سانتياغو برنابيو FULL TIME 2 2 ريال مدريد أتلتيكو مدريد]",
					date.getText() + " " + rows((AdapterView<?>) schedule.findViewById(R.id.scmatch_listview)));
		} finally {
			Files.write(feed, before.getBytes(StandardCharsets.UTF_8));
		}
	}

	@Test
	public void aRecycledScheduleRowShowsOnlyItsOwnMatch() {
		// Builds schedule rows straight from the adapter with made-up matches, so no feed is
		// involved.
		LeagueLevelActivity league = openLeague(0);
		ArrayList<HashMap<String, Object>> matches = new ArrayList<HashMap<String, Object>>();
		matches.add(match("2", "FT", "2"));
		matches.add(match("3", "Abandoned", ""));
		matches.add(match("2", "AET", "3"));
		LeagueScheduleAdapter adapter = new LeagueScheduleAdapter(league, matches);
		ViewGroup parent = new android.widget.ListView(league);
		// Row 0, a finished 2–2 match, is passed in as the view to reuse for row 1, an abandoned
		// match with no score. None of row 0's status or score text may remain.
		View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
		assertEquals("أنفيلد تنبيه    ليفربول إيفرتون Abandoned", AppHost.texts(row).trim()); // no FULL TIME 2 2
		// Arabic mode is switched off for the next row, which is built from scratch.
		GlobalApplication.getInstance().setArabicOn(false);
		row = adapter.getView(2, null, parent); // a match won after extra time
		assertEquals(View.INVISIBLE, row.findViewById(R.id.live_indicater_holder).getVisibility());
	}

	/**
	 * Builds a match map with the keys LeagueScheduleAdapter reads. Only the status, its display
	 * text and the score vary, and the score is used for both teams.
	 */
	static HashMap<String, Object> match(String status, String display, String score) {
		HashMap<String, Object> match = new HashMap<String, Object>();
		String[][] fields = {{"statusID", status}, {"statusDisplay", display}, {"First_score", score},
				{"Second_score", score}, {"agg", ""}, {"pen", "NA"}, {"tier", "1"}, {"gamecode", "744001"},
				{"cast", "true"}, {"commentary", "Y"}, {"venue", "أنفيلد"}, {"gmttime", "12:00"},
				{"Home Team id", "6156"}, {"Home Team name", "ليفربول"}, {"Away Team id", "6157"},
				{"Away Team name", "إيفرتون"}};
		for (String[] field : fields)
			match.put(field[0], field[1]);
		return match;
	}

	static String extras(Intent intent, String... keys) {
		StringBuilder all = new StringBuilder();
		for (String key : keys)
			all.append(intent.getStringExtra(key)).append(' ');
		return all.toString();
	}

	/**
	 * Each call relaunches the app from the launcher before picking a league.
	 */
	static LeagueLevelActivity openLeague(int position) {
		MainLevelActivity main = AppHost.launch(MainLevelActivity.class);
		AdapterView<?> leagues = (AdapterView<?>) main.findViewById(R.id.chooseLeagueFragment_listview);
		leagues.performItemClick(leagues.getAdapter().getView(position, null, leagues), position, position);
		return AppHost.next(LeagueLevelActivity.class);
	}

	@SuppressWarnings("unchecked")
	static <T extends Fragment> T fragment(LeagueLevelActivity league, Class<T> type) {
		for (Fragment f : league.getSupportFragmentManager().getFragments())
			if (type.isInstance(f))
				return (T) f;
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** The texts of each row the list shows. */
	static List<String> rows(AdapterView<?> list) {
		// Each row is built fresh, with no view to reuse, and its texts are trimmed of the
		// trailing space that texts adds.
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add(AppHost.texts(list.getAdapter().getView(i, null, (ViewGroup) list)).trim());
		return rows;
	}
}
