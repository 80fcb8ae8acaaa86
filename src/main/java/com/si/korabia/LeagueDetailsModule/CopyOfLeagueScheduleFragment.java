/*
 * Shows a league's match list, refreshed by a polling loop run on a main-thread Handler. Each run
 * of leagueRunnable checks connectivity and starts at most one LeagueScheduleAsyncLive at a time.
 * That task loads data through LeagueLevelDataAccess in the background, rebuilds the shared
 * leagueData list in onPostExecute and posts the next run. The left and right buttons and
 * pull-to-refresh read the same data-access singleton, and pull-to-refresh restarts the loop only
 * when the live date matches one of the navigation dates. The loop starts in onResume and stops in
 * onPause.
 */
package com.si.korabia.LeagueDetailsModule;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.si.korabia.GlobalApplication;
import com.si.korabia.MatchDetailsModule.MatchDetailActivity;
import com.si.korabia.ProgressFragment;
import com.si.korabia.PullToRefresh.PullToRefresh;
import com.si.korabia.R;
import com.si.korabia.Util.Connectivity;
import com.si.korabia.notificationmodule.NotificationsModuleDataAccess;

import java.util.ArrayList;
import java.util.HashMap;

public class CopyOfLeagueScheduleFragment extends ProgressFragment {
	
	public static final String LOG_TAG = "LeagueScheduleFragment";
	Tracker tracker;
	TextView dataNotAvailable;
	/**
	 * Backing list of the adapter; the code only changes it in place with clear and addAll, then
	 * calls notifyDataSetChanged.
	 */
	ArrayList<HashMap<String, Object>> leagueData;
	/**
	 * Schedule fetched with getLeagueScheduleData(true), written by the background task and read
	 * in onPostExecute.
	 */
	ArrayList<HashMap<String, Object>> leagueDatanew;
	LeagueScheduleAdapter leagueScheduleAdapter;	
	ViewGroup root;
	SharedPreferences ActivityPreference;
	/**
	 * Stays true until a first load returns both lists non-null, so a failed first load is retried
	 * in full on the next poll.
	 */
	boolean isFirstTime = true;
	LeagueScheduleAsyncLive leaguescheduleAsync;
	PullToRefresh listview_leagueSchedule;
	TextView gameDate;
	Handler leagueHandler;
	NotificationsModuleDataAccess dataAccess;
	/**
	 * Filled only on the first load and reused by every later refresh, appended only when there
	 * are no live matches.
	 */
	ArrayList<HashMap<String, Object>> leagueDatanewonetimeresult;
	ArrayList<HashMap<String, Object>> leagueDatanewrefresh;
	private Button left_button, right_button;
	
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// Picks the Arabic layout when the app-wide Arabic setting is on; both layouts must
		// contain the ids looked up below.
		if (GlobalApplication.getInstance().isArabicOn()) {
			root = (ViewGroup) inflater.inflate(
					R.layout.leaguelevel_leagueschedulefrag_ar_layout,
					container, false);
		} else {
			root = (ViewGroup) inflater
					.inflate(R.layout.leaguelevel_leagueschedulefrag_layout,
							container, false);
		}
		
		dataNotAvailable = (TextView) root.findViewById(android.R.id.empty);
		listview_leagueSchedule = (PullToRefresh) root
				.findViewById(R.id.scmatch_listview);
		gameDate = (TextView) root.findViewById(R.id.date_text);
		ActivityPreference = GlobalApplication.getInstance()
				.getAppPreferences();
		
		left_button = (Button)root.findViewById(R.id.left_button);
		right_button = (Button)root.findViewById(R.id.right_button);
		// Hidden until the first load finishes; onPostExecute makes both buttons visible.
		left_button.setVisibility(View.INVISIBLE);
		right_button.setVisibility(View.INVISIBLE);
		
		// The message is read from preferences under "datanotavlb" and falls back to an empty
		// string when unset.
		dataNotAvailable.setText(ActivityPreference.getString("datanotavlb",
				""));
		listview_leagueSchedule.setEmptyView(dataNotAvailable);
		leagueData = new ArrayList<HashMap<String, Object>>();
		leagueScheduleAdapter = new LeagueScheduleAdapter(getActivity(),
				leagueData);
		listview_leagueSchedule.setAdapter(leagueScheduleAdapter);

		left_button.setOnClickListener(new View.OnClickListener() 
		{		
			@Override
			public void onClick(View v) {
				// The data access returns the previous page of matches, or null when there is
				// none; on null the list and date stay as they are.
				ArrayList<HashMap<String, Object>> leagueDatanewleft = LeagueLevelDataAccess.getInstance(getActivity()).getLeagueScheduleOnLeftClick();
							
				if(leagueDatanewleft != null)
				{
					leagueData.clear();
					leagueData.addAll(leagueDatanewleft);				
					leagueScheduleAdapter.notifyDataSetChanged();
					gameDate.setText(LeagueLevelDataAccess.getInstance(getActivity()).getDateOnLeftClick());
				}
			}
		});
		
		right_button.setOnClickListener(new View.OnClickListener() 
		{		
			@Override
			public void onClick(View v) {
				ArrayList<HashMap<String, Object>> leagueDatanewRight = LeagueLevelDataAccess.getInstance(getActivity()).getLeagueScheduleOnRightClick();
				if(leagueDatanewRight != null)
				{
					leagueData.clear();
					leagueData.addAll(leagueDatanewRight);
					leagueScheduleAdapter.notifyDataSetChanged();
					gameDate.setText(LeagueLevelDataAccess.getInstance(getActivity()).getDateOnRightClick());
				}
			}
		});
		
		listview_leagueSchedule
				.setOnPullToRefreshListener(new PullToRefresh.OnPullToRefreshListener() {

					@Override
					public void onRefresh() {
						// The three dates are compared with equals, so getLiveGameDate must not
						// return null.
						String livedate = LeagueLevelDataAccess.getInstance(getActivity()).getLiveGameDate();
						String left_date = LeagueLevelDataAccess.getInstance(getActivity()).getDateOnLeftClick();
						String rightdate = LeagueLevelDataAccess.getInstance(getActivity()).getDateOnRightClick();
						// Reloads only when a navigation date equals the live date, or when both
						// navigation dates are empty; otherwise the spinner just ends, because a
						// poll would not change a past or future page.
						if(livedate.equals(left_date) || livedate.equals(rightdate))
						{
							stopNstartHandler();							
						}
						else if(left_date.isEmpty() && rightdate.isEmpty())
						{
							stopNstartHandler();
						}
						else
						{
							// Without this call the pull-to-refresh header would stay in its
							// refreshing state.
							listview_leagueSchedule.onRefreshComplete();
						}
						
					}
				});
		listview_leagueSchedule
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(final AdapterView<?> parent,
							final View view, final int position, final long id) {
						
						// All match details come from the ViewHolder stored as the row's tag, so
						// every row view must carry a LeagueScheduleAdapter.ViewHolder.
						final String gameCode = ((LeagueScheduleAdapter.ViewHolder) view
								.getTag()).gamecode;
						final String TeamA = ((LeagueScheduleAdapter.ViewHolder) view
								.getTag()).TeamA;
						final String TeamB = ((LeagueScheduleAdapter.ViewHolder) view
								.getTag()).TeamB;
						final String firstTeamScore = ((LeagueScheduleAdapter.ViewHolder) view
								.getTag()).First_Team_Score;
						final String secondTeamScore = ((LeagueScheduleAdapter.ViewHolder) view
								.getTag()).Second_Team_Score;
						final String matchStatus1 = ((LeagueScheduleAdapter.ViewHolder) view
								.getTag()).Match_Status1;
						final String Agg = ((LeagueScheduleAdapter.ViewHolder) view
								.getTag()).Agg;
						final String Cast = ((LeagueScheduleAdapter.ViewHolder) view
								.getTag()).Match_Cast;
						final String tier = ((LeagueScheduleAdapter.ViewHolder) view
								.getTag()).tier;
						final String commentaryValue = ((LeagueScheduleAdapter.ViewHolder) view
								.getTag()).Commentary;
						// A Match_Cast of exactly "false" makes the row unclickable; any other
						// value, including empty, opens the match detail.
						if (!Cast.equals("false")) {
							final Intent matchDetailIntent = new Intent(
									getActivity(), MatchDetailActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("agg", Agg);
							bundle.putString("gamecode", gameCode);
							bundle.putString("hometeamname", TeamA);
							bundle.putString("awayteamname", TeamB);
							// The league code is taken from the data-access singleton rather than
							// the row.
							bundle.putString("leaguecode",
									LeagueLevelDataAccess.getInstance(getActivity()).getLeaguecode());
							bundle.putString("tier", tier);

							bundle.putString("commentaryValue", commentaryValue);
							matchDetailIntent.putExtras(bundle);

							// The cast means the host activity must be a LeagueLevelActivity, or
							// this branch throws ClassCastException.
							if (!Connectivity
									.checkConnection(getActivity())) {
								((LeagueLevelActivity) getActivity())
										.showNoNetworkDialog();
							} else {

								startActivity(matchDetailIntent);
								getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
							}
						}

					}

				});

		// Created on the thread running onCreateView, the main thread, so leagueRunnable and its
		// UI calls run there too.
		leagueHandler = new Handler();
		// Google analytics
		EasyTracker.getInstance().setContext(getActivity());

		tracker = EasyTracker.getTracker();
		dataAccess = NotificationsModuleDataAccess.notificationsdataaccessInstance();
		// The inflated root is not returned here; onActivityCreated passes it to setContentView.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Records one screen view for analytics each time the fragment becomes visible.
		tracker.sendView("League Schedule Fragment");
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hides the list behind a loading text until the first onPostExecute shows it.
		setContentShownWithText(false, "Loading..");
		Log.d(LOG_TAG, "fmb MatchdetailActivity onResume");
		// A delay of zero starts the poll loop at once; onPause removes it again.
		leagueHandler.postDelayed(leagueRunnable, 0);
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Places the view inflated in onCreateView inside the progress container.
		setContentView(root);

		setEmptyText("");
		setContentShownWithText(false, "");
	}
	
	@Override
	public void onBackPressed () {
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only a running task is cancelled; a pending or finished one is left alone.
		if (leaguescheduleAsync != null) {
			if (AsyncTask.Status.RUNNING == leaguescheduleAsync.getStatus())
				leaguescheduleAsync.cancel(true);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d(LOG_TAG, "onPause");
		try {
			// Stops the loop so no poll runs while paused; any exception from these calls is
			// swallowed.
			leagueHandler.removeCallbacks(leagueRunnable);
			if (leaguescheduleAsync != null)
				leaguescheduleAsync.cancel(true);
		} catch (Exception e) {
		}

	}

	/***
	 * Runnable that refreshes the league schedule data. Without a network
	 * connection it reschedules itself after the configured refresh interval.
	 */
	Runnable leagueRunnable = new Runnable() {
		public void run() {

				
			// Each run either starts a load, whose onPostExecute posts the next run, or
			// reschedules itself directly, so exactly one path keeps the loop alive.
			if (Connectivity.checkConnection(getActivity())) {
				Log.d(LOG_TAG, "fmb Runnable checkconnction is possible");
				// Fetches user notifications once, while the static lstUserLeagues is still null
				// and leagues exist.
				if(dataAccess.checkLeaguesExists())
				{
					if(NotificationsModuleDataAccess.lstUserLeagues == null)
						new getUserNotificationEvents().execute();
				}
				checkNrunAsync();
			} else {
				// Shows whatever list is already loaded instead of leaving the loading view on
				// screen.
				setContentShown(true);
				listview_leagueSchedule.onRefreshComplete();
				Log.d(LOG_TAG,
						"fmb Runnable:: netowrk not found  removing callback and starting handler again");
				// Removing first keeps at most one pending run; with a refresh interval of 30 the
				// next try comes after 30 * 1000 = 30000 ms.
				leagueHandler.removeCallbacks(leagueRunnable);
				leagueHandler.postDelayed(leagueRunnable, GlobalApplication
						.getInstance().getRefreshInterval() * 1000);
			}
		}
	};

	public void checkNrunAsync() {
		Log.d(LOG_TAG, "fmb checkNrunAsync");

		// A null reference means no task has run yet or the last one finished, since onPostExecute
		// clears it.
		if (leaguescheduleAsync == null) {
			Log.d(LOG_TAG,
					"fmb checkNrunAsync :: leagueasync is =null  .. starting new one");
			leaguescheduleAsync = new LeagueScheduleAsyncLive();
			leaguescheduleAsync.execute("");
		} else {

			Log.d(LOG_TAG, "fmb checkNrunAsync asyncisalready running");
			// A new task is made for a pending, finished or cancelled instance because execute()
			// cannot be called twice on one AsyncTask, and a cancelled one posts no next poll. A
			// running task is left alone so two loads never overlap.
			if (leaguescheduleAsync.getStatus() != AsyncTask.Status.RUNNING || leaguescheduleAsync.isCancelled()) { // if
																// it is
																// pending, finished
																// or cancelled
				Log.d(LOG_TAG, "fmb checkNrunAsync asynciscreated running");
				leaguescheduleAsync = new LeagueScheduleAsyncLive();
				leaguescheduleAsync.execute("");
			}
		}
	}

	public void stopNstartHandler() {
		Log.d(LOG_TAG, "fmb stopNStartHandler");
		// Clears any queued run before posting one now, so a pull-to-refresh does not leave two
		// polls pending.
		leagueHandler.removeCallbacks(leagueRunnable);
		leagueHandler.postDelayed(leagueRunnable, 0);
	}

	/**
	 * 
	 * **************************************LeagueScheduleAsyncLive*****************************************
	 * Class used to load the league schedule and the live match data in the background
	 *         
	 ********************************************************************************* 
	 */ 
	private class LeagueScheduleAsyncLive extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(final String... params) {
			// The first load refreshes both schedule and results data, then reads both views of
			// the schedule.
			if (isFirstTime) {
				Log.d(LOG_TAG, "fmb leagueasync async bg firsttime");
				LeagueLevelDataAccess.getInstance(getActivity())
						.updateLeagueScheduleData();
				LeagueLevelDataAccess.getInstance(getActivity())
				.updateLeagueScheduleDataForResults();
				leagueDatanewonetimeresult = LeagueLevelDataAccess.getInstance(getActivity())
				.getLeagueScheduleData(false);
				leagueDatanew = LeagueLevelDataAccess.getInstance(getActivity())
						.getLeagueScheduleData(true);
			} else {				
				// After the first load, nothing is fetched while data refresh is off, and
				// onPostExecute makes no changes.
				boolean isDataRefreshOn = GlobalApplication.getInstance()
						.isDataRefreshOn();
				Log.d(LOG_TAG, "fmb leagueasync async bg datarefresh value "
						+ isDataRefreshOn + "isfoirts " + isFirstTime);
				if (isDataRefreshOn) {
					Log.d(LOG_TAG, "fmb leagueasync async bg datarefresh on");
					LeagueLevelDataAccess.getInstance(getActivity())
							.updateLeagueScheduleData();					
					
					// Reload the schedule only while there are live matches
					if(LeagueLevelDataAccess.getInstance(getActivity()).getLiveMatchesInfo().length() > 0)
					{
					    System.out.println("jorvan in refresh");
						leagueDatanew = LeagueLevelDataAccess.getInstance(getActivity())
								.getLeagueScheduleData(true);
					}
					else{
						System.out.println("jorvan not in refresh");
					}
					
				} else {
					Log.d(LOG_TAG, "fmb leagueasync async bg datarefresh off");
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(final String result) {
			// Shown only after a load completes, so navigation is not used before the data access
			// has data.
			left_button.setVisibility(View.VISIBLE);
			right_button.setVisibility(View.VISIBLE);
			boolean isDataRefreshOn = GlobalApplication.getInstance()
					.isDataRefreshOn();
			
			// isFirstTime is checked before it is cleared below, so the first load always rebuilds
			// the list regardless of the refresh setting.
			if (isFirstTime || isDataRefreshOn) {
				Log.d(LOG_TAG, "fmb leagueasync async post datarefresh on");
				if (isFirstTime) {
					// Both lists must be non-null; otherwise nothing is shown and isFirstTime
					// stays true.
					if (leagueDatanew != null && leagueDatanewonetimeresult != null) {
						leagueData.clear();
						leagueData.addAll(leagueDatanew);
						// With live matches only the live schedule is listed; with none, the
						// one-time results are appended after it.
						if(LeagueLevelDataAccess.getInstance(getActivity()).getLiveMatchesInfo().length() > 0)
						{
							//do nothing
						}
						else
						{
							leagueData.addAll(leagueDatanewonetimeresult);							
						}
						
						leagueScheduleAdapter.notifyDataSetChanged();
						gameDate.setText(LeagueLevelDataAccess
								.getInstance(getActivity()).getLiveGameDate());
						// Later runs take the refresh branch and no longer reload the results
						// list.
						isFirstTime = false;
					}
				} else {
					if (leagueDatanew != null) {						
						String livedate = LeagueLevelDataAccess.getInstance(getActivity()).getLiveGameDate();
						String left_date = LeagueLevelDataAccess.getInstance(getActivity()).getDateOnLeftClick();
						String rightdate = LeagueLevelDataAccess.getInstance(getActivity()).getDateOnRightClick();
						
						// Rebuilds only when a navigation date equals the live date, e.g. live "X"
						// and left "X"; if the user moved to another date the list is left
						// untouched.
						if (livedate.equals(left_date) || livedate.equals(rightdate))
						{
							leagueData.clear();		
							leagueData.addAll(leagueDatanew);									
						
						if(LeagueLevelDataAccess.getInstance(getActivity()).getLiveMatchesInfo().length() > 0)
						{
							//do nothing
						}
						else
						{
							leagueData.addAll(leagueDatanewonetimeresult);							
						}
						leagueScheduleAdapter.notifyDataSetChanged();
						}
						
						// Both dates empty means no navigation data yet, so the live schedule is
						// listed; if this and the previous test both hold, the list is rebuilt
						// twice with the same result.
						if(left_date.isEmpty() && rightdate.isEmpty())
						{
							leagueData.clear();		
							leagueData.addAll(leagueDatanew);									
							
							
							if(LeagueLevelDataAccess.getInstance(getActivity()).getLiveMatchesInfo().length() > 0)
							{
								//do nothing
							}
							else
							{
								leagueData.addAll(leagueDatanewonetimeresult);							
							}
							leagueScheduleAdapter.notifyDataSetChanged();
						}						
						
					}
				}
			} else {
				Log.d(LOG_TAG, "fmb leagueasync async post datarefresh off");
			}
			if (isFirstTime)
			{
				if (leagueDatanew != null && leagueDatanewonetimeresult != null) {									
					gameDate.setText(LeagueLevelDataAccess
							.getInstance(getActivity()).getLiveGameDate());
				}
					
			}
			
			// Shows the list content, replacing the loading view.
			setContentShownWithText(true, "");
			// Clearing the reference lets checkNrunAsync start a fresh task on the next poll.
			leaguescheduleAsync = null;
			listview_leagueSchedule.onRefreshComplete();
			Log.d(LOG_TAG,
					"fmb refreshinterval "
							+ GlobalApplication.getInstance()
									.getRefreshInterval());
			// After a load the next poll comes after a fixed 10 * 1000 = 10000 ms, unlike the
			// no-network path, which uses the configured refresh interval.
			leagueHandler
					.postDelayed(
							leagueRunnable,
							10 * 1000);

		}
	}

	/***
	 * Async to get the notifications from Server for the Leagues added
	 */
	private class getUserNotificationEvents extends
			AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			// Runs the notification request off the main thread; false asks the data access for
			// its non-forced variant as named by its parameter.
			return dataAccess.getUserNotifications(false);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// A false result is only logged; no retry or UI change follows.
			if(!result)
			{
				System.out.println("LeagueScheduleFragment Get User Notifications returned false.");
			}
		}
	}

}
