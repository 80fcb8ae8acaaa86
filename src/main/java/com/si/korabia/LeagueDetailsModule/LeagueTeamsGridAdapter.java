/*
 * Adapter that fills a grid of teams, one cell per map in the given list. Each cell shows a flag
 * image that Picasso loads from the configured flag base URL plus the team's Team_ID and ".png",
 * with the team name below it. The ViewHolder caches the cell's views and also stores that cell's
 * Team_ID and Team_Name. Click handlers can read those values from the cell's tag without looking
 * up the list.
 */
package com.si.korabia.LeagueDetailsModule;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.si.korabia.GlobalApplication;
import com.si.korabia.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class LeagueTeamsGridAdapter extends BaseAdapter{
	/**
	 * The constructor replaces this empty list with the caller's list.
	 */
	ArrayList<HashMap<String, Object>> gallerylist = new ArrayList<HashMap<String, Object>>();
	Context context;
	LayoutInflater inflater;
	private Context mContext;
	Typeface mTypeface_RobotoMedium;
	private FragmentActivity activity;
	SharedPreferences ActivityPreference;
	
 	public LeagueTeamsGridAdapter(Context pContext, ArrayList<HashMap<String, Object>> pTeamsList, FragmentActivity fragmentActivity) {
	    context=pContext;
		// Stored by reference, so changes to the caller's list appear here after the grid is
		// refreshed.
		gallerylist=pTeamsList;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE );
		// The font is loaded from assets once per adapter, not once per cell.
		mTypeface_RobotoMedium = Typeface.createFromAsset(
		        fragmentActivity.getAssets(), "fonts/Roboto-Medium.ttf");
		activity = fragmentActivity;
		ActivityPreference=PreferenceManager.getDefaultSharedPreferences(context);
	}
	  @Override
	  public int getCount() {
	    return gallerylist.size();
	  }

	  @Override
	  public Object getItem(int position) {
	    return gallerylist.get(position);
	  }

	  @Override
	  public long getItemId(int position) {
	    return 1;
	  }


	/**
	 * Besides cached views, holds the team values of whichever position the cell shows now.
	 * getView rewrites them on every bind.
	 */
	public static class ViewHolder {
			String thumbnailimg;
			public String Team_ID;
			public String Team_Name;
            ImageView image;
            TextView name;
            RelativeLayout relativeLayout;
            TextView team_name;
            @Override
            public String toString() {
	            return "[Team_ID]"+ Team_ID+"[Team Name]"+Team_Name ;
            }
         }
	
	  @Override
	  public View getView(int position, View pConvertView, ViewGroup parent) {
		  
		  
		 final ViewHolder holder;
		  // Only a new cell is inflated and tagged; a recycled cell already carries its holder as
		  // the tag.
		  if(pConvertView == null) {
		        pConvertView = inflater.inflate(R.layout.leaguelevel_leagueteamgridfrag_griditem_layout, parent, false);
		        holder = new ViewHolder();
		        holder.image = (ImageView) pConvertView.findViewById(R.id.photo_image);
		        holder.team_name=(TextView) pConvertView.findViewById(R.id.image_name);
		        pConvertView.setTag(holder);
		  }else {
		        holder = (ViewHolder) pConvertView.getTag();
		    } 
		  
		  HashMap<String, Object> hashMap = gallerylist.get(position);
		  // For example, a base URL ending in "flags/" and a Team_ID of 12 give "flags/12.png".
		  // The base comes from the first English league config entry.
		  String ImageUrl = GlobalApplication.getInstance().getConfigLeagueDataEnglish().get(0).bigFlagUrl+hashMap.get("Team_ID")+".png";
		  holder.image.setPadding(0, 0, 2, 0);
		  // The placeholder shows while the image loads. Loading into a recycled ImageView
		  // replaces Picasso's earlier request for that view.
		  Picasso.with(context).load(ImageUrl).placeholder(R.drawable.default_team_icon).into(holder.image);
		  // Adding "" turns the map value into text with String.valueOf, so values of any type are
		  // accepted.
		  holder.team_name.setText(hashMap.get("Team_Name")+"");
		  holder.team_name.setTypeface(mTypeface_RobotoMedium);
		  // Rewritten on each bind because a recycled cell may have shown another team; the
		  // fragment's click handler reads these fields.
		  holder.Team_ID=hashMap.get("Team_ID")+"";
		  holder.Team_Name=hashMap.get("Team_Name")+"";
		  holder.thumbnailimg=hashMap.get("thumnail")+"";
		  
		return pConvertView;
	  }

}
