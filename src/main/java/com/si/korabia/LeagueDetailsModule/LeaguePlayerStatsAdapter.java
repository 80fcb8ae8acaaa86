/*
 * Binds one list of player stat maps to rows showing name, goal count and rank. getView reads the
 * keys "player Name", "player Goals" and "Rank" from the map at the row's position. It reuses rows
 * through a ViewHolder kept in each row's tag. The row layout follows the Arabic setting, and the
 * Roboto faces are loaded from assets when the adapter is built.
 */
package com.si.korabia.LeagueDetailsModule;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.si.korabia.GlobalApplication;
import com.si.korabia.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LeaguePlayerStatsAdapter extends BaseAdapter {

    Context context;
    public FragmentActivity activity;
    public FragmentActivity fragmentActivity;
    /**
     * Replaced by the constructor's list reference, so the adapter reads the caller's list
     * directly rather than a copy.
     */
    public ArrayList<HashMap<String, Object>> statsMaps = new ArrayList<HashMap<String, Object>>();
    public LayoutInflater inflater;
    /**
     * hashMap, holder and Player_Name are overwritten on every getView call and only reflect the
     * row bound last.
     */
    public HashMap<String, Object> hashMap;
    public String Player_Name;
    public Typeface mTypeface_RobotoLight,mTypeface_RobotoMedium,mTypeface_RobotoBold,mTypeface_RobotoCondensed;
    public ViewHolder holder;

    public static class ViewHolder {
        public TextView Player_Name, Goals, Rank;

        @Override
		public String toString() {
			return null;
		}
    }

    /**
     * Four font files are read from assets on each construction, and the fragment builds a new
     * adapter for every spinner choice, so this repeats each time.
     */
    public LeaguePlayerStatsAdapter(Context pContext, ArrayList<HashMap<String, Object>> pFillMaps, FragmentActivity fragmentActivity) {
        this.context = pContext;
        this.statsMaps = pFillMaps;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.fragmentActivity = fragmentActivity;
        mTypeface_RobotoLight = Typeface.createFromAsset(fragmentActivity.getAssets(), "fonts/Roboto-Light.ttf"); 
        mTypeface_RobotoMedium = Typeface.createFromAsset(fragmentActivity.getAssets(), "fonts/Roboto-Medium.ttf"); 
        mTypeface_RobotoBold = Typeface.createFromAsset(fragmentActivity.getAssets(), "fonts/Roboto-Bold.ttf"); 
        mTypeface_RobotoCondensed = Typeface.createFromAsset(fragmentActivity.getAssets(), "fonts/Roboto-BoldCondensed.ttf"); 

	}

    @Override
    public int getCount() {
        return statsMaps.size();
    }

    @Override
    public Object getItem(int pPosition) {
        return statsMaps.get(pPosition);
    }

    @Override
    public long getItemId(int pPosition) {
        return 1;

    }

    @Override
    public View getView(int pPosition, View pConvertView, ViewGroup pParent) {
        hashMap = statsMaps.get(pPosition);

        // Only a freshly inflated row picks its layout by language; a recycled row keeps the
        // layout it was inflated with.
        if (null == pConvertView) {
            holder = new ViewHolder();
            if(GlobalApplication.getInstance().isArabicOn())
                pConvertView = inflater.inflate(R.layout.leaguelevel_leagueplayerstats_listrow_ar_layout, pParent, false);
            else
                pConvertView = inflater.inflate(R.layout.leaguelevel_leagueplayerstats_listrow_layout, pParent, false);

            holder.Player_Name = (TextView) pConvertView.findViewById(R.id.player_name);
            holder.Player_Name.setTypeface(mTypeface_RobotoMedium);
            holder.Goals = (TextView) pConvertView.findViewById(R.id.player_goals);
            holder.Goals.setTypeface(mTypeface_RobotoMedium);
            holder.Rank = (TextView) pConvertView.findViewById(R.id.pos);
            holder.Rank.setTypeface(mTypeface_RobotoMedium);
            pConvertView.setTag(holder);
        } else {
            holder = (ViewHolder) pConvertView.getTag();
        }

        // Concatenating with "" turns a missing key into the text "null" instead of throwing, and
        // numbers become their decimal text.
        Player_Name = hashMap.get("player Name") + "";
        holder.Player_Name.setText(Player_Name);
        holder.Goals.setText(hashMap.get("player Goals") + "");
        holder.Rank.setText(hashMap.get("Rank")+"");

        System.out.println("goal" + hashMap.get("player Name"));



        return pConvertView;
    }


}
