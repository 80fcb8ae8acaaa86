/*
 * Shows one football match's details as swipeable tabs and keeps them refreshed while the screen
 * is visible. onCreate reads match parameters from the launching intent, copies them into the
 * shared MatchDetailDataAccess store, and builds a tab list whose length depends on the tier.
 * onResume posts a Runnable that checks connectivity and starts a MatchDetailsAsync task. That
 * task fetches data off the main thread, waits until every tab fragment has set its ready flag,
 * pushes the data into the fragments, and reposts the Runnable after the refresh interval.
 * onPause, back and onDestroy remove the pending Runnable and cancel the task, which ends the
 * cycle.
 */
package com.si.korabia.MatchDetailsModule;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.facebook.AppEventsLogger;
import com.si.korabia.Commentary.Commentary;
import com.si.korabia.Commentary.CommentaryFragment;
import com.si.korabia.CustomSlidingActivity;
import com.si.korabia.GlobalApplication;
import com.si.korabia.LeagueData;
import com.si.korabia.LeagueDetailsModule.LeagueLevelActivity;
import com.si.korabia.Lineups.Lineups;
import com.si.korabia.Lineups.LineupsFragment;
import com.si.korabia.MainModule.MainLevelDataAccess;
import com.si.korabia.MainModule.MatchBox;
import com.si.korabia.MatchDetailsModule.Stats.Stats;
import com.si.korabia.MatchDetailsModule.Stats.StatsFragment;
import com.si.korabia.R;
import com.si.korabia.Scorecard.ScorecardFragment;
import com.si.korabia.Util.Connectivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The sliding-drawer parts used here (shareButton, listSlidingDrawer, mDrawerLayout,
 * CloseSlidingDrawer, showNoNetworkDialog) are not declared in this class, so they come from
 * CustomSlidingActivity.
 */
public class MatchDetailActivity extends CustomSlidingActivity{

	private MatchDetailFragmentAdapter fragmentAdapter;
	
	private ViewPager fragmentPager;

	/**
	 * Kept parallel to fragmentsList: the title at index i labels the fragment at index i, which
	 * is why both lists are always added to and reversed together.
	 */
	private ArrayList<String> fragmentTitleStrings;

	private PagerTitleStrip fragmentTitleStrip;
	
	TextView txtActionbarTitle;
	
	private ArrayList<Fragment> fragmentsList;
	
	private ActionBarDrawerToggle mDrawerToggle;

	/**
	 * These exact instances go into the pager and later receive data in postExecutestuff, so
	 * replacing one without updating the list would send data to a fragment that is not on screen.
	 */
	ScorecardFragment scorecardFragment; 
	CommentaryFragment commentaryFragment; 
	StatsFragment statsFragment; 
	LineupsFragment lineupsFragment; 
	FormationsFragment formationsFragment; 
	KeyEventsFragment keyEventsFragment;
	EventsChartFragment eventChartFragment;
	
	Handler handler;
	
	/**
	 * Null means no task; onCancelled and the end of postExecutestuff reset it, so checkNrunAsync
	 * knows to start a fresh task.
	 */
	public MatchDetailsAsync mainAsync = null;
	
	SharedPreferences pref;

	int refreshInterval ;
	/**
	 * Parsed from the intent; it stays 0 when parsing fails, which takes the five-tab path in
	 * onCreateStuff.
	 */
	int tier ;

	String homeTeamName;
	String awayTeamName;
	String leagueCode;
	String gameCode;
	String commentaryValueStr;
	String aggvalue;
	
	/**
	 * Extra keys read by getDataFromPrevScreen; the tier value must be a decimal string because it
	 * goes through Integer.parseInt.
	 */
	public static final String INTENT_DATA_TIER= "tier";
	public static final String INTENT_DATA_GAMECODE= "gamecode";
	public static final String INTENT_DATA_HOMETEAMNAME= "hometeamname";
	public static final String INTENT_DATA_AWAYTEAMNAME= "awayteamname";
	public static final String INTENT_DATA_COMMENTARYVALUE="commentaryValue";
	public static final String INTENT_DATA_TEAMCODE="teamcode";
	public static final String INTENT_DATA_AGG="agg";
	public static final String INTENT_DATA_HOMETEAMSCORE = "hometeamscore";
	public static final String INTENT_DATA_MATCHSTATUS = "matchstatus";
	public static final String INTENT_DATA_LEAGUECODE= "leaguecode";
	
	boolean commentaryvalue= false;
	/**
	 * Both start true so the first fetch always passes the gate in doInBackground; after each
	 * update they are overwritten from the data store.
	 */
	boolean isLive = true;
	boolean isPrematch = true;
	/**
	 * One-shot switch that forces a fetch even when auto refresh is off; onPostExecute clears it
	 * after every task.
	 */
	public boolean isFromPullToRefreshOROncreate = false;
	
	/**
	 * Tells onDrawerClosed that the close followed a league click, so other closes do not
	 * navigate.
	 */
	private boolean isListClickedForSlidingMenu = false;
	
	static final String LOG_TAG = "MatchDetailActivity";
	
	// *********************************************************
	// Override Onclass
	// *********************************************************
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
			// Extras must be read first because onCreateStuff uses tier to decide which tabs
			// exist.
			Bundle bundle = getIntent().getExtras();	
			getDataFromPrevScreen(bundle);
			onCreateStuff();
		
	}

	
	/**
	 * Builds the pager from a base of five tabs plus tier-dependent extras, then wires the drawer
	 * so that a league click opens the league screen once the drawer has closed.
	 */
	private void onCreateStuff() {
		Log.d(LOG_TAG,"fmb MatchdetailActivity onCreate");
		
		configureShareButton();
		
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
		
		fragmentsList.add(scorecardFragment);
		fragmentsList.add(commentaryFragment);
		fragmentsList.add(statsFragment);
		fragmentsList.add(lineupsFragment);
		fragmentsList.add(formationsFragment);
		

		
		// Titles come from preferences; a missing key yields an empty tab title rather than an
		// error.
		fragmentTitleStrings.add(pref.getString("scorecard_tab_title", ""));
		fragmentTitleStrings.add(pref.getString("commentary_tab_title", ""));
		fragmentTitleStrings.add(pref.getString("matchstats_tab_title", ""));
		fragmentTitleStrings.add(pref.getString("lineups", ""));
		fragmentTitleStrings.add(pref.getString("formation_tab_title", ""));
		
		
		
		// Flags of fragments not placed in the pager are preset so the wait loop in
		// backgroundStuff does not block on them. Tier 2 gives 5 tabs with both extra flags
		// preset; tier 4 or 5 gives 6 tabs with only the key-events flag preset; tier 7 gives 7
		// tabs and both flags wait for their fragments.
		if (tier <= 3) {
			keyEventsFragInitDone = true;
			eventsChartInitDone = true;
		}
		
		if (tier==4 || tier == 5) {
			keyEventsFragInitDone = true;
			fragmentsList.add(eventChartFragment);
			fragmentTitleStrings.add(pref.getString("event_chart_tab_title", ""));
		}
		
		if (tier > 5) {
			fragmentsList.add(eventChartFragment);
			fragmentsList.add(keyEventsFragment);
			
			fragmentTitleStrings.add(pref.getString("event_chart_tab_title", ""));
			fragmentTitleStrings.add(pref.getString("key_events_tab_title", ""));
		}
		
		// Arabic support: tabs are shown right to left
		if(GlobalApplication.getInstance().isArabicOn())
		{	
			
			// Both lists are reversed so title/fragment pairs stay aligned; with 5 tabs the
			// scorecard moves from index 0 to index 4.
			Collections.reverse(fragmentTitleStrings);
			Collections.reverse(fragmentsList);
			
			fragmentAdapter = new MatchDetailFragmentAdapter(getSupportFragmentManager(), fragmentTitleStrings, fragmentsList);
			fragmentPager.setAdapter(fragmentAdapter);
			// The pager never has more than 7 pages, so a limit of 7 keeps every tab alive,
			// letting each one set its ready flag and receive data even when it is off screen.
			fragmentPager.setOffscreenPageLimit(7);
			// ViewPager clamps an index past the end to the last page, which after the reversal is
			// the scorecard tab.
			fragmentPager.setCurrentItem(7);
		
		}
		
		else
		{
		fragmentAdapter = new MatchDetailFragmentAdapter(getSupportFragmentManager(), fragmentTitleStrings, fragmentsList);
		fragmentPager.setAdapter(fragmentAdapter);
		fragmentPager.setOffscreenPageLimit(7);
		fragmentPager.setCurrentItem(0);
		}
		
		// Makes the first task fetch data even if the user has turned auto refresh off.
		isFromPullToRefreshOROncreate = true;
		
		// var to run the delay of active thread
		handler = new Handler();
		
		// Sliding menu click listener
		listSlidingDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Navigation is deferred to onDrawerClosed; this only records the choice and
				// starts closing the drawer.
				isListClickedForSlidingMenu = true;
				
				leaguePositionInSliding = position;
				
				CloseSlidingDrawer();
			}
			
		});
		
		mDrawerToggle = new ActionBarDrawerToggle(
				this,                   /* host Activity */
				mDrawerLayout,          /* DrawerLayout object */
				R.drawable.ic_drawer,  /* nav drawer image to replace 'Up' caret */
				R.string.drawer_open,  /* "open drawer" description for accessibility */
				R.string.drawer_close  /* "close drawer" description for accessibility */
				) {
			public void onDrawerClosed(View view) {
				
				if(isListClickedForSlidingMenu){
					isListClickedForSlidingMenu = false;
					
					// The clicked drawer position is used directly as an index into the shared
					// league list, so the drawer rows follow that list's order.
					ArrayList<LeagueData> leagueData = MainLevelDataAccess.getInstance().getLeagueData();
					
					Intent leagueIntent = new Intent(MatchDetailActivity.this, LeagueLevelActivity.class);
					leagueIntent.putExtra("league_code",leagueData.get(leaguePositionInSliding).leagueCode);
					// CLEAR_TOP means that if a LeagueLevelActivity is already in the back stack,
					// the activities above it are removed instead of a second copy being stacked.
					leagueIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					
					// When offline the intent is dropped and a dialog is shown, so the user stays
					// on this match.
					if (!Connectivity.checkConnection(MatchDetailActivity.this)) {
						showNoNetworkDialog();
					}
					else
					{
						startActivity(leagueIntent);
						overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
										
					}
					
				}
				
			}
			
			public void onDrawerOpened(View drawerView) {
				
			}

			

		};
		
		// Without registering the toggle, onDrawerClosed would never run and league clicks would
		// do nothing.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		
		
		
	}

	
	/**
	 * The button is made unclickable while the share chooser with a fixed text message is
	 * launched, then made clickable again.
	 */
	private void configureShareButton() {
		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareButton.setClickable(false);
				
				String msgText = "الحصول على تحديثات في الوقت الحقيقي لكرة القدم على التطبيق احصائيات كورابيا لالروبوت!";
				
				Intent shareIntent = new Intent(Intent.ACTION_SEND);

				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");	
				shareIntent.putExtra(Intent.EXTRA_TEXT, msgText);

				startActivity(Intent.createChooser(shareIntent, "شارك....."));
				
				shareButton.setClickable(true);
			}
		});
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(LOG_TAG,"fmb MatchdetailActivity onResume");
		
		// Any exception from the Facebook events call is swallowed so that it cannot stop the rest
		// of onResume.
		try {
 			  	// Facebook app events
 				AppEventsLogger.activateApp(this, 
 						GlobalApplication.getInstance().getAppPreferences().getString("FACEBOOKID", "YOUR_FACEBOOK_APP_ID"));
 			   
 		} catch (Exception e) {
 		}
		
		// check connection when resume
		if(!Connectivity.checkConnection(this)){
			// Only a dialog is shown; the refresh cycle below still starts, and the Runnable
			// repeats its own connection check.
			Log.d(LOG_TAG,"fmb MatchdetailActivity resume conection is not availble show dialog ");
			showNoNetworkDialog();
		}
	
		// A delay of 0 starts the cycle on the next pass of the main loop; onPause removed any
		// earlier post, so resuming restarts it.
		handler.postDelayed(runnable, 0);	
	}
	
/**
 * If the bundle is null nothing is set. If the tier is missing or not numeric, parseInt throws and
 * the catch skips every later field and all data-store setters, leaving tier at 0.
 */
private void getDataFromPrevScreen(Bundle bundle) {

		try{
			if(bundle!= null){

					tier = Integer.parseInt(bundle.getString(INTENT_DATA_TIER));
					homeTeamName = bundle.getString(INTENT_DATA_HOMETEAMNAME);
					awayTeamName = bundle.getString(INTENT_DATA_AWAYTEAMNAME);
					leagueCode = bundle.getString(INTENT_DATA_LEAGUECODE);
					gameCode = bundle.getString(INTENT_DATA_GAMECODE);
					commentaryValueStr = bundle.getString(INTENT_DATA_COMMENTARYVALUE);
					aggvalue = bundle.getString(INTENT_DATA_AGG);
					
					// The fetch methods in the shared data store read these values to know which
					// match to load.
					MatchDetailDataAccess.getInstance(this).setLeagueCode(leagueCode);
					MatchDetailDataAccess.getInstance(this).setTier(tier);
					MatchDetailDataAccess.getInstance(this).setHomeTeamName(homeTeamName);
					MatchDetailDataAccess.getInstance(this).setAwayTeamName(awayTeamName);
					MatchDetailDataAccess.getInstance(this).setGameCode(gameCode);
					MatchDetailDataAccess.getInstance(this).setCommentaryValue(commentaryValueStr);
					MatchDetailDataAccess.getInstance(this).setAggvalue(aggvalue);
			}
		}
		catch(Exception e)
		{
			Log.d(LOG_TAG,"fmb ERROR while getting data from Prev Screen");
			e.printStackTrace();
		}
	}

	/**
	 * Keeps at most one task in flight: a RUNNING task is left alone, and any other status gets a
	 * new instance, because an AsyncTask object can execute only once.
	 */
	public void checkNrunAsync(){
		Log.d(LOG_TAG,"fmb checkNrunAsync");
		
		if (mainAsync == null) {
			Log.d(LOG_TAG,"fmb checkNrunAsync :: mainAsync=null  .. starting new one" );
			mainAsync = new MatchDetailsAsync();
			mainAsync.execute("");
		}
		else{
			Log.d(LOG_TAG,"fmb checkNrunAsync :: mainAsync is not null . Checking its status..");
			if (mainAsync.getStatus() == AsyncTask.Status.RUNNING) {
				Log.d(LOG_TAG,"fmb checkNrunAsync :: mainAsync status = Running. => Dont do anything" );
			}
			else{
				Log.d(LOG_TAG,"fmb checkNrunAsync :: mainAsync status = NOT Running. => Start a new one" );
				mainAsync = new MatchDetailsAsync();
				mainAsync.execute("");
			}
		}
	}

public void stopNstartHandler(){
	Log.d(LOG_TAG,"fmb stopNStartHandler");
	// Removing pending posts first keeps a single refresh chain instead of starting a second one
	// beside it.
	handler.removeCallbacks(runnable);
	handler.postDelayed(runnable, 0);
}

@Override
public void onPause() {
	super.onPause();
	Log.d(LOG_TAG,"fmb MatchDetailActivity onPause");
	
	try {
		// Cancelling with true interrupts the background thread; a cancelled task runs onCancelled
		// instead of onPostExecute, so it does not repost the Runnable.
		handler.removeCallbacks(runnable);
		if (mainAsync != null) {
			Log.d(LOG_TAG,"fmb MatchdetailActivity onPause - asynctask is not null=> Cancelling it");
			mainAsync.cancel(true);
		}
	}
	catch (Exception e) { 
		e.printStackTrace();
	}
	
	}

@Override
public void onBackPressed() {
	Log.d(LOG_TAG,"fmb MatchdetailActivity onBackPressed");
	super.onBackPressed();

	try {
		handler.removeCallbacks(runnable);
		if (mainAsync != null) {
			Log.d(LOG_TAG,"fmb MatchdetailActivity onBackPressed - asynctask is not null=> Cancelling it");
			mainAsync.cancel(true);
		}
		// The shared data store is cleared so the next match screen does not show this match's
		// data.
		MatchDetailDataAccess.getInstance(this).setNull();
	} catch (Exception e) {
		e.printStackTrace();
	}
	finish();
	
	overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
}

@Override
protected void onDestroy() {
	
	
	Log.d(LOG_TAG,"fmb MatchdetailActivity onDestroy()");
	try {
		
		handler.removeCallbacks(runnable);
		if (mainAsync != null) {
			Log.d(LOG_TAG,"fmb MatchdetailActivity onDestroy - asynctask is not null=> Cancelling it");
			mainAsync.cancel(true);
			finish();
		}
		// The shared store is reset here as well, matching onBackPressed, for exits that do not
		// pass through the back button.
		MatchDetailDataAccess.getInstance(this).setNull();
	}
	catch (Exception e) { 
		e.printStackTrace();
		}
	super.onDestroy();

}


// *********************************************************
// AsyncTask For MatchDetails
// *********************************************************

public class MatchDetailsAsync extends AsyncTask<String, Void, String> {
	
	
	@Override
	protected String doInBackground(String... params) {
		
		
			Log.d(LOG_TAG,"fmb MatchdetailActivity MatchDetailsAsync doInBackground()");

			Log.d(LOG_TAG,"fmb is Match is live "+isLive + "is Prematch :"+ isPrematch);
			Log.d(LOG_TAG,"fmb is Auto Refresh On? "+GlobalApplication.getInstance().isDataRefreshOn());
			Log.d(LOG_TAG,"fmb is the call from PullToRefreshOrFirstTime(oncraete/onresume) :"+isFromPullToRefreshOROncreate);

			// work in background only when the match is live or on the prematch screen
			if (isLive || isPrematch) {
				
				if (GlobalApplication.getInstance().isDataRefreshOn() || isFromPullToRefreshOROncreate) {
					Log.d(LOG_TAG,"fmb Data request by AutoRefresh OR by PullTorefresh OR by First Time => Updating data" );
					backgroundStuff();
				}
				
			}
			 else {
				Log.d(LOG_TAG,"fmb Matchis not live and it is not prematch => not updating data" );
			}
			
		return null;	
	
		
	}


	@Override
	protected void onCancelled() {
		super.onCancelled();
		Log.d(LOG_TAG,"fmb Matchdetail Asynctask cancelled");
		
		mainAsync = null;
		
	}

	@Override
	protected void onPostExecute(String result) {
		
		super.onPostExecute(result);
		
		Log.d(LOG_TAG,"fmb Matchdetail Asynctask onPostExecute");
		
		
		if (isLive || isPrematch) {
			if (GlobalApplication.getInstance().isDataRefreshOn() || isFromPullToRefreshOROncreate) {
				Log.d(LOG_TAG,"fmb Matchis either live OR prematch and AutoRefresh is ON OR PullTorefreshoroncreate => Running postExecuteStuff() " );
				postExecutestuff();
			}
			else {
				Log.d(LOG_TAG,"fmb async postexcecute else ");
			}
			
		}
		 else {
			Log.d(LOG_TAG,"fmb Matchis not live and it is not prematch => not running postExecuteStuff() " );
		}
		
		
		
		isFromPullToRefreshOROncreate = false;
		
		
		// get the refesh interval for the data from GlobalAppPre
		Log.d(LOG_TAG,"fmb matchdetail refresh interval in "+GlobalApplication.getInstance().getRefreshInterval());
		
		// The interval is in seconds: 30 schedules the next run 30000 ms later, which keeps the
		// cycle going.
		handler.postDelayed(runnable, GlobalApplication.getInstance().getRefreshInterval()*1000);
	
	}

	/**
	 * Runs on the worker thread: it loads match box, scorecard with lineups, stats and commentary
	 * into the store, then keeps re-reading the volatile ready flags until all seven are true.
	 * Once allFragInitialized is true it stays true, so later tasks skip the loop.
	 */
	public void backgroundStuff() {
		Log.d(LOG_TAG,"fmb MatchDetailsAsync::backgroundStuff");
		
		MatchDetailDataAccess.getInstance(MatchDetailActivity.this).updateMatchBox();
		MatchDetailDataAccess.getInstance(MatchDetailActivity.this).updateScoreCardsNLineups();
		MatchDetailDataAccess.getInstance(MatchDetailActivity.this).updateStatsData();
		MatchDetailDataAccess.getInstance(MatchDetailActivity.this).updateCommentaryData();
		
		/*Important:: Dont pass Data to any of the frag from here. Instead pass from POSTexecutestuff method.*/
		
		// Wait till all the fragments initialize and then load data
		while (!allFragInitialized) {
			if(scorecardFragInitDone && commentaryFragInitDone && statsFragInitDone && lineupsFragInitDone && formationFragInitDone && eventsChartInitDone && keyEventsFragInitDone)
			{
				allFragInitialized = true;
				Log.d(LOG_TAG,"fmb all Fragments Initilized => Coming out of loop");
			}
			else
			{
				allFragInitialized = false;
				Log.d(LOG_TAG,"fmb  all Fragments NOT Initilized => Continue Looping........");
				if(!scorecardFragInitDone)
					Log.d(LOG_TAG,"fmb SCorecardFragment not initialized");
				
				if(!commentaryFragInitDone)
					Log.d(LOG_TAG,"fmb CommentaryFrag not initialized");
				
				if(!statsFragInitDone)
					Log.d(LOG_TAG,"fmb StatsFrag not initialized");
				
				if(!lineupsFragInitDone)
					Log.d(LOG_TAG,"fmb LineupsFrag not initialized");
				
				if(!formationFragInitDone)
					Log.d(LOG_TAG,"fmb FormationFrag not initialized");
				
				if(!eventsChartInitDone)
					Log.d(LOG_TAG,"fmb EventChartsFrag not initialized");
				
				if(!keyEventsFragInitDone)
					Log.d(LOG_TAG,"fmb KeyEventsFrag not initialized");
			}
				
		}
		
	}

	public void postExecutestuff() {
		Log.d(LOG_TAG,"fmb MatchDetailsAsync::postExecutestuff()");
		
		Log.d(LOG_TAG,"fmb getting data for Matchbox and other Fragments from DataAccess");
		// Data is read from the store here on the main thread, after the background fetch has
		// filled it.
		MatchBox  matchBoxData = MatchDetailDataAccess.getInstance(MatchDetailActivity.this).getMatchBoxData();
		MatchDetailDataAccess.ScorecardEventsData scorecardData = MatchDetailDataAccess.getInstance(MatchDetailActivity.this).getScorecardData();
		Lineups lineupsData = MatchDetailDataAccess.getInstance(MatchDetailActivity.this).getLineupsData();
		ArrayList<Stats> statsData = MatchDetailDataAccess.getInstance(MatchDetailActivity.this).getStatsData();
		ArrayList<Commentary> commentaryData = MatchDetailDataAccess.getInstance(MatchDetailActivity.this).getCommentaryData();
		
		scorecardFragment.passMatchBoxDataToScorecardFrag(matchBoxData);
		commentaryFragment.passMatchBoxDataToCommentaryFrag(matchBoxData);
		statsFragment.passMatchBoxDataToStatsFrag(matchBoxData);
		lineupsFragment.passMatchBoxDataToLineupsFrag(matchBoxData);
		formationsFragment.passMatchBoxDataToFormationsFrag(matchBoxData);
		
		// Mirrors the tier rules in onCreateStuff, so only fragments that were placed in the pager
		// get match-box data.
		if (tier == 4 || tier == 5) {
			eventChartFragment.passMatchBoxDataToEventsChartFrag(matchBoxData);
		}
		
		if (tier > 5) {
			eventChartFragment.passMatchBoxDataToEventsChartFrag(matchBoxData);
			keyEventsFragment.passMatchBoxDataToKeyEventsFrag(matchBoxData);
		}	
			
		scorecardFragment.passBodyDataToScorecardFragment(scorecardData);
		lineupsFragment.passDataToLineupsFragment(lineupsData);
		statsFragment.passDataToStatsFragment(statsData);
		commentaryFragment.passBodyDataToCommentaryFragment(commentaryData);
		
			// Cleared so the next Runnable starts a new task; the live and prematch states fetched
			// just now decide whether the next cycle fetches at all.
			mainAsync = null;
			
			isLive = MatchDetailDataAccess.getInstance(MatchDetailActivity.this).isLive();
			isPrematch = MatchDetailDataAccess.getInstance(MatchDetailActivity.this).isPreMatch();
			
		// On the first prematch update the pager jumps to commentary if any exists, otherwise to
		// lineups.
		if (MatchDetailDataAccess.getInstance(MatchDetailActivity.this).isPreMatch() && isFirstTimeforPrematch) 
		{
					if (commentaryData != null && !commentaryData.isEmpty()) {
						
					// Arabic support
					if(GlobalApplication.getInstance().isArabicOn())
						{
						// After the reversal a tab at index i sits at size-1-i; commentary is at
						// index 1, so with 6 tabs it is now at 4, which equals size-2.
						fragmentPager.setCurrentItem((fragmentsList.size()-2), true);
						}
					else{
						fragmentPager.setCurrentItem(1, true);
						}
					}
					else {
					
					// Arabic support
					if(GlobalApplication.getInstance().isArabicOn())
					{
						// Lineups is at index 3, so after the reversal it sits at size-4, which is
						// 2 when there are 6 tabs.
						fragmentPager.setCurrentItem((fragmentsList.size()-4), true);
					}
					else
						fragmentPager.setCurrentItem(3, true);
					 
					}
					
					// first time for prematch
					isFirstTimeforPrematch = false;
			}
		
	}
}

/**
 * Runs on the main thread. When online it hands off to checkNrunAsync, and that task's
 * onPostExecute reposts it. When offline it reposts itself after the refresh interval, so polling
 * continues until the connection returns.
 */
Runnable runnable = new Runnable() {
	public void run() {
		Log.d(LOG_TAG,"fmb Runnable:: run");
		if (Connectivity.checkConnection(MatchDetailActivity.this)) {
			Log.d(LOG_TAG,"fmb Runnable checkconnction is possible");
			checkNrunAsync();
		}
		else {
			Log.d(LOG_TAG,"fmb Runnable:: netowrk not found  removing callback and starting handler again");
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, GlobalApplication.getInstance().getRefreshInterval()*1000);
			
		}
		
	}
};

/**
 * Set by each fragment once it is ready; the background loop reads them from another thread, so
 * they are volatile, and only the tier rules above preset some of them.
 */
public volatile boolean scorecardFragInitDone=false;
public volatile boolean commentaryFragInitDone= false;
public volatile boolean statsFragInitDone =false;
public volatile boolean lineupsFragInitDone=false;
public volatile boolean formationFragInitDone= false;
/**
 * Set only by backgroundStuff once every flag is true.
 */
public volatile boolean allFragInitialized = false;

public volatile boolean eventsChartInitDone= false;
public volatile boolean keyEventsFragInitDone= false;

/**
 * Cleared after the first prematch tab jump in postExecutestuff.
 */
private boolean isFirstTimeforPrematch = true;


/**
 * The single View parameter is the signature Android requires for a click handler named in a
 * layout's android:onClick.
 */
public void backPressAction(View v) {
	onBackPressed();
}

Bundle mSavedInstanceState = null;
/**
 * Written by the drawer item click and read in onDrawerClosed as the index of the chosen league.
 */
int leaguePositionInSliding =0;


}
