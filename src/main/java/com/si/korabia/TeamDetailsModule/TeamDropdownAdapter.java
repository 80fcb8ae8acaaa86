/*
 * Shows each element of a Vector as a single text row in a dropdown, labelled by the element's
 * toString. getView inflates the Arabic or English row layout only for a new view and keeps its
 * one TextView in a ViewHolder stored as the view's tag. Recycled views reuse that holder, and
 * only the text is set per position.
 */
package com.si.korabia.TeamDetailsModule;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.si.korabia.GlobalApplication;
import com.si.korabia.R;

import java.util.Vector;

public class TeamDropdownAdapter extends BaseAdapter{
	Context context;
	LayoutInflater inflater;
	private Context mContext;
	SharedPreferences ActivityPreference;
	Boolean appLanguage;
	Typeface mTypeface_RobotoMedium;
	Vector teamsdrpDwns;

	//----------- Custom holder class------------------
	public static class ViewHolder {

		/**
		 * Team_ID and Team_Name feed toString. For example, ID "7" and name "A" give
		 * "[Team_ID]7[Team Name]A".
		 */
		public String Team_ID;
		public String Team_Name;
		@Override
		public String toString() {
			return "[Team_ID]"+Team_ID+"[Team Name]"+Team_Name;
		}

		String thumbnailimg;
		TextView name;
		TextView team_name;

	}
	//----------- Custom Adapter------------------

	public TeamDropdownAdapter(Context pContext, Vector teamNames) {
		context = pContext;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mTypeface_RobotoMedium = Typeface.createFromAsset(context.getAssets(), 
				"fonts/Roboto-Medium.ttf");
		teamsdrpDwns = teamNames;
		
	}

	@Override
	public int getCount() {
		return teamsdrpDwns.size();
	}

	@Override
	public Object getItem(int position) {
		return teamsdrpDwns.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions themselves, so they change if the Vector is reordered.
		return position;
	}

	

	@Override
	public View getView(final int pPosition, View pConvertView,
			ViewGroup pParent) {

		final ViewHolder holder;

		// The language layout is picked only at inflation; a recycled row keeps the layout it was
		// made with.
		if (pConvertView == null) {
			if(GlobalApplication.getInstance().isArabicOn())
				pConvertView = inflater.inflate(
						R.layout.teamlevel_teams_spinner_ar, pParent, false);
			else
				pConvertView = inflater.inflate(
						R.layout.teamlevel_teams_spinner, pParent, false);

			holder=new ViewHolder();
			holder.team_name=(TextView)pConvertView.findViewById(R.id.txt_titlebar);
			pConvertView.setTag(holder);

		} else {
			holder=(ViewHolder) pConvertView.getTag();


		}


		// The label is the element's toString, so a null element throws here.
		holder.team_name.setText(teamsdrpDwns.elementAt(pPosition).toString());
		
		

		return pConvertView;
	}
}
