/*
 * Feeds a list whose rows are each a HashMap describing either a profile entry (title and data) or
 * a stats entry (label and value). getView inflates an Arabic or English row layout per new view,
 * caches its views in a ViewHolder, then makes every section visible and hides whatever the row's
 * map does not use. Maps keyed "profileTitle" show a header text read from the app preferences.
 * Maps keyed "player_profile" hide the header and its separator. Rows are reported as disabled, so
 * the list treats none of them as selectable.
 */
package com.si.korabia.TeamDetailsModule;

import android.content.Context;
import android.content.SharedPreferences;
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
import java.util.HashMap;

public class PlayerProfileAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	Context context;
	ArrayList<HashMap<String, Object>> profileMaps;
	 SharedPreferences ActivityPreference;
	 Boolean appLanguage;
	Typeface mTypeface_RobotoLight;
	Typeface mTypeface_RobotoMedium;
	Typeface mTypeface_RobotoBold;
	Typeface mTypeface_RobotoCondensed;
	int width;


	/**
	 * Fonts are loaded once here so rows reuse them instead of reading the asset files on each
	 * getView.
	 */
	public PlayerProfileAdapter(Context pContext,
			ArrayList<HashMap<String, Object>> pFillMaps, int pGridItemLayout,int width_screen) {
		context = pContext;
		profileMaps = pFillMaps;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mTypeface_RobotoLight=Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf"); 
		mTypeface_RobotoMedium=Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf"); 
		mTypeface_RobotoBold=Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf"); 
		mTypeface_RobotoCondensed=Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-BoldCondensed.ttf"); 
		width=width_screen;

	}
	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	/**
	 * Returns false for every position, so no row reacts to taps or selection.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(final int pPosition, View pConvertView, ViewGroup pParent) {
		final ViewHolder holder;

		if (pConvertView == null) {
			if (GlobalApplication.getInstance().isArabicOn())
			pConvertView = inflater.inflate(
					R.layout.teamlevel_player_profile_ar, pParent, false);
			else
				pConvertView = inflater.inflate(
						R.layout.teamlevel_player_profile, pParent, false);	
			holder = new ViewHolder();
			holder.profile_title = (TextView) pConvertView
					.findViewById(R.id.Title);
			holder.playerProfileLayout=(RelativeLayout)pConvertView.findViewById(R.id.playersprofiles);
			holder.profile_data = (TextView) pConvertView.findViewById(R.id.Data);
			holder.profile_data.setTypeface(mTypeface_RobotoMedium);
			holder.header = (TextView) pConvertView.findViewById(R.id.header);
			holder.header.setTypeface(mTypeface_RobotoMedium);
			holder.playerStatsLayout=(RelativeLayout)pConvertView.findViewById(R.id.playerstats_layout);
			holder.headerSep=pConvertView.findViewById(R.id.header_sep);
			holder.stats_center = (TextView) pConvertView
					.findViewById(R.id.stats_title);	
			holder.stats_value = (TextView) pConvertView.findViewById(R.id.stats_data);
			holder.stats_value.setTypeface(mTypeface_RobotoMedium);
			pConvertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) pConvertView.getTag();
		}
		final HashMap<String, Object> hashMap = profileMaps.get(pPosition);
		
		// All four sections are reset to visible first because a recycled view may have had some
		// hidden by an earlier row. Each branch below then hides what its row does not use. A map
		// with neither key keeps every section visible, with whatever text the view last held.
		holder.header.setVisibility(View.VISIBLE);
		holder.headerSep.setVisibility(View.VISIBLE);
		holder.playerProfileLayout.setVisibility(View.VISIBLE);
		holder.playerStatsLayout.setVisibility(View.VISIBLE);
		SharedPreferences teampref = GlobalApplication.getInstance().getAppPreferences();
		if(hashMap.containsKey("profileTitle")){
			// The match ignores case: "Profile" takes the profile branch, while any other value,
			// such as "Stats", takes the stats branch. A null value under the key throws on
			// toString.
			if(!hashMap.get("profileTitle").toString().equalsIgnoreCase("PROFILE")){
				holder.header.setText(teampref.getString("player_stats", "STATS").toUpperCase());
				holder.playerProfileLayout.setVisibility(View.GONE);
				// Concatenating with "" turns a missing key into the text "null" rather than
				// throwing.
				holder.stats_value.setText(""+hashMap.get("stats_left"));
				holder.stats_center.setText(""+hashMap.get("stats_center"));
				holder.width_screen=width;
				// A missing home_width becomes 0. Text that is not an integer, such as "12.5",
				// makes parseInt throw NumberFormatException.
				Object object=hashMap.get("home_width");
				object=object==null?0:hashMap.get("home_width");
				int home_width=Integer.parseInt(object.toString());
			}
			else{
				// The preference default carries a trailing space, so an unset preference shows
				// "PROFILE " after upper-casing.
				holder.header.setText(teampref.getString("player_profile", "PROFILE ").toUpperCase());
				holder.profile_title.setText(""+hashMap.get("profile_title"));
				holder.profile_data.setText(""+hashMap.get("profile_data"));
				holder.playerStatsLayout.setVisibility(View.GONE);
			}
		} else if(hashMap.containsKey("player_profile")) {
			// Compared ignoring case against "Player_Profile"; any other value is handled as a
			// stats row.
			if(!hashMap.get("player_profile").toString().equalsIgnoreCase("Player_Profile")) {
				//If press on Player Stats
				holder.header.setVisibility(View.GONE);
				holder.headerSep.setVisibility(View.GONE);
				holder.playerProfileLayout.setVisibility(View.GONE);
				holder.playerStatsLayout.setVisibility(View.VISIBLE);
				holder.stats_value.setText(""+hashMap.get("stats_left"));
				holder.stats_center.setText(""+hashMap.get("stats_center"));
				holder.width_screen=width;
			}
			else {
				//If press on Profile
				holder.header.setVisibility(View.GONE);
				holder.headerSep.setVisibility(View.GONE);
				holder.profile_title.setText(""+hashMap.get("profile_title"));
				holder.profile_data.setText(""+hashMap.get("profile_data"));
				holder.playerStatsLayout.setVisibility(View.GONE);
			}

		}
		return pConvertView;
	}

	public int getCount() {
		return profileMaps.size();
	}

	public Object getItem(int pPosition) {
		return profileMaps.get(pPosition);
	}

	/**
	 * Every row reports the same id, 1.
	 */
	public long getItemId(int pPosition) {
		return 1;
	}

	/**
	 * Caches the row's views; width_screen is copied from the adapter's width on stats rows.
	 */
	static class ViewHolder {
		TextView stats_value;
		TextView profile_title;
		TextView profile_data;
		TextView stats_center;
		TextView header;
		RelativeLayout playerProfileLayout;
		RelativeLayout playerStatsLayout;
		int width_screen;
		View headerSep;
		
	}
}
