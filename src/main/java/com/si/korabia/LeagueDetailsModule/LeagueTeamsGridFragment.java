/*
 * Shows the teams of a league in a grid and opens a team's screen when a cell is tapped.
 * onCreateView inflates the layout and starts LeagueTeamGridAsync, which refreshes grid data in
 * the LeagueLevelDataAccess singleton on a worker thread. On the main thread it then binds that
 * data through LeagueTeamsGridAdapter. A tap reads the team id from the tapped cell's ViewHolder.
 * It then starts TeamActivity with that id and the league code, or shows the host activity's
 * no-network dialog when offline. Pausing or destroying cancels a running load, and resuming
 * restarts a cancelled one.
 */
package com.si.korabia.LeagueDetailsModule;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.si.korabia.GlobalApplication;
import com.si.korabia.ProgressFragment;
import com.si.korabia.R;
import com.si.korabia.TeamDetailsModule.TeamActivity;
import com.si.korabia.Util.Connectivity;

import java.util.ArrayList;
import java.util.HashMap;

public class LeagueTeamsGridFragment extends ProgressFragment {
	public static final String LOG_TAG = "LeagueTeamsGridFragment";
	ViewGroup root;
	GridView listview_leagueTeamGrid;
	LeagueTeamsGridAdapter leagueTeamsGridAdapter;
	public LeagueLevelDataAccess leagueLevelDataAccess;
	Context cxt;
	public LeagueTeamsGridFragment leagueTeamsGridFragment;
	private Tracker mTracker;
	/**
	 * Kept in a field so lifecycle methods can cancel the current load or start a new one.
	 */
	LeagueTeamGridAsync leagueteamgridAsync;
	TextView dataNotAvailable;
	SharedPreferences ActivityPreference;

	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container,
			Bundle savedInstanceState) {

		root = (ViewGroup) inflator.inflate(
				R.layout.leaguelevel_leagueteamgridfrag_layout, container,
				false);
		ActivityPreference = GlobalApplication.getInstance()
				.getAppPreferences();

		dataNotAvailable = (TextView) root.findViewById(android.R.id.empty);
		listview_leagueTeamGrid = (GridView) root
				.findViewById(R.id.gridview_leagueteamgrid);

		// Retrieve an EasyTracker object for google analytics.
		EasyTracker.getInstance().setContext(getActivity());
		mTracker = EasyTracker.getTracker();

		leagueteamgridAsync = new LeagueTeamGridAsync();
		leagueteamgridAsync.execute("");
		dataNotAvailable.setText(ActivityPreference.getString("datanotavlb",
				""));
		listview_leagueTeamGrid.setEmptyView(dataNotAvailable);
		// The returned view comes from ProgressFragment; root is attached in onActivityCreated
		// through setContentView.
		return super.onCreateView(inflator, container, savedInstanceState);
	}

	// fetch league team grid data
	public class LeagueTeamGridAsync extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			Log.d(LOG_TAG, "LeagueDataAsync doInBackground");

			LeagueLevelDataAccess.getInstance(getActivity())
					.UpdateLeagueTeamGridData();

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			setLeagueTeamGridData(LeagueLevelDataAccess.getInstance(
					getActivity()).getleagueTeamGridData());
			// Called even when the list was null and nothing was bound, so the empty view replaces
			// the progress indicator.
			setContentShown(true);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setContentView(root);
		setEmptyText("");
		// Content stays hidden until the load's onPostExecute shows it.
		setContentShown(false);

	}

	public void setLeagueTeamGridData(
			ArrayList<HashMap<String, Object>> pTeamsList) {

		// Only null is skipped. An empty list is still bound, giving an empty grid whose empty
		// view shows the "datanotavlb" text.
		if (pTeamsList != null) {
			leagueTeamsGridAdapter = new LeagueTeamsGridAdapter(getActivity()
					.getApplicationContext(), pTeamsList, getActivity());
			listview_leagueTeamGrid.setAdapter(leagueTeamsGridAdapter);

			listview_leagueTeamGrid
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View v, int position, long id) {

							// Values come from the tapped cell's tag, which the adapter sets on
							// every cell, instead of from position.
							String Team_Name = ((LeagueTeamsGridAdapter.ViewHolder) v.getTag()).Team_Name;
							String Team_ID = ((LeagueTeamsGridAdapter.ViewHolder) v.getTag()).Team_ID;

							Intent intent = new Intent(getActivity(),
									TeamActivity.class);
							intent.putExtra("teamid", Team_ID);
							intent.putExtra("leagueid", LeagueLevelDataAccess
									.getInstance(getActivity())
									.getLeaguecode());

							// The intent is built first but started only when a connection exists.
							// The cast requires the host activity to be a LeagueLevelActivity.
							if (!Connectivity.checkConnection(getActivity())) {
								((LeagueLevelActivity) getActivity())
										.showNoNetworkDialog();
							} else {

								startActivity(intent);
								// Called right after startActivity, where Android applies the
								// slide animations to that transition.
								getActivity().overridePendingTransition(
										R.anim.slide_in_right,
										R.anim.slide_out_left);
							}
						}
					});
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
		// A cancelled task does not run onPostExecute, so no adapter is set on the view after
		// destruction.
		if ((leagueteamgridAsync != null)
				&& (leagueteamgridAsync.getStatus() == AsyncTask.Status.RUNNING))
			leagueteamgridAsync.cancel(true);

	}

	@Override
	public void onPause() {
		super.onPause();
		// Only a running task is cancelled; onResume starts a cancelled load again.
		if ((leagueteamgridAsync != null)
				&& (leagueteamgridAsync.getStatus() == AsyncTask.Status.RUNNING))
			leagueteamgridAsync.cancel(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only a load cancelled by onPause or onDestroy is restarted; a completed one is left
		// alone.
		if ((leagueteamgridAsync != null) && leagueteamgridAsync.isCancelled()) {
			leagueteamgridAsync = new LeagueTeamGridAsync();
			leagueteamgridAsync.execute("");
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reported on every onStart, counting each time the screen returns to the foreground.
		mTracker.sendView("League Teams Screen");
	}
}
