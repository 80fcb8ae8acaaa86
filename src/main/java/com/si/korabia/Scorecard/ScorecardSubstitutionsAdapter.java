/*
 * Binds a list of substitution events to list rows. Each row shows the event time in a shared
 * middle field and, on either the home or the away side, the players going in and out with their
 * jersey numbers. The constructor stores the list, gets an inflater and loads the typefaces once.
 * getView inflates an Arabic or English row layout only when no view is recycled, caches its views
 * and fonts in a ViewHolder kept as the view's tag, then fills the row from the event at that
 * position.
 */
package com.si.korabia.Scorecard;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.si.korabia.GlobalApplication;
import com.si.korabia.R;

import java.util.ArrayList;

public class ScorecardSubstitutionsAdapter extends BaseAdapter
{
    Context context;
    LayoutInflater inflator;

    /**
     * The list reference is stored as given; getCount, getItem and getView all read this same
     * list, so changes made to it through that reference are what the adapter shows next.
     */
    ArrayList<ScorecardSubstitutionEvent> eventsData;

    public Typeface mTypeface_RobotoLight;
    public Typeface mTypeface_RobotoMedium;
    public Typeface mTypeface_RobotoBold;
    public Typeface mTypeface_RobotoCondensed;
    public Typeface mTypeface_RobotoBlack;

    public ScorecardSubstitutionsAdapter(Context c, ArrayList<ScorecardSubstitutionEvent> data)
    {
        this.context = c;
        this.eventsData = data;
        inflator = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        initializeFonts();
    }

    /**
     * Called once from the constructor so every row reuses the same Typeface objects instead of
     * reading the font files again for each row.
     */
    private void initializeFonts()
    {
        this.mTypeface_RobotoLight = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        this.mTypeface_RobotoMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        this.mTypeface_RobotoBold = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
        this.mTypeface_RobotoCondensed = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-BoldCondensed.ttf");
        this.mTypeface_RobotoBlack = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Black.ttf");
    }

    @Override
    public int getCount()
    {
        return eventsData.size();
    }

    @Override
    public ScorecardSubstitutionEvent getItem(int position)
    {
        return eventsData.get(position);
    }

    /**
     * Every row reports the same id, 0, so ids cannot be used to tell rows apart.
     */
    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // The layout language is decided only when a new row is inflated, so a recycled row keeps
        // whichever layout it was created with.
        if (convertView == null)
        {
            holder = new ViewHolder();
            if (GlobalApplication.getInstance().isArabicOn())
                convertView = inflator.inflate(R.layout.matchdetail_scorecardfrag_substitutions_listitem_ar1, null);
            else
                convertView = inflator.inflate(R.layout.matchdetail_scorecardfrag_substitutions_listitem_en1, null);

            // for HOME
            holder.homeContainer = (RelativeLayout) convertView.findViewById(R.id.homeContainer);
            holder.homeJersey_IN_tv = (TextView) convertView.findViewById(R.id.homeJersey_IN_tv);
            holder.homeINPlayerName_tv = (TextView) convertView.findViewById(R.id.homeINPlayerName_tv);
            holder.homeOUTPlayerName_tv = (TextView) convertView.findViewById(R.id.homeOUTPlayerName_tv);
            holder.homeJersey_OUT_tv = (TextView) convertView.findViewById(R.id.homeJersey_OUT_tv);

            holder.goalTime_tv = (TextView) convertView.findViewById(R.id.goalTime_tv);

            // for AWAY
            holder.awayContainer = (RelativeLayout) convertView.findViewById(R.id.awayContainer);
            holder.awayJersey_IN_tv = (TextView) convertView.findViewById(R.id.awayJersey_IN_tv);
            holder.awayINPlayerName_tv = (TextView) convertView.findViewById(R.id.awayINPlayerName_tv);
            holder.awayOUTPlayerName_tv = (TextView) convertView.findViewById(R.id.awayOUTPlayerName_tv);
            holder.awayJersey_OUT_tv = (TextView) convertView.findViewById(R.id.awayJersey_OUT_tv);

            // set fonts
            holder.homeJersey_IN_tv.setTypeface(mTypeface_RobotoCondensed);
            holder.homeJersey_OUT_tv.setTypeface(mTypeface_RobotoCondensed);
            holder.awayJersey_IN_tv.setTypeface(mTypeface_RobotoCondensed);
            holder.awayJersey_OUT_tv.setTypeface(mTypeface_RobotoCondensed);

            holder.goalTime_tv.setTypeface(mTypeface_RobotoMedium);
            holder.homeINPlayerName_tv.setTypeface(mTypeface_RobotoMedium);
            holder.homeOUTPlayerName_tv.setTypeface(mTypeface_RobotoMedium);
            holder.awayINPlayerName_tv.setTypeface(mTypeface_RobotoMedium);
            holder.awayOUTPlayerName_tv.setTypeface(mTypeface_RobotoMedium);

            // Fonts and view lookups are done once per inflated row; the else branch casts the tag
            // back, which works because every view this method returns carries a ViewHolder tag.
            convertView.setTag(holder);
        }
        else
            holder = (ViewHolder) convertView.getTag();

        // get time of event
        ScorecardSubstitutionEvent event = eventsData.get(position);
        // The time field sits outside both team containers, so it is filled for home and away
        // events alike.
        holder.goalTime_tv.setText(event.eventTime);

        // set for home or away
        if (event.eventByTeam == ScorecardSubstitutionEvent.TEAM_ENUM.HOME)
        {
            holder.homeContainer.setVisibility(View.VISIBLE);
            holder.awayContainer.setVisibility(View.INVISIBLE);

            holder.homeINPlayerName_tv.setText(event.playerINName);
            holder.homeOUTPlayerName_tv.setText(event.playerOUTName);
            holder.homeJersey_IN_tv.setText(event.playerINJerseyNo);
            holder.homeJersey_OUT_tv.setText(event.playerOUTJerseyNo);
        }
        else
        {
            holder.homeContainer.setVisibility(View.INVISIBLE);
            holder.awayContainer.setVisibility(View.VISIBLE);

            holder.awayINPlayerName_tv.setText(event.playerINName);
            holder.awayOUTPlayerName_tv.setText(event.playerOUTName);
            holder.awayJersey_IN_tv.setText(event.playerINJerseyNo);
            holder.awayJersey_OUT_tv.setText(event.playerOUTJerseyNo);
        }

        return convertView;
    }

    /**
     * Holds the row's looked-up views so getView can skip findViewById when a row is recycled.
     */
    public static class ViewHolder
    {
        // for HOME
        public RelativeLayout homeContainer;
        public TextView homeJersey_IN_tv, homeJersey_OUT_tv;
        public TextView homeINPlayerName_tv, homeOUTPlayerName_tv;
        public TextView goalTime_tv;

        // for AWAY
        public RelativeLayout awayContainer;
        public TextView awayJersey_IN_tv, awayJersey_OUT_tv;
        public TextView awayINPlayerName_tv, awayOUTPlayerName_tv;
    }
}
