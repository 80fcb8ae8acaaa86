/*
 * Turns a list of SettingParameter entries into rows that show a team name with its league name.
 * It reuses recycled row views through a ViewHolder kept in each view's tag.
 * MyNotificationFragment reads items back by position with getItem.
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

public class MyTeamsAdapter extends BaseAdapter {

	LayoutInflater inflator;
	Context context;
	ArrayList<SettingParameter> userData;
	/**
	 * Captured once in the constructor and used to choose the league name text. The layout choice
	 * in getView reads the live flag instead.
	 */
	boolean isArabicOn;

	public MyTeamsAdapter(Context ctx, ArrayList<SettingParameter> data) {

		context=ctx;
		userData=data;
		inflator = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		isArabicOn=GlobalApplication.getInstance().isArabicOn();
	}

	@Override
	public int getCount() {

		return userData.size();
	}

	@Override
	public Object getItem(int position) {

		return userData.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The row position doubles as its id, because the items have no id of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Only new rows are inflated and given a holder. Recycled rows reuse the TextViews already
		// stored in their tag.
		if(convertView == null)
		{
			holder = new ViewHolder();
			if(GlobalApplication.getInstance().isArabicOn())
				convertView = inflator.inflate(R.layout.user_teamalerts_listitem_ar, null);
			else
				convertView = inflator.inflate(R.layout.user_teamalerts_listitem_en, null);

			holder.txtTeamname = (TextView) convertView.findViewById(R.id.txtTeamName);
			holder.txtLeagueName = (TextView) convertView.findViewById(R.id.txtLeagueName);
			// associate the holder with the view for later lookup
			convertView.setTag(holder);
		}
		else
		{
			// view already defined, retrieve view holder
			holder = (ViewHolder) convertView.getTag();
		}

		TextView txtTeamName = holder.txtTeamname;
		TextView txtLeagueName = holder.txtLeagueName;

		if(isArabicOn)
		{
			// Both languages show the same team text, and only the league name column differs.
			txtTeamName.setText(userData.get(position).getValueString());
			txtLeagueName.setText(userData.get(position).getTeamLeagueNameAR());
		}
		else
		{
			txtTeamName.setText(userData.get(position).getValueString());
			txtLeagueName.setText(userData.get(position).getTeamLeagueName());
		}

		return convertView;
	}

	public class ViewHolder
	{
		TextView txtTeamname;
		TextView txtLeagueName;
	}
}
