/*
 * List adapter showing each OtherAppsDetail as a row with a remotely loaded image and its name.
 * The row layout and font depend on GlobalApplication's Arabic flag at the time a row is first
 * inflated. Recycled rows keep that layout and reuse the child views cached in a ViewHolder stored
 * as the view's tag.
 */
package com.si.korabia;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OtherAppsAdapter extends BaseAdapter{

	Context context;
	ArrayList<OtherAppsDetail> otherAppDetailList;
	LayoutInflater inflator;
	/**
	 * Keeps the given list itself, so getCount and getView follow later changes to it; a null list
	 * fails in getCount.
	 */
	public OtherAppsAdapter(Context ctx, ArrayList<OtherAppsDetail> otherAppdata ) 
	{
		this.context = ctx;
		this.otherAppDetailList = otherAppdata;
		inflator = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() 
	{
		return otherAppDetailList.size();
	}

	@Override
	public OtherAppsDetail getItem(int position) 
	{
		return otherAppDetailList.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return 0;
	}

	/**
	 * Caches the two child views so findViewById runs only when a row is inflated, not on each
	 * bind.
	 */
	public static class ViewHolder
	{
		public ImageView imageview;
		public TextView textView;
		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder ;
		 
        if(convertView==null)
        {
        	Typeface font = null;
        	// Arabic rows use the Arabic layout and a font loaded from assets, created anew for
        	// each inflated row; other rows use the system sans-serif.
        	if (GlobalApplication.getInstance().isArabicOn())
        	{
        		convertView = inflator.inflate(R.layout.otherapps_row_ar, parent, false);
        	
        		font = Typeface.createFromAsset(context.getAssets(), "fonts/tahoma.ttf");
        	}
        	else
        	{
        		convertView = inflator.inflate(R.layout.otherapps_row, parent, false);
        		font = Typeface.SANS_SERIF;
        	}
        	
            holder = new ViewHolder();
            holder.imageview = (ImageView) convertView.findViewById(R.id.league_flag);
            holder.textView = (TextView) convertView.findViewById(R.id.league_name);
            holder.textView.setTypeface(font);
            convertView.setTag(holder);
                         
        }
        else
        {        	
            // A recycled row keeps the layout and font it was inflated with, even if the language
            // flag has changed since.
            holder=(ViewHolder)convertView.getTag();
        }
        
		
		String imageUrl = otherAppDetailList.get(position).imageURL;
		String appName = otherAppDetailList.get(position).appName;
		
		// Shows the placeholder until the image loads; each bind sets both image and text, so
		// recycled rows never show stale content.
		Picasso.with(context)
		.load(imageUrl)
		.placeholder(R.drawable.choose_league_item_default_image)
		.into(holder.imageview);
		
		holder.textView.setText(appName);
		
		return convertView;
	}
	
}
