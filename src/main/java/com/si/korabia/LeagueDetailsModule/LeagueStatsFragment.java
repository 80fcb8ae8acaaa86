/*
 * Displays league statistics in a progress-style fragment. onCreateView inflates the layout, gets
 * the analytics tracker and the "no data" text, and starts a LeagueStatsAsync. That task refreshes
 * the stats through LeagueLevelDataAccess in the background and, on the UI thread, reads back two
 * parallel lists: value maps and their keys. setLeagueStatsData pairs them by position in a
 * LeagueStatsAdapter. The content stays hidden from onActivityCreated until the task finishes.
 */
package com.si.korabia.LeagueDetailsModule;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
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

public class LeagueStatsFragment extends ProgressFragment {
	/** Identifier for debug logs */
    public static final String LOG_TAG = "LeagueStatsFragment";
    ListView listview_leagueStats;
    LeagueStatsAdapter leagueStatsAdapter;
	public LeagueLevelDataAccess leagueLevelDataAccess;
	private Tracker mTracker;
	TextView dataNotAvailable; 
	/** LeagueStatsAsync */
	LeagueStatsAsync leaguestatsAsync;
	ViewGroup root;
	SharedPreferences ActivityPreference;
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {	
		root = (ViewGroup) inflater.inflate(R.layout.leaguelevel_leaguestatsfrag_layout, container, false);
		EasyTracker.getInstance().setContext(getActivity());
		mTracker = EasyTracker.getTracker();
		// The app preferences provide the localized "data not available" text under "datanotavlb",
		// or an empty string if it is not set.
		ActivityPreference = GlobalApplication.getInstance().getAppPreferences();
		dataNotAvailable = (TextView) root.findViewById(android.R.id.empty);
		listview_leagueStats = (ListView) root.findViewById(R.id.listview_leagueStats);
		// The load starts on each view creation; onPause and onDestroy cancel it if it is still
		// running, and onResume starts a cancelled one again.
		leaguestatsAsync = new LeagueStatsAsync();
		leaguestatsAsync.execute("");
        dataNotAvailable.setText(ActivityPreference.getString("datanotavlb",""));
		// With no adapter attached, or with an empty one, the list shows this text instead of
		// rows.
		listview_leagueStats.setEmptyView(dataNotAvailable);
		// root is not returned here. It becomes the content view in onActivityCreated.
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hiding the content shows the progress state until onPostExecute or setLeagueStatsData
        // calls setContentShown(true).
        setContentView(root);
        setEmptyText("");
        setContentShown(false);
        
    }
   
    private class LeagueStatsAsync extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			Log.d(LOG_TAG, "LeagueDataAsync doInBackground");
			// Only the stored data is refreshed here. The lists are read in onPostExecute, so the
			// string result stays null.
			LeagueLevelDataAccess.getInstance(getActivity()).UpdateLeagueStatsData();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			ArrayList<HashMap<String,String>> leagueData=LeagueLevelDataAccess.getInstance(getActivity()).getLeagueStatsdata();
			// This key list must line up with leagueData by index, because the adapter reads key i
			// from map i.
			ArrayList<String> arraysfinalkey=LeagueLevelDataAccess.getInstance(getActivity()).getLeagueStatsData_arrfinalkey();
			setLeagueStatsData(leagueData,arraysfinalkey);
			setContentShown(true);
		}
	}
    
    
    public void setLeagueStatsData(ArrayList<HashMap<String, String>> leagueData2,ArrayList<String> arraysfinalkey) {
			// If either list is null, no adapter is attached and the empty view remains. The
			// caller still reveals the content.
			if(leagueData2!=null && arraysfinalkey!=null){
				// The adapter gets the application context for its inflater and the activity for
				// loading fonts from the assets.
				leagueStatsAdapter = new LeagueStatsAdapter(getActivity().getApplicationContext(), leagueData2,arraysfinalkey,getActivity());
				listview_leagueStats.setAdapter(leagueStatsAdapter);
				setContentShown(true);
			}
	}
    
    

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        
    }
    @Override
    public void onPause() {
        super.onPause();
        // Only a running task is cancelled; onResume starts the load again.
        if (leaguestatsAsync != null && leaguestatsAsync.getStatus() == AsyncTask.Status.RUNNING) {
        	leaguestatsAsync.cancel(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a task cancelled in onPause is replaced. A new AsyncTask is needed because a task
        // instance can run only once.
        if (leaguestatsAsync != null && leaguestatsAsync.isCancelled()) {
        	leaguestatsAsync = new LeagueStatsAsync();
        	leaguestatsAsync.execute("");
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) may interrupt the background refresh, and it stops onPostExecute from
        // updating a destroyed view.
        if(leaguestatsAsync != null && leaguestatsAsync.getStatus() == AsyncTask.Status.RUNNING){
        	leaguestatsAsync.cancel(true);
        }
		
	}
    

    @Override
	public void onStart() {
		super.onStart();
		// An analytics screen view is recorded each time the fragment starts.
		mTracker.sendView("League Stats Screen");
	}
}
