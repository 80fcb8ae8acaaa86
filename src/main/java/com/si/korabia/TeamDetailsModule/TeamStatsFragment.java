/*
 * Shows one team's statistics as a list. onCreateView reads the team and league ids from the
 * TeamLevelDataAccess singleton and starts TeamStatsAccess. That task's background step builds a
 * text-file URL and fetches a list of maps, and its UI-thread step binds the list through
 * TeamsStatsAdapter and reveals the content. The inflated root is attached only later, in
 * onActivityCreated, and stays hidden behind the progress state while loading. The field
 * asyncTeamStatsAccess is the shared handle the lifecycle methods use to cancel a running load on
 * pause or destroy and to restart a cancelled one on resume.
 */
package com.si.korabia.TeamDetailsModule;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.si.korabia.GlobalApplication;
import com.si.korabia.ProgressFragment;
import com.si.korabia.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TeamStatsFragment extends ProgressFragment {

	Context mContext;
	/**
	 * Static, so every instance shares one reference; each onCreateView reassigns it from the
	 * application before its first use.
	 */
	static SharedPreferences ActivityPreference;
	ViewGroup root;
    myListView teamStats_listview;
    TextView dataNotAvailable;
    TeamStatsAccess asyncTeamStatsAccess;
    TeamLevelDataAccess teamLevelDataAccess;
    String teamId;
    String leagueid;

    /**
     * Written by doInBackground off the UI thread and read in onPostExecute; AsyncTask runs these
     * in that order, so the read sees the value just fetched.
     */
    ArrayList<HashMap<String,Object>> teamStatsList;

    private Tracker mTracker;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in a field because setContentView(root) in onActivityCreated needs it; onCreateView
		// itself returns the base class view.
		root = (ViewGroup) inflater.inflate(R.layout.teamlevel_team_schedule, container, false);
		mContext = getActivity();
        EasyTracker.getInstance().setContext(getActivity());
        mTracker = EasyTracker.getTracker();
        ActivityPreference = GlobalApplication.getInstance().getAppPreferences();
		teamStats_listview = (myListView) root.findViewById(R.id.teamschedule_list);
        dataNotAvailable = (TextView) root.findViewById(android.R.id.empty);
        dataNotAvailable.setText(ActivityPreference.getString("datanotavlb",""));
        teamStats_listview.setEmptyView(dataNotAvailable);
        teamId = TeamLevelDataAccess.getInstance(getActivity()).getTeamid();
        leagueid = TeamLevelDataAccess.getInstance(getActivity()).getLeagueid();
        teamStats(teamId);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		 setContentView(root);
	     setEmptyText("");
	     setContentShown(false);
	 }
	
	/**
	 * Each call replaces asyncTeamStatsAccess, so the lifecycle checks afterwards see only the
	 * newest task; the string passed to execute is not read by doInBackground.
	 */
	public void teamStats(String teamID){
        setContentShown(false);
        teamId=teamID;
        asyncTeamStatsAccess = new TeamStatsAccess();
        asyncTeamStatsAccess.execute("");
    }
	
	public class TeamStatsAccess extends AsyncTask<String,Void,String>{

        @Override
        protected String doInBackground(String... params) {
            // Example: league "12" and team "345" give the base URL followed by "12_team_345.txt".
            String teamStatsUrl = GlobalApplication.getInstance().getBaseURL() + leagueid + "_team_" + teamId + ".txt";
            teamStatsList = TeamLevelDataAccess.getInstance(mContext.getApplicationContext()).teamStats(teamStatsUrl);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
        	super.onPostExecute(result);
    		// The progress view is hidden even when the list is null, leaving the empty view with
    		// the "datanotavlb" text from preferences instead of an earlier team's rows.
    		try {          
    			if(teamStatsList!=null)
    			{
    				TeamsStatsAdapter tstatsadapter = new TeamsStatsAdapter(mContext, teamStatsList );
    				teamStats_listview.setAdapter(tstatsadapter);
    				tstatsadapter.notifyDataSetChanged();
    			}
    			else
    				teamStats_listview.setAdapter(null);
    			setContentShown(true);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		// Clearing the handle after a finished load stops onResume from reloading and leaves
    		// onPause nothing to cancel.
    		asyncTeamStatsAccess = null;  
    		return;
        }
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Only a running task is cancelled; a task still pending stays queued. onResume starts a
		// cancelled load again.
		if (asyncTeamStatsAccess != null && asyncTeamStatsAccess.getStatus() == AsyncTask.Status.RUNNING) {
			asyncTeamStatsAccess.cancel(true);
        }
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only a cancelled task restarts, since a finished one has already cleared the field;
		// teamStats reuses the stored teamId.
		if (asyncTeamStatsAccess != null && asyncTeamStatsAccess.isCancelled()) {
			teamStats(teamId);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (asyncTeamStatsAccess != null && asyncTeamStatsAccess.getStatus() == AsyncTask.Status.RUNNING) {
			asyncTeamStatsAccess.cancel(true);
        }
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	    // Sent on every start, so returning to the screen is counted again.
	    mTracker.sendView("Team Stats Screen");
	}
}
