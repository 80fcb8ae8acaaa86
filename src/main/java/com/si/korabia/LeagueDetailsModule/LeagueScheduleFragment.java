/*
 * Shows a league's match schedule in a pull-to-refresh list, with data supplied by
 * LeagueLevelDataAccess and kept current by a Handler-driven loop. onResume posts leagueRunnable
 * at once. The runnable checks connectivity, may start a one-off notifications fetch, then calls
 * checkNrunAsync, which runs LeagueScheduleAsyncLive. That task's onPostExecute rebuilds
 * leagueData and posts the next tick 10 seconds later; offline ticks instead repost after the
 * app's refresh interval. onPause removes pending ticks and cancels the task, so the loop is
 * stopped between pause and resume, while the left and right buttons swap the list to another
 * day's data directly from the data access object.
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

public class LeagueScheduleFragment extends ProgressFragment {

    public static final String LOG_TAG = "LeagueScheduleFragment";
    private Button left_button, right_button;
    TextView dataNotAvailable, gameDate;
    PullToRefresh listview_leagueSchedule;
    LeagueScheduleAdapter leagueScheduleAdapter;
    /**
     * Single list instance backing the adapter for the fragment's lifetime; every update clears
     * and refills it in place so notifyDataSetChanged is enough for the adapter built with it to
     * see the change.
     */
    ArrayList<HashMap<String, Object>> leagueData;
    LeagueScheduleAsyncLive leaguescheduleAsync;
    /**
     * Selects the full initial load in doInBackground and onPostExecute; it is cleared only after
     * a first run in which both fetched lists are non-null, so a failed first load is retried in
     * full on the next tick.
     */
    boolean isFirstTime = true;
    /**
     * Schedule rows read with getLeagueScheduleData(true); filled on the first run and replaced on
     * later runs only while live matches exist, otherwise it keeps its previous rows.
     */
    ArrayList<HashMap<String, Object>> leagueDatanew;
    ArrayList<HashMap<String, Object>> leagueDatanewrefresh;
    /**
     * Rows read with getLeagueScheduleData(false), fetched only on the first run and merged into
     * leagueData whenever there are no live matches.
     */
    ArrayList<HashMap<String, Object>> leagueDatanewonetimeresult;
    SharedPreferences ActivityPreference;
    Handler leagueHandler; //used to run async after specific time gap
    ViewGroup root;
    Tracker tracker;
    NotificationsModuleDataAccess dataAccess;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Chooses the Arabic or the default layout; both must provide the same view ids looked up
        // below.
        if (GlobalApplication.getInstance().isArabicOn()) {
            //ltr mode is off
            root = (ViewGroup) inflater.inflate(R.layout.leaguelevel_leagueschedulefrag_ar_layout, container, false);

        } else {
            root = (ViewGroup) inflater.inflate(R.layout.leaguelevel_leagueschedulefrag_layout, container, false);

        }

        dataNotAvailable = (TextView) root.findViewById(android.R.id.empty);
        listview_leagueSchedule = (PullToRefresh) root.findViewById(R.id.scmatch_listview);
        gameDate = (TextView) root.findViewById(R.id.date_text);
        ActivityPreference = GlobalApplication.getInstance().getAppPreferences();
        left_button = (Button) root.findViewById(R.id.left_button);
        right_button = (Button) root.findViewById(R.id.right_button);
        // Both day buttons stay hidden until the first schedule task finishes, because its
        // onPostExecute is what makes them visible.
        left_button.setVisibility(View.INVISIBLE);
        right_button.setVisibility(View.INVISIBLE);
        // Empty-list message comes from the app preferences under "datanotavlb"; with no stored
        // value the empty view shows no text.
        dataNotAvailable.setText(ActivityPreference.getString("datanotavlb", ""));
        listview_leagueSchedule.setEmptyView(dataNotAvailable);

        leagueData = new ArrayList<HashMap<String, Object>>();
        leagueScheduleAdapter = new LeagueScheduleAdapter(getActivity(), leagueData);
        listview_leagueSchedule.setAdapter(leagueScheduleAdapter);

        left_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Steps the schedule one day back inside the data access object; a null result
                // leaves both the list and the date label unchanged.
                ArrayList<HashMap<String, Object>> leagueDatanewleft = LeagueLevelDataAccess.getInstance(getActivity()).getLeagueScheduleOnLeftClick();

                if (leagueDatanewleft != null) {
                    leagueData.clear();
                    leagueData.addAll(leagueDatanewleft);
                    leagueScheduleAdapter.notifyDataSetChanged();
                    gameDate.setText(LeagueLevelDataAccess.getInstance(getActivity()).getDateOnLeftClick());


                }

            }
        });

        right_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same as the left button, stepping forward; the date label is only updated when
                // new rows were returned.
                ArrayList<HashMap<String, Object>> leagueDatanewRight = LeagueLevelDataAccess.getInstance(getActivity()).getLeagueScheduleOnRightClick();

                if (leagueDatanewRight != null) {
                    leagueData.clear();
                    leagueData.addAll(leagueDatanewRight);
                    leagueScheduleAdapter.notifyDataSetChanged();
                    gameDate.setText(LeagueLevelDataAccess.getInstance(getActivity()).getDateOnRightClick());

                }

            }
        });

        listview_leagueSchedule.setOnPullToRefreshListener(new PullToRefresh.OnPullToRefreshListener() {

            // A pull only forces an immediate reload when the live game date equals the date
            // reached by the left or right step, or when both step dates are empty; for any other
            // day the spinner is simply stopped, since the loop would not replace that day's rows
            // anyway.
            public void onRefresh() {
                String livedate = LeagueLevelDataAccess.getInstance(getActivity()).getLiveGameDate();
                String dateOnLeftClick = LeagueLevelDataAccess.getInstance(getActivity()).getDateOnLeftClick();
                String dateOnRightClick = LeagueLevelDataAccess.getInstance(getActivity()).getDateOnRightClick();
                if (livedate.equals(dateOnLeftClick) || livedate.equals(dateOnRightClick)) {
                    stopNstartHandler();
                } else if (dateOnLeftClick.isEmpty() && dateOnRightClick.isEmpty()) {
                    stopNstartHandler();
                } else {
                    listview_leagueSchedule.onRefreshComplete();
                }
            }
        });

        listview_leagueSchedule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Match fields come from the ViewHolder the adapter stored as the row view's tag,
                // not from leagueData by position.
                String gameCode = ((LeagueScheduleAdapter.ViewHolder) view.getTag()).gamecode;
                String TeamA = ((LeagueScheduleAdapter.ViewHolder) view.getTag()).TeamA;
                String TeamB = ((LeagueScheduleAdapter.ViewHolder) view.getTag()).TeamB;
                String firstTeamScore = ((LeagueScheduleAdapter.ViewHolder) view.getTag()).First_Team_Score;
                String secondTeamScore = ((LeagueScheduleAdapter.ViewHolder) view.getTag()).Second_Team_Score;
                String matchStatus1 = ((LeagueScheduleAdapter.ViewHolder) view.getTag()).Match_Status1;
                String Agg = ((LeagueScheduleAdapter.ViewHolder) view.getTag()).Agg;
                String Cast = ((LeagueScheduleAdapter.ViewHolder) view.getTag()).Match_Cast;
                String tier = ((LeagueScheduleAdapter.ViewHolder) view.getTag()).tier;
                String commentaryValue = ((LeagueScheduleAdapter.ViewHolder) view.getTag()).Commentary;

                // Only rows whose cast value is not the string "false" open the match details;
                // other taps do nothing.
                if (!Cast.equals("false")) {
                    Intent matchDetailIntent = new Intent(getActivity(), MatchDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("agg", Agg);
                    bundle.putString("gamecode", gameCode);
                    bundle.putString("hometeamname", TeamA);
                    bundle.putString("awayteamname", TeamB);
                    // The league code comes from the data access singleton rather than the row, so
                    // every match opened here carries the current league.
                    bundle.putString("leaguecode", LeagueLevelDataAccess.getInstance(getActivity()).getLeaguecode());
                    bundle.putString("tier", tier);
                    bundle.putString("commentaryValue",commentaryValue);
                    matchDetailIntent.putExtras(bundle);

                    // With no connection the activity's dialog is shown and the details screen is
                    // not started; the cast to LeagueLevelActivity means this fragment must be
                    // hosted by that activity.
                    if (!Connectivity.checkConnection(getActivity())) {
                        ((LeagueLevelActivity) getActivity()).showNoNetworkDialog();
                    } else {
                        startActivity(matchDetailIntent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                    }
                }

            }
        });

        leagueHandler = new Handler();
        // The tracker context must be set before getTracker is used, and the tracker is needed by
        // onStart to record the screen view.
        EasyTracker.getInstance().setContext(getActivity());
        tracker = EasyTracker.getTracker();
        dataAccess = NotificationsModuleDataAccess.notificationsdataaccessInstance();
        // The inflated root is not returned here; it is attached later through setContentView in
        // onActivityCreated, letting the parent manage the loading and content states.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        tracker.sendView("League Schedule Fragment");

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    public void onResume() {

        super.onResume();
        // Shows the loading state on every resume until the next completed task calls
        // setContentShownWithText(true, "").
        setContentShownWithText(false, "Loading..");
        Log.d(LOG_TAG, "fmb MatchdetailActivity onResume");

        // Starts the refresh loop with an immediate tick; onPause removed any tick left from
        // before, so only this one is pending.
        leagueHandler.postDelayed(leagueRunnable, 0);


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Root inflated in onCreateView is handed to the parent fragment here, after the activity
        // exists, and the content starts hidden.
        setContentView(root);
        setEmptyText("");
        setContentShownWithText(false, "");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onDestroy() {
        super.onDestroy();

        // Cancels a still-running schedule task when the fragment is destroyed, so its
        // onPostExecute does not touch the released views.
        if (leaguescheduleAsync != null)
            if (leaguescheduleAsync.getStatus() == AsyncTask.Status.RUNNING) {
                leaguescheduleAsync.cancel(true);
            }

    }

    public void onPause() {
        super.onPause();
        Log.d(LOG_TAG, "onPause");
        try {
            // Removing the pending tick and cancelling the task together stops the loop: a
            // cancelled task skips onPostExecute and so posts no further tick.
            leagueHandler.removeCallbacks(leagueRunnable);
            if (leaguescheduleAsync != null) {
                leaguescheduleAsync.cancel(true);
            }
        } catch (Exception ex) {

        }

    }

    Runnable leagueRunnable = new Runnable() {

        public void run() {

            //check if user is connected to the network..
            if (Connectivity.checkConnection(getActivity())) {
                Log.d(LOG_TAG, "fmb Runnable checkconnction is possible");
                // User notifications are fetched only when leagues exist and the shared static
                // list is still null, so at most one load is normally started per app session
                // rather than per tick.
                if (dataAccess.checkLeaguesExists() && NotificationsModuleDataAccess.lstUserLeagues == null)
                    new getUserNotificationEvents().execute();
                checkNrunAsync();

            } else {
                // Offline: the content is shown and any pull spinner stopped, then one tick is
                // rescheduled after the configured interval in seconds, e.g. an interval of 30
                // posts after 30 * 1000 = 30000 ms.
                setContentShown(true);
                listview_leagueSchedule.onRefreshComplete();
                Log.d(LOG_TAG, "fmb Runnable:: netowrk not found  removing callback and starting handler again");
                // Removing before posting keeps at most one pending tick in the handler queue.
                leagueHandler.removeCallbacks(leagueRunnable);
                leagueHandler.postDelayed(leagueRunnable, GlobalApplication.getInstance().getRefreshInterval() * 1000);
            }
        }

    };

    public void checkNrunAsync() {
        Log.d(LOG_TAG, "fmb checkNrunAsync");
        // Only one schedule task may be active at a time. A tick that arrives while a task is
        // RUNNING is dropped, and the task's own onPostExecute schedules the next tick. A task
        // that onPause cancelled posts no tick, so the resume tick replaces it.
        if (leaguescheduleAsync == null) {
            Log.d(LOG_TAG, "fmb checkNrunAsync :: leagueasync is =null  .. starting new one");
            //async is not initialized start it
            leaguescheduleAsync = new LeagueScheduleAsyncLive();
            leaguescheduleAsync.execute("");

        } else {
            Log.d(LOG_TAG, "fmb checkNrunAsync asyncisalready running");
            if (leaguescheduleAsync.getStatus() == AsyncTask.Status.RUNNING && !leaguescheduleAsync.isCancelled()) {
                //task is already running do nothing
            } else {
                Log.d(LOG_TAG, "fmb checkNrunAsync asynciscreated running");
                //task is not running start the task
                leaguescheduleAsync = new LeagueScheduleAsyncLive();
                leaguescheduleAsync.execute("");

            }
        }
    }

    public void stopNstartHandler() {
        Log.d(LOG_TAG, "fmb stopNStartHandler");
        // Drops the scheduled tick before posting an immediate one, so a pull-to-refresh runs the
        // loop early instead of adding a second parallel loop.
        leagueHandler.removeCallbacks(leagueRunnable);
        leagueHandler.postDelayed(leagueRunnable, 0);
    }


    private class LeagueScheduleAsyncLive extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Runs on a background thread and only writes the leagueDatanew fields; leagueData
            // itself is touched only in onPostExecute on the UI thread.
            if (isFirstTime) {
                Log.d(LOG_TAG, "fmb leagueasync async bg firsttime");
                // First run refreshes both the schedule and the results data before reading them,
                // so both lists below reflect the same update.
                LeagueLevelDataAccess.getInstance(getActivity()).updateLeagueScheduleData();
                LeagueLevelDataAccess.getInstance(getActivity()).updateLeagueScheduleDataForResults();
                leagueDatanewonetimeresult = LeagueLevelDataAccess.getInstance(getActivity()).getLeagueScheduleData(false);
                leagueDatanew = LeagueLevelDataAccess.getInstance(getActivity()).getLeagueScheduleData(true);
            } else {
                // Later runs do nothing in the background while data refresh is switched off,
                // leaving the previous rows in place.
                boolean isDataRefreshOn = GlobalApplication.getInstance().isDataRefreshOn();
                Log.d(LOG_TAG, "fmb leagueasync async bg datarefresh value " + isDataRefreshOn + "isfoirts " + isFirstTime);
                if (isDataRefreshOn) {

                    Log.d(LOG_TAG, "fmb leagueasync async bg datarefresh on");
                    LeagueLevelDataAccess.getInstance(getActivity()).updateLeagueScheduleData();
                    // New rows are read only while live match info is non-empty; otherwise
                    // leagueDatanew keeps the rows from the previous run.
                    if (LeagueLevelDataAccess.getInstance(getActivity()).getLiveMatchesInfo().length() > 0) {
                        System.out.println("devtrace in refresh");
                        leagueDatanew = LeagueLevelDataAccess.getInstance(getActivity()).getLeagueScheduleData(true);
                    } else {
                        System.out.println("devtrace not in refresh");
                    }

                } else {
                    Log.d(LOG_TAG, "fmb leagueasync async bg datarefresh off");
                }


            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Day buttons are revealed after every completed run, including ones that change no
            // data.
            left_button.setVisibility(View.VISIBLE);
            right_button.setVisibility(View.VISIBLE);
            boolean isDataRefreshOn = GlobalApplication.getInstance().isDataRefreshOn();
            // With refresh off, a non-first run leaves the list as it is but still ends the
            // loading state and schedules the next tick below.
            if (!isFirstTime && !isDataRefreshOn) {
                Log.d(LOG_TAG, "fmb leagueasync async post datarefresh off");

            } else {
                Log.d(LOG_TAG, "fmb leagueasync async post datarefresh on");

                if (isFirstTime) {
                    // If either fetch returned null, nothing is shown and isFirstTime stays true,
                    // so the next tick repeats the full load.
                    if ((leagueDatanew != null) && (leagueDatanewonetimeresult != null)) {
                        leagueData.clear();
                        leagueData.addAll(leagueDatanew);

                        // Without live matches, result rows are appended when their gamecode is
                        // not already listed, compared ignoring case: listed A1, B2 plus results
                        // a1, C3 gives A1, B2, C3. matchExists is reset after each duplicate so
                        // the next row is tested afresh.
                        if (LeagueLevelDataAccess.getInstance(getActivity()).getLiveMatchesInfo().length() <= 0) {
                            boolean matchExists = false;
                            for (int i = 0; i < leagueDatanewonetimeresult.size(); i++) {
                                String currGameCode = leagueDatanewonetimeresult.get(i).get("gamecode").toString();
                                for (int j = 0; j < leagueData.size(); j++) {
                                    String currGameCode2 = leagueData.get(j).get("gamecode").toString();
                                    if (currGameCode.equalsIgnoreCase(currGameCode2)) {
                                        matchExists = true;
                                    }
                                }
                                if (!matchExists) {
                                    leagueData.add(leagueDatanewonetimeresult.get(i));
                                } else {
                                    matchExists = false;
                                }
                            }
                        }

                        leagueScheduleAdapter.notifyDataSetChanged();
                        gameDate.setText(LeagueLevelDataAccess.getInstance(getActivity()).getLiveGameDate());
                        isFirstTime = false;
                    }

                } else {
                    if (leagueDatanew != null) {
                        String livedate = LeagueLevelDataAccess.getInstance(getActivity()).getLiveGameDate();
                        String dateOnLeftClick = LeagueLevelDataAccess.getInstance(getActivity()).getDateOnLeftClick();
                        String dateOnRightClick = LeagueLevelDataAccess.getInstance(getActivity()).getDateOnRightClick();
                        boolean matchExists = false;

                        // The live rows replace the list only when the live date equals the left
                        // or right step date, i.e. the user has not moved away from the live day.
                        if (livedate.equals(dateOnLeftClick) || livedate.equals(dateOnRightClick)) {
                            leagueData.clear();
                            leagueData.addAll(leagueDatanew);

                            if (LeagueLevelDataAccess.getInstance(getActivity()).getLiveMatchesInfo().length() <= 0) {
                                for (int i = 0; i < leagueDatanewonetimeresult.size(); i++) {
                                    String currGameCode = leagueDatanewonetimeresult.get(i).get("gamecode").toString();
                                    for (int j = 0; j < leagueData.size(); j++) {
                                        String currGameCode2 = leagueData.get(j).get("gamecode").toString();
                                        if (currGameCode.equalsIgnoreCase(currGameCode2)) {
                                            matchExists = true;
                                        }
                                    }
                                    if (!matchExists) {
                                        leagueData.add(leagueDatanewonetimeresult.get(i));
                                    } else {
                                        matchExists = false;
                                    }
                                }
                            }

                            leagueScheduleAdapter.notifyDataSetChanged();
                        }
                        // Both step dates empty means no day navigation has happened, so the live
                        // rows are shown as in the first load.
                        if (dateOnLeftClick.isEmpty() && dateOnRightClick.isEmpty()) {
                            leagueData.clear();
                            leagueData.addAll(leagueDatanew);

                            if (LeagueLevelDataAccess.getInstance(getActivity()).getLiveMatchesInfo().length() <= 0) {
                                for (int i = 0; i < leagueDatanewonetimeresult.size(); i++) {
                                    String currGameCode = leagueDatanewonetimeresult.get(i).get("gamecode").toString();
                                    for (int j = 0; j < leagueData.size(); j++) {
                                        String currGameCode2 = leagueData.get(j).get("gamecode").toString();
                                        if (currGameCode.equalsIgnoreCase(currGameCode2)) {
                                            matchExists = true;
                                        }
                                    }
                                    if (!matchExists) {
                                        leagueData.add(leagueDatanewonetimeresult.get(i));
                                    } else {
                                        matchExists = false;
                                    }
                                }
                            }

                            leagueScheduleAdapter.notifyDataSetChanged();

                        }
                    }
                }


            }

            if (isFirstTime) {

                if ((leagueDatanew != null) && (leagueDatanewonetimeresult != null)) {
                    gameDate.setText(LeagueLevelDataAccess.getInstance(getActivity()).getLiveGameDate());
                }
            }


            setContentShownWithText(true, "");
            // Clearing the reference lets checkNrunAsync start a fresh task on the next tick,
            // since an AsyncTask instance can run only once.
            leaguescheduleAsync = null;
            listview_leagueSchedule.onRefreshComplete();
            Log.d(LOG_TAG, "fmb refreshinterval " + GlobalApplication.getInstance().getRefreshInterval());
            // The next tick is always 10000 ms (10 s) after a completed run, independent of the
            // refresh interval logged above.
            leagueHandler.postDelayed(leagueRunnable, 10000);
        }
    }

    /**
     * One-shot background load of the user's notification settings through the shared data access
     * object; a false result is only printed, and the loop is not affected.
     */
    private class getUserNotificationEvents extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            return dataAccess.getUserNotifications(false);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (!result) {
                System.out.println("LeagueScheduleFragment Get User Notifications returned false.");
            }
        }

    }

}
