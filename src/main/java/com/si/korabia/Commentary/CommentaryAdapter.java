/*
 * Supplies commentary rows to a list view, one row per element of the list passed to the
 * constructor. That list is stored, not copied, so a caller that changes it in place must call
 * notifyDataSetChanged for the rows to refresh. Fonts are read from assets once per adapter and
 * applied only when a row view is first inflated. Recycled rows get their ViewHolder back from the
 * view tag and only have their text replaced.
 */
package com.si.korabia.Commentary;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.si.korabia.GlobalApplication;
import com.si.korabia.R;

import java.util.ArrayList;

public class CommentaryAdapter extends BaseAdapter
{

	Context context;
	/**
	 * Same object the caller holds; getCount and getView read it live on every call.
	 */
	ArrayList<Commentary> commentaryData;
	private LayoutInflater inflater;

	public CommentaryAdapter(Context c, ArrayList<Commentary> p_commentaryData)
	{
		this.context = c;
		commentaryData = p_commentaryData;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// createFromAsset reads a font file, so loading here instead of in getView does it once
		// per adapter rather than once per row.
		mTypeface_RobotoLight = Typeface.createFromAsset(c.getAssets(), "fonts/Roboto-Light.ttf");
		mTypeface_RobotoMedium = Typeface.createFromAsset(c.getAssets(), "fonts/Roboto-Medium.ttf");
		mTypeface_RobotoBold = Typeface.createFromAsset(c.getAssets(), "fonts/Roboto-Bold.ttf");
		mTypeface_RobotoCondensed = Typeface.createFromAsset(c.getAssets(), "fonts/Roboto-BoldCondensed.ttf");

	}

	/**
	 * Caches the three text views of one row so a recycled row skips findViewById.
	 */
	public static class ViewHolder
	{
		public TextView minutes_tv;
		public TextView title_tv;
		public TextView description_tv;
	}

	@Override
	public int getCount()
	{
		return commentaryData.size();
	}

	@Override
	public Commentary getItem(int position)
	{
		return commentaryData.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	/**
	 * Assigned in the constructor, before any getView call reads them.
	 */
	public Typeface mTypeface_RobotoLight;
	public Typeface mTypeface_RobotoMedium;
	public Typeface mTypeface_RobotoBold;
	public Typeface mTypeface_RobotoCondensed;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewholder = null;
		if (convertView == null)
		{
			viewholder = new ViewHolder();
			// The language flag is read only when a row is inflated; a recycled view keeps the
			// layout it was first built with.
			if (GlobalApplication.getInstance().isArabicOn())
			{
				convertView = inflater.inflate(R.layout.matchdetail_commentaryfrag_listitem_layout_ar, null);
			} else
			{
				convertView = inflater.inflate(R.layout.matchdetail_commentaryfrag_listitem_layout_en, null);
			}
			viewholder.minutes_tv = (TextView) convertView.findViewById(R.id.minutes_tv);
			viewholder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
			viewholder.description_tv = (TextView) convertView.findViewById(R.id.description_tv);
			// Typefaces are set only on new views, since a recycled view keeps the typeface it
			// already has.
			viewholder.minutes_tv.setTypeface(mTypeface_RobotoMedium);
			viewholder.title_tv.setTypeface(mTypeface_RobotoMedium);
			viewholder.description_tv.setTypeface(mTypeface_RobotoLight);
			convertView.setTag(viewholder);

		} else
		{
			// Always a ViewHolder, because every view this adapter inflates is tagged at the
			// setTag call above.
			viewholder = (ViewHolder) convertView.getTag();
		}
		// Text is set on every call, because a recycled view still shows the row it last
		// displayed.
		viewholder.minutes_tv.setText(commentaryData.get(position).minutes);
		viewholder.title_tv.setText(commentaryData.get(position).title);
		viewholder.description_tv.setText(commentaryData.get(position).description);
		return convertView;
	}

}
