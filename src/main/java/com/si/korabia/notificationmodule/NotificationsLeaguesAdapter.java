/*
 * Feeds a list view with one row per Notification_League, using the row position as both list
 * index and item ID. Each new row is inflated from the Arabic or the English layout, chosen by
 * GlobalApplication's Arabic flag. The row's TextView is cached in a ViewHolder kept in the view's
 * tag, and recycled rows reuse it. The label is then set from the league at that position.
 */
package com.si.korabia.notificationmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.si.korabia.GlobalApplication;
import com.si.korabia.R;

import java.util.ArrayList;

public class NotificationsLeaguesAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflator;
	ArrayList <Notification_League> leagueData;
	
	public NotificationsLeaguesAdapter(Context c,ArrayList <Notification_League> data)
	{
		context = c;
		leagueData = data;
		// The inflater is fetched once here, so the context must be non-null.
		inflator = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		// Reads the size of the list passed in, so later changes to that list change the count.
		return leagueData.size();
	}

	@Override
	public Object getItem(int position) {
		return leagueData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The ID is just the position, so it follows the row, not the league, if the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder  holder=null;
		View view = convertView;
		if(view == null)
		{
			holder = new ViewHolder();
			// The layout is picked only when a view is created, so a recycled view keeps the
			// layout it was first inflated with.
			if(GlobalApplication.getInstance().isArabicOn())
				view = inflator.inflate(R.layout.notifications_league_listitem_ar, null);
			else
				view = inflator.inflate(R.layout.notifications_league_listitem_en, null);
			holder.leagueName_tv = (TextView)view.findViewById(R.id.league_name);
			// Storing the holder lets later calls on this recycled view skip findViewById.
			view.setTag(holder);
		}else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		TextView leaguename_tv = holder.leagueName_tv;
		if(GlobalApplication.getInstance().isArabicOn())
		{
			// A null Arabic name falls back to the plain league name rather than leaving the row
			// unset.
			if(leagueData.get(position).get_leagueNameAR() == null ) 
			{
				leaguename_tv.setText(leagueData.get(position).get_leagueName());
			}else
			{
				leaguename_tv.setText(leagueData.get(position).get_leagueNameAR());
			}
		}else
		{
			leaguename_tv.setText(leagueData.get(position).get_leagueName());
		}
		return view;
	}
	
	/**
	 * Caches the single label view of a row.
	 */
	public class ViewHolder
	{
		TextView leagueName_tv ;
	}
}
