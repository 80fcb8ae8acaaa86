/*
 * Shows one statistic per row, the "stats_headings" value beside its "values" value, from a list
 * of maps. Although it extends SimpleAdapter, it gives the base class no resource or key mapping.
 * It supplies its own getView, count, item and id. The Arabic or default row layout is chosen at
 * inflation, and each row's views are cached in a ViewHolder tag. No row is enabled, so rows do
 * not respond to clicks.
 */
package com.si.korabia.TeamDetailsModule;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.si.korabia.GlobalApplication;
import com.si.korabia.R;

import java.util.ArrayList;
import java.util.HashMap;

	public class TeamsStatsAdapter extends SimpleAdapter{
	
		Context context;
		ArrayList<HashMap<String,Object>> dataMaps;
		LayoutInflater inflater;
		/**
		 * Size of the list when the adapter was built; getView fills text only while the list
		 * still has this size.
		 */
		int size = 0;
		String teamId;
		Typeface mTypeface_RobotoLight;
		Typeface mTypeface_RobotoMedium;
		Typeface mTypeface_RobotoBold;
		Typeface mTypeface_RobotoCondensed;
	  
	    public TeamsStatsAdapter(Context pContext, ArrayList<HashMap<String,Object>> pProfile_list) {
			// Resource 0 and null from/to are never used because getView is overridden.
			super(pContext,pProfile_list,0,null,null);
			this.context = pContext;
			this.dataMaps = pProfile_list;
		    size = dataMaps.size();
			inflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			mTypeface_RobotoLight = Typeface.createFromAsset(context.getAssets(),
	                "fonts/Roboto-Light.ttf");
			mTypeface_RobotoMedium = Typeface.createFromAsset(context.getAssets(),
	                "fonts/Roboto-Medium.ttf");
			mTypeface_RobotoBold = Typeface.createFromAsset(context.getAssets(),
	                "fonts/Roboto-Bold.ttf");
		    mTypeface_RobotoCondensed = Typeface.createFromAsset(context.getAssets(),
		                "fonts/Roboto-BoldCondensed.ttf");
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return false;
		}
		
		static class ViewHolder
		{
			TextView stats_player;
			TextView stats_pos;
		}

		@Override
		public View getView(int pPosition, View pConvertView, ViewGroup pParent) {
			ViewHolder holder;
	        if (pConvertView == null) {
	        	if(GlobalApplication.getInstance().isArabicOn())
				{
					pConvertView =  inflater.inflate(R.layout.teamlevel_teams_stats_row_ar, pParent, false);
				}else {
					pConvertView = inflater.inflate(R.layout.teamlevel_teams_stats_row, pParent, false);
				}

	            holder = new ViewHolder();
				holder.stats_player = (TextView)pConvertView.findViewById(R.id.statspl_name);
				holder.stats_pos = (TextView)pConvertView.findViewById(R.id.statspl_position);
	            pConvertView.setTag(holder);
	            
	        } else {
	            holder = (ViewHolder) pConvertView.getTag();
	        }
	        // Example: built with 10 entries and given an 11th later, getCount reports 11 but each
	        // row keeps whatever text its view already had.
	        if(dataMaps.size()==size)
	        {
				HashMap<String, Object> hashMap = dataMaps.get(pPosition);
				holder.stats_player.setText(""+hashMap.get("stats_headings"));
				// A missing key shows as the text "null".
				holder.stats_pos.setText(""+hashMap.get("values"));
			}	        
			return pConvertView;
		}

		@Override
		public int getCount() {
				return dataMaps.size();
		}

		@Override
		public Object getItem(int position) {
			return dataMaps.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids equal positions.
			return position;
		}
	}
