/*
 * Builds one row per schedule map for the team match list, reusing row views through a ViewHolder
 * kept in each view's tag. Each getView turns the map's "statusDisplay" value into a status label.
 * It then chooses between the pre-match layout (kick-off time and venue, no scores) and the played
 * layout (scores plus aggregate or venue), and loads both team badges with Picasso. It also copies
 * the fields the fragment's click listener needs onto the holder.
 */
package com.si.korabia.TeamDetailsModule;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.si.korabia.GlobalApplication;
import com.si.korabia.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class TeamMatchesAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	public FragmentActivity fragmentActivity;

	/**
	 * The adapter keeps the caller's list reference, and getCount and getItem read it on each
	 * call.
	 */
	ArrayList<HashMap<String, Object>> matchMaps;

	SharedPreferences Sch_pref;

	Typeface mTypeface_RobotoLight;
	Typeface mTypeface_RobotoMedium;
	Typeface mTypeface_RobotoBold;
	Typeface mTypeface_RobotoCondensed;

	public TeamMatchesAdapter(
			Context pContext,
			ArrayList<HashMap<String, Object>> pFillMaps, FragmentActivity fragmentActivity) {
		context = pContext;
		matchMaps = pFillMaps;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.fragmentActivity = fragmentActivity;
		Sch_pref = GlobalApplication.getInstance().getAppPreferences();


		// Fonts are loaded from assets once per adapter and shared by every row it builds.
		mTypeface_RobotoLight = Typeface.createFromAsset(
				fragmentActivity.getAssets(), "fonts/Roboto-Light.ttf");
		mTypeface_RobotoMedium = Typeface.createFromAsset(fragmentActivity.getAssets(), "fonts/Roboto-Medium.ttf");
		
		mTypeface_RobotoBold = Typeface.createFromAsset(
				fragmentActivity.getAssets(), "fonts/Roboto-Bold.ttf");
		mTypeface_RobotoCondensed = Typeface.createFromAsset(
				fragmentActivity.getAssets(), "fonts/Roboto-BoldCondensed.ttf");
	}

	public boolean areAllItemsEnabled() {
		return true;
	}

	public boolean isEnabled(int position) {
		return true;
	}


	public View getView(int pPosition, View pConvertView, ViewGroup pParent) {
		ViewHolder holder;
		HashMap<String, Object> hashMap = matchMaps.get(pPosition);
		// A missing key gives the text "null", not an empty string, so only a truly empty status
		// is treated as "PRE MATCH".
		String Match_Status = hashMap.get("statusDisplay") + "";
		// An empty status is a match not yet started, shown as "PRE MATCH" rows are.
		if (Match_Status.equalsIgnoreCase("")) {
			Match_Status = "PRE MATCH";
		}
		
		// The layout is chosen by the Arabic flag only when a view is inflated. Fonts are set only
		// here, because recycled views keep them.
		if (pConvertView == null) {
			holder = new ViewHolder();
			if(GlobalApplication.getInstance().isArabicOn()){
				pConvertView = inflater.inflate(R.layout.teamlevel_team_schedule_row_ar, pParent, false);
			}else{
				pConvertView = inflater.inflate(R.layout.teamlevel_team_schedule_row, pParent, false);
			}
			
			holder.matchDate = (TextView) pConvertView
					.findViewById(R.id.match_date);
			holder.matchDate.setTypeface(mTypeface_RobotoMedium);
			holder.Home_Team_Logo = (ImageView) pConvertView
					.findViewById(R.id.img_team1);

			holder.Away_Team_Logo = (ImageView) pConvertView
					.findViewById(R.id.img_team2);

			holder.Home_Team = (TextView) pConvertView
					.findViewById(R.id.teamname1);
			holder.Home_Team.setTypeface(mTypeface_RobotoMedium);
			holder.Home_TeamScore = (TextView) pConvertView
					.findViewById(R.id.score1);
			holder.Home_TeamScore.setTypeface(mTypeface_RobotoCondensed);
			holder.Away_Team = (TextView) pConvertView
					.findViewById(R.id.teamname2);
			holder.Away_Team.setTypeface(mTypeface_RobotoMedium);
			holder.Away_TeamScore = (TextView) pConvertView
					.findViewById(R.id.score2);
			holder.Away_TeamScore.setTypeface(mTypeface_RobotoCondensed);
			holder.Agg_Score = (TextView) pConvertView
					.findViewById(R.id.agg_score);
			holder.Agg_Score.setTypeface(mTypeface_RobotoMedium);
			holder.MatchStatus = (TextView) pConvertView
					.findViewById(R.id.match_status);
			holder.MatchStatus.setTypeface(mTypeface_RobotoLight);
			holder.Match_Time = (TextView) pConvertView
					.findViewById(R.id.match_time);

			if (Match_Status.equalsIgnoreCase("")) {
				holder.Match_Status1 = "PRE MATCH";
			} else {
				holder.Match_Status1 = Match_Status;
			}

			pConvertView.setTag(holder);
		} else {
			holder = (ViewHolder) pConvertView.getTag();
		}

		// Binding from here down runs for both new and recycled views, so every visible field is
		// rewritten for the current row.
		holder.Home_Team.setText(hashMap.get("First_Team") + "");
		holder.Away_Team.setText(hashMap.get("Second_Team") + "");

		holder.matchDate.setText(hashMap.get("matchDate") + "");

		// The badge address is a fixed path plus the team id and ".png"; the default icon shows
		// while the image loads.
		String HomeTeam_ImageUrl = "http://hosted.stats.com/ifb2009/badges/logos-91x91/"
				+ hashMap.get("First_Team_ID") + ".png";
		holder.Home_Team_Logo.setPadding(0, 0, 2, 0);
		Picasso.with(context) //
				.load(HomeTeam_ImageUrl) //
				.placeholder(R.drawable.default_team_icon) //
				.into(holder.Home_Team_Logo);

		String AwayTeam_ImageUrl = "http://hosted.stats.com/ifb2009/badges/logos-91x91/"
				+ hashMap.get("Second_Team_ID") + ".png";
		holder.Away_Team_Logo.setPadding(0, 0, 2, 0);
		Picasso.with(context) //
				.load(AwayTeam_ImageUrl) //
				.placeholder(R.drawable.default_team_icon) //
				.into(holder.Away_Team_Logo);

		// For pre-match rows, the status shows the device time zone's short name in US form, for
		// example "EST". "FT" maps to "FULL TIME", and both "HT" and "Half Time" map to "HALF
		// TIME".
		if (Match_Status.equalsIgnoreCase("PRE MATCH")) {
			holder.MatchStatus.setText(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.US));
		} else if (Match_Status.equalsIgnoreCase("FT")) {

			holder.MatchStatus.setText("FULL TIME");
		} else if (Match_Status.equalsIgnoreCase("HT")) {

			holder.MatchStatus.setText("HALF TIME");
		} else if (Match_Status.equalsIgnoreCase("Half Time")) {

			holder.MatchStatus.setText("HALF TIME");
		} 
		else if(GlobalApplication.getInstance().isArabicOn()){
			holder.MatchStatus.setText(Match_Status);
		}		
		else{
			// A minute value such as "67'" loses its apostrophe and becomes "67 MINS"; Arabic rows
			// show the raw status instead.
			holder.MatchStatus.setText(Match_Status.replace("'","")
					+ " MINS");
		}

			if (!Match_Status.equalsIgnoreCase("PRE MATCH")) {
				holder.Match_Time.setVisibility(View.GONE);

				// The value converts to the text "null" both when the key is absent and when it
				// maps to null, and either case falls back to the venue.
				if (!(hashMap.get("agg") + "").equals("null")) {
					holder.Agg_Score.setText("Aggregrated Score: "
							+ hashMap.get("agg") + "");
				} else {
					holder.Agg_Score.setText(hashMap.get("Match_Venue")
							+ "");
				}
				holder.Home_TeamScore.setText(hashMap.get("First_Team_Score") + "");
				holder.Away_TeamScore.setText(hashMap.get("Second_Team_Score") + "");

			} else {
				// Pre-match rows show the kick-off time and venue, and both scores are blanked so
				// recycled views drop old values.
				holder.Match_Time.setVisibility(View.VISIBLE);
				holder.Agg_Score.setText(hashMap.get("Match_Venue") + "");

				String time = hashMap.get("Match_Time") + "";
				// Only the part before the first space is kept; for example, "20:45 X" shows
				// "20:45", and a value with no space is shown whole.
				holder.Match_Time.setText(time.split(" ")[0]);

				holder.Home_TeamScore.setText("");
				holder.Away_TeamScore.setText("");
			}

		// These fields are what the fragment's click listener reads back from the tag.
		holder.gamecode = hashMap.get("gamecode") + "";
		holder.TeamA = hashMap.get("First_Team") + "";
		holder.TeamB = hashMap.get("Second_Team") + "";
		holder.First_Team_Score = hashMap.get("First_Team_Score") + "";
		holder.Second_Team_Score = hashMap.get("Second_Team_Score") + "";
		holder.Lague_code = hashMap.get("League_Code") + "";
		holder.Match_Cast = hashMap.get("cast") + "";

		holder.tierNo = hashMap.get("tierNo") + "";
		holder.commentaryValue = hashMap.get("commentaryValue") + "";
		
		return pConvertView;

	}

	public int getCount() {
		return matchMaps.size();
	}

	public Object getItem(int position) {
		return matchMaps.get(position);
	}

	public long getItemId(int position) {
		// Every row reports id 1, so callers cannot tell rows apart by id.
		return 1;
	}

	/**
	 * Caches a row's views and carries the row's click data; the fragment reads the public string
	 * fields.
	 */
	public static class ViewHolder {
		TextView matchDate, Home_Team, Away_Team, Home_TeamScore,
				Away_TeamScore, AvsB, Agg_Score, Match_Time, Match_Venue,
				MatchStatus;
		ImageView Home_Team_Logo, Away_Team_Logo;
		public String commentaryValue,tierNo;
		public String TeamA, TeamB;
		public String First_Team_Score;
		public String Second_Team_Score;
		String Team_B, Match_ID, Cast;

		public String gamecode;
		
		public String Match_Cast;
		public String Match_Status1;
		public String Agg;
		public String Lague_code;
		@Override
		public String toString() {
			return "[gamecode]" + gamecode + " [TeamA]" + TeamA + " [TeamB]"
					+ TeamB + " [First_Team_Score]" + First_Team_Score
					+ " [Second_Team_Score]" + Second_Team_Score
					+ " [Match_Status1]" + Match_Status1
					+ " [Agg]" + Agg + " [Cast]" + Cast
					+ " [Lague_code]" + Lague_code+ " [Match_Cast]"+ Match_Cast+ " [commentaryValue]"+ commentaryValue;

		}

	}
}
