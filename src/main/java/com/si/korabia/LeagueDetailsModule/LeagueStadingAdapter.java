/*
 * Shows a league standings list in which each row is a map of strings: a map holding a "group" key
 * becomes a group header line, and any other map fills the team position, name, played, won,
 * drawn, lost and points columns. getView inflates the Arabic or the default row layout, stores
 * the looked-up views in a ViewHolder tag, and fills whichever view the list hands back. The
 * typefaces are loaded once, in the constructor, from the activity's assets.
 */
package com.si.korabia.LeagueDetailsModule;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.si.korabia.GlobalApplication;
import com.si.korabia.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LeagueStadingAdapter extends BaseAdapter {
	public LayoutInflater inflater;

	public Context context;
	/**
	 * The constructor replaces this empty list with the caller's list. Later changes to that list
	 * show up here only after the list view redraws.
	 */
	public ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String,String>>();
	public HashMap<String,String> hashMap;
	public ViewHolder holder;
	public FragmentActivity fragmentActivity;
	public Typeface mTypeface_RobotoLight,mTypeface_RobotoMedium,mTypeface_RobotoBold,mTypeface_RobotoCondensed;
	boolean appLanguage;
	
	public LeagueStadingAdapter(Context pContext, ArrayList<HashMap<String, String>> pDataList,FragmentActivity fragmentActivity){
		context = pContext;
		dataList = pDataList;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.fragmentActivity = fragmentActivity;
		// Each call to createFromAsset reads a font file from the assets, so doing it once per
		// adapter keeps the work out of getView.
		mTypeface_RobotoLight = Typeface.createFromAsset(fragmentActivity.getAssets(),
		        "fonts/Roboto-Light.ttf");
		 mTypeface_RobotoMedium = Typeface.createFromAsset(fragmentActivity.getAssets(),
		        "fonts/Roboto-Medium.ttf");
		 mTypeface_RobotoBold = Typeface.createFromAsset(fragmentActivity.getAssets(),
			        "fonts/Roboto-Bold.ttf");
		 mTypeface_RobotoCondensed = Typeface.createFromAsset(fragmentActivity.getAssets(),
			        "fonts/Roboto-BoldCondensed.ttf");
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
		return 1; 
	}
	@Override
	public View getView(int pPosition, View pConvertView, ViewGroup pParent) {

		// The current row's map is kept in a field and the holder is rebuilt on every call. Both
		// are only read again within this same call.
		hashMap = dataList.get(pPosition);
		holder =new ViewHolder();
		// A new view is inflated only when no recycled view is given. The Arabic check therefore
		// only affects rows created from now on, and recycled rows keep the layout they were first
		// built with.
		if(pConvertView == null){
			if(GlobalApplication.getInstance().isArabicOn()){
				pConvertView = inflater.inflate(
						R.layout.leaguelevel_leaguestandingfragment_listrow_ar_layout, pParent,
						false);
				}else{
					pConvertView = inflater.inflate(R.layout.leaguelevel_leaguestandingfragment_listrow_layout,
							pParent, false);
				}
			holder = new ViewHolder();
			
			holder.stand_layout = (LinearLayout) pConvertView.findViewById(R.id.standings_layout);
			holder.Group = (TextView) pConvertView.findViewById(R.id.row_header);
			holder.Group.setTypeface(mTypeface_RobotoMedium);
			
			holder.Team_Pos = (TextView) pConvertView.findViewById(R.id.team_pos);
			holder.Team_Pos.setTypeface(mTypeface_RobotoMedium);

			holder.Team_Name = (TextView) pConvertView.findViewById(R.id.team_name);
			holder.Team_Name.setTypeface(mTypeface_RobotoMedium);
			
			holder.GP = (TextView) pConvertView.findViewById(R.id.gp);
			holder.GP.setTypeface(mTypeface_RobotoMedium);
			
			holder.W = (TextView) pConvertView.findViewById(R.id.w);
			holder.W.setTypeface(mTypeface_RobotoMedium);
			
			holder.D = (TextView) pConvertView.findViewById(R.id.d);
			holder.D.setTypeface(mTypeface_RobotoMedium);
			
			holder.L = (TextView) pConvertView.findViewById(R.id.l);
			holder.L.setTypeface(mTypeface_RobotoMedium);
			
			holder.PTS = (TextView) pConvertView.findViewById(R.id.pts);
			holder.PTS.setTypeface(mTypeface_RobotoBold);
			pConvertView.setTag(holder);
		}else{
			holder = (ViewHolder) pConvertView.getTag();
		}
		// A recycled view may last have shown a header or a team row, so both branches below set
		// the visibility of the header and of the standings block.
		holder.Group.setVisibility(View.GONE);
		// A map with "group" is shown as a header only, for example {"group": "A"} shows " A", and
		// its team columns stay hidden.
		if (hashMap.containsKey("group"))
		{
			holder.Group.setVisibility(View.VISIBLE);
			holder.Group.setText(" "+hashMap.get("group")); 
		    holder.stand_layout.setVisibility(View.GONE);
		}
		else
		{
			holder.Group.setVisibility(View.GONE);
			holder.stand_layout.setVisibility(View.VISIBLE);
		// Concatenating with a string turns a missing key into the text "null". Every column
		// except the name gets a leading space.
		holder.Team_Name.setText(""+hashMap.get("Team_Name"));
		holder.Team_Pos.setText(" "+hashMap.get("pos"));
		holder.GP.setText(" "+hashMap.get("GP"));
		holder.W.setText(" "+hashMap.get("W"));
		holder.D.setText(" "+hashMap.get("D"));
		holder.L.setText(" "+hashMap.get("L"));
		holder.PTS.setText(" "+hashMap.get("PTS"));
		}
		return pConvertView;
	}
	public static class ViewHolder{
		public TextView Team_Pos, Team_Name, W, GP,PTS,D,L,Group;
		public LinearLayout stand_layout;
	}

}
