/*
 * Shows one league's details as six swipeable fragment pages under an action bar that carries the
 * league's name. onCreate first calls setNull on the shared LeagueLevelDataAccess singleton and
 * then stores the league code from the launching intent in it. Only after that does it build the
 * fragments, whose background loads go through that same singleton. In Arabic mode the page list
 * and title list are reversed together, so they stay aligned. Picking a league in the sliding
 * drawer restarts this activity for that league once the drawer has closed, and back finishes it
 * with a reverse slide animation.
 */
package com.si.korabia.LeagueDetailsModule;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.facebook.AppEventsLogger;
import com.si.korabia.CustomSlidingActivity;
import com.si.korabia.GlobalApplication;
import com.si.korabia.LeagueData;
import com.si.korabia.MainModule.MainLevelDataAccess;
import com.si.korabia.MainModule.MainLevelFragmentsAdapter;
import com.si.korabia.R;
import com.si.korabia.Util.Connectivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LeagueLevelActivity extends CustomSlidingActivity {

	private LeagueScheduleFragment leagueScheduleFragment;
	private LeagueStandingFragment leagueStandingFragment;
	private LeaguePlayerStatsFragment leaguePlayerStatsFragment;
	private LeagueTeamStatsFragment leagueTeamStatsFragment;
	private LeagueStatsFragment leagueStatsFragment;
	private LeagueTeamsGridFragment leagueTeamsGridFragment;	

	private ViewPager fragmentViewPager;
	private PagerTitleStrip fragmentTitleStrip;
	private MainLevelFragmentsAdapter fragmentsPagerAdapter;
	private ArrayList<String> fragmentTitleStrings;

	public static final String INTENT_DATA_LEAGUE_CODE = "league_code";
	public static final String LOG_TAG = "LeagueLevelActivity";

	private String leagueCode = "";
	LeagueLevelDataAccess leagueLevelDataAccess;
	private ArrayList<Fragment> leagueLevelFragmentsList;
	private ActionBarDrawerToggle mDrawerToggle;
	Context cxt;

	/**
	 * Set by a drawer item click and consumed in onDrawerClosed, so closing the drawer any other
	 * way does not switch leagues.
	 */
	private boolean isListClickedForSlidingMenu = false;
	/**
	 * Row index of the last drawer click, used directly as an index into MainLevelDataAccess
	 * league data when the drawer closes.
	 */
	int leaguePositionOnSliding = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cxt = this;
		// Must come before getDataFromPrevScreen, which writes the new league code into this same
		// singleton instance.
		LeagueLevelDataAccess.getInstance(this).setNull();

		getDataFromPrevScreen();	

		// The title comes from the config league list for the current language and is empty when
		// no entry matches.
		setActionbarTitle(getLeagueNameForId(leagueCode));
		configureShareButton();

		fragmentViewPager = (ViewPager) findViewById(R.id.fragment_pager);
		fragmentTitleStrip = (PagerTitleStrip) findViewById(R.id.fragmentpager_title_strip);
		leagueLevelFragmentsList = new ArrayList<Fragment>();
		fragmentTitleStrings = new ArrayList<String>();

		leagueScheduleFragment = new LeagueScheduleFragment();
		leagueStandingFragment = new LeagueStandingFragment();
		leaguePlayerStatsFragment = new LeaguePlayerStatsFragment();
		leagueTeamStatsFragment = new LeagueTeamStatsFragment();
		leagueStatsFragment = new LeagueStatsFragment();
		leagueTeamsGridFragment = new LeagueTeamsGridFragment();

		// This order fixes the tab order, and the titles below must be added in the same order
		// because the adapter pairs fragments and titles by index.
		leagueLevelFragmentsList.add(leagueScheduleFragment);
		leagueLevelFragmentsList.add(leagueStandingFragment);
		leagueLevelFragmentsList.add(leaguePlayerStatsFragment);
		leagueLevelFragmentsList.add(leagueTeamStatsFragment);
		leagueLevelFragmentsList.add(leagueStatsFragment);
		leagueLevelFragmentsList.add(leagueTeamsGridFragment);


		// Tab titles are stored preference strings, defaulting to empty; both language branches
		// read the same keys in the same order.
		SharedPreferences prefs = GlobalApplication.getInstance().getAppPreferences();
		if(GlobalApplication.getInstance().isArabicOn())
		{
			fragmentTitleStrings.add(prefs.getString("matches_tab_title", ""));
			fragmentTitleStrings.add(prefs.getString("standing_tab_title", ""));
			fragmentTitleStrings.add(prefs.getString("player_Stats", ""));
			fragmentTitleStrings.add(prefs.getString("Team_Stats", ""));
			fragmentTitleStrings.add(prefs.getString("league_stats", ""));
			fragmentTitleStrings.add(prefs.getString("teams_tab_title", ""));


		}
		else{
			fragmentTitleStrings.add(prefs.getString("matches_tab_title", ""));
			fragmentTitleStrings.add(prefs.getString("standing_tab_title", ""));
			fragmentTitleStrings.add(prefs.getString("player_Stats", ""));
			fragmentTitleStrings.add(prefs.getString("Team_Stats", ""));
			fragmentTitleStrings.add(prefs.getString("league_stats", ""));
			fragmentTitleStrings.add(prefs.getString("teams_tab_title", ""));
		}


		if(GlobalApplication.getInstance().isArabicOn())
		{

			// Reversing both lists keeps each title paired with its fragment while moving the
			// schedule page to the right end.
			Collections.reverse(leagueLevelFragmentsList);
			Collections.reverse(fragmentTitleStrings);
			fragmentsPagerAdapter = new MainLevelFragmentsAdapter(
					getSupportFragmentManager(), fragmentTitleStrings, leagueLevelFragmentsList);
			fragmentViewPager.setAdapter(fragmentsPagerAdapter);
			// With six pages no page has more than five neighbours, so a limit of 6 keeps every
			// fragment alive and swiping does not recreate their views or restart their loads.
			fragmentViewPager.setOffscreenPageLimit(6);
			// ViewPager clamps 6 to the last index, 5, which after the reversal holds the schedule
			// page, so both language modes open on the schedule.
			fragmentViewPager.setCurrentItem(6);

		}
		else{
			fragmentsPagerAdapter = new MainLevelFragmentsAdapter(
					getSupportFragmentManager(), fragmentTitleStrings, leagueLevelFragmentsList);
			fragmentViewPager.setAdapter(fragmentsPagerAdapter);
			fragmentViewPager.setOffscreenPageLimit(6);
			fragmentViewPager.setCurrentItem(0);
		}

		// Only writes the running tasks to the log; it does not change the screen.
		getactivitystack();

		imgActionBarArrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		//ActionbarDrawer
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,              /* host Activity */
				R.drawable.ic_drawer,
				R.string.drawer_open,
				R.string.drawer_close) {

			// The league switch waits for the close animation to finish, and the flag is cleared
			// first so a later close without a click does nothing.
			public void onDrawerClosed(View view) {
				if(isListClickedForSlidingMenu){
					isListClickedForSlidingMenu = false;
					// Without a connection a dialog is shown and the current league stays on
					// screen.
					if (!Connectivity.checkConnection(LeagueLevelActivity.this))
						showNoNetworkDialog();
					else {
						ArrayList<LeagueData> leagueData = MainLevelDataAccess.getInstance().getLeagueData();
						Intent leagueIntent = new Intent(LeagueLevelActivity.this, LeagueLevelActivity.class);
						leagueIntent.putExtra(INTENT_DATA_LEAGUE_CODE,leagueData.get(leaguePositionOnSliding).leagueCode);	
						// Finishing before starting replaces this instance instead of stacking a
						// second league screen on top of it.
						finish();
						startActivity(leagueIntent);
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					}
				}

			}

			public void onDrawerOpened(View drawerView) {
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);				

		// A click only records the choice and closes the drawer; the switch itself happens in
		// onDrawerClosed.
		listSlidingDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				isListClickedForSlidingMenu = true;
				leaguePositionOnSliding = position;
				CloseSlidingDrawer();
			}
		});
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	private void configureShareButton() {
		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button is disabled until the screen resumes from the chooser, to absorb
				// repeated taps.
				shareButton.setClickable(false);
				// The shared text and the chooser title are fixed literals, not preference
				// strings, so the same text is sent in both language modes.
				String msgText = "\u0627\u0644\u062d\u0635\u0648\u0644 \u0639\u0644\u0649 \u062a\u062d\u062f\u064a\u062b\u0627\u062a \u0641\u064a \u0627\u0644\u0648\u0642\u062a \u0627\u0644\u062d\u0642\u064a\u0642\u064a \u0644\u0643\u0631\u0629 \u0627\u0644\u0642\u062f\u0645 \u0639\u0644\u0649 \u0627\u0644\u062a\u0637\u0628\u064a\u0642 \u0627\u062d\u0635\u0627\u0626\u064a\u0627\u062a \u0643\u0648\u0631\u0627\u0628\u064a\u0627 \u0644\u0627\u0644\u0631\u0648\u0628\u0648\u062a!";
				Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_TEXT, msgText);
				// Wrapping the intent in a chooser makes the system ask for a target app each time
				// instead of using a default.
				startActivity(Intent.createChooser(shareIntent, "شارك....."));
			}
		});

	}

	public void backPressAction(View v) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		finish();
		// The slide-right exit mirrors the slide-left entry used when switching leagues from the
		// drawer.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		super.onBackPressed();
	}

	private void getDataFromPrevScreen() {
		// This is null if the intent carries no code; getLeagueNameForId then finds no match and
		// the title is empty.
		leagueCode = getIntent().getStringExtra(INTENT_DATA_LEAGUE_CODE);
		System.out.println("jordan leaguecode "+leagueCode);
		LeagueLevelDataAccess.getInstance(this).setLeaguecode(leagueCode);
	}

	/**
	 * Does a linear, case-insensitive search of the config list for the active language, and the
	 * first match wins. For example, "ABC" matches a stored code "abc", while no match or a null
	 * id returns "".
	 */
	private String getLeagueNameForId(String leagueId) {

		String leagueName = "";

		if(GlobalApplication.getInstance().isArabicOn()){
			for (LeagueData leagueData : GlobalApplication.getInstance()
					.getConfigLeagueDataArabic()) {
				if (leagueData.leagueCode.equalsIgnoreCase(leagueId)) {
					leagueName = leagueData.leagueName;
					break;
				}
			}
		}
		else{
			for (LeagueData leagueData : GlobalApplication.getInstance()
					.getConfigLeagueDataEnglish()) {
				if (leagueData.leagueCode.equalsIgnoreCase(leagueId)) {
					leagueName = leagueData.leagueName;
					break;
				}
			}
		}

		return leagueName;
	}
	/**
	 * Logs the activity count and the top activity's short class name for up to 10 running tasks.
	 */
	public void getactivitystack(){
		ActivityManager am = (ActivityManager) cxt   
				.getSystemService(Context.ACTIVITY_SERVICE);

		List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(10);
		Iterator itr = taskInfo.iterator();
		while (itr.hasNext()) {
			ActivityManager.RunningTaskInfo ti = (ActivityManager.RunningTaskInfo)itr.next();
			int numOfActivities = ti.numActivities;
			String topActivity = ti.topActivity.getShortClassName();
			System.out.println("fmbstack numOfActivities "+numOfActivities);
			System.out.println("fmbstack topActivity "+topActivity);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		Log.d(LOG_TAG, "fmb leaguelevel onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Counterpart of setClickable(false) in the share listener.
		shareButton.setClickable(true);
		try
		{

			// The app id is read from preferences on each resume, and any exception from the
			// logger is swallowed so it does not interrupt resuming.
			AppEventsLogger.activateApp(this, GlobalApplication.getInstance().getAppPreferences().getString("FACEBOOKID", "YOUR_FACEBOOK_APP_ID"));
		}
		catch (Exception e) {
		}
		Log.d(LOG_TAG, "fmb leaguelevel onResume");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d(LOG_TAG, "fmb leaguelevel onStart");
	}

}
