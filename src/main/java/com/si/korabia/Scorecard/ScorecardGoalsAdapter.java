/*
 * Turns a list of ScorecardGoalEvent objects into rows of a goals list, one row per event in list
 * order, filling either the home or the away half of each row. The constructor stores the list,
 * gets the inflater, seeds fallback team colours in the shared MatchDetailDataAccess singleton and
 * loads the fonts, so all of this is ready before the first getView. getView reads the team
 * colours from that singleton on every call, so colours stored there later show on the next
 * redraw. Rows are recycled through a ViewHolder tag, so getView must reset every text and colour
 * that the new event relies on.
 */
package com.si.korabia.Scorecard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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

public class ScorecardGoalsAdapter extends BaseAdapter{

    /**
     * Used for the inflater, the font assets, drawables and colours, and every
     * MatchDetailDataAccess lookup.
     */
    Context context;
    LayoutInflater inflator;
    /**
     * Kept as passed in: getCount and getView read this list directly on each call.
     */
    ArrayList<ScorecardGoalEvent> eventsData;

    //Custom fonts variables
    public Typeface mTypeface_RobotoLight;
    public Typeface mTypeface_RobotoMedium;
    public Typeface mTypeface_RobotoBold;
    public Typeface mTypeface_RobotoCondensed;
    public Typeface mTypeface_RobotoBlack;

    public ScorecardGoalsAdapter(Context c, ArrayList<ScorecardGoalEvent> data){
        context = c;
        eventsData = data;
        inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Red for home and white for away stand in only while MatchDetailDataAccess has no team
        // colours yet; colours stored there earlier are kept.
        if (MatchDetailDataAccess.getInstance(context).getHomeTeamColor() == 0) {
            MatchDetailDataAccess.getInstance(context).setHomeTeamColor(Color.RED);
            MatchDetailDataAccess.getInstance(context).setAwayTeamColor(Color.WHITE);
        }
        initializeFonts();
    }
    @Override
    public int getCount() {
        return eventsData.size();
    }

    @Override
    public ScorecardGoalEvent getItem(int i) {
        return eventsData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Gives 0 for every position, so rows are told apart only by position.
        return 0;
    }

    /**
     * Runs once per adapter, from the constructor, so the fonts exist before getView applies them
     * to new rows.
     */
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
        // A row is inflated only when no recycled view is offered. The layout is picked by the
        // Arabic flag at that moment, so a recycled row keeps the layout it was made with.
        if(view ==null){

            holder = new ViewHolder();
            if (GlobalApplication.getInstance().isArabicOn()) {
            view = inflator.inflate(R.layout.matchdetail_scorecardfrag_goals_listitem_ar1,null);
            }else {
                view = inflator.inflate(R.layout.matchdetail_scorecardfrag_goals_listitem_en1,null);
            }

            // Each of these ids must exist in both layouts: a missing one leaves a null field, and
            // the setTypeface calls below would then throw.
            holder.homeContainer = (RelativeLayout) view.findViewById(R.id.homeContainer);
            holder.homePlayerName_tv = (TextView) view.findViewById(R.id.homePlayerName_tv);
            holder.homePlayerAssistName_tv = (TextView) view.findViewById(R.id.homeAssistPlayerName_tv);
            holder.homeJersey_tv = (TextView) view.findViewById(R.id.homeJersey_tv);
            holder.goalTime_tv = (TextView) view.findViewById(R.id.goalTime_tv);
            holder.ownGoal_tv = (TextView) view.findViewById(R.id.ownGoal_tv);


            holder.awayContainer = (RelativeLayout) view.findViewById(R.id.awayContainer);
            holder.awayPlayerName_tv = (TextView) view.findViewById(R.id.awayPlayerName_tv);
            holder.awayPlayerAssistName_tv=  (TextView) view.findViewById(R.id.awayAssistPlayerName_tv);
            holder.awayJersey_tv = (TextView) view.findViewById(R.id.awayJersey_tv);
            holder.goalTime_tv.setTypeface(mTypeface_RobotoMedium);
            holder.homeJersey_tv.setTypeface(mTypeface_RobotoCondensed);
            holder.awayJersey_tv.setTypeface(mTypeface_RobotoCondensed);
            holder.homePlayerAssistName_tv.setTypeface(mTypeface_RobotoMedium);
            holder.awayPlayerAssistName_tv.setTypeface(mTypeface_RobotoMedium);
            holder.homePlayerName_tv.setTypeface(mTypeface_RobotoMedium);
            holder.awayPlayerName_tv.setTypeface(mTypeface_RobotoMedium);
            holder.ownGoal_tv.setTypeface(mTypeface_RobotoMedium);
            // The tag carries the holder, so the else branch can reuse these lookups for recycled
            // rows.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ScorecardGoalEvent event = eventsData.get(i);


        /** Color for HOME and AWAY team jersey and text color will come from matchDetailDataAccess class
         * with current implementation*/
        int homeBgTeamColor = MatchDetailDataAccess.getInstance(context).getHomeTeamColor();
        int awayBgTeamColor = MatchDetailDataAccess.getInstance(context).getAwayTeamColor();
        // The mask drops the alpha byte and %06X pads to six hex digits. For example, Color.RED
        // (0xFFFF0000) gives "#FF0000", and 0x0000FF gives "#0000FF".
        String homeTeamBghexColor = String.format("#%06X", (0xFFFFFF & homeBgTeamColor));
        String awayTeamBghexColor = String.format("#%06X", (0xFFFFFF & awayBgTeamColor));

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
        // getTextColorForGivenBackground must return a colour string it accepts.
        int homeTeamTextColor = Color.parseColor(MatchDetailDataAccess.getInstance(context).getTextColorForGivenBackground(homeTeamBghexColor));
        int awayTeamTextColor = Color.parseColor(MatchDetailDataAccess.getInstance(context).getTextColorForGivenBackground(awayTeamBghexColor));

        //set data
        Drawable jerseyDrawable ;

        // A null eventByTeam fails this test and is drawn on the away side.
        if(event.eventByTeam == ScorecardGoalEvent.TEAM_ENUM.HOME){
            holder.homeContainer.setVisibility(View.VISIBLE);
            // INVISIBLE still keeps the hidden half's space, so both halves hold their places in
            // the row. The hidden half keeps whatever text a recycled row left there.
            holder.awayContainer.setVisibility(View.INVISIBLE);

            holder.goalTime_tv.setText(event.eventTime);
            holder.homeJersey_tv.setText(event.playerJerseyNo);
            holder.homePlayerName_tv.setText(event.playerName);
            holder.homePlayerAssistName_tv.setText(event.assistSting);

            //COLOR


            //textcolor_jersey
            jerseyDrawable  = context.getResources().getDrawable(R.drawable.matchdetails_scorecardfrag_white_jersey);
            // mutate gives this drawable its own state, so the filter does not tint other
            // drawables loaded from the same resource. MULTIPLY over the white jersey yields the
            // team colour: white times #FF0000 is red.
            jerseyDrawable.mutate().setColorFilter(homeBgTeamColor, PorterDuff.Mode.MULTIPLY);
            holder.homeJersey_tv.setBackgroundDrawable(jerseyDrawable);
            // The jersey number uses the contrast colour worked out for this team's background
            // above.
            holder.homeJersey_tv.setTextColor(homeTeamTextColor);


        } else {
            holder.homeContainer.setVisibility(View.INVISIBLE);
            holder.awayContainer.setVisibility(View.VISIBLE);

            holder.goalTime_tv.setText(event.eventTime);
            holder.awayJersey_tv.setText(event.playerJerseyNo);
            holder.awayPlayerName_tv.setText(event.playerName);
            holder.awayPlayerAssistName_tv.setText(event.assistSting);

            //COLOR
            jerseyDrawable  = context.getResources().getDrawable(R.drawable.matchdetails_scorecardfrag_white_jersey);
            // The away side is drawn the same way as the home branch, with the away colour and its
            // contrast text colour.
            jerseyDrawable.mutate().setColorFilter(awayBgTeamColor, PorterDuff.Mode.MULTIPLY);
            holder.awayJersey_tv.setBackgroundDrawable(jerseyDrawable);
            holder.awayJersey_tv.setTextColor(awayTeamTextColor);
        }

        // Goal time and player names start in the plain colour of the label, which keeps it, since
        // a recycled row may have shown an own goal or penalty.
        holder.goalTime_tv.setTextColor(holder.ownGoal_tv.getTextColors());
        holder.homePlayerName_tv.setTextColor(holder.ownGoal_tv.getTextColors());
        holder.awayPlayerName_tv.setTextColor(holder.ownGoal_tv.getTextColors());

        // A null goalType matches no branch, so the label from a recycled row is left as it was.
        if(event.goalType == ScorecardGoalEvent.GOAL_TYPE.GOAL){
            // Plain goals clear the label; the colours were reset above.
            holder.ownGoal_tv.setText("");
        } else if(event.goalType == ScorecardGoalEvent.GOAL_TYPE.OWN_GOAL){
            // A fixed label written into the code, not taken from resources, is shown whatever the
            // language setting.
            holder.ownGoal_tv.setText("\u0647\u062f\u0641 \u0645\u0639\u0643\u0648\u0633");
            holder.goalTime_tv.setTextColor(context.getResources().getColor(R.color.matchdetail_scorecardfrag_owngoal_txtcolor));
            //own goal: jersey takes the opposing team's colour
            jerseyDrawable  = context.getResources().getDrawable(R.drawable.matchdetails_scorecardfrag_white_jersey);
            // An own goal overwrites the jersey already set by the team branch above. It uses the
            // other team's colour and contrast text: a home own goal gets a jersey tinted with
            // awayBgTeamColor.
            if (event.eventByTeam == ScorecardGoalEvent.TEAM_ENUM.HOME) {

                jerseyDrawable.mutate().setColorFilter(awayBgTeamColor, PorterDuff.Mode.MULTIPLY);
                holder.homeJersey_tv.setBackgroundDrawable(jerseyDrawable);
                holder.homeJersey_tv.setTextColor(awayTeamTextColor);


                // Only the scorer's side is recoloured. The other side's name is hidden, and it
                // was reset to the label's colour above.
                holder.homePlayerName_tv.setTextColor(context.getResources().getColor(R.color.matchdetail_scorecardfrag_owngoal_txtcolor));

            }else{
                jerseyDrawable.mutate().setColorFilter(homeBgTeamColor, PorterDuff.Mode.MULTIPLY);
                holder.awayJersey_tv.setBackgroundDrawable(jerseyDrawable);
                holder.awayJersey_tv.setTextColor(homeTeamTextColor);
                holder.awayPlayerName_tv.setTextColor(context.getResources().getColor(R.color.matchdetail_scorecardfrag_owngoal_txtcolor));
            }


        } else if(event.goalType == ScorecardGoalEvent.GOAL_TYPE.PEN_GOAL) {
            // Penalty goals change only the label and the time colour. The jersey keeps the
            // scoring team's own colour from the team branch.
            holder.ownGoal_tv.setText("\u0647\u062f\u0641 \u0645\u0646 \u0631\u0643\u0644\u0629 \u062c\u0632\u0627\u0621");
            holder.goalTime_tv.setTextColor(context.getResources().getColor(R.color.matchdetail_scorecardfrag_owngoal_txtcolor));

        } else if (event.goalType == ScorecardGoalEvent.GOAL_TYPE.PEN_MISSED) {
            // A missed penalty gets the same time colour as a penalty goal, with its own fixed
            // label.
            holder.ownGoal_tv.setText("ضربات جزاء ضائعة");
            holder.goalTime_tv.setTextColor(context.getResources().getColor(R.color.matchdetail_scorecardfrag_owngoal_txtcolor));
        }

        return view;
    }

    //get ViewHolder class separately
    public static class ViewHolder {
        /**
         * Each of these fields is filled once, when the row is inflated, and then reused for every
         * event bound to that row.
         */
        public RelativeLayout homeContainer;
        public RelativeLayout awayContainer;

        public TextView goalTime_tv;
        public TextView ownGoal_tv;

        public TextView homePlayerName_tv;
        public TextView homePlayerAssistName_tv;
        public TextView awayPlayerName_tv;
        public TextView awayPlayerAssistName_tv;


        public TextView awayJersey_tv;
        public TextView homeJersey_tv;



    }
}
