/*
 * Binds a list of LeagueData to list rows, each showing the league name and an icon that Picasso
 * loads over a placeholder image. Rows are recycled through a ViewHolder stored in the row's tag.
 * The Arabic or default row layout is chosen only when a row is first inflated. A null list yields
 * zero rows.
 */
package com.si.korabia.MainModule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.si.korabia.GlobalApplication;
import com.si.korabia.LeagueData;
import com.si.korabia.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ChooseLeagueListItemAdapter extends BaseAdapter {

	Context context;
	ArrayList<LeagueData> leagueData;
	LayoutInflater inflator;
	
	public ChooseLeagueListItemAdapter(Context c, ArrayList<LeagueData> data) {
		this.context = c;
		leagueData = data;
		inflator = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list gives a count of 0, so getView is never asked for a row.
		return this.leagueData != null ? this.leagueData.size() : 0;
	}

	@Override
	public LeagueData getItem(int position) {
		return this.leagueData != null ? this.leagueData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so click listeners must rely on the position argument, not the
		// id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The language is checked only for new rows; a recycled row keeps the layout it was
			// first inflated with.
			if(GlobalApplication.getInstance().isArabicOn())
				convertView = inflator.inflate(R.layout.mainlevel_chooseleaguefrag_listitem_ar_layout, null);
			else
				convertView = inflator.inflate(R.layout.mainlevel_chooseleaguefrag_listitem_layout, null);
			holder.leagueIcon_imgView = (ImageView) convertView.findViewById(R.id.leagueIcon_imgview);
			holder.leagueName_tv = (TextView) convertView.findViewById(R.id.leagueName_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.leagueName_tv.setText(leagueData.get(position).leagueName);
		// The placeholder shows until the image at imageUrl has loaded into the reused ImageView.
		Picasso.with(context).load(leagueData.get(position).imageUrl).placeholder(R.drawable.choose_league_item_default_image).into(holder.leagueIcon_imgView);
		
		return convertView;
	}

	/**
	 * Keeps the two child views found once per inflated row, so rebinding a recycled row skips
	 * findViewById.
	 */
	public class ViewHolder {		
		ImageView leagueIcon_imgView;
		TextView leagueName_tv;
	}
	
}
