/*
 * Lists league statistics as pairs of a label and a value. Row i takes its label from the i-th
 * entry of the key list and its value from the i-th map, looked up under that same key. The two
 * lists come from the caller in matching order, and getCount uses the size of the map list, so the
 * key list must be at least as long. Views are built from the Arabic or the default item layout
 * and reused through a ViewHolder tag.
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

public class LeagueStatsAdapter  extends BaseAdapter{

public LayoutInflater inflater;
public ArrayList<HashMap<String, String>> statsMaps;
public Context context;
public FragmentActivity fragmentActivity;
public String Key_Name;
public HashMap<String,String> hashMap;
public ViewHolder holder;
public ArrayList<String> LeagueKeys;
public String statKey;
public Typeface mTypeface_RobotoLight,mTypeface_RobotoMedium,mTypeface_RobotoBold,mTypeface_RobotoCondensed;
boolean appLanguage;
	
	public LeagueStatsAdapter(Context pContext, ArrayList<HashMap<String, String>> pFillMaps,
			ArrayList<String> leagueKeys,FragmentActivity fragmentActivity){
		context = pContext;
		statsMaps = pFillMaps;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LeagueKeys = new ArrayList<String>();
		LeagueKeys= leagueKeys;
		this.fragmentActivity = fragmentActivity;
		mTypeface_RobotoLight = Typeface.createFromAsset(fragmentActivity.getAssets(),
		        "fonts/Roboto-Light.ttf");
		 mTypeface_RobotoMedium = Typeface.createFromAsset(fragmentActivity.getAssets(),
		        "fonts/Roboto-Medium.ttf");
		 mTypeface_RobotoBold = Typeface.createFromAsset(fragmentActivity.getAssets(),
			        "fonts/Roboto-Bold.ttf");
		 mTypeface_RobotoCondensed = Typeface.createFromAsset(fragmentActivity.getAssets(),
			        "fonts/Roboto-BoldCondensed.ttf");
	}

	/**
	 * Every row reports itself as enabled, so the list treats all rows as clickable.
	 */
	public boolean areAllItemsEnabled() {
        return true;
    }

    public boolean isEnabled(int position) {
        return true;
    }
	@Override
		public View getView(int pPosition, View pConvertView, ViewGroup pParent) {
			hashMap = statsMaps.get(pPosition);
			// A key list shorter than the map list throws IndexOutOfBoundsException here for the
			// extra rows.
			statKey = LeagueKeys.get(pPosition);
			// The Arabic check applies only when a row view is first inflated. Recycled views keep
			// their original layout.
			if(pConvertView == null){
				holder =new ViewHolder();
				if(GlobalApplication.getInstance().isArabicOn()){
				pConvertView = inflater.inflate(
						R.layout.leaguelevel_leaguestatsfragment_listitem_ar_layout, pParent,
						false);
				}else{
					pConvertView = inflater.inflate(R.layout.leaguelevel_leaguestatsfragment_listitem_layout,
							pParent, false);
				}
				
				
				holder.Player_Name = (TextView) pConvertView.findViewById(R.id.player_name);
				holder.Goals  = (TextView) pConvertView.findViewById(R.id.player_goals);
			
				pConvertView.setTag(holder);
			}else{
				holder = (ViewHolder) pConvertView.getTag();
			}
        	// For example, with key "Goals" and map {"Goals": "7"}, the row shows "Goals" and "7".
        	// If the map lacks the key, the value shows the text "null".
        	holder.Goals.setText(""+hashMap.get(statKey));
        	Key_Name = ""+statKey;
			holder.Player_Name.setText(Key_Name);
			return pConvertView;
		}

@Override
public int getCount() {
// The number of rows follows the map list only, not the key list.
return statsMaps.size();
}

@Override
public Object getItem(int position) {
return statsMaps.get(position);
}

@Override
public long getItemId(int position) {
	return 1; 
}
	public static class ViewHolder{
		public TextView Player_Name, Goals; 
		public String toString() {
			return null;
		}
}
}
