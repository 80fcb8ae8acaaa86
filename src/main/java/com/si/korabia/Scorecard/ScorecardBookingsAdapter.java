/*
 * Binds each booking event to a list row that shows the card on either the home side or the away
 * side. The constructor keeps the shared event list and loads the fonts once. getView inflates an
 * Arabic or English row layout when there is no row to reuse, caches its child views in a
 * ViewHolder stored as the row's tag, and on every bind fills the side named by the event's team
 * while hiding the other. Team colors are read from MatchDetailDataAccess on every bind; they tint
 * a white jersey image and also pick a readable text color for the jersey number.
 */
package com.si.korabia.Scorecard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.si.korabia.GlobalApplication;
import com.si.korabia.MatchDetailsModule.MatchDetailDataAccess;
import com.si.korabia.R;

import java.util.ArrayList;

// This Adapter creates the homeside and Awayside cards (wrt to the appropriate team for that bookings event)
// Note: each event could be by either HOME team or AWAY team

public class ScorecardBookingsAdapter extends BaseAdapter {

	public Typeface mTypeface_RobotoLight, mTypeface_RobotoMedium;
	public Typeface mTypeface_RobotoBlack, mTypeface_RobotoBold, mTypeface_RobotoCondensed;

	LayoutInflater inflator;
	/**
	 * The list is held by reference, so the owner must change this same instance and then call
	 * notifyDataSetChanged for the rows to update.
	 */
	ArrayList<ScorecardBookingsEvent> eventsData;
	Context context;

	public ScorecardBookingsAdapter(Context c, ArrayList<ScorecardBookingsEvent> data) {

		context = c;
		eventsData = data;
		inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Fonts are read from assets once per adapter, and getView applies them only to freshly
		// inflated rows, so they must be loaded before the first bind.
		initializeFonts();
	}

	@Override
	public int getCount() {

		return eventsData.size();
	}

	@Override
	public ScorecardBookingsEvent getItem(int position) {

		return eventsData.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Every row reports id 0, so row ids cannot tell bookings apart.
		return 0;
	}

	private void initializeFonts() {

		mTypeface_RobotoLight = Typeface.createFromAsset(context.getAssets(),
				"fonts/Roboto-Light.ttf");
		mTypeface_RobotoMedium = Typeface.createFromAsset(context.getAssets(),
				"fonts/Roboto-Medium.ttf");
		mTypeface_RobotoBold = Typeface.createFromAsset(context.getAssets(),
				"fonts/Roboto-Bold.ttf");
		mTypeface_RobotoCondensed = Typeface.createFromAsset(context.getAssets(),
				"fonts/Roboto-BoldCondensed.ttf");
		mTypeface_RobotoBlack = Typeface.createFromAsset(context.getAssets(),
				"fonts/Roboto-Black.ttf");
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ViewHolder holder = null;

		// A null view means there is no row to recycle: inflate one, look up its children and set
		// their fonts once. A recycled row brings its holder back through the tag set below.
		if (view == null) {

			holder = new ViewHolder();

			// The language flag is read only at inflation, so a recycled row keeps the layout it
			// was first inflated with.
			if(GlobalApplication.getInstance().isArabicOn()){
				view = inflator.inflate(
						R.layout.matchdetail_scorecardfrag_bookings_listitem_ar1,
						null);
			}else{
				view = inflator.inflate(
						R.layout.matchdetail_scorecardfrag_bookings_listitem_en1,
						null);	
			}
			
			// HOME
			holder.fullparent_relativelayout = (RelativeLayout) view.findViewById(R.id.event_parent_full_layout);
			holder.homeContainer = (RelativeLayout) view
					.findViewById(R.id.homeContainer);

			holder.homePlayerName_tv = (TextView) view
					.findViewById(R.id.homePlayerName_tv);
			holder.homePlayerCardType_tv = (TextView) view
					.findViewById(R.id.homeCardType_tv);

			holder.homeJersey_tv = (TextView) view
					.findViewById(R.id.homeJersey_tv);
			holder.goalTime_tv = (TextView) view.findViewById(R.id.goalTime_tv);

			// AWAY
			holder.awayContainer = (RelativeLayout) view
					.findViewById(R.id.awayContainer);

			holder.awayPlayerName_tv = (TextView) view
					.findViewById(R.id.awayPlayerName_tv);
			holder.awayPlayerCardType_tv = (TextView) view
					.findViewById(R.id.awayCardType_tv);

			holder.awayJersey_tv = (TextView) view
					.findViewById(R.id.awayJersey_tv);

			holder.homePlayerName_tv.setTypeface(mTypeface_RobotoMedium);
			holder.awayPlayerName_tv.setTypeface(mTypeface_RobotoMedium);

			holder.homePlayerCardType_tv.setTypeface(mTypeface_RobotoMedium);
			holder.awayPlayerCardType_tv.setTypeface(mTypeface_RobotoMedium);

			holder.goalTime_tv.setTypeface(mTypeface_RobotoMedium);
			holder.homeJersey_tv.setTypeface(mTypeface_RobotoCondensed);
			holder.awayJersey_tv.setTypeface(mTypeface_RobotoCondensed);

			// Storing the holder on the row lets the else branch skip the findViewById lookups on
			// reuse.
			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		ScorecardBookingsEvent event = eventsData.get(position);

		// set image colors

		int homeBgTeamColor = MatchDetailDataAccess.getInstance(context).getHomeTeamColor();
		int awayBgTeamColor = MatchDetailDataAccess.getInstance(context).getAwayTeamColor();

		// Masking with 0xFFFFFF drops the alpha byte, so the string is always six hex digits; for
		// example, 0xFFCC0000 becomes "#CC0000". That is the form passed to
		// getTextColorForGivenBackground.
		String homeTeamBghexColor = String.format("#%06X", (0xFFFFFF & homeBgTeamColor));
		String awayTeamBghexColor = String.format("#%06X", (0xFFFFFF & awayBgTeamColor));
						
		// The returned string is parsed as the jersey number's color, and Color.parseColor throws
		// IllegalArgumentException if the string is not a valid color.
		int homeTeamTextColor = Color.parseColor(MatchDetailDataAccess.getInstance(context).getTextColorForGivenBackground(homeTeamBghexColor));
		int awayTeamTextColor = Color.parseColor(MatchDetailDataAccess.getInstance(context).getTextColorForGivenBackground(awayTeamBghexColor));
		
		// Any team value other than HOME is drawn on the away side. Rows are recycled, so both
		// branches set the visibility of both containers. INVISIBLE rather than GONE keeps the
		// hidden side's space, so the shown side stays in place.
		if (event.eventByTeam == ScorecardBookingsEvent.TEAM_ENUM.HOME) {

			holder.homeContainer.setVisibility(View.VISIBLE);
			holder.awayContainer.setVisibility(View.INVISIBLE);

			holder.homePlayerName_tv.setText(event.playerName);
			holder.homeJersey_tv.setText(event.playerJerseyNo);
			holder.goalTime_tv.setText(event.eventTime);
			
			// color home jersey with home team bg color 
			Drawable jerseyDrawable = context.getResources().getDrawable(R.drawable.matchdetails_scorecardfrag_white_jersey);
			// mutate gives this drawable its own state, so the tint does not leak into other
			// drawables loaded from the same resource. MULTIPLY on a white image yields the team
			// color itself.
			jerseyDrawable.mutate().setColorFilter(homeBgTeamColor, PorterDuff.Mode.MULTIPLY );
			holder.homeJersey_tv.setBackgroundDrawable( jerseyDrawable );

			holder.homeJersey_tv.setTextColor(homeTeamTextColor);
			
			// Any card type other than YELLOW is shown as red. In Arabic the label comes from app
			// preferences and is empty if the key is missing.
			if (event.cardType == ScorecardBookingsEvent.CARD_TYPE_ENUM.YELLOW){
				
				if(GlobalApplication.getInstance().isArabicOn()){
						holder.homePlayerCardType_tv.setText(GlobalApplication.getInstance().getAppPreferences().getString("yellow_card", ""));
					}else{
						holder.homePlayerCardType_tv.setText("YELLOW CARD");
					}
				// The row background also marks the side: a left variant for home events and a
				// right variant for away ones.
				holder.fullparent_relativelayout.setBackgroundResource(R.drawable.matchdetails_scorecardfrag_yellow_left);
				
			} else{
				
				if(GlobalApplication.getInstance().isArabicOn()){
					holder.homePlayerCardType_tv.setText(GlobalApplication.getInstance().getAppPreferences().getString("red_card", ""));
				}else{
					holder.homePlayerCardType_tv.setText("RED CARD");
				}
				holder.fullparent_relativelayout.setBackgroundResource(R.drawable.matchdetails_scorecardfrag_red_left);
			}
			 
		} else {
			
			holder.homeContainer.setVisibility(View.INVISIBLE);
			holder.awayContainer.setVisibility(View.VISIBLE);

			holder.awayPlayerName_tv.setText(event.playerName);
			holder.awayJersey_tv.setText(event.playerJerseyNo);
			holder.goalTime_tv.setText(event.eventTime);
			
			// color away jersey with away team bg color
			Drawable jerseyDrawable = context.getResources().getDrawable(R.drawable.matchdetails_scorecardfrag_white_jersey);
			// Same tinting as the home side, using the away team color.
			jerseyDrawable.mutate().setColorFilter(awayBgTeamColor, PorterDuff.Mode.MULTIPLY );
			holder.awayJersey_tv.setBackgroundDrawable( jerseyDrawable );

			holder.awayJersey_tv.setTextColor(awayTeamTextColor);
			
			if (event.cardType == ScorecardBookingsEvent.CARD_TYPE_ENUM.YELLOW){
				
				if(GlobalApplication.getInstance().isArabicOn()){
					holder.awayPlayerCardType_tv.setText(GlobalApplication.getInstance().getAppPreferences().getString("yellow_card", ""));
				}else{
					holder.awayPlayerCardType_tv.setText("YELLOW CARD");
				}
				holder.fullparent_relativelayout.setBackgroundResource(R.drawable.matchdetails_scorecardfrag_yellow_right);

			}else{
				
				if(GlobalApplication.getInstance().isArabicOn()){
					holder.awayPlayerCardType_tv.setText(GlobalApplication.getInstance().getAppPreferences().getString("red_card", ""));
				}else{
					holder.awayPlayerCardType_tv.setText("RED CARD");
				}
				holder.fullparent_relativelayout.setBackgroundResource(R.drawable.matchdetails_scorecardfrag_red_right);
			}
				
		}

		return view;
	}

	/**
	 * Holds the child views of one inflated row, so a recycled row can be rebound without
	 * searching its view tree again.
	 */
	public static class ViewHolder {

		public RelativeLayout fullparent_relativelayout;
		public RelativeLayout homeContainer, awayContainer;
		public TextView homePlayerName_tv, awayPlayerName_tv;
		public TextView homePlayerCardType_tv, awayPlayerCardType_tv;
		public TextView homeJersey_tv, awayJersey_tv;
		public TextView goalTime_tv;
	}

}
