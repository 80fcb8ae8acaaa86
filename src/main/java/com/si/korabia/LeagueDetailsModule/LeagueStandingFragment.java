/*
 * Displays a league's standings table inside a progress-style fragment. onCreateView inflates a
 * layout that depends on the app language, finds the column header views and the list, and starts
 * a LeagueStandingAsync. That task refreshes the standings through LeagueLevelDataAccess in the
 * background, then reads them back on the UI thread. setLeagueStandingData fills the header labels
 * from the default shared preferences and attaches a LeagueStadingAdapter. The lifecycle methods
 * cancel a running task on pause or destroy and start a fresh one on resume if the last one was
 * cancelled.
 */
package com.si.korabia.LeagueDetailsModule;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.si.korabia.GlobalApplication;
import com.si.korabia.ProgressFragment;
import com.si.korabia.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LeagueStandingFragment extends ProgressFragment {

	/**
	 * Identifier for debug logs
	 */
	public static final String LOG_TAG = "LeagueStandingFragment";
	ListView listview_leagueStanding;
	private LeagueStadingAdapter LeagueStadingAdapter;

	private LeagueLevelDataAccess leagueLevelDataAccess;
	private TextView Team_Position, Team_Name, GP, W, D, L, PTS;
	TextView dataNotAvailable;
	private Tracker mTracker;
	Typeface mTypeface_RobotoMedium;
	ViewGroup root;
	/** LeagueStandingAsync */
	LeagueStandingAsync leaguestandingAsync;
	/**
	 * Column header labels are read from the default shared preferences, which is held here.
	 */
	SharedPreferences ActivityPreference;
	/**
	 * The app preferences supply the text shown when there is no data.
	 */
	SharedPreferences ActivityPref;
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		if(GlobalApplication.getInstance().isArabicOn()){
			root = (ViewGroup) inflater.inflate(R.layout.leaguelevel_leaguestandingfrag_ar_layout, container, false);
		}else{
			root = (ViewGroup) inflater.inflate(R.layout.leaguelevel_leaguestandingfrag_layout, container, false);
		}
		EasyTracker.getInstance().setContext(getActivity());
		mTracker = EasyTracker.getTracker();
		
		ActivityPref = GlobalApplication.getInstance().getAppPreferences();
		dataNotAvailable = (TextView) root.findViewById(android.R.id.empty);
		Team_Position = (TextView) root.findViewById(R.id.team_pos);
		Team_Position.setTypeface(mTypeface_RobotoMedium);
		Team_Name = (TextView) root.findViewById(R.id.team_name);
		Team_Name.setTypeface(mTypeface_RobotoMedium);
		GP = (TextView) root.findViewById(R.id.gp);
		GP.setTypeface(mTypeface_RobotoMedium);
		W = (TextView) root.findViewById(R.id.w);
		W.setTypeface(mTypeface_RobotoMedium);
		D = (TextView) root.findViewById(R.id.d);
		D.setTypeface(mTypeface_RobotoMedium);
		L = (TextView) root.findViewById(R.id.l);
		L.setTypeface(mTypeface_RobotoMedium);
		PTS = (TextView) root.findViewById(R.id.pts);
		PTS.setTypeface(mTypeface_RobotoMedium);

		listview_leagueStanding = (ListView) root
				.findViewById(R.id.listview_leaguestanding);

		// The load starts every time the view is created, before the empty view is attached. The
		// task's results reach the views only through onPostExecute.
		leaguestandingAsync = new LeagueStandingAsync();
		leaguestandingAsync.execute("");
		dataNotAvailable.setText(ActivityPref.getString("datanotavlb", ""));
		// An adapter with zero rows makes the list show the "data not available" text instead.
		listview_leagueStanding.setEmptyView(dataNotAvailable);
		// The inflated root is not returned here. onActivityCreated installs it as the content
		// view.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The content is hidden so the progress state shows until onPostExecute calls
		// setContentShown(true).
		setContentView(root);
		setEmptyText("");
		setContentShown(false);
	}

	public class LeagueStandingAsync extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			Log.d(LOG_TAG, "LeagueDataAsync doInBackground");
			// This runs off the UI thread and only refreshes the stored data. The result is
			// fetched again in onPostExecute, so the returned string stays null.
			LeagueLevelDataAccess
					.getInstance(getActivity()).updateLeagueStandingData();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.d(LOG_TAG, "nirav onpostexecute ");
			// After cancel(true), AsyncTask skips onPostExecute, so a cancelled load never touches
			// the views.
			ArrayList<HashMap<String, String>> leagueStandingData = LeagueLevelDataAccess
					.getInstance(getActivity()).getLeagueStandingData();
			setLeagueStandingData(leagueStandingData);
			setContentShown(true);
		}
	}

	public void setLeagueStandingData(
			ArrayList<HashMap<String, String>> leagueStandingData) {
		ActivityPreference = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		Team_Position.setText(ActivityPreference.getString("standings_pos", ""));
		Team_Name.setText(ActivityPreference.getString("standing_teams", ""));
		GP.setText(ActivityPreference.getString("standing_played", ""));
		W.setText(ActivityPreference.getString("standing_won", ""));
		D.setText(ActivityPreference.getString("standing_draw", ""));
		// Only the "lost" label is trimmed. The others are set exactly as stored, and any missing
		// key becomes an empty label.
		L.setText(ActivityPreference.getString("standing_lose", "").trim());
		PTS.setText(ActivityPreference.getString("standing_points", ""));
		// When the data is null, the header labels are still set but no adapter is attached. The
		// content is still shown by the caller, and the empty view appears.
		if (leagueStandingData != null) {
			LeagueStadingAdapter = new LeagueStadingAdapter(
					getActivity(), leagueStandingData, getActivity());
			listview_leagueStanding.setAdapter(LeagueStadingAdapter);
			setContentShown(true);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only a task that is still running is cancelled. A finished task is left as it is.
		if (leaguestandingAsync != null
				&& leaguestandingAsync.getStatus() == AsyncTask.Status.RUNNING) {
			leaguestandingAsync.cancel(true);
		}
	}

	@Override
    public void onPause() {
        super.onPause();
        // A load cancelled on pause is started again in onResume.
        if (leaguestandingAsync != null && leaguestandingAsync.getStatus() == AsyncTask.Status.RUNNING) {
        	leaguestandingAsync.cancel(true);
        }
    }

	@Override
	public void onResume() {
		super.onResume();
		// isCancelled() is true only after cancel() was called, as done in onPause. A finished or
		// never-cancelled task is not run again.
		if (leaguestandingAsync != null && leaguestandingAsync.isCancelled()) {
			leaguestandingAsync = new LeagueStandingAsync();
			leaguestandingAsync.execute("");
		}
	}
	@Override
	public void onStart() {
		super.onStart();
		// A screen view is sent to analytics each time the fragment becomes visible.
		mTracker.sendView("League Standings Screen");
	}
}
