/*
 * Polls a current-matches feed and shows the parsed matches in a pull-to-refresh list. onResume
 * posts a Runnable on a main-thread Handler; when online it may start a user-notifications fetch
 * and starts CurrentMatchesAsynctask. That task fetches the translation feed on the first run
 * after a resume, then the matches feed, and parses it into a temporary list that onPostExecute
 * copies into the adapter's list. Each finished task reposts the Runnable after the app's refresh
 * interval while the fragment is resumed, offline runs repost themselves, and onPause removes any
 * pending post. Shared flags decide when the spinner shows, whether translation is fetched and
 * whether a run fetches when data refresh is off.
 */
package com.si.korabia.MainModule;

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
import java.util.Hashtable;

public class CurrentMatchesFragment extends ProgressFragment {
	private ViewGroup root;
	protected static final String LOG_TAG = "CurrentMatchesFragment";
	CurrentMatchesListItemAdapter adapter;
	/**
	 * The list the adapter displays; it is changed only on the main thread, in onpostexecutestuff.
	 */
	ArrayList<HashMap<String,Object>> TeamMatches_ArrayList;
	/**
	 * Filled on the background thread so the displayed list is never changed off the main thread.
	 */
	ArrayList<HashMap<String,Object>> TeamMatches_ArrayList_temp;
	PullToRefresh listview;
	String translateurl;
	public HashMap<String, Object> hmapTeamData;
	/**
	 * False until the first task after a resume finishes; while false each task hides the content
	 * behind the progress view.
	 */
	boolean firstLoadDone = false;
	private CurrentMatchesAsynctask currentasync;
	Connectivity objConnectivity;
	private String match_cast = "";
	/**
	 * True forces a fetch even when data refresh is off; set by onResume and by a pull, and
	 * cleared after each run that updates the list.
	 */
	private boolean isFromPullToRefreshOROncreate = true;
	/**
	 * True only for the first task after a resume, which makes that task also fetch the
	 * translation feed.
	 */
	boolean isFirstTime = false;
	TextView emptyText;
	NotificationsModuleDataAccess dataAccess;
	Handler currentmatcheshandler;
	private SharedPreferences pref;
	private Tracker mTracker;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = (ViewGroup)inflater.inflate(R.layout.mainlevel_currentmatchesfragment_layout, container, false);	
		EasyTracker.getInstance().setContext(getActivity());
		mTracker = EasyTracker.getTracker();
		currentmatcheshandler = new Handler();
		emptyText = (TextView) root.findViewById(android.R.id.empty);
		pref = GlobalApplication.getInstance().getAppPreferences();
		
		if(GlobalApplication.getInstance().isArabicOn()) {
			translateurl = getResources().getString(R.string.translate_url_ar);
			// The empty-list message comes from preferences under a key chosen by the current
			// language.
			emptyText.setText(pref.getString("NoMatchTag_ar", ""));
		}else {
			translateurl = getResources().getString(R.string.translate_url_en);
			emptyText.setText(pref.getString("NoMatchTag_en", ""));
		}
		
		objConnectivity = new Connectivity();
		listview = (PullToRefresh)root.findViewById(R.id.listCurrentMatches);
		listview.setEmptyView(emptyText);
		TeamMatches_ArrayList = new ArrayList<HashMap<String,Object>>();
		TeamMatches_ArrayList_temp = new ArrayList<HashMap<String,Object>>();
		// The adapter wraps TeamMatches_ArrayList itself, so refilling that list and calling
		// notifyDataSetChanged updates the rows.
		adapter = new CurrentMatchesListItemAdapter(getActivity(), TeamMatches_ArrayList);
		listview.setAdapter(adapter);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				hmapTeamData = TeamMatches_ArrayList.get(position);
				TextView txtNotificationIcon = (TextView) view.findViewById(R.id.notificationicon);
				if(txtNotificationIcon.isSelected()) {
					System.out.println("");
				}
				// Only rows whose "cast" value equals "cast", ignoring case, open details; tapping
				// other rows does nothing.
				match_cast = hmapTeamData.get("cast").toString();
			if (match_cast.equalsIgnoreCase("cast")) {
				if(!Connectivity.checkConnection(getActivity())) {
					Log.d(LOG_TAG, "fmb CurrentMatchesFrag resume conection is not availble show dialog ");
					((MainLevelActivity)getActivity()).showNoNetworkDialog();
				}else {
					Intent matchDetailIntent = new Intent(getActivity(),MatchDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("agg", "");
					// Each extra is copied from the tapped row's map under the key the details
					// screen is given.
					bundle.putString("gamecode", hmapTeamData.get("gamecode").toString());
					bundle.putString("hometeamname", hmapTeamData.get("First_Team").toString());
					bundle.putString("awayteamname", hmapTeamData.get("Second_Team").toString());
					bundle.putString("leaguecode", hmapTeamData.get("League_Code").toString());
					bundle.putString("tier", hmapTeamData.get("tier").toString());
					bundle.putString("commentaryValue", hmapTeamData.get("commentaryValue").toString());
					matchDetailIntent.putExtras(bundle);
					startActivity(matchDetailIntent);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);					
				}
			}
			}
		});

		listview.setOnPullToRefreshListener(new PullToRefresh.OnPullToRefreshListener() {
			@Override
			public void onRefresh() {
				/*  Pull to refresh Listner added to List */
				if(Connectivity.checkConnection(getActivity())) {
					// If a forced run is already pending the flag is still true and the pull adds
					// nothing; otherwise the next run is moved to now.
					if(!isFromPullToRefreshOROncreate) {
						isFromPullToRefreshOROncreate  = true;
						stopNstartcurrentmatcheshandler();
					}
				} else {
					// Offline, the pull indicator is closed at once since no run will close it.
					listview.onRefreshComplete();
				}
			}
		});
		
		
		dataAccess = NotificationsModuleDataAccess.notificationsdataaccessInstance();
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setContentView(root);
		setEmptyText("");
		// Content stays hidden behind the progress view until the first task's onPostExecute shows
		// it.
		setContentShown(false);
	}
	
	
	
	@Override
	public void onResume() {
		super.onResume();
		if(!Connectivity.checkConnection(getActivity())) {
			Log.d(LOG_TAG, "fmb CurrentMatchesFrag resume conection is not availble show dialog ");
			((MainLevelActivity)getActivity()).showNoNetworkDialog();
		}
		// Resetting all three flags makes the run after every resume show the spinner, fetch the
		// translation feed and fetch matches even if data refresh is off.
		firstLoadDone = false;
		isFirstTime = true;
		isFromPullToRefreshOROncreate = true;
		// A delay of 0 still runs the Runnable later on the main thread, after onResume returns.
		currentmatcheshandler.postDelayed(runnable, 0);
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		System.out.println("arjun cureentmatches pause is called");
		try {
			// Only the pending post is removed; a task already running still finishes, and its
			// onPostExecute sees isResumed false and does not reschedule.
			currentmatcheshandler.removeCallbacks(runnable);	
		} catch (Exception e) {
		}
	}
	
	Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			Log.d(LOG_TAG,"fmb Runnable:: run");
			if(Connectivity.checkConnection(getActivity())) {
				Log.d(LOG_TAG, "fmb Runnable checkconnction is possible");
				// The notifications fetch starts only when leagues exist and the shared
				// user-league list has not been loaded yet.
				if(dataAccess.checkLeaguesExists() && NotificationsModuleDataAccess.lstUserLeagues == null ) {
					new getUserNotificationEvents().execute();
				}
				checkNrunAsync();
			}else {
				setContentShown(true);
				Log.d(LOG_TAG, "fmb Runnable:: netowrk not found  removing callback and starting handler again");
				// Removing before posting keeps at most one pending copy; with an interval of 30
				// the retry comes after 30000 ms.
				currentmatcheshandler.removeCallbacks(runnable);
				currentmatcheshandler.postDelayed(runnable, GlobalApplication.getInstance().getRefreshInterval()*1000);
			}
		}
	};
	/**
	 * An AsyncTask instance can execute only once, so a new one is built each time; while a task
	 * is RUNNING this call does nothing.
	 */
	public void checkNrunAsync() {
		if (currentasync == null) {
			currentasync = new CurrentMatchesAsynctask();
	        currentasync.execute(new String[]{""});
	    }else if (currentasync.getStatus() != AsyncTask.Status.RUNNING) {
	        currentasync = new CurrentMatchesAsynctask();
	        currentasync.execute(new String[]{""});
	    }
	}
	
	/**
	 * Used by pull-to-refresh to drop the scheduled poll and run one now.
	 */
	public  void stopNstartcurrentmatcheshandler() {
		System.out.println("arjun stopped stopNstartcurrentmatcheshandler");
		currentmatcheshandler.removeCallbacks(runnable);
		currentmatcheshandler.postDelayed(runnable, 0);
	}

	public class CurrentMatchesAsynctask extends AsyncTask<String, Void, String> {
		String results;
		String url;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(!firstLoadDone) {
				setContentShown(false);
			}
		}

		@Override
		protected String doInBackground(String... params) {
			// With data refresh off, only the run after a resume or a pull touches the network;
			// other runs skip it but onPostExecute still reschedules.
			if(GlobalApplication.getInstance().isDataRefreshOn() || isFromPullToRefreshOROncreate) {
				doinbackgroundstuff();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);			
			onpostexecutestuff();
		}

		// Processing Data in background Thread
		public void doinbackgroundstuff() {
			// Any exception ends the background work silently; if parsing throws after the clear,
			// the temporary list stays empty.
			try {
				if (Connectivity.checkConnection(getActivity())) {
					if (isFirstTime) {
						Log.d("currmatches", "trasnlated data is completed");
						// The translation feed is handed to MainLevelDataAccess before the matches
						// URL is requested from it.
						this.results = objConnectivity	.getStringData(translateurl);
						MainLevelDataAccess.getInstance().translatedData(this.results.toString());
					}

					Log.d("curr match","nirav isarabic on?  "+ GlobalApplication.getInstance().isArabicOn());
					this.url = MainLevelDataAccess.getInstance().getCurrentMatchesURL();

					Log.d("currmatches", "nirav url"+ url);
					this.results = objConnectivity.getStringData(url);

					// A null or empty response leaves the temporary list as it was, so the
					// previous matches are shown again.
					if (this.results == null || this.results.isEmpty() ) 
						return;
					else {
						TeamMatches_ArrayList_temp.clear();
						TeamMatches_ArrayList_temp.addAll(MainLevelDataAccess.getInstance().parsingCurrentMatchesData(this.results));										
					}
					
				}
			} catch (Exception e) {
			}
		}

		// UI Updation in Main Thread
		public void onpostexecutestuff() {
			// With data refresh off and no forced run, only the progress view is dismissed and the
			// list is left unchanged.
			if (!GlobalApplication.getInstance().isDataRefreshOn() && !isFromPullToRefreshOROncreate) {
				setContentShown(true);	
			}else {
		
				if (TeamMatches_ArrayList != null) {
					TeamMatches_ArrayList.clear();
					TeamMatches_ArrayList.addAll(TeamMatches_ArrayList_temp);
					adapter.notifyDataSetChanged();
					// The content replaces the progress view once per resume; later polls update
					// the list in place.
					if(!firstLoadDone) {
						setContentShown(true);	
						firstLoadDone = true;
					}
				}else {
					if(GlobalApplication.getInstance().isArabicOn()) {
						((MainLevelActivity)getActivity()).fragmentViewPager.setCurrentItem(0, true);
					}else {
						((MainLevelActivity)getActivity()).fragmentViewPager.setCurrentItem(1, true);
					}
					
					setContentShown(true);
				}
				// Only forced runs close the pull indicator; ordinary polls leave it alone.
				if(isFromPullToRefreshOROncreate) {
					listview.onRefreshComplete();
				}
				isFromPullToRefreshOROncreate = false;
			}
			Log.d("CurrentMatchesFragmetn", "fmb currentmatches refresh interval:"+GlobalApplication.getInstance().getRefreshInterval());
			isFirstTime = false;
			// Every completed run schedules the next one while the screen is resumed; a run that
			// ends after onPause leaves the poll to onResume.
			if (isResumed())
				currentmatcheshandler.postDelayed(runnable, GlobalApplication.getInstance().getRefreshInterval()*1000);
		}
	}

	/**
	 * Fetches the translation feed for the current language, then posts the polling Runnable with
	 * no delay, without first removing a pending post.
	 */
	public class TranslatedDataAsynctask extends AsyncTask<String, Void, String> {

		String results;
		String url;
		Hashtable data;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			setContentShown(false);
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				if (Connectivity.checkConnection(getActivity())) {
					if(GlobalApplication.getInstance().isArabicOn())
						this.url = CurrentMatchesFragment.this.getResources().getString(R.string.translate_url_ar);
					else
						this.url = CurrentMatchesFragment.this.getResources().getString(R.string.translate_url_en);
					this.results = objConnectivity.getStringData(url);
					MainLevelDataAccess.getInstance().translatedData(this.results.toString());
				}
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			currentmatcheshandler.postDelayed(runnable, 0);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Send a screen view.
		mTracker.sendView("Current Matches Screen");
	}
	/**
	 * Loads the user's notification settings off the main thread; a false result is only printed.
	 */
	private class getUserNotificationEvents extends AsyncTask<Void, Void, Boolean> {
		protected Boolean doInBackground(Void... voids) {
			return dataAccess.getUserNotifications(false);
		}
		protected void onPostExecute(Boolean result) {
			if (!result) 
				System.out.println("CurrentMatchesFragment Get User Notifications returned false.");
		}
	}
		
}
