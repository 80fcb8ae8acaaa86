/*
 * Shows a Vector of items as the text rows of a spinner. The constructor copies the items into the
 * adapter's own vector, and getCount and getView read only that copy. getView inflates an Arabic
 * or English row layout, chosen by the application's language setting. It then writes the item's
 * toString into the row's text view, styled as white, left-aligned and vertically centred text on
 * black.
 */
package com.si.korabia.LeagueDetailsModule;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.si.korabia.GlobalApplication;
import com.si.korabia.R;

import java.util.Vector;

public class LeaguePlayerStatsSpinneradapter extends BaseAdapter {

	public Context context;
	public LayoutInflater inflater;
	public Vector vector = new Vector();
	public Activity act;
	public String[] result, copy;
	public Activity activity;
	public boolean appLanguage;
	public TextView spi_txt;

	public LeaguePlayerStatsSpinneradapter(final Context pContext, final Vector items,final FragmentActivity a) {

		// Only the elements are copied, so later changes to the caller's vector do not change what
		// the spinner shows or counts.
		vector.addAll(items);
		context = pContext;
		act = a;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/***
	 * This Function returns the rows count
	 * 
	 ***/
	@Override
	public int getCount() {

		return vector.size();
	}

	/***
	 * This Function returns the position itself
	 * 
	 ***/
	@Override
	public Object getItem(final int position) {

		return position;
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	/***
	 * To get the current view
	 * 
	 ***/
	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {

		if (convertView == null) {

			// The activity's inflater replaces the one fetched in the constructor, so act must be
			// non-null by the time the first row is built.
			inflater = act.getLayoutInflater();

			if (GlobalApplication.getInstance().isArabicOn()) {
				convertView = inflater.inflate(
						R.layout.leaguelevel_leagueplayerstats_spinner_ar_layout,
						null);

			} else {
				convertView = inflater.inflate(
						R.layout.leaguelevel_leagueplayerstats_spinner_layout,
						null);

			}
		}
		// Styling runs on every call, for new and recycled rows alike, so a row looks the same
		// whichever layout it was inflated from.
		convertView.setBackgroundColor(Color.parseColor("#000000"));
		spi_txt = (TextView) convertView.findViewById(R.id.spinnertext);
		spi_txt.setTextColor(Color.WHITE);
		spi_txt.setText(vector.elementAt(position).toString());
		// setHeight takes pixels, so the row's height in dp changes with screen density.
		spi_txt.setHeight(75);
		spi_txt.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		return convertView;
	}


}
