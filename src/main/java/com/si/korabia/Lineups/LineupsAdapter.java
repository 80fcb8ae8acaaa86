/*
 * Builds one list row per player, showing the shirt number on a jersey image tinted with the team
 * colour, plus the player name. Rows are recycled through a ViewHolder stored as the view tag, so
 * view lookups and font setup run only when a new row is inflated. The list given to the
 * constructor is kept by reference, so the owner can refill it and call notifyDataSetChanged to
 * redraw. Team colours and a readable text colour for the shirt number come from
 * MatchDetailDataAccess on every getView call.
 */
package com.si.korabia.Lineups;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.si.korabia.GlobalApplication;
import com.si.korabia.Lineups.Lineups.PlayerDetails;
import com.si.korabia.MatchDetailsModule.MatchDetailDataAccess;
import com.si.korabia.R;

import java.util.ArrayList;

public class LineupsAdapter extends BaseAdapter {
    Context context;
    /**
     * The caller's list itself, not a copy; getCount, getItem and getView read it on every call,
     * so its contents decide what the rows show.
     */
    ArrayList<PlayerDetails> lineupsData;
    public Typeface mTypeface_RobotoMedium;
    public Typeface mTypeface_RobotoCondensed;

    private LayoutInflater inflater;
    /**
     * Header label shown above the first row when that row is a substitute; it is fixed when the
     * adapter is built.
     */
    private String substitution;

    public LineupsAdapter(Context c, ArrayList<Lineups.PlayerDetails> data,String substitution)
    {
        this.context = c;
        this.lineupsData = data;
        this.substitution = substitution;
        // to apply roboto font from assets to text view
        mTypeface_RobotoMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        mTypeface_RobotoCondensed = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-BoldCondensed.ttf");

        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return lineupsData.size();
    }

    @Override
    public PlayerDetails getItem(int position) {
        return lineupsData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view, so the Arabic or English
        // layout is picked here and a recycled row keeps the layout it was first inflated with.
        if (convertView == null) {
            holder = new ViewHolder();
            if (GlobalApplication.getInstance().isArabicOn()) {
                convertView = inflater.inflate(R.layout.matchdetail_lineupsfrag_listitem_layout_ar, null);
            }else {
                convertView = inflater.inflate(R.layout.matchdetail_lineupsfrag_listitem_layout_en, null);
            }
            holder.jersey_tv = (TextView)convertView.findViewById(R.id.jersey_tv);
            holder.layheader = (LinearLayout)convertView.findViewById(R.id.header);
            holder.jersey_tv.setTypeface(mTypeface_RobotoCondensed);
            holder.playerName_tv = (TextView)convertView.findViewById(R.id.playerName_tv);
            holder.playerName_tv.setTypeface(mTypeface_RobotoMedium);
            holder.txtsubstitution= (TextView)convertView.findViewById(R.id.txtsubstitution);
            holder.txtsubstitution.setTypeface(mTypeface_RobotoMedium);

            // Storing the holder as the tag lets a recycled row skip findViewById and font setup.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The header shows only when position 0 is a substitute, so in a list holding only
        // substitutes it sits above the first one. The else branch is needed because a recycled
        // row may still carry VISIBLE from an earlier use.
        if(lineupsData.get(position).isSubstitute && position == 0){
            holder.layheader.setVisibility(View.VISIBLE);
            holder.txtsubstitution.setText(substitution);
        }else{
            holder.layheader.setVisibility(View.GONE);
        }
        holder.jersey_tv.setText(lineupsData.get(position).jerseyId);
        holder.playerName_tv.setText(lineupsData.get(position).playerName);

        Drawable jerseyImageDr = context.getResources().getDrawable(R.drawable.matchdetails_scorecardfrag_white_jersey);
        int teamColor = 0;
        if(lineupsData.get(position).team == Lineups.TEAM_ENUM.HOME){
            teamColor = MatchDetailDataAccess.getInstance(context).getHomeTeamColor();
        }else{
            teamColor = MatchDetailDataAccess.getInstance(context).getAwayTeamColor();
        }

        // mutate() makes the colour filter apply to this drawable alone and not to others loaded
        // from the same resource. MULTIPLY over the white jersey gives roughly the team colour.
        jerseyImageDr.mutate().setColorFilter(teamColor, PorterDuff.Mode.MULTIPLY);
        holder.jersey_tv.setBackgroundDrawable(jerseyImageDr);
        // Example: teamColor 0xFF1E90FF becomes 0x1E90FF, which formats as "#1E90FF"; %06X pads
        // with zeros, so 0xFF0000FF gives "#0000FF".
        int color = 0xffffff & teamColor; // leave the color of RGB, set Alpha to 0
        String hexColor = String.format("#%06X", color);
        String txtColor = MatchDetailDataAccess.getInstance(context).getTextColorForGivenBackground(hexColor);
        // Color.parseColor throws IllegalArgumentException unless txtColor is a colour string it
        // accepts, such as "#RRGGBB".
        holder.jersey_tv.setTextColor(Color.parseColor(txtColor));

        return convertView;
    }


    public static class ViewHolder {
        public TextView jersey_tv;
        public TextView playerName_tv;
        public LinearLayout layheader;
        public TextView txtsubstitution;
    }
}
