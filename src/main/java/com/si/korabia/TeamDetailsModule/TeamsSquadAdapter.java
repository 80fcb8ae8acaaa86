/*
 * Binds squad rows from a list of maps into list rows, choosing the Arabic or default row layout
 * when a row view is first inflated. Each new row's views are found once, styled with fonts loaded
 * in the constructor, and cached in a ViewHolder stored as the view's tag, so recycled rows skip
 * the lookups. A map holding "squad_pos" draws a position header above the player line; any other
 * map draws only the player line.
 */
package com.si.korabia.TeamDetailsModule;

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
import java.util.HashMap;

public class TeamsSquadAdapter extends BaseAdapter{

	
	Context context;
	/**
	 * This empty list is replaced in the constructor; a null argument would make getCount throw
	 * NullPointerException.
	 */
	ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String,Object>>();
	LayoutInflater inflater;
	Typeface typeface_RobotoLight;
	Typeface typeface_RobotoMedium;
	Typeface typeface_RobotoBold;
	Typeface typeface_RobotoCondensed;
	public TeamsSquadAdapter(Context pContext,	ArrayList<HashMap<String, Object>> pDataList){
		this.context = pContext;
		this.dataList = pDataList;
		inflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Fonts are loaded from assets once per adapter instead of once per row.
		typeface_RobotoLight = Typeface.createFromAsset(context.getAssets(),
                "fonts/Roboto-Light.ttf");
	    typeface_RobotoMedium = Typeface.createFromAsset(context.getAssets(),
	                "fonts/Roboto-Medium.ttf");
	    typeface_RobotoBold = Typeface.createFromAsset(context.getAssets(),
	                "fonts/Roboto-Bold.ttf");
	    typeface_RobotoCondensed = Typeface.createFromAsset(context.getAssets(),
	                "fonts/Roboto-BoldCondensed.ttf");
	}

	/**
	 * Returning false makes the ListView ask isEnabled per position, which here enables every row.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}
	
	@Override
	public boolean isEnabled(int position) {
		
			return true;
	}

	@Override
	public int getCount() {
			return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 1, so row ids cannot tell rows apart.
		return 1;
	}
	
	/**
	 * Besides the views, the holder keeps the row's player name and code as strings, so code
	 * holding the row view can read them through its tag.
	 */
	public static class ViewHolder {
		TextView squadHeader;
		TextView playerName;
		TextView jersey_no;
		RelativeLayout stand_layout;
		public String player_Code ;
		public String player_name ;
	 }
	
	
	@Override
	public View getView(int pPosition, View pConvertView, ViewGroup pParent) {
		HashMap<String, Object> hashMap = dataList.get(pPosition);
		ViewHolder holder = new ViewHolder();
		// A recycled view keeps the layout it was first inflated with, so a change of the Arabic
		// setting reaches only newly inflated rows.
		if (pConvertView == null) {
			if(GlobalApplication.getInstance().isArabicOn())
			{
				pConvertView = inflater.inflate(R.layout.teamlevel_team_squad_row_ar, pParent, false);
			}else {
				pConvertView = inflater.inflate(R.layout.teamlevel_team_squad_row, pParent, false);
			}
			holder = new ViewHolder();
			holder.stand_layout = (RelativeLayout) pConvertView.findViewById(R.id.squad_layout);
			holder.squadHeader = (TextView) pConvertView.findViewById(R.id.squad_header);
			holder.squadHeader.setClickable(false);
			holder.playerName = (TextView) pConvertView.findViewById(R.id.player_name);
			holder.jersey_no = (TextView) pConvertView.findViewById(R.id.jersey_no);
			holder.squadHeader.setTypeface(typeface_RobotoMedium);
			holder.jersey_no.setTypeface(typeface_RobotoCondensed);
			holder.playerName.setTypeface(typeface_RobotoMedium);
			pConvertView.setTag(holder);
		} else {
			holder = (ViewHolder) pConvertView.getTag();
		}
		
		// Reset first because a recycled view may still show the header of the row it last
		// displayed.
		holder.squadHeader.setVisibility(View.GONE);
		
		if(hashMap.containsKey("squad_pos"))
		{
			holder.squadHeader.setVisibility(View.VISIBLE);
			holder.squadHeader.setClickable(false);
			// Values are concatenated into strings, so a missing key shows as "null", and a
			// "squad_pos" of "Defenders" shows as " Defenders" with a leading space.
			holder.squadHeader.setText(" "+hashMap.get("squad_pos"));
			holder.stand_layout.setVisibility(View.VISIBLE);
			holder.playerName.setText(""+hashMap.get("squad_player"));
			holder.jersey_no.setText(""+hashMap.get("squad_player_no"));
			holder.player_name = ""+hashMap.get("squad_player");
			holder.player_Code = ""+hashMap.get("squad_player_code");
		}else {
			holder.squadHeader.setVisibility(View.GONE);
			holder.stand_layout.setVisibility(View.VISIBLE);
			
			holder.playerName.setText(""+hashMap.get("squad_player"));
			holder.jersey_no.setText(""+hashMap.get("squad_player_no"));
			holder.player_name = ""+hashMap.get("squad_player");
			holder.player_Code = ""+hashMap.get("squad_player_code");
		}
		return pConvertView;
	}

}
