/*
 * Robolectric tests of the match screen: launch() opens the main screen and waits for its three
 * rows, open() taps one and takes the started MatchDetailActivity from AppHost, and loaded() waits
 * until the scorecard header has a home team name. Each tab's fragment is read through the
 * activity's fields, and its lists are flattened to text by header, rows and sections. Web tabs
 * are checked twice: by the URL the WebView last loaded, and by fetching that URL and matching its
 * page title. A static MatchDetailDataAccess holds match data, so freshProcess clears it before
 * each test. The last tests call the parser, the event sorting and the goals adapter directly.
 */
package com.si.korabia.MatchDetailsModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.si.korabia.AppHost;
import com.si.korabia.MainModule.MainLevelActivity;
import com.si.korabia.GlobalApplication;
import com.si.korabia.R;
import com.si.korabia.Scorecard.ScorecardBookingsEvent;
import com.si.korabia.Scorecard.ScorecardGoalEvent;
import com.si.korabia.Scorecard.ScorecardGoalsAdapter;
import com.si.korabia.Scorecard.ScorecardSubstitutionEvent;
import com.si.korabia.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;

/**
 * The match screen as its user reaches it: from a row of today's matches on the main screen (or a
 * notification), on the replacement server's data. Rows: 0 finished EPL 744001 (tier 6), 1 live
 * EPL 744002 (tier 2), 2 not started LALIGA 812001 (tier 1).
 */
@RunWith(RobolectricTestRunner.class)
public class MatchScreenTest {
	/** The app's background work ends with the test, so that none of its results reaches the next one. */
	@After
	public void endBackgroundWork() {
		AppHost.settle();
	}

	/**
	 * Positions in today's list of the default feed, as the class comment lists them; each is
	 * passed to open() as the row to tap.
	 */
	private static final int FINISHED = 0, LIVE = 1, NOT_STARTED = 2;
	/**
	 * assertPage appends each tab's query to this base.
	 */
	private static final String HTML = "http://feeds.example/ifb2009/html.asp?page=";

	@Test
	public void scorecardShowsTheHeaderAndOnlySectionsWithItemsAndRefreshesOnPullUnlessFinished() {
		MainLevelActivity main = launch();
		MatchDetailActivity match = open(main, FINISHED);
		View card = match.scorecardFragment.getView();
		assertEquals("آرسنال 2 1 تشيلسي FULL TIME", header(card));
		assertTrue(text(card, R.id.match_date).endsWith("2014 @ ملعب الإمارات"));
		assertEquals(View.INVISIBLE, card.findViewById(R.id.live_indicater_holder).getVisibility());
		ListView list = (ListView) card.findViewById(R.id.scorecard_lv);
		// The finished match shows four sections (penalties, goals, bookings, substitutions) in 14
		// rows, headers included.
		List<String> rows = rows(list);
		assertEquals("[ركلة جزاء, الأهداف, الإنذارات, التبديلات]", sections(list).toString());
		assertEquals(14, rows.size());
		assertTrue(rows.get(3).contains("2-0") && rows.get(3).contains("والكوت"));
		assertTrue(rows.get(7).contains("81'") && rows.get(7).contains("جيرو") && rows.get(7).contains("12"));
		assertTrue(rows.get(10).contains("62'") && rows.get(10).contains("بطاقة حمراء"));
		// A finished match does not refresh: alpha stays 1 after the pull, whereas
		// assertRefreshesOnPull sees 0.5 while a refresh runs.
		AppHost.pull(list);
		assertEquals(1f, list.getAlpha(), 0);

		// Back finishes the match screen, so the next open() taps the main screen again, as a user
		// would.
		match.onBackPressed();
		match = open(main, LIVE);
		card = match.scorecardFragment.getView();
		assertEquals("ليفربول 1 1 إيفرتون 67'", header(card));
		assertEquals(View.VISIBLE, card.findViewById(R.id.live_indicater_holder).getVisibility());
		list = (ListView) card.findViewById(R.id.scorecard_lv);
		// The live match has no penalties or substitutions yet, so only two sections show, in five
		// rows.
		assertEquals("[الأهداف, الإنذارات]", sections(list).toString());
		assertEquals(5, rows(list).size());
		assertRefreshesOnPull(card, list);

		match.onBackPressed();
		match = open(main, NOT_STARTED);
		card = match.scorecardFragment.getView();
		assertEquals("برشلونة ريال مدريد", text(card, R.id.teamname1) + " " + text(card, R.id.teamname2));
		// The match not yet started shows both names but blank scores, an empty list with the
		// no-data text, and a pull still refreshes.
		assertEquals("", (text(card, R.id.score1) + text(card, R.id.score2)).trim());
		list = (ListView) card.findViewById(R.id.scorecard_lv);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("البيانات غير متوفرة", text(card, android.R.id.empty));
		assertRefreshesOnPull(card, list);
	}

	@Test
	public void commentaryStatsAndLineupsShowTheMatch() {
		MatchDetailActivity match = open(launch(), FINISHED);
		View commentary = match.commentaryFragment.getView();
		assertEquals("آرسنال 2 1 تشيلسي FULL TIME", header(commentary));
		// Commentary runs newest first: 90', then 23', then 1'.
		assertEquals("[90' نهاية المباراة, 23' هدف جيرو يسجل بعد تمريرة أوزيل., 1' بداية المباراة آرسنال يبدأ اللقاء.]",
				rows((ListView) commentary.findViewById(R.id.commentary_listview)).toString());

		View stats = match.statsFragment.getView();
		assertEquals("آرسنال 2 1 تشيلسي FULL TIME", header(stats));
		ListView statsList = (ListView) stats.findViewById(R.id.stats_listview);
		List<String> statRows = new ArrayList<String>();
		for (int i = 0; i < statsList.getAdapter().getCount(); i++) {
			View row = statsList.getAdapter().getView(i, null, statsList);
			// Each stat row is flattened as "title home^away", e.g. possession 55^45.
			statRows.add(text(row, R.id.stats_title_tv) + " " + text(row, R.id.stats_home_tv) + "^" + text(row, R.id.stats_away_tv));
		}
		assertEquals("[الاستحواذ 55^45, التسديدات 14^11, البطاقات الحمراء 0^1]", statRows.toString());

		View lineups = match.lineupsFragment.getView();
		assertEquals("آرسنال 2 1 تشيلسي FULL TIME", header(lineups));
		Spinner teams = (Spinner) lineups.findViewById(R.id.teamSpinner);
		assertEquals("آرسنال", teams.getAdapter().getItem(0));
		assertEquals("تشيلسي", teams.getAdapter().getItem(1));
		ListView players = (ListView) lineups.findViewById(R.id.lineups_listview);
		// The first substitute's row also carries the substitutes label.
		assertEquals("[1 تشيزني, 6 كوشيلني, 11 أوزيل, 12 جيرو, التبديلات 14 والكوت, 16 رامسي]", rows(players).toString());
		teams.setSelection(1);
		// The spinner reports its selection through the looper, so the list switches to the away
		// team only after idle().
		idle();
		assertEquals("[1 تشيك, 26 تيري, 17 هازارد, 9 توريس, التبديلات 8 أوسكار, 10 ماتا]", rows(players).toString());
	}

	@Test
	public void webTabsFollowTheTierAndLoadTheirPages() throws Exception {
		MainLevelActivity main = launch();
		MatchDetailActivity match = open(main, NOT_STARTED);
		// The match not yet started has five tabs and opens on index 1, the lineups.
		assertEquals("[التشكيلة, التشكيلات, إحصائيات المباراة, التعليق, النتيجة]", tabs(match));
		assertEquals("no commentary: the first look goes to the lineups", 1, pager(match).getCurrentItem());
		assertPage(match.formationsFragment, "fmt&league=LALIGA&gc=812001&lang=ar", "التشكيلة: برشلونة - ريال مدريد");

		match.onBackPressed();
		match = open(main, FINISHED);
		// The finished match adds key events and event chart for seven tabs, and it opens on the
		// last one, the scorecard.
		assertEquals("[أهم الأحداث, مخطط الأحداث, التشكيلة, التشكيلات, إحصائيات المباراة, التعليق, النتيجة]", tabs(match));
		assertEquals(6, pager(match).getCurrentItem());
		assertPage(match.formationsFragment, "fmt&league=EPL&gc=744001&lang=ar", "التشكيلة: آرسنال - تشيلسي");
		assertPage(match.eventChartFragment, "ec&league=EPL&gc=744001&lang=ar", "مخطط الأحداث: آرسنال - تشيلسي");
		assertPage(match.keyEventsFragment, "ke&league=EPL&gc=744001&lang=ar", "أهم الأحداث: آرسنال - تشيلسي");

		match.onBackPressed();
		match = open(main, LIVE);
		assertEquals("[التشكيلة, التشكيلات, إحصائيات المباراة, التعليق, النتيجة]", tabs(match));
		// Only the live match's formations URL carries refresh=30.
		assertPage(match.formationsFragment, "fmt&league=EPL&gc=744002&refresh=30&lang=ar", "التشكيلة: ليفربول - إيفرتون");
	}

	@Test
	public void liveMatchFetchesAgainEveryRefreshRateWhileAutoRefreshIsOn() {
		MatchDetailActivity match = open(launch(), LIVE);
		View lineups = match.lineupsFragment.getView();
		Spinner teams = (Spinner) lineups.findViewById(R.id.teamSpinner);
		// The away team is picked first, to show later that a timed refetch keeps the choice.
		teams.setSelection(1);
		idle();
		TextView status = (TextView) match.scorecardFragment.getView().findViewById(R.id.match_status);
		// The status is cleared by hand, so a refetch shows up as its text coming back: nothing at
		// 29 s, "67'" once 30 s have passed.
		status.setText("");
		idleFor(29);
		assertEquals("", status.getText().toString());
		idleFor(1);
		AppHost.await(() -> status.getText().length() > 0);
		assertEquals("67'", status.getText().toString());
		assertEquals("the team picked stays on a refresh", 1, teams.getSelectedItemPosition());
		assertEquals("[24 هوارد, 20 بينار, 17 لوكاكو, التبديلات 11 ميراياس]",
				rows((ListView) lineups.findViewById(R.id.lineups_listview)).toString());

		// Switching auto refresh off in the dialog still lets the tick run mainAsync to FINISHED,
		// but the status stays empty, so no data was fetched.
		match.findViewById(R.id.btnDataRefresh).performClick();
		((ToggleButton) ShadowDialog.getLatestDialog().findViewById(R.id.toggleButton)).performClick();
		status.setText("");
		idleFor(30);
		AppHost.await(() -> match.mainAsync != null && match.mainAsync.getStatus() == AsyncTask.Status.FINISHED);
		assertEquals("a tick with auto refresh off fetches nothing", "", status.getText().toString());
	}

	@Test
	public void backReturnsToTheMainScreenAndTheNextMatchShowsOnlyItsOwnCommentary() {
		MainLevelActivity main = launch();
		MatchDetailActivity match = open(main, FINISHED);
		match.onBackPressed();
		// Back finishes only the match screen, starts nothing, and sets slide_out_right as the
		// exit transition.
		assertTrue(match.isFinishing());
		assertFalse(main.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(R.anim.slide_out_right, shadowOf(match).getPendingTransitionExitAnimationResourceId());

		match = open(main, NOT_STARTED);
		View commentary = match.commentaryFragment.getView();
		// The second match shows no commentary rows rather than the first match's, and the empty
		// view shows the no-data text.
		assertEquals(0, ((ListView) commentary.findViewById(R.id.commentary_listview)).getAdapter().getCount());
		assertEquals("البيانات غير متوفرة", text(commentary, android.R.id.empty));
	}

	@Test
	public void pullOnAnEmptyCommentaryEndsItsRefresh() {
		MatchDetailActivity match = open(launch(), NOT_STARTED);
		View commentary = match.commentaryFragment.getView();
		assertRefreshesOnPull(commentary, (ListView) commentary.findViewById(R.id.commentary_listview));
	}

	@Test
	public void notificationOpensTheMatchWithTheAggregateValue() {
		AppHost.serve();
		// only a device that registered earlier gets pushes
		GlobalApplication.getInstance().setDeviceToken("APA91-registered-earlier");
		// The notification extras reach the splash screen, which passes the match on; the started
		// match screen's intent has agg "3-3", and the scorecard shows it with its label.
		Intent tap = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
				.putExtra("gameid", "744001").putExtra("league", "EPL").putExtra("isFromNotification", true);
		Robolectric.buildActivity(SplashActivity.class, tap).setup();
		MatchDetailActivity match = AppHost.next(MatchDetailActivity.class);
		assertEquals("3-3", match.getIntent().getStringExtra("agg"));
		View card = loaded(match).scorecardFragment.getView();
		assertEquals("مجموع المباراتين: 3-3", text(card, R.id.agg_score));
	}

	@Test
	public void parserReadsANoonKickOffAndGoalsWithNoAssist() throws Exception {
		launch();
		MatchDetailParser parser = MatchDetailParser.getInstance(RuntimeEnvironment.getApplication());
		TimeZone zone = TimeZone.getDefault();
		try {
			// GMT is set so the noon kick-off reads 12:30 on any machine, and the finally block
			// restores the old zone for the tests that follow.
			TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
			assertEquals("12:30", parser.parseMatchBoxData(GlobalApplication.getInstance().getBaseURL() + "EPL_score_noon.txt").MatchStatus);
		} finally {
			TimeZone.setDefault(zone);
		}
		// Each side scores once with an empty assist after "#id~"; the lineups parse feeds the
		// scorecard parse, so each scorer's id leads to a jersey number: 6003 gives 7 and 6103
		// gives 17.
		String doc = "teams=ليفربول~6156|إيفرتون~6157&homelineup=6003~سواريز~7&awaylineup=6103~لوكاكو~17&homesubs=6004~ستيرلينغ~31"
				+ "&awaysubs=6104~ميراياس~11&f5=x&f6=x&homeevents=30~goal~0~سواريز#6003~&awayevents=52~goal~0~لوكاكو#6103~&f9=x&penalties=no";
		parser.parseScorecardFragData(doc, parser.parseLineupsData(doc));
		assertEquals(2, parser.goalEvents.size());
		assertEquals("7 17", parser.goalEvents.get(0).playerJerseyNo + " " + parser.goalEvents.get(1).playerJerseyNo);
		assertEquals("", parser.goalEvents.get(0).assistSting + parser.goalEvents.get(1).assistSting);
	}

	@Test
	public void goalsBookingsAndSubstitutionsSortStoppageTimeByItsMinute() {
		List<ScorecardGoalEvent> goals = new ArrayList<ScorecardGoalEvent>();
		List<ScorecardBookingsEvent> cards = new ArrayList<ScorecardBookingsEvent>();
		List<ScorecardSubstitutionEvent> subs = new ArrayList<ScorecardSubstitutionEvent>();
		// The same times go to all three event types, including a null and two stoppage times.
		for (String time : new String[] { null, "80'", "90+2'", "20'", "45+1'", "46'" }) {
			goals.add(new ScorecardGoalEvent());
			cards.add(new ScorecardBookingsEvent());
			subs.add(new ScorecardSubstitutionEvent());
			goals.get(goals.size() - 1).eventTime = cards.get(cards.size() - 1).eventTime = subs.get(subs.size() - 1).eventTime = time;
		}
		Collections.sort(goals);
		Collections.sort(cards);
		Collections.sort(subs);
		// Stoppage time sorts by its minute first, so 45+1' comes before 46' and 90+2' after 80',
		// and null comes last; each of the three types must give this same order.
		String order = "[20', 45+1', 46', 80', 90+2', null]";
		assertEquals(order, goals.stream().map(e -> e.eventTime).collect(Collectors.toList()).toString());
		assertEquals(order, cards.stream().map(e -> e.eventTime).collect(Collectors.toList()).toString());
		assertEquals(order, subs.stream().map(e -> e.eventTime).collect(Collectors.toList()).toString());
	}

	@Test
	public void goalRowsKeepTheTeamColoursAndARecycledRowItsPlainColours() {
		android.content.Context app = RuntimeEnvironment.getApplication();
		// The colours are set on the shared data access object, and the asserts that follow show
		// that building the adapter leaves them as they were.
		MatchDetailDataAccess.getInstance(app).setHomeTeamColor(0xFFEF0107);
		MatchDetailDataAccess.getInstance(app).setAwayTeamColor(0xFF034694);
		ArrayList<ScorecardGoalEvent> goals = new ArrayList<ScorecardGoalEvent>();
		for (ScorecardGoalEvent.GOAL_TYPE type : new ScorecardGoalEvent.GOAL_TYPE[] { ScorecardGoalEvent.GOAL_TYPE.OWN_GOAL, ScorecardGoalEvent.GOAL_TYPE.GOAL }) {
			goals.add(new ScorecardGoalEvent());
			goals.get(goals.size() - 1).goalType = type;
			goals.get(goals.size() - 1).eventByTeam = ScorecardGoalEvent.TEAM_ENUM.HOME;
		}
		ScorecardGoalsAdapter adapter = new ScorecardGoalsAdapter(app, goals);
		assertEquals(0xFFEF0107, MatchDetailDataAccess.getInstance(app).getHomeTeamColor());
		assertEquals(0xFF034694, MatchDetailDataAccess.getInstance(app).getAwayTeamColor());
		View ownGoal = adapter.getView(0, null, null);
		assertEquals("هدف معكوس", text(ownGoal, R.id.ownGoal_tv));
		// Row 1 is built twice, once fresh and once by reusing the own-goal view; equal text
		// colours on both show the adapter resets what an own-goal row changed.
		View plain = adapter.getView(1, null, null), recycled = adapter.getView(1, ownGoal, null);
		for (int id : new int[] { R.id.goalTime_tv, R.id.homePlayerName_tv })
			assertEquals(((TextView) plain.findViewById(id)).getCurrentTextColor(), ((TextView) recycled.findViewById(id)).getCurrentTextColor());
	}

	@Test
	public void theOlderMatchScreenLoadsTheMatchPicked() {
		ListView matches = (ListView) launch().findViewById(R.id.listCurrentMatches);
		// The live row's tap supplies the intent, which is then pointed at
		// CopyOfMatchDetailActivity and only created, not started or resumed.
		matches.performItemClick(matches.getAdapter().getView(LIVE, null, matches), LIVE, LIVE);
		Intent[] picked = new Intent[1];
		AppHost.await(() -> (picked[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		CopyOfMatchDetailActivity copy = Robolectric.buildActivity(CopyOfMatchDetailActivity.class,
				picked[0].setClass(RuntimeEnvironment.getApplication(), CopyOfMatchDetailActivity.class)).create().get();
		// its fragments report only to MatchDetailActivity, so its fetch is let go here
		copy.scorecardFragInitDone = copy.commentaryFragInitDone = copy.statsFragInitDone = copy.lineupsFragInitDone = true;
		copy.formationFragInitDone = copy.eventsChartInitDone = copy.keyEventsFragInitDone = true;
		MatchDetailDataAccess data = MatchDetailDataAccess.getInstance(null);
		// After create the shared data holds the league, game code and tier from the live row's
		// intent.
		assertEquals("EPL 744002 2", data.getLeagueCode() + " " + data.getGameCode() + " " + data.getTier());
	}

	/** Each test is a new start of the app, so the match data kept in a static starts empty. */
	@Before
	public void freshProcess() {
		// getInstance(null) returns the existing singleton here, so setNull clears data a previous
		// test left.
		MatchDetailDataAccess.getInstance(null).setNull();
	}

	// ---- helpers ----

	private static MainLevelActivity launch() {
		MainLevelActivity main = AppHost.launch(MainLevelActivity.class);
		ListView matches = (ListView) main.findViewById(R.id.listCurrentMatches);
		// Exactly three rows are awaited, since every test here relies on the default feed's row
		// positions.
		AppHost.await(() -> matches.getAdapter() != null && matches.getAdapter().getCount() == 3);
		return main;
	}

	/** Taps a row of today's matches and waits for the match screen's first load. */
	private static MatchDetailActivity open(MainLevelActivity main, int row) {
		ListView matches = (ListView) main.findViewById(R.id.listCurrentMatches);
		matches.performItemClick(matches.getAdapter().getView(row, null, matches), row, row);
		// AppHost.next takes the started MatchDetailActivity, and loaded() then waits for its
		// first load.
		return loaded(AppHost.next(MatchDetailActivity.class));
	}

	private static MatchDetailActivity loaded(MatchDetailActivity match) {
		// A non-empty home team name is the sign that the first load has reached the scorecard.
		AppHost.await(() -> match.scorecardFragment.getView() != null
				&& text(match.scorecardFragment.getView(), R.id.teamname1).length() > 0);
		return match;
	}

	/** Pulls the list down from its top as a finger would, and waits for the refresh when one starts. */
	private static void assertRefreshesOnPull(View page, ListView list) {
		TextView status = (TextView) page.findViewById(R.id.match_status);
		// The current status is kept to compare with what the refresh writes, and is cleared so
		// that the refresh's write becomes visible.
		String shown = status.getText().toString();
		status.setText("");
		AppHost.pull(list);
		// Alpha 0.5 marks a refresh in progress; it returns to 1 once the new data has been
		// written.
		assertEquals(0.5f, list.getAlpha(), 0);
		AppHost.await(() -> status.getText().length() > 0);
		assertEquals(shown, status.getText().toString());
		assertEquals("the refresh has ended", 1f, list.getAlpha(), 0);
	}

	private static void idle() {
		// Runs every task already due without moving the clock, unlike idleFor, which also
		// advances time.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void idleFor(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static ViewPager pager(MatchDetailActivity match) {
		return (ViewPager) match.findViewById(R.id.fragment_pager);
	}

	private static String tabs(MatchDetailActivity match) {
		List<CharSequence> titles = new ArrayList<CharSequence>();
		// Titles are collected in adapter order, which is the order of the pager's pages.
		for (int i = 0; i < pager(match).getAdapter().getCount(); i++)
			titles.add(pager(match).getAdapter().getPageTitle(i));
		return titles.toString();
	}

	private static void assertPage(Fragment tab, String page, String title) throws Exception {
		String url = HTML + page;
		// The shadow records the last URL given to loadUrl, so this checks the exact query each
		// tab built.
		assertEquals(url, shadowOf((WebView) tab.getView().findViewById(R.id.webview)).getLastLoadedUrl());
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, c.getResponseCode());
		try (InputStream in = c.getInputStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>" + title + "</title>"));
		}
	}

	/** Home, score and away names and the status of a tab's header. */
	private static String header(View page) {
		return text(page, R.id.teamname1) + " " + text(page, R.id.score1) + " " + text(page, R.id.score2) + " "
				+ text(page, R.id.teamname2) + " " + text(page, R.id.match_status);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The section headers a merged list shows, in order. */
	private static List<String> sections(ListView list) {
		List<String> all = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Section headers are rows whose view is a bare TextView; item rows are layouts, so
			// they are skipped.
			if (row instanceof TextView)
				all.add(((TextView) row).getText().toString());
		}
		return all;
	}

	/** The visible texts of each row, joined by spaces. */
	private static List<String> rows(ListView list) {
		List<String> all = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			all.add(AppHost.texts(list.getAdapter().getView(i, null, list)).trim().replaceAll("\\s+", " "));
		return all;
	}
}
