/*
 * Shows a league's team statistics as a list, with a spinner choosing which category of stats the
 * list shows. onCreateView inflates an Arabic or default layout, finds the views and starts
 * LeagueTeamStatsAsync. That task refreshes data inside the LeagueLevelDataAccess singleton on a
 * worker thread, then on the main thread reads back the stats lists and spinner titles and binds
 * them. The progress view hides the content until the load ends. Pausing or destroying the
 * fragment cancels a running load, and resuming starts a cancelled one again.
 */
package com.si.korabia.LeagueDetailsModule;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.si.korabia.GlobalApplication;
import com.si.korabia.ProgressFragment;
import com.si.korabia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class LeagueTeamStatsFragment extends ProgressFragment {
	public static final String LOG_TAG = "LeagueTeamStatsFragment";
	ViewGroup root;
	Spinner spinner_LeagueTeamStats;
	ListView listview_leagueTeamStats;
	private LeaguePlayerStatsAdapter leagueTeamStatsAdapter;
	private LeaguePlayerStatsSpinneradapter leagueTeamStatsSpinneradapter;
	private LeagueLevelDataAccess leagueLevelDataAccess;
	ArrayList<HashMap<String, Object>> Player_List1;
	private Tracker mTracker;
	/**
	 * Kept in a field so onPause, onDestroy and onResume can check, cancel or replace the current
	 * load.
	 */
	LeagueTeamStatsAsync leagueteamstatsAsync;
	TextView dataNotAvailable;
	SharedPreferences ActivityPreference;

	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container,
			Bundle savedInstanceState) {

		if (GlobalApplication.getInstance().isArabicOn()) {
			root = (ViewGroup) inflator.inflate(
					R.layout.leaguelevel_leagueplayerstatsfrag_ar_layout,
					container, false);
		} else {
			root = (ViewGroup) inflator.inflate(
					R.layout.leaguelevel_leagueplayerstatsfrag_layout,
					container, false);
		}

		// Retrieve an EasyTracker object for google analytics.
		EasyTracker.getInstance().setContext(getActivity());
		mTracker = EasyTracker.getTracker();

		ActivityPreference = GlobalApplication.getInstance()
				.getAppPreferences();

		dataNotAvailable = (TextView) root.findViewById(android.R.id.empty);
		listview_leagueTeamStats = (ListView) root
				.findViewById(R.id.ply_stats_listview);
		spinner_LeagueTeamStats = (Spinner) root
				.findViewById(R.id.player_spin);

		// A new task each time, since an AsyncTask instance can be executed only once.
		leagueteamstatsAsync = new LeagueTeamStatsAsync();
		leagueteamstatsAsync.execute("");
		dataNotAvailable.setText(ActivityPreference.getString("datanotavlb",
				""));
		listview_leagueTeamStats.setEmptyView(dataNotAvailable);

		// The view returned here comes from ProgressFragment; root is only attached later, by
		// setContentView in onActivityCreated.
		return super.onCreateView(inflator, container, savedInstanceState);
	}

	// fetch LeagueTeamStats data
	public class LeagueTeamStatsAsync extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			Log.d(LOG_TAG, "LeagueDataAsync doInBackground");

			LeagueLevelDataAccess.getInstance(getActivity())
					.UpdateLeagueTeamStatsData();

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			// Stats lists and spinner titles are read separately, so title N is expected to match
			// stats list N.
			setLeagueTeamStatsData(
					LeagueLevelDataAccess.getInstance(getActivity())
							.getLeagueTeamStatsData(),
					LeagueLevelDataAccess.getInstance(getActivity())
							.getLeagueTeamstatsSpinner());
			// Shows content even when setLeagueTeamStatsData bound nothing, so the list's empty
			// view with the "datanotavlb" text appears in place of the progress indicator.
			setContentShown(true);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// root must already be inflated by onCreateView, which runs before this method, or there
		// is nothing to hand to ProgressFragment.
		setContentView(root);
		setEmptyText("");
		setContentShown(false);

	}

	public void setLeagueTeamStatsData(
			final ArrayList<Object> leaguePlayerStatsData,
			Vector statsTitles) {

		// Null inputs or an empty stats list leave the list without an adapter. The first stats
		// list is bound at once as the default view, before any spinner choice.
		if (leaguePlayerStatsData != null && statsTitles != null && leaguePlayerStatsData.size() != 0) {
			leagueTeamStatsAdapter = new LeaguePlayerStatsAdapter(
					getActivity().getApplicationContext(),
					(ArrayList<HashMap<String, Object>>) leaguePlayerStatsData
							.get(0), getActivity());
			listview_leagueTeamStats.setAdapter(leagueTeamStatsAdapter);

			leagueTeamStatsSpinneradapter = new LeaguePlayerStatsSpinneradapter(
					getActivity().getApplicationContext(), statsTitles,
					getActivity());
			spinner_LeagueTeamStats.setAdapter(leagueTeamStatsSpinneradapter);
			setContentShown(true);
			// A Spinner normally reports its initial selection once laid out, so position 0 is
			// usually bound a second time through this listener.
			spinner_LeagueTeamStats
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {

							// The spinner position doubles as an index into the stats list, so
							// entry N of the stats list must belong to title N of the spinner
							// vector; a shorter stats list throws here.
							Player_List1 = (ArrayList<HashMap<String, Object>>) leaguePlayerStatsData
									.get(position);
							// A new adapter is built for each selection instead of changing the
							// data of the old one.
							leagueTeamStatsAdapter = new LeaguePlayerStatsAdapter(
									getActivity().getApplicationContext(),
									Player_List1, getActivity());
							listview_leagueTeamStats
									.setAdapter(leagueTeamStatsAdapter);
							leagueTeamStatsAdapter.notifyDataSetChanged();
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {

						}
					});
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// With cancel(true) the worker thread may be interrupted, and onPostExecute is not called
		// for a cancelled task, so nothing is bound to a destroyed view.
		if ((leagueteamstatsAsync != null)
				&& (leagueteamstatsAsync.getStatus() == AsyncTask.Status.RUNNING))
			leagueteamstatsAsync.cancel(true);

	}

	@Override
	public void onPause() {
		super.onPause();
		// A load cancelled on pause is started again in onResume.
		if ((leagueteamstatsAsync != null)
				&& (leagueteamstatsAsync.getStatus() == AsyncTask.Status.RUNNING))
			leagueteamstatsAsync.cancel(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// isCancelled is true only after onPause or onDestroy cancelled the load, so a load that
		// has finished is not repeated.
		if ((leagueteamstatsAsync != null) && leagueteamstatsAsync.isCancelled()) {
			leagueteamstatsAsync = new LeagueTeamStatsAsync();
			leagueteamstatsAsync.execute("");
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Sent on every onStart, so each return of the screen to the foreground is reported as a
		// new view.
		mTracker.sendView("League Team Stats Screen");
	}

}
