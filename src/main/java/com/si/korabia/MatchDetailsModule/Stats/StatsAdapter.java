/*
 * Turns a list of Stats rows into list items that show a title, a home value and an away value.
 * The layout file depends on whether Arabic is on. Each bind colours the two value cells from the
 * home and away team colours held by MatchDetailDataAccess. When both values are non-zero, each
 * cell's layout weight is its value. When exactly one side is zero, both cells get equal weight
 * and the colour of the non-zero side. When both are zero, both cells get a neutral colour with
 * white text. Inflated rows are reused through a ViewHolder kept in the view tag.
 */
package com.si.korabia.MatchDetailsModule.Stats;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.si.korabia.GlobalApplication;
import com.si.korabia.MatchDetailsModule.MatchDetailDataAccess;
import com.si.korabia.R;

import java.util.ArrayList;

public class StatsAdapter extends BaseAdapter {
    Context context;
    /**
     * This is the caller's own list object, read on every call. The caller changes the rows by
     * changing this list and then calling notifyDataSetChanged.
     */
    ArrayList<Stats> statsData;
    private LayoutInflater inflater;
    public Typeface mTypeface_RobotoLight;
    public Typeface mTypeface_RobotoMedium;
    public Typeface mTypeface_RobotoBold;
    public Typeface mTypeface_RobotoCondensed;


    public StatsAdapter(Context c, ArrayList<Stats> statsData) {
        this.context = c;
        this.statsData = statsData;
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // All four faces are loaded from assets each time an adapter is built. getView applies
        // only the medium face.
        mTypeface_RobotoLight = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        mTypeface_RobotoMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        mTypeface_RobotoBold = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
        mTypeface_RobotoCondensed = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-BoldCondensed.ttf");
    }

    @Override
    public int getCount() {
        return statsData.size();
    }

    @Override
    public Stats getItem(int position) {
        return statsData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the ids carry no row identity.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        ViewHolder holder;

        // A fresh row is inflated and its three TextViews are cached in a holder. A recycled row
        // reuses the holder from its tag, so it still carries the previous row's layout params and
        // colours until the branches below reset them.
        if (convertView == null) {

            holder = new ViewHolder();


            // Both layout variants must define stats_title_tv, stats_home_tv and stats_away_tv, or
            // the findViewById results below are null.
            if (GlobalApplication.getInstance().isArabicOn()) {
                convertView = inflater.inflate(R.layout.matchdetail_stats_listitem_layout_ar, null);
            } else {
                convertView = inflater.inflate(R.layout.matchdetail_stats_listitem_layout_en, null);
            }


            holder.title_tv = (TextView) convertView.findViewById(R.id.stats_title_tv);
            holder.title_tv.setTypeface(mTypeface_RobotoMedium);
            holder.home_tv = (TextView) convertView.findViewById(R.id.stats_home_tv);
            holder.home_tv.setTypeface(mTypeface_RobotoMedium);
            holder.away_tv = (TextView) convertView.findViewById(R.id.stats_away_tv);
            holder.away_tv.setTypeface(mTypeface_RobotoMedium);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // A null field is shown as an empty string rather than passed to setText.
        String title = "";
        String homeValue = "";
        String awayValue = "";

        if (statsData.get(position).title != null)
            title = statsData.get(position).title;

        if (statsData.get(position).homeStr != null)
            homeValue = statsData.get(position).homeStr;

        if (statsData.get(position).awayStr != null)
            awayValue = statsData.get(position).awayStr;


        holder.title_tv.setText(title);
        holder.home_tv.setText(homeValue);
        holder.away_tv.setText(awayValue);


        // Team colours are fetched from the MatchDetailDataAccess singleton on every bind, so a
        // change there shows up as rows are redrawn.
        int HomeTeam_Background_Color = MatchDetailDataAccess.getInstance(context).getHomeTeamColor();
        int AwayTeam_Background_Color = MatchDetailDataAccess.getInstance(context).getAwayTeamColor();

        // The mask drops the alpha byte and %06X prints the six RGB hex digits. For example
        // 0xFF1E88E5 becomes "#1E88E5", the form the text-colour helper is given.
        String homeColorString = String.format("#%06X", 0xFFFFFF & HomeTeam_Background_Color);
        String awayColorString = String.format("#%06X", 0xFFFFFF & AwayTeam_Background_Color);

        // The helper returns a colour string for that background, and Color.parseColor turns it
        // into an int. parseColor throws if the string is not a form it accepts.
        int homeTextColor = Color.parseColor(MatchDetailDataAccess.getInstance(context).getTextColorForGivenBackground(homeColorString));
        int awayTextColor = Color.parseColor(MatchDetailDataAccess.getInstance(context).getTextColorForGivenBackground(awayColorString));


        // The four branches cover every zero/non-zero combination, matched on the exact text "0".
        // Each branch sets layout params, background and text colour for both cells, so no
        // recycled row keeps stale styling.
        if (homeValue.equalsIgnoreCase("0") && awayValue.equalsIgnoreCase("0")) {

            // With equal weight 1, the free width is split evenly between the two cells.
            holder.home_tv.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

            holder.away_tv.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));


            holder.home_tv.setBackgroundColor(context.getResources().getColor(R.color.matchdetail_statsfrag_list_bothzerovalue_color));
            holder.away_tv.setBackgroundColor(context.getResources().getColor(R.color.matchdetail_statsfrag_list_bothzerovalue_color));
            holder.home_tv.setTextColor(Color.WHITE);
            holder.away_tv.setTextColor(Color.WHITE);

        } else if (homeValue.equalsIgnoreCase("0") && !awayValue.equalsIgnoreCase("0")) {


            holder.home_tv.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

            holder.away_tv.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));


            // Home is zero, so both cells take the away colour and the whole bar reads as the away
            // side.
            holder.home_tv.setBackgroundColor(AwayTeam_Background_Color);
            holder.away_tv.setBackgroundColor(AwayTeam_Background_Color);
            holder.home_tv.setTextColor(awayTextColor);
            holder.away_tv.setTextColor(awayTextColor);

        } else if (!homeValue.equalsIgnoreCase("0") && awayValue.equalsIgnoreCase("0")) {

            holder.home_tv.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

            holder.away_tv.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));


            // The mirror of the case above: away is zero, so both cells take the home colour.
            holder.home_tv.setBackgroundColor(HomeTeam_Background_Color);
            holder.away_tv.setBackgroundColor(HomeTeam_Background_Color);
            holder.home_tv.setTextColor(homeTextColor);
            holder.away_tv.setTextColor(homeTextColor);


        } else {

            // Both values non-zero: widths are weighted by the stat values
            holder.home_tv.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, Integer.parseInt(statsData.get(position).homeStr)));

            // The weights come from parsing the raw homeStr and awayStr, so both must be integer
            // strings here. For example, "12" and "8" split the row's free width 12:8 between home
            // and away.
            holder.away_tv.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, Integer.parseInt(statsData.get(position).awayStr)));


            // Each cell keeps its own team colour, with the text colour matched to that
            // background.
            holder.home_tv.setBackgroundColor(HomeTeam_Background_Color);
            holder.away_tv.setBackgroundColor(AwayTeam_Background_Color);
            holder.home_tv.setTextColor(homeTextColor);
            holder.away_tv.setTextColor(awayTextColor);
        }


        return convertView;

    }


    /**
     * Caches a row's three TextViews so a recycled view skips findViewById.
     */
    public static class ViewHolder {
        TextView title_tv;
        TextView home_tv;
        TextView away_tv;
    }
}
