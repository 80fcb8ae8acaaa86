/*
 * Displays league player stats as a list whose category is chosen with a spinner. onCreateView
 * inflates the layout for the current language and starts a background task that refreshes data in
 * the shared LeagueLevelDataAccess singleton. onActivityCreated hands that layout to
 * ProgressFragment with the content hidden. When the task finishes, its results are read back from
 * the singleton, the first category is listed, and each spinner choice swaps in a new adapter for
 * that category. The task is cancelled on pause, back and destroy.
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
import android.widget.RelativeLayout;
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

public class LeaguePlayerStatsFragment extends ProgressFragment{

    public static final String LOG_TAG = "LeaguePlayerStatsFragment";

    LeaguePlayerStatsSpinneradapter leaguePlayerStatsSpinneradapter;
    ListView listview_leaguePlayerStats;
    LeaguePlayerStatsAdapter leaguePlayerStatsAdapter;
    private Spinner spinner_LeaguePlayerStats;
    TextView dataNotAvailable;
    ArrayList<HashMap<String, Object>> Player_List1;
    ViewGroup root;
    private RelativeLayout relative_spinnerLayout;
    LeaguePlayerStatsAsync leagueplayerstatsAsync;
    public LeagueLevelDataAccess leagueLevelDataAccess;
    SharedPreferences ActivityPreference;
    private Tracker mTracker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if(GlobalApplication.getInstance().isArabicOn())
            root = (ViewGroup) inflater.inflate(R.layout.leaguelevel_leagueplayerstatsfrag_ar_layout, container, false);
        else
            root = (ViewGroup) inflater.inflate(R.layout.leaguelevel_leagueplayerstatsfrag_layout, container, false);

        // The tracker is fetched here so that onStart, which runs after onCreateView, can report
        // the screen view.
        EasyTracker.getInstance().setContext(getActivity());
        mTracker = EasyTracker.getTracker();
        ActivityPreference = GlobalApplication.getInstance().getAppPreferences();
        dataNotAvailable = (TextView)root.findViewById(android.R.id.empty);
        listview_leaguePlayerStats = (ListView)root.findViewById(R.id.ply_stats_listview);

        spinner_LeaguePlayerStats = (Spinner)root.findViewById(R.id.player_spin);
        relative_spinnerLayout = (RelativeLayout) root.findViewById(R.id.relative_spinner);
        // Started before the view is attached; its results are applied in onPostExecute on the
        // main thread.
        leagueplayerstatsAsync = new LeaguePlayerStatsAsync();
        leagueplayerstatsAsync.execute("");

        dataNotAvailable.setText(ActivityPreference.getString("datanotavlb",""));

        // The empty-state text shows when the list's adapter has no rows, for example a category
        // with zero players.
        listview_leaguePlayerStats.setEmptyView(dataNotAvailable);

        // The inflated root is not returned here; it is installed in onActivityCreated through
        // setContentView, so ProgressFragment can switch between its progress indicator and this
        // content.
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentView(root);
        setEmptyText("");
        // Keeps the progress indicator up until the loaded data arrives.
        setContentShown(false);
    }

    /**
     * leaguePlayerStatsData holds one list per spinner entry: spinner position i shows
     * leaguePlayerStatsData.get(i), and entry 0 is shown first. statsTitles must be aligned with
     * it and must have no more entries than it.
     */
    public void setLeaguePlayerStatsData(final ArrayList<Object> leaguePlayerStatsData,Vector statsTitles) {
        // An early return sets no adapters, although onPostExecute still calls
        // setContentShown(true) afterwards.
        if (leaguePlayerStatsData == null || statsTitles == null || leaguePlayerStatsData.size() == 0)
            return;
        leaguePlayerStatsAdapter = new LeaguePlayerStatsAdapter(getActivity().getApplicationContext(),(ArrayList<HashMap<String, Object>>)leaguePlayerStatsData.get(0), getActivity() );
        listview_leaguePlayerStats.setAdapter(leaguePlayerStatsAdapter);


        leaguePlayerStatsSpinneradapter = new LeaguePlayerStatsSpinneradapter(getActivity().getApplicationContext(),statsTitles, getActivity() );
        spinner_LeaguePlayerStats.setAdapter(leaguePlayerStatsSpinneradapter);

        setContentShown(true);


        spinner_LeaguePlayerStats.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {

                // The cast assumes each entry of leaguePlayerStatsData is a list of row maps,
                // indexed by the spinner position.
                Player_List1 = (ArrayList<HashMap<String, Object>>) leaguePlayerStatsData.get(position);

                // A new adapter is built for each selection instead of changing data in place;
                // notifyDataSetChanged on the adapter just set only asks for a redraw.
                leaguePlayerStatsAdapter = new LeaguePlayerStatsAdapter(getActivity().getApplicationContext(),Player_List1, getActivity() );
                listview_leaguePlayerStats.setAdapter(leaguePlayerStatsAdapter);
                leaguePlayerStatsAdapter.notifyDataSetChanged();

            }

            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });

    }

    @Override
    public void onBackPressed() {

        // Only a running task is cancelled; a pending or finished one is left alone.
        if (leagueplayerstatsAsync != null && leagueplayerstatsAsync.getStatus() == AsyncTask.Status.RUNNING) {
            leagueplayerstatsAsync.cancel(true);
        }

        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (leagueplayerstatsAsync != null && leagueplayerstatsAsync.getStatus() == AsyncTask.Status.RUNNING) {
            leagueplayerstatsAsync.cancel(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A cancelled task skips onPostExecute, so nothing is bound until onResume starts a new
        // task.
        if (leagueplayerstatsAsync != null && leagueplayerstatsAsync.getStatus() == AsyncTask.Status.RUNNING) {
            leagueplayerstatsAsync.cancel(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load that onPause cancelled starts again.
        if (leagueplayerstatsAsync != null && leagueplayerstatsAsync.isCancelled()) {
            leagueplayerstatsAsync = new LeaguePlayerStatsAsync();
            leagueplayerstatsAsync.execute("");
        }
    }


    /**
     * The worker thread only refreshes the singleton's data, and onPostExecute reads the results
     * back from it, so both steps rely on the same LeagueLevelDataAccess instance.
     */
    public class LeaguePlayerStatsAsync extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            Log.d(LOG_TAG, "LeagueDataAsync doInBackground");

            LeagueLevelDataAccess.getInstance(getActivity()).UpdateLeaguePlayerStatsData();

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Stats lists and spinner titles come from two separate getters on the singleton, and
            // setLeaguePlayerStatsData expects them aligned by index.
            setLeaguePlayerStatsData(LeagueLevelDataAccess.getInstance(getActivity()).getLeagueplayerStatsData(), LeagueLevelDataAccess.getInstance(getActivity()).getLeaguePlayerstatsSpinner());
            setContentShown(true);

        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Sent on every start, so returning to this screen reports another view.
        mTracker.sendView("League Player Stats Screen");

    }

}
