/*
 * Shows one match's details as swipeable tabs. onCreate copies the launch extras into fields and
 * into the shared MatchDetailDataAccess singleton. It then builds the tab fragments and their
 * preference-sourced titles according to the match tier, mirrors their order for Arabic, and
 * starts a MatchDetailsAsync. That task refreshes the singleton's match box, scorecard, lineups,
 * stats and commentary off the main thread and spins until all seven ready flags are true. Then,
 * on the main thread, it reads the data back from the singleton and pushes it into the fragments.
 * getDataFromPrevScreen runs before the task starts, so the singleton already holds this match's
 * values when the updates run.
 */
package com.si.korabia.MatchDetailsModule;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.TextView;

import com.si.korabia.Commentary.Commentary;
import com.si.korabia.Commentary.CommentaryFragment;
import com.si.korabia.CustomSlidingActivity;
import com.si.korabia.GlobalApplication;
import com.si.korabia.Lineups.Lineups;
import com.si.korabia.Lineups.LineupsFragment;
import com.si.korabia.MainModule.MatchBox;
import com.si.korabia.MatchDetailsModule.Stats.Stats;
import com.si.korabia.MatchDetailsModule.Stats.StatsFragment;
import com.si.korabia.R;
import com.si.korabia.Scorecard.ScorecardFragment;

import java.util.ArrayList;
import java.util.Collections;

public class CopyOfMatchDetailActivity extends CustomSlidingActivity 

{
	/**
	 * Match Details screen: a ViewPager of fragments for the selected match.
	 * Each Fragment will have either Webview (or) pass params to retrieve & Inflate data
	 */
	
	public static final String INTENT_DATA_TEAMCODE = "teamcode";
	/**
	 * Extra keys read by getDataFromPrevScreen. Every value is read with getString, so the sender
	 * must put the tier as a string such as "6"; an int-typed extra would come back null and fail
	 * the parse.
	 */
	public static final String INTENT_DATA_LEAGUECODE = "leaguecode";
	public static final String INTENT_DATA_GAMECODE = "gamecode";
	public static final String INTENT_DATA_TIER = "tier";
	public static final String INTENT_DATA_MATCHSTATUS = "matchstatus";
	public static final String INTENT_DATA_HOMETEAMSCORE = "hometeamscore";
	public static final String INTENT_DATA_HOMETEAMNAME = "hometeamname";
	public static final String INTENT_DATA_AWAYTEAMNAME = "awayteamname";
	public static final String INTENT_DATA_AGG = "agg";
	public static final String INTENT_DATA_COMMENTARYVALUE = "commentaryValue";//	for Commentary
	
	String leagueCode,gameCode,homeTeamName,awayTeamName,aggvalue,commentaryValueStr;
	/**
	 * Match tier decides which extra tabs exist: none below 4, the events chart for 4 or 5, and
	 * events chart plus key events above 5. It stays 0 when the intent has no extras.
	 */
	int tier;
	
	private PagerTitleStrip fragmentTitleStrip;
	private ViewPager fragmentPager;
	
	SharedPreferences pref;
	
	static final String LOG_TAG = "MatchDetailActivity";
	
	/**
	 * Parallel lists in which title i labels fragment i, so both must always be appended and
	 * reversed together.
	 */
	private ArrayList<Fragment> fragmentsList;
	private ArrayList<String> fragmentTitleStrings;
	
	TextView txtActionbarTitle;
	
	private MatchDetailFragmentAdapter fragmentAdapter;
	
	ScorecardFragment scorecardFragment;
	CommentaryFragment commentaryFragment;
	StatsFragment statsFragment;
	LineupsFragment lineupsFragment;
	FormationsFragment formationsFragment;
	EventsChartFragment eventChartFragment;
	KeyEventsFragment keyEventsFragment;
	
	public MatchDetailsAsync mainAsync = null;
	boolean commentaryvalue = false;
	
	//for keeping track
	public volatile boolean allFragInitialized = false;
	/**
	 * Each fragment sets its own flag from its onCreateView. The background task waits on these so
	 * that no setter runs before the fragment's views exist; volatile, so that it sees them set.
	 */
	public volatile boolean scorecardFragInitDone = false;
	public volatile boolean commentaryFragInitDone = false;
	public volatile boolean statsFragInitDone = false;
	public volatile boolean lineupsFragInitDone = false;
	public volatile boolean formationFragInitDone = false;
	public volatile boolean eventsChartInitDone = false;
	public volatile boolean keyEventsFragInitDone = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Must run first, because the title below and the tier checks read the fields it fills.
		getDataFromPrevScreen();
		
		// Arabic puts the away team first; for home A and away B the title reads "B v A".
		if (GlobalApplication.getInstance().isArabicOn())
			setActionbarTitle(awayTeamName + " v " + homeTeamName );
		else
			setActionbarTitle(homeTeamName + " v " + awayTeamName );
		
		fragmentPager = (ViewPager) findViewById(R.id.fragment_pager);
		fragmentTitleStrip = (PagerTitleStrip) findViewById(R.id.fragmentpager_title_strip);
		
		pref = GlobalApplication.getInstance().getAppPreferences();
		
		fragmentsList = new ArrayList<Fragment>();
		fragmentTitleStrings = new ArrayList<String>();
		
		scorecardFragment = new ScorecardFragment();
		commentaryFragment = new CommentaryFragment();
		statsFragment = new StatsFragment();
		lineupsFragment = new LineupsFragment();
		formationsFragment = new FormationsFragment();
		eventChartFragment = new EventsChartFragment();
		keyEventsFragment = new KeyEventsFragment();
		
		//add Constant Fragments
		fragmentsList.add(scorecardFragment);
		fragmentsList.add(commentaryFragment);
		fragmentsList.add(statsFragment);
		fragmentsList.add(lineupsFragment);
		fragmentsList.add(formationsFragment);
		
		// Titles come from app preferences, so a missing key gives an empty tab title rather than
		// a failure.
		fragmentTitleStrings.add(pref.getString("scorecard_tab_title", ""));
		fragmentTitleStrings.add(pref.getString("commentary_tab_title", ""));
		fragmentTitleStrings.add(pref.getString("matchstats_tab_title", ""));
		fragmentTitleStrings.add(pref.getString("lineups", ""));
		fragmentTitleStrings.add(pref.getString("formation_tab_title", ""));
		
		//for tier 4,5 add eventcharts fragment
		if (tier == 4 || tier == 5 )
		{
			keyEventsFragInitDone = true; // key events fragment is not added for these tiers
			// Tier 4 or 5 gives six tabs. The key-events flag is preset above because that
			// fragment is not in the pager, and the wait loop needs every flag true.
			fragmentsList.add(eventChartFragment);
			fragmentTitleStrings.add(pref.getString("event_chart_tab_title", ""));
		}
		
		//for tiers above 5 add eventcharts and key events fragments
		if (tier > 5 )
		{
			// Tier 6 and up gives seven tabs, the most this screen builds.
			fragmentsList.add(eventChartFragment);
			fragmentsList.add(keyEventsFragment);
			fragmentTitleStrings.add(pref.getString("event_chart_tab_title", ""));
			fragmentTitleStrings.add(pref.getString("key_events_tab_title", ""));
		}
		
		//if Arabic Reverse the lists for right to left
		if (GlobalApplication.getInstance().isArabicOn())
		{
			// Both lists are reversed, so titles still line up with fragments. For tier 6, key
			// events ends at index 0 and the scorecard at index 6.
			Collections.reverse(fragmentTitleStrings);
			Collections.reverse(fragmentsList);
			
			//now set the ViewPager
			
			fragmentAdapter = new MatchDetailFragmentAdapter(getSupportFragmentManager(), 
					fragmentTitleStrings,fragmentsList);
			fragmentPager.setAdapter(fragmentAdapter);
			// There are at most seven pages, so a limit of 7 keeps every page alive and gets each
			// fragment's views created without the user scrolling to it.
			fragmentPager.setOffscreenPageLimit(7);
			// ViewPager clamps an index past the end to the last page, so 7 lands on the last tab,
			// which after reversal is the scorecard; with tier 3's five tabs it becomes index 4.
			fragmentPager.setCurrentItem(7);
			
		}
		else
		{
			//now set the ViewPager
			fragmentAdapter = new MatchDetailFragmentAdapter(getSupportFragmentManager(), 
					fragmentTitleStrings,fragmentsList);
			fragmentPager.setAdapter(fragmentAdapter);
			fragmentPager.setOffscreenPageLimit(7);
			// Without reversal the scorecard is index 0.
			fragmentPager.setCurrentItem(0);
		}
		
		// Started last, so the adapter is set and the singleton primed before the background work
		// begins.
		new MatchDetailsAsync().execute("");
	}
	/**
	 * Its String argument is ignored and its result is always null; the data travels through the
	 * MatchDetailDataAccess singleton instead.
	 */
	public class MatchDetailsAsync extends AsyncTask<String, Void, String>{
		
		
		/**
		 * Filled only in onPostExecute, from the singleton's getters.
		 */
		MatchBox matchboxData;
		MatchDetailDataAccess.ScorecardEventsData scorecardData;
		Lineups lineupData;
		ArrayList<Stats> statsData;
		ArrayList<Commentary> commentaryData;
		
		@Override
		protected String doInBackground(String... params) 
		{
			
			// The four refreshes run one after another on the worker thread, and their results are
			// read back through the singleton's getters in onPostExecute.
			MatchDetailDataAccess.getInstance(CopyOfMatchDetailActivity.this).updateMatchBox();
			MatchDetailDataAccess.getInstance(CopyOfMatchDetailActivity.this).updateScoreCardsNLineups();
			MatchDetailDataAccess.getInstance(CopyOfMatchDetailActivity.this).updateStatsData();
			MatchDetailDataAccess.getInstance(CopyOfMatchDetailActivity.this).updateCommentaryData();
			
			// wait until the fragments report their views are initialized
			while(!allFragInitialized)
			{
				// Spins without sleeping and logs on every pass until all seven flags are true.
				// The flags are volatile, so writes made on other threads become visible here. For
				// tiers below 4, the events-chart and key-events flags must still be set for the
				// loop to end.
				if((scorecardFragInitDone) && 
						(commentaryFragInitDone) &&
						(statsFragInitDone) &&
						(lineupsFragInitDone) &&
						(formationFragInitDone) && 
						(eventsChartInitDone) &&
						(keyEventsFragInitDone))					
				{
					allFragInitialized = true;
					Log.d(LOG_TAG,"jdoe matchdetail allfraginitialized .. coming ou t of loop");
				}
				else{
					allFragInitialized = false;
					Log.d(LOG_TAG,"jdoe matchdetail allfraginitialized  false.. continue looping");
				}
					
			}
			
			// onPostExecute ignores this null.
			return null;
		}
		@Override
	    protected void onPostExecute(String result) 
	    {
			super.onPostExecute(result);
			
			Log.d(LOG_TAG,"jdoe matchdetail onPostExecute ");
			
			// Runs on the main thread after the wait, so the fragments' header views exist when
			// the setters below touch them.
			matchboxData =  MatchDetailDataAccess.getInstance(CopyOfMatchDetailActivity.this).getMatchBoxData();
			scorecardData = MatchDetailDataAccess.getInstance(CopyOfMatchDetailActivity.this).getScorecardData();
			lineupData   = MatchDetailDataAccess.getInstance(CopyOfMatchDetailActivity.this).getLineupsData();
			statsData   = MatchDetailDataAccess.getInstance(CopyOfMatchDetailActivity.this).getStatsData();
			commentaryData = MatchDetailDataAccess.getInstance(CopyOfMatchDetailActivity.this).getCommentaryData();
			
			//pass match box data to the fragments
			scorecardFragment.passMatchBoxDataToScorecardFrag(matchboxData);
			commentaryFragment.passMatchBoxDataToCommentaryFrag(matchboxData);
			statsFragment.passMatchBoxDataToStatsFrag(matchboxData);
			lineupsFragment.passMatchBoxDataToLineupsFrag(matchboxData);
			formationsFragment.passMatchBoxDataToFormationsFrag(matchboxData);
			
			if(tier == 4 || tier == 5)
			{
				eventChartFragment.passMatchBoxDataToEventsChartFrag(matchboxData);
			}
			
			if(tier > 5)
			{
				eventChartFragment.passMatchBoxDataToEventsChartFrag(matchboxData);
				keyEventsFragment.passMatchBoxDataToKeyEventsFrag(matchboxData);
			}
			
			// pass body data
			scorecardFragment.passBodyDataToScorecardFragment(scorecardData);
			lineupsFragment.passDataToLineupsFragment(lineupData);
			statsFragment.passDataToStatsFragment(statsData);
			commentaryFragment.passBodyDataToCommentaryFragment(commentaryData);
			
			
		}	
	}
	/**
	 * Copies the launch extras into fields and into the singleton. With no extras nothing is set,
	 * so tier stays 0 and both names stay null, and the title reads "null v null". A missing or
	 * non-numeric tier throws NumberFormatException from parseInt.
	 */
	private void getDataFromPrevScreen() 
	{
		Bundle b = getIntent().getExtras();
		
		if(null != b)
		{
			tier = Integer.parseInt(b.getString(INTENT_DATA_TIER));
			homeTeamName = b.getString(INTENT_DATA_HOMETEAMNAME);
			awayTeamName = b.getString(INTENT_DATA_AWAYTEAMNAME);
			leagueCode = b.getString(INTENT_DATA_LEAGUECODE);
			gameCode = b.getString(INTENT_DATA_GAMECODE);
			commentaryValueStr = b.getString(INTENT_DATA_COMMENTARYVALUE);
			aggvalue = b.getString(INTENT_DATA_AGG);
			
			Log.d(LOG_TAG,"jdoe commentary value:" + commentaryValueStr);
			
			// The singleton receives the tier, league and game code of the match picked.
			MatchDetailDataAccess.getInstance(CopyOfMatchDetailActivity.this).setLeagueCode(leagueCode);
			MatchDetailDataAccess.getInstance(CopyOfMatchDetailActivity.this).setTier(tier);
			MatchDetailDataAccess.getInstance(CopyOfMatchDetailActivity.this).setHomeTeamName(homeTeamName);
			MatchDetailDataAccess.getInstance(CopyOfMatchDetailActivity.this).setAwayTeamName(awayTeamName);
			MatchDetailDataAccess.getInstance(CopyOfMatchDetailActivity.this).setGameCode(gameCode);
			MatchDetailDataAccess.getInstance(CopyOfMatchDetailActivity.this).setCommentaryValue(commentaryValueStr);
			MatchDetailDataAccess.getInstance(CopyOfMatchDetailActivity.this).setAggvalue(aggvalue);
			
		}

	}

}
