/*
 * Shows a match's statistics list under a header box with team names, scores, logos, status, date,
 * aggregate score and a live marker. onCreateView inflates the language-specific layout, wires the
 * header views and the list, and marks the activity's statsFragInitDone flag. The fragment's list
 * object is shared with the adapter. onActivityCreated installs root as the content and hides it.
 * passDataToStatsFragment and passMatchBoxDataToStatsFrag each fill part of the screen and then
 * reveal the content. Both pass methods use views and the adapter created in onCreateView, so they
 * must only be called after it.
 */
package com.si.korabia.MatchDetailsModule.Stats;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.si.korabia.GlobalApplication;
import com.si.korabia.MainModule.MatchBox;
import com.si.korabia.MatchDetailsModule.MatchDetailActivity;
import com.si.korabia.MatchDetailsModule.MatchDetailDataAccess;
import com.si.korabia.ProgressFragment;
import com.si.korabia.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StatsFragment extends ProgressFragment {

    private final String LOG_TAG = "StatsFragment";

    /**
     * Inflated in onCreateView but not returned from it; it becomes the content in
     * onActivityCreated through setContentView.
     */
    private ViewGroup root;
    /**
     * The same list object is given to the adapter, so refilling it in place is how new rows reach
     * the list.
     */
    private ArrayList<Stats> statsData;
    private ListView statsListView;
    private TextView emptyText;
    private StatsAdapter adapter;
    TextView First_Team, Second_Team, First_Team_Score, Second_Team_Score, Match_Status, Date_Time, AGG;
    ImageView First_Team_Image, Second_Team_Image;
    LinearLayout mLinearLayoutLiveHolder;
    private static final String titleString = "Stats";
    public static String getTitleString() {
        return titleString;
    }


    TextView matchStatustext, matchScore1, matchScore2;
    /**
     * Assigned in initMatchBox and read for localized labels. Anything that reads it must run
     * after initMatchBox.
     */
    SharedPreferences pref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (GlobalApplication.getInstance().isArabicOn()) {
            root = (ViewGroup) inflater.inflate(R.layout.matchdetail_stats_layout_ar, null);
        } else {
            root = (ViewGroup) inflater.inflate(R.layout.matchdetail_stats_layout_en, null);
        }

        statsListView = (ListView) root.findViewById(R.id.stats_listview);

        // This must come before the pref reads below, because it is where pref is assigned.
        initMatchBox();

        // The empty view shows the preference string "datanotavlb", or nothing if that key is
        // absent, whenever the adapter has no rows.
        emptyText = (TextView) root.findViewById(android.R.id.empty);

        if (GlobalApplication.getInstance().isArabicOn()) {
            emptyText.setText(pref.getString("datanotavlb", ""));
        } else {
            emptyText.setText(pref.getString("datanotavlb", ""));
        }

        statsListView.setEmptyView(emptyText);
        statsData = new ArrayList<>();
        adapter = new StatsAdapter(getActivity(), statsData);
        statsListView.setAdapter(adapter);

        ((MatchDetailActivity) getActivity()).statsFragInitDone = true;

        // The fragment returns super's view here. The inflated root is attached later, in
        // onActivityCreated.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(LOG_TAG, "tester statsfrag onActivityCreated");
        // root is installed as the content but kept hidden. The empty text is cleared so only the
        // progress state shows until a pass method calls setContentShown(true).
        setContentView(root);
        setEmptyText("");
        setContentShown(false);
    }

    public void passDataToStatsFragment(ArrayList<Stats> newStatsData) {

        // The list is cleared and refilled in place rather than replaced, because the adapter
        // holds a reference to this exact object.
        if (newStatsData != null && !newStatsData.isEmpty()) {
            statsData.clear();
            statsData.addAll(newStatsData);
            adapter.notifyDataSetChanged();
            setContentShown(true);
        } else {
            // On null or empty input the previously shown rows stay. The content is still revealed
            // so the progress state does not linger.
            Log.d(LOG_TAG, "fmb statsfrag passDataToStatsFragment new data is null");

            setContentShown(true);
        }

    }

    public void passMatchBoxDataToStatsFrag(MatchBox objMatch) {


        if (objMatch != null) {

            Date_Time.setText(objMatch.DateTime);


            // "NA" and values shorter than two characters show a blank space. Otherwise the
            // localized "aggscore" label, defaulting to "Aggregate Score", is prefixed. For
            // example "3-2" gives "Aggregate Score: 3-2".
            String Agg = MatchDetailDataAccess.getInstance(getActivity()).getAggvalue();

            if (Agg.equalsIgnoreCase("NA")) {
                AGG.setText(" ");

            } else {
                if (Agg.length() < 2) {
                    AGG.setText(" ");
                } else {
                    AGG.setText(pref.getString("aggscore", "Aggregate Score") + ": " + Agg);
                }
            }

            First_Team.setText(objMatch.HomeTeamName);
            Second_Team.setText(objMatch.AwayTeamName);

            Match_Status.setText(objMatch.MatchStatus);
            System.out.println("objMatch.MatchStatus  " + objMatch.MatchStatus);

            First_Team_Score.setText(objMatch.HomeTeamScore);
            Second_Team_Score.setText(objMatch.AwayTeamScore);

            // Picasso shows the default team icon until the logo loads, and keeps it if the load
            // fails.
            Picasso.with(getActivity()).load(objMatch.HomeTeamImageUrl).placeholder(R.drawable.default_team_icon).into(First_Team_Image);

            Picasso.with(getActivity()).load(objMatch.AwayTeamImageUrl).placeholder(R.drawable.default_team_icon).into(Second_Team_Image);


            // INVISIBLE rather than GONE keeps the indicator's space, so the header layout does
            // not shift between live and finished matches.
            if (objMatch.Live)
                mLinearLayoutLiveHolder.setVisibility(View.VISIBLE);
            else
                mLinearLayoutLiveHolder.setVisibility(View.INVISIBLE);
        }

        // The content is revealed even when objMatch is null, leaving the header with whatever it
        // showed before.
        setContentShown(true);
    }

    /**
     * This reads from root, so it must run after root is inflated in onCreateView.
     */
    public void initMatchBox() {


        First_Team = (TextView) root.findViewById(R.id.teamname1);
        Second_Team = (TextView) root.findViewById(R.id.teamname2);
        First_Team_Score = (TextView) root.findViewById(R.id.score1);
        Second_Team_Score = (TextView) root.findViewById(R.id.score2);
        Match_Status = (TextView) root.findViewById(R.id.match_status);
        AGG = (TextView) root.findViewById(R.id.agg_score);
        Date_Time = (TextView) root.findViewById(R.id.match_date);
        First_Team_Image = (ImageView) root.findViewById(R.id.img_team1);
        Second_Team_Image = (ImageView) root.findViewById(R.id.img_team2);

        mLinearLayoutLiveHolder = (LinearLayout) root.findViewById(R.id.live_indicater_holder);

        pref = GlobalApplication.getInstance().getAppPreferences();

    }
}
