/*
 * Shows the lineups of one match: a match summary box above a list of one team's starters followed
 * by its substitutes, with a spinner that switches between home and away. onCreateView builds the
 * views and two LineupsAdapter instances that read activePlayingData and activeSubData by
 * reference; a MergeAdapter joins them in one ListView. Data arrives later through
 * passDataToLineupsFragment and passMatchBoxDataToLineupsFrag, which fill the views and show the
 * content hidden in onActivityCreated. Both a spinner change and new lineup data go through
 * displayListviewDataForTeam, which refills the two lists in place.
 */
package com.si.korabia.Lineups;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.commonsware.cwac.merge.MergeAdapter;
import com.si.korabia.GlobalApplication;
import com.si.korabia.Lineups.Lineups.PlayerDetails;
import com.si.korabia.MainModule.MatchBox;
import com.si.korabia.MatchDetailsModule.MatchDetailActivity;
import com.si.korabia.MatchDetailsModule.MatchDetailDataAccess;
import com.si.korabia.ProgressFragment;
import com.si.korabia.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LineupsFragment extends ProgressFragment {

    private static final String LOG_TAG = "LineupsFragment";
    private static final String titleString = "Lineups";
    /**
     * Inflated in onCreateView but not returned there; onActivityCreated passes it to
     * setContentView.
     */
    private ViewGroup root;
    private ListView lineupsListview;

    private Spinner teamSpinner;
    private LineupsAdapter playingTeamAdapter, substitutionTeamAdapter;

    private MergeAdapter mergeAdapter;
    /**
     * Index 0 holds the home name and index 1 the away name, matching the spinner positions that
     * displayListviewDataForTeam takes.
     */
    private String[] spinnerTeamNames;
    private LineupsSpinerAdapter spinnerAdapter;
    /**
     * Starts as an empty Lineups with empty lists, so selecting a team before data arrives just
     * clears the list; passDataToLineupsFragment replaces it whole.
     */
    private Lineups lineupdata;
    /**
     * The two adapters hold these exact list objects, so they must be cleared and refilled, never
     * reassigned, or the adapters keep drawing the old lists.
     */
    private ArrayList<PlayerDetails> activePlayingData;
    private ArrayList<PlayerDetails> activeSubData;

    private RelativeLayout relativelayout;

    // MatchBox
    TextView First_Team;
    TextView Second_Team;
    TextView First_Team_Score;
    TextView Second_Team_Score;
    TextView Match_Status;
    TextView AGG;
    TextView Date_Time;
    ImageView First_Team_Image;
    ImageView Second_Team_Image;
    LinearLayout mLinearLayoutLiveHolder;
    SharedPreferences pref;


    public static String getTitleString() {
        return titleString;
    }

    /**
     * Read from preferences once in onCreateView and given to both adapters as the header label.
     */
    String substitution = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (GlobalApplication.getInstance().isArabicOn()) {
            root = (ViewGroup) inflater.inflate(R.layout.matchdetail_lineupsfrag_layout_ar, null);
        }else {
            root = (ViewGroup) inflater.inflate(R.layout.matchdetail_lineupsfrag_layout_en, null);
        }
        teamSpinner = (Spinner)root.findViewById(R.id.teamSpinner);
        lineupsListview = (ListView)root.findViewById(R.id.lineups_listview);

        relativelayout = (RelativeLayout)root.findViewById(R.id.relativespinnerlayout);

        // Must run before the next line, because it is what assigns pref.
        initMatchBox();

        substitution = pref.getString("substitutions","");

        // Two empty placeholders stand in for the team names until passDataToLineupsFragment fills
        // them.
        spinnerTeamNames = new String[] { "","" };
        spinnerAdapter = new LineupsSpinerAdapter(getActivity(), spinnerTeamNames,getActivity());
        teamSpinner.setAdapter(spinnerAdapter);

        lineupdata = new Lineups();
        activePlayingData = new ArrayList<PlayerDetails>();
        activeSubData = new ArrayList<PlayerDetails>();

        lineupdata.homeTeamDetails = new ArrayList<PlayerDetails>();
        lineupdata.awayTeamDetails = new ArrayList<PlayerDetails>();

        mergeAdapter = new MergeAdapter();
        playingTeamAdapter = new LineupsAdapter(getActivity(), activePlayingData,substitution);
        substitutionTeamAdapter = new LineupsAdapter(getActivity(), activeSubData,substitution);

        // The order of addAdapter puts starters above substitutes in the ListView.
        mergeAdapter.addAdapter(playingTeamAdapter);
        mergeAdapter.addAdapter(substitutionTeamAdapter);
        lineupsListview.setAdapter(mergeAdapter);

        teamSpinner.setOnItemSelectedListener(teamSpinnerListener);
        ((MatchDetailActivity) getActivity()).lineupsFragInitDone = true;

        // Sets the activity's lineupsFragInitDone flag only after the views and adapters exist.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentView(root);
        setEmptyText("");
        // Content stays hidden until one of the two pass methods calls setContentShown(true).
        setContentShown(false);
    }

    private AdapterView.OnItemSelectedListener teamSpinnerListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
            // Only positions 0 and 1 are handled; any other position changes nothing.
            if(position == 0){
                displayListviewDataForTeam(0);
            } else if(position == 1){
                displayListviewDataForTeam(1);
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Splits the chosen team's players into starters and substitutes by isSubstitute, keeping the
     * source order, then notifies both adapters so the merged list redraws. Position 0 means home
     * and 1 means away; any other value, such as -1, leaves both lists empty.
     */
    void displayListviewDataForTeam(int position) {
        // When lineupdata is null the lists are left unchanged.
        if (lineupdata != null) {
            activePlayingData.clear();
            activeSubData.clear();

            if(position == 0){
                for (PlayerDetails playerDetails : lineupdata.homeTeamDetails) {
                        if (playerDetails.isSubstitute == false) {
                            activePlayingData.add(playerDetails);
                        } else {
                            activeSubData.add(playerDetails);
                        }
                }
            }else if(position == 1){
                for (PlayerDetails playerDetails : lineupdata.awayTeamDetails) {
                    if (playerDetails.isSubstitute == false) {
                        activePlayingData.add(playerDetails);
                    } else {
                        activeSubData.add(playerDetails);
                    }
                }
            }

            playingTeamAdapter.notifyDataSetChanged();
            substitutionTeamAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null lineup is only logged; the content is still shown so the progress view does not stay
     * up forever. Otherwise the team picked in the spinner is shown.
     */
    public void passDataToLineupsFragment(Lineups newlineupsData) {
        if (newlineupsData == null) {
            Log.d(LOG_TAG, "fmb ERROR: passDataToLineupsFragment ");
        } else {
            spinnerTeamNames[0] = newlineupsData.homeTeamName;
            spinnerTeamNames[1] = newlineupsData.awayTeamName;
            spinnerAdapter.notifyDataSetChanged();
            lineupdata = newlineupsData;
            // Reusing the spinner's current selection keeps the same team on screen when new data
            // arrives; if nothing is selected the position is -1 and the lists end up empty.
            displayListviewDataForTeam(teamSpinner.getSelectedItemPosition());
        }
        setContentShown(true);
    }

    /**
     * Fills the match box when objMatch is non-null; either way the content is shown afterwards,
     * so a null only leaves the box as it was.
     */
    public void passMatchBoxDataToLineupsFrag(MatchBox objMatch) {
        if (objMatch != null) {
            Date_Time.setText(objMatch.DateTime);

            String Agg = MatchDetailDataAccess.getInstance(getActivity()).getAggvalue();
            // "NA" or a value shorter than two characters shows a blank; otherwise the localized
            // label is used, for example "Aggregate Score: 3-2" when the "aggscore" preference is
            // missing and Agg is "3-2".
            if(Agg.equalsIgnoreCase("NA")) {
                AGG.setText(" ");
            }else if(Agg.length() <  2) {
                AGG.setText(" ");
            } else {
                AGG.setText(pref.getString("aggscore", "Aggregate Score") + ": " + Agg);
            }
            First_Team.setText(objMatch.HomeTeamName);
            Second_Team.setText(objMatch.AwayTeamName);
            Match_Status.setText(objMatch.MatchStatus);
            System.out.println("objMatch.MatchStatus  " + objMatch.MatchStatus);

            First_Team_Score.setText(objMatch.HomeTeamScore);
            Second_Team_Score.setText(objMatch.AwayTeamScore);

            Picasso.with(getActivity()).load(objMatch.HomeTeamImageUrl).placeholder(R.drawable.default_team_icon).into(First_Team_Image);
            Picasso.with(getActivity()).load(objMatch.AwayTeamImageUrl).placeholder(R.drawable.default_team_icon).into(Second_Team_Image);

            if(objMatch.Live){
                mLinearLayoutLiveHolder.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE hides the live indicator but keeps its space, so the layout does not
                // shift between live and finished matches.
                mLinearLayoutLiveHolder.setVisibility(View.INVISIBLE);
            }

        }
        setContentShown(true);
    }

    /**
     * Needs root to be inflated already, since every view is looked up in it; it also loads pref,
     * which onCreateView reads right after calling this.
     */
    public void initMatchBox() {
        First_Team          = (TextView) root.findViewById(R.id.teamname1);
        Second_Team         = (TextView) root.findViewById(R.id.teamname2);
        First_Team_Score    = (TextView) root.findViewById(R.id.score1);
        Second_Team_Score   = (TextView) root.findViewById(R.id.score2);
        Match_Status        = (TextView) root.findViewById(R.id.match_status);
        AGG                 = (TextView) root.findViewById(R.id.agg_score);
        Date_Time           = (TextView) root.findViewById(R.id.match_date);
        First_Team_Image    = (ImageView) root.findViewById(R.id.img_team1);
        Second_Team_Image   = (ImageView) root.findViewById(R.id.img_team2);
        mLinearLayoutLiveHolder = (LinearLayout) root.findViewById(R.id.live_indicater_holder);
        pref = GlobalApplication.getInstance().getAppPreferences();

    }

}
