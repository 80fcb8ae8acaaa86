/*
 * Shows the match list for one team: a background task fetches the schedule list, and the fragment
 * then binds it to a TeamMatchesAdapter and opens MatchDetailActivity when a row is clicked.
 * onCreateView builds the layout and reads the team and league ids, and onActivityCreated hands
 * that layout to ProgressFragment with the content hidden. Nothing loads until showteamsSchedule
 * is called. The task and the list are shared fields: the task writes the list on a worker thread,
 * and onPostExecute reads it on the UI thread. onPause and onDestroy cancel a running load, and
 * onResume restarts it only if it was cancelled.
 */
package com.si.korabia.TeamDetailsModule;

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
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.si.korabia.GlobalApplication;
import com.si.korabia.MatchDetailsModule.MatchDetailActivity;
import com.si.korabia.ProgressFragment;
import com.si.korabia.R;
import com.si.korabia.Util.Connectivity;

import java.util.ArrayList;
import java.util.HashMap;

public class TeamMacthesFragment extends ProgressFragment {
	/**
	 * Holds the current load. onPostExecute sets it back to null when the load finishes, so a
	 * non-null, cancelled task is the signal onResume uses to reload.
	 */
	TeamMatchesSchedule asyncTeamMatchesSchedule;
	ViewGroup root;
	ListView teamMatches_listview;
	Context mContext;
	/**
	 * Static, so it is shared by every instance of this fragment; each onCreateView assigns it
	 * again from the application.
	 */
	static SharedPreferences ActivityPreference;
	TextView dataNotAvailable;
	String teamId;
	String leagueid;
	private Tracker mTracker;
	/**
	 * Written by doInBackground and read by onPostExecute; the task passes its result through this
	 * field, not through its return value.
	 */
	ArrayList<HashMap<String, Object>> teamMatchesScheduleList;
	TeamLevelDataAccess teamLevelDataAccess;
	TeamMatchesAdapter teamScheduleAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view built here is not returned. It is handed to ProgressFragment by setContentView
		// in onActivityCreated, which runs later.
		root = (ViewGroup) inflater.inflate(
				R.layout.teamlevel_team_schedule, container, false);


		mContext = getActivity();
		ActivityPreference = GlobalApplication.getInstance().getAppPreferences();
		teamMatches_listview = (ListView) root.findViewById(R.id.teamschedule_list);
		EasyTracker.getInstance().setContext(getActivity());
		mTracker = EasyTracker.getTracker();

		dataNotAvailable = (TextView) root
				.findViewById(android.R.id.empty); // to load, when list is
													// empty


		dataNotAvailable.setText(ActivityPreference.getString("datanotavlb",""));
		// The empty view shows the preference text stored under "datanotavlb", or an empty string
		// if that key is unset.
		teamMatches_listview.setEmptyView(dataNotAvailable);

		teamId = TeamLevelDataAccess.getInstance(getActivity())
				.getTeamid();
		// leagueid stays the same for the fragment's life, while teamId is replaced on each
		// showteamsSchedule call.
		leagueid = TeamLevelDataAccess.getInstance(getActivity()).getLeagueid();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setContentView(root);

		setEmptyText("");
		// Content stays hidden here until a load finishes and onPostExecute shows it.
		setContentShown(false);
	}

	/**
	 * Each call creates a new task and overwrites the field; it does not cancel a task that is
	 * already running.
	 */
	public void showteamsSchedule(String teamID) {
		setContentShown(false);
		teamId = teamID;
		asyncTeamMatchesSchedule = new TeamMatchesSchedule();
		// doInBackground ignores its parameters, so this empty string is not used.
		asyncTeamMatchesSchedule.execute("");
	}

	public class TeamMatchesSchedule extends AsyncTask<String, Void, String> {

		@SuppressWarnings({ "unchecked" })
		@Override
		protected String doInBackground(String... params) {
			// The URL is the base URL plus the league id plus a fixed suffix; for example, league
			// id "8" gives base + "8_results_teams.txt".
			String teamScheduleUrl = GlobalApplication.getInstance().getBaseURL()
					+ leagueid + "_results_teams.txt";
			teamMatchesScheduleList = TeamLevelDataAccess.getInstance(mContext)
					.showteamsSchedule(teamScheduleUrl, teamId);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// A null list clears the previous adapter, and the spinner is still hidden below,
				// so the empty view shows.
				if (teamMatchesScheduleList == null) {
					teamMatches_listview.setAdapter(null);
				} else {
					
					teamScheduleAdapter = new TeamMatchesAdapter(
							mContext, teamMatchesScheduleList,getActivity());
					teamMatches_listview.setAdapter(teamScheduleAdapter);
					teamScheduleAdapter.notifyDataSetChanged();

					teamMatches_listview
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								public void onItemClick(AdapterView<?> parent,
										View v, int position, long id) {

									// Row data comes from the ViewHolder tag that getView
									// attached, not from the adapter item. The adapter builds each
									// string with +"", so a missing key arrives as the text
									// "null", never as null.
									String gameCode = ((TeamMatchesAdapter.ViewHolder) v
											.getTag()).gamecode;
									String TeamA = ((TeamMatchesAdapter.ViewHolder) v
											.getTag()).TeamA;
									String TeamB = ((TeamMatchesAdapter.ViewHolder) v
											.getTag()).TeamB;
									String firstTeamScore = ((TeamMatchesAdapter.ViewHolder) v
											.getTag()).First_Team_Score;
									String secondTeamScore = ((TeamMatchesAdapter.ViewHolder) v
											.getTag()).Second_Team_Score;
									String matchStatus = ((TeamMatchesAdapter.ViewHolder) v
											.getTag()).Match_Status1;
									String Agg = ((TeamMatchesAdapter.ViewHolder) v
											.getTag()).Agg;
									String Cast = ((TeamMatchesAdapter.ViewHolder) v
											.getTag()).Match_Cast;
									String tierNo = ((TeamMatchesAdapter.ViewHolder) v
											.getTag()).tierNo;
									String commentaryValue = ((TeamMatchesAdapter.ViewHolder) v
											.getTag()).commentaryValue;
									
									Log.d("commentaryValue",commentaryValue);
									

									// A row whose cast is "nocast", in any letter case, does
									// nothing when clicked.
									if (!Cast.equalsIgnoreCase("nocast")) {
										Intent matchDetailIntent = new Intent(
												getActivity(),
												MatchDetailActivity.class);
										Bundle bundle = new Bundle();
										if (Agg == null) {
											bundle.putString("agg", "");

										} else {
											bundle.putString("agg", Agg);

										}
										bundle.putString("gamecode", gameCode);
										bundle.putString("hometeamname", TeamA);
										bundle.putString("awayteamname", TeamB);
										bundle.putString(
												"leaguecode",
												TeamLevelDataAccess
														.getInstance(
																getActivity())
														.getLeagueid());
										bundle.putString("tier", tierNo);
										
										bundle.putString("commentaryValue",
												commentaryValue);
								
										matchDetailIntent.putExtras(bundle);
										// The connection is checked at click time. Without one,
										// the host's dialog is shown, which requires the host
										// activity to be a TeamActivity.
										if (!Connectivity
												.checkConnection(getActivity())) {
											((TeamActivity) getActivity())
													.showNoNetworkDialog();
										} else {
											startActivity(matchDetailIntent);
											getActivity().overridePendingTransition(
													R.anim.slide_in_right,
													R.anim.slide_out_left);
										}
									}
								}
							});
				}

				// This runs for both the null-list and filled-list branches. If an exception is
				// caught before this line, the content stays hidden.
				setContentShown(true);

			} catch (Exception e) {
				e.printStackTrace();
			}
			asyncTeamMatchesSchedule = null;
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// A running load is cancelled here so onPostExecute does not touch views after the
		// fragment leaves the screen; onResume starts it again.
		if (asyncTeamMatchesSchedule != null
				&& asyncTeamMatchesSchedule.getStatus() == AsyncTask.Status.RUNNING) {
			asyncTeamMatchesSchedule.cancel(true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A cancelled task never runs onPostExecute, so the field still points to it, and
		// isCancelled tells onResume to reload the same teamId.
		if (asyncTeamMatchesSchedule != null && asyncTeamMatchesSchedule.isCancelled()) {
			showteamsSchedule(teamId);
		}
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		if (asyncTeamMatchesSchedule != null
				&& asyncTeamMatchesSchedule.getStatus() == AsyncTask.Status.RUNNING) {
			asyncTeamMatchesSchedule.cancel(true);
		}
	}
	

	@Override
	public void onStart() {
		super.onStart();
		// A screen view is sent on every start, not only on the first one.
		mTracker.sendView("Team Schedule Screen");
	}
	

}
