/*
 * Fills rows of a penalty list from ScorecardPenaltyEvent items, one row per event in list order.
 * Each row shows the score, the taker on the home or away half with a jersey tinted in that team's
 * colour, and a miss label. Team colours are read from the MatchDetailDataAccess singleton on
 * every getView call, and this adapter stores no fallback colours of its own. Rows are recycled
 * through a ViewHolder tag, so getView rewrites the score, the label, which half is visible, and
 * the shown half's name and jersey on each call.
 */
package com.si.korabia.Scorecard;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.si.korabia.GlobalApplication;
import com.si.korabia.MatchDetailsModule.MatchDetailDataAccess;
import com.si.korabia.R;

import java.util.ArrayList;

public class ScorecardPenaltyAdapter extends BaseAdapter {

    private static final String LOG_TAG = "ScardpenaltyAdapter";
    Context context;
    LayoutInflater inflator;
    ArrayList<ScorecardPenaltyEvent> eventsData;
    /**
     * Replaced on each getView call, so every row gets its own drawable. This field only carries
     * the value within that call.
     */
    Drawable jerseyDrawable;
    //Custom fonts variables
    public Typeface mTypeface_RobotoLight;
    public Typeface mTypeface_RobotoMedium;
    public Typeface mTypeface_RobotoBold;
    public Typeface mTypeface_RobotoCondensed;
    public Typeface mTypeface_RobotoBlack;

    public ScorecardPenaltyAdapter(Context c, ArrayList<ScorecardPenaltyEvent> data){
        context = c;
        eventsData = data;
        inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Fonts are loaded here, before any getView, because new rows apply them at once.
        initializeFonts();
    }

    @Override
    public int getCount() {
        return eventsData.size();
    }

    @Override
    public ScorecardPenaltyEvent getItem(int i) {
        return eventsData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Gives 0 for every position, so rows are told apart only by position.
        return 0;
    }

    private void initializeFonts() {

        mTypeface_RobotoLight = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        mTypeface_RobotoMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        mTypeface_RobotoBold = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
        mTypeface_RobotoCondensed = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-BoldCondensed.ttf");
        mTypeface_RobotoBlack = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Black.ttf");

    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view == null){
            holder = new ViewHolder();
            // The language is checked only when a row is inflated, so a recycled row keeps its
            // first layout.
            if (GlobalApplication.getInstance().isArabicOn()) {
                view = inflator.inflate(R.layout.matchdetail_scorecardfrag_penalty_listitem_ar1,
                        null);
            }else{
                view = inflator.inflate(R.layout.matchdetail_scorecardfrag_penalty_listitem_en1,
                    null);
            }
            holder.fullparent_relativelayout = (RelativeLayout) view.findViewById(R.id.event_parent_full_layout);
            holder.homeContainer = (RelativeLayout) view.findViewById(R.id.homeContainer);
            holder.homePlayerName_tv = (TextView) view.findViewById(R.id.homePlayerName_tv);
            holder.homeJersey_tv = (TextView) view.findViewById(R.id.homeJersey_tv);
            holder.awayJersey_tv = (TextView) view.findViewById(R.id.awayJersey_tv);
            holder.score_tv = (TextView) view.findViewById(R.id.score_tv);
            holder.goalOrMiss_tv=(TextView) view.findViewById(R.id.goalormiss);

            holder.awayContainer = (RelativeLayout) view.findViewById(R.id.awayContainer);
            holder.awayPlayerName_tv = (TextView) view.findViewById(R.id.awayPlayerName_tv);
            // Only the Medium and BoldCondensed fonts are applied to this row's views.
            holder.homePlayerName_tv.setTypeface(mTypeface_RobotoMedium);
            holder.awayPlayerName_tv.setTypeface(mTypeface_RobotoMedium);
            holder.score_tv.setTypeface(mTypeface_RobotoMedium);
            holder.goalOrMiss_tv.setTypeface(mTypeface_RobotoMedium);
            holder.homeJersey_tv.setTypeface(mTypeface_RobotoCondensed);
            holder.awayJersey_tv.setTypeface(mTypeface_RobotoCondensed);


            // The tag carries the holder, so recycled rows skip the findViewById lookups.
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        ScorecardPenaltyEvent event = eventsData.get(i);

        // These are the stored values as they are. Only the goals adapter's constructor seeds
        // fallback colours.
        int homeBgTeamColor = MatchDetailDataAccess.getInstance(context).getHomeTeamColor();
        int awayBgTeamColor = MatchDetailDataAccess.getInstance(context).getAwayTeamColor();

        // A fresh drawable is loaded before the branch, so the mutate and filter below apply to
        // this row alone.
        jerseyDrawable  = view.getResources().getDrawable(R.drawable.matchdetails_scorecardfrag_white_jersey);

        //set data
        holder.score_tv.setText(event.score);
        // Any outcome other than GOAL, null included, shows the miss label. In Arabic that label
        // is the "penmiss" preference, which is empty if the preference is unset; otherwise it is
        // a fixed English string.
        if(event.outcome == ScorecardPenaltyEvent.OUTCOME.GOAL){
            holder.goalOrMiss_tv.setText("");
        }else{
            if (GlobalApplication.getInstance().isArabicOn())//for arabic language
            holder.goalOrMiss_tv.setText(GlobalApplication.getInstance().getAppPreferences().getString("penmiss",""));
            else
            holder.goalOrMiss_tv.setText("Penalty Miss");

        }
        // A null eventByTeam is drawn on the away side. Only the visible half's name is set; the
        // hidden half keeps a recycled row's old text while INVISIBLE.
        if(event.eventByTeam == ScorecardPenaltyEvent.TEAM_ENUM.HOME){
            Log.d(LOG_TAG, "event is by home");
            holder.homeContainer.setVisibility(View.VISIBLE);
            holder.awayContainer.setVisibility(View.INVISIBLE);
            holder.homePlayerName_tv.setText(event.playerName);
            // MULTIPLY over the white jersey yields the team colour; for example, a red team
            // colour gives a red jersey.
            jerseyDrawable.mutate().setColorFilter(homeBgTeamColor, PorterDuff.Mode.MULTIPLY);
            holder.homeJersey_tv.setBackgroundDrawable(jerseyDrawable);
        } else {
            Log.d(LOG_TAG, "event is by away team");
            holder.homeContainer.setVisibility(View.INVISIBLE);
            holder.awayContainer.setVisibility(View.VISIBLE);
            holder.awayPlayerName_tv.setText(event.playerName);
            jerseyDrawable.mutate().setColorFilter(awayBgTeamColor, PorterDuff.Mode.MULTIPLY);
            holder.awayJersey_tv.setBackgroundDrawable(jerseyDrawable);
        }

        return view;
    }

    public static class ViewHolder{
        public RelativeLayout fullparent_relativelayout;
        public RelativeLayout homeContainer;
        public RelativeLayout awayContainer;
        public TextView score_tv;
        public TextView goalOrMiss_tv;

        public TextView homePlayerName_tv;
        public TextView awayPlayerName_tv;

        public TextView awayJersey_tv;
        public TextView homeJersey_tv;

    }
}
