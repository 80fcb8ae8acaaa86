/*
 * Shows a match's scorecard: a match box with teams, scores and a live indicator, above one
 * pull-to-refresh list. The list stacks penalty, goal, booking and substitution sections in that
 * order, each under a header row. onCreateView builds the views and adapters around empty lists,
 * and onActivityCreated hands the root to the progress container with the content hidden. The
 * hosting MatchDetailActivity later pushes data through passMatchBoxDataToScorecardFrag and
 * passBodyDataToScorecardFragment, which refill the same lists, toggle the headers and reveal the
 * content. Pull-to-refresh asks the activity to reload only while the match is live or before
 * kickoff.
 */
package com.si.korabia.Scorecard;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.commonsware.cwac.merge.MergeAdapter;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.si.korabia.GlobalApplication;
import com.si.korabia.MainModule.MatchBox;
import com.si.korabia.MatchDetailsModule.MatchDetailActivity;
import com.si.korabia.MatchDetailsModule.MatchDetailDataAccess;
import com.si.korabia.ProgressFragment;
import com.si.korabia.PullToRefresh.PullToRefresh;
import com.si.korabia.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ScorecardFragment extends ProgressFragment  {

	/**
	 * Returned by getTitleString.
	 */
	private static final String titleString = "Scorecard";
	private TextView emptyText;
	private static final String LOG_TAG = "ScorecardFragment";
	
	//Views for Match Box
	TextView Date_Time;
	TextView First_Team,Second_Team;
	TextView First_Team_Score,Second_Team_Score;
	TextView AGG,Match_Status;
	TextView matchStatustext;
	TextView matchScore1,matchScore2;
	ImageView First_Team_Image,Second_Team_Image;
	LinearLayout mLinearLayoutLiveHolder;
	private ViewGroup root;
	/**
	 * Assigned in initMatchBox, which must run before the empty text or the aggregate label reads
	 * it.
	 */
	SharedPreferences pref;	
	
	/**
	 * Combines the header views and the four section adapters into the list's single adapter.
	 */
	private MergeAdapter mergeAdapter;
	
	private ScorecardGoalsAdapter goalsAdapter;
	/**
	 * These lists are shared with their adapters by reference, so new data is written into them
	 * with clear and addAll rather than by replacing them.
	 */
	ArrayList<ScorecardGoalEvent> goalData;
	private ScorecardBookingsAdapter bookingsAdapter;
	ArrayList<ScorecardBookingsEvent> bookingsData;
	private ScorecardSubstitutionsAdapter substitutionsAdapter;
	ArrayList<ScorecardSubstitutionEvent> substitutionData;
	
	private ScorecardPenaltyAdapter penaltyAdapter;
	ArrayList<ScorecardPenaltyEvent> penaltyData;
	
	PullToRefresh scorecardListView;

	View goalsHeader_tv, bookingsHeader_tv, subHeader_tv, penaltyHeader_tv;

	private Tracker mTracker;

	public static String getTitleString(){
		return titleString;
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The language flag picks between the Arabic and English layouts; both must provide the
		// view ids looked up below.
		if(GlobalApplication.getInstance().isArabicOn()){
				root = (ViewGroup) inflater.inflate(
						R.layout.matchdetail_scorecardfrag_layout_ar, null);
		}else{
			root = (ViewGroup) inflater.inflate(
					R.layout.matchdetail_scorecardfrag_layout_en, null);	
		}
		
				
		EasyTracker.getInstance().setContext(getActivity());
		mTracker=EasyTracker.getTracker();
		
		scorecardListView = (PullToRefresh) root.findViewById(R.id.scorecard_lv);
				
		
		// Runs before the empty text is set because it assigns pref, which the next lines read.
		initMatchBox();
		emptyText = (TextView)root.findViewById(android.R.id.empty);
		
		if(GlobalApplication.getInstance().isArabicOn()){
		
			emptyText.setText(pref.getString("datanotavlb", ""));
		}else{
			
			emptyText.setText(pref.getString("datanotavlb", ""));	
		}
		scorecardListView.setEmptyView(emptyText);
		
		goalData = new ArrayList<ScorecardGoalEvent>();
		bookingsData = new ArrayList<ScorecardBookingsEvent>();
		
		substitutionData = new ArrayList<ScorecardSubstitutionEvent>();
		
		penaltyData = new ArrayList<ScorecardPenaltyEvent>();
		
		
		mergeAdapter = new MergeAdapter();
		goalsAdapter = new ScorecardGoalsAdapter(getActivity(), goalData);
		bookingsAdapter = new ScorecardBookingsAdapter(getActivity(),
				bookingsData);
		substitutionsAdapter = new ScorecardSubstitutionsAdapter(getActivity(), substitutionData);
		penaltyAdapter = new ScorecardPenaltyAdapter(getActivity(),penaltyData);
		
		// The MergeAdapter that combines both goals,bookings,substitution and Penalty into one listView
		goalsHeader_tv = getHeadersForMergeAdapter("goals");
		bookingsHeader_tv = getHeadersForMergeAdapter("bookings");
		subHeader_tv = getHeadersForMergeAdapter("substitutions");
		penaltyHeader_tv = getHeadersForMergeAdapter("penalty");
		
		// Each header is added as an enabled view just before its adapter, and the order of adding
		// is the order the sections appear: penalty, goals, bookings, substitutions.
		mergeAdapter.addView(penaltyHeader_tv,true);
		mergeAdapter.addAdapter(penaltyAdapter);
		
		mergeAdapter.addView(goalsHeader_tv, true);
		mergeAdapter.addAdapter(goalsAdapter);
		
		mergeAdapter.addView(bookingsHeader_tv, true);
		mergeAdapter.addAdapter(bookingsAdapter);
		
		mergeAdapter.addView(subHeader_tv,true);
		mergeAdapter.addAdapter(substitutionsAdapter);
		
		scorecardListView.setAdapter(mergeAdapter);
		
		//marking that we are done initializing/loading the scorecard fragment
		((MatchDetailActivity)getActivity()).scorecardFragInitDone = true;
		
		scorecardListView.setOnPullToRefreshListener(new PullToRefresh.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
          
            	// Only a live or pre-match game is reloaded: the activity is flagged and its
            	// handler restarted, and passBodyDataToScorecardFragment calls onRefreshComplete
            	// on both of its paths. For any other match the spinner is stopped at once.
            	MatchDetailActivity parentActivity = (MatchDetailActivity) getActivity();
            	
            	// Refresh only if the match is marked as live OR prematch
            	//In case the match is not live, pulltorefresh will do nothing
            	if(MatchDetailDataAccess.getInstance(getActivity()).isLive () ||  MatchDetailDataAccess.getInstance(getActivity()).isPreMatch() ){
            		Log.d(LOG_TAG,"fmb ScorecardFragment: PullToRefresh: match is live OR prematch - calling activity handler method");
            		
            		parentActivity.isFromPullToRefreshOROncreate = true;
            		parentActivity.stopNstartHandler();
            		
            	}else{
            		Log.d(LOG_TAG,"fmb ScorecardFragment: PullToRefresh: match not live or prematch -> Not Refreshing");            		
            		scorecardListView.onRefreshComplete();
            	}
            }
        });
				
		// root is not returned here; onActivityCreated passes it to setContentView.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setContentView(root);

		setEmptyText("");
		// Content stays hidden behind the progress state until one of the pass methods calls
		// setContentShown(true).
		setContentShown(false);
	}

	// The custom headers for ListViews
	private View getHeadersForMergeAdapter(String headerStr) {
		
		// A new Typeface is created from assets on each call, which means once per header.
		Typeface mTypeface_RobotoBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Bold.ttf");
		
		TextView tv = new TextView(getActivity());
		tv.setPadding(20, 20, 20, 20);
		tv.setTextColor(this.getResources().getColor(R.color.matchdetail_scorecardfrag_headers_txtColor));
		tv.setBackgroundColor(this.getResources().getColor(R.color.matchdetail_scorecardfrag_headers_BGColor));
		tv.setTextSize(17);
		tv.setTypeface(mTypeface_RobotoBold);
		
		SharedPreferences prefs=GlobalApplication.getInstance().getAppPreferences();
		
		// The key is matched ignoring case, and an unmatched key leaves the header with no text.
		// In Arabic each label is read from preferences under the same key and is empty if that
		// key is missing.
		if(headerStr.equalsIgnoreCase("goals") ){
			
			if(GlobalApplication.getInstance().isArabicOn()){
			
				tv.setText(prefs.getString("goals", ""));
			
			}else{
			
				tv.setText("GOALS");	
			}
		
		}else if (headerStr.equalsIgnoreCase("bookings") ) {
			if(GlobalApplication.getInstance().isArabicOn()){
					tv.setText(prefs.getString("bookings", ""));
				}else{
					tv.setText("BOOKINGS");
				}
			
		}else if (headerStr.equalsIgnoreCase("substitutions") ) {
            if(GlobalApplication.getInstance().isArabicOn()){
					tv.setText(prefs.getString("substitutions", ""));
				}else{
					tv.setText("SUBSTITUTIONS");
				}
            
		}else if (headerStr.equalsIgnoreCase("penalty") ) {
			
			if(GlobalApplication.getInstance().isArabicOn()){
					tv.setText(prefs.getString("penalty", ""));
				
				}else{
					tv.setText("PENALTY");
				}
			
			
		}
		
		return tv;
	}

	
	
	public void passBodyDataToScorecardFragment(MatchDetailDataAccess.ScorecardEventsData fulleventsData) {

		// On null the old lists are kept as they are, but the progress state and the refresh
		// spinner are still ended so the screen does not stay loading.
		if(fulleventsData == null){
			
			Log.d(LOG_TAG, "fmb Error: ScorecardFragment: passBodyDataToScorecardFragment => new data is null");
			setContentShown(true);
			scorecardListView.onRefreshComplete();

		}else{
		
			goalData.clear();
			bookingsData.clear();
			substitutionData.clear();
			penaltyData.clear();
			
			goalData.addAll(fulleventsData.goalEvents);
			bookingsData.addAll(fulleventsData.bookingEvents);
			substitutionData.addAll(fulleventsData.subEvents);
			penaltyData.addAll(fulleventsData.penaltyEvents);
			
			// show only the headers whose sections have data
			if(bookingsData.size() > 0){
				mergeAdapter.setActive(bookingsHeader_tv, true);
			}else{				
				mergeAdapter.setActive(bookingsHeader_tv, false);
			}
			
			if(goalData.size() > 0){
				mergeAdapter.setActive(goalsHeader_tv, true);
			}else{				
				mergeAdapter.setActive(goalsHeader_tv, false);
			}
			
			if(substitutionData.size() > 0){
				mergeAdapter.setActive(subHeader_tv, true);
			}else{				
				mergeAdapter.setActive(subHeader_tv, false);
			}
			
			if(penaltyData.size() > 0){
				mergeAdapter.setActive(penaltyHeader_tv, true);
			}else{
				mergeAdapter.setActive(penaltyHeader_tv,false);
			}

			// Both the merge adapter and each section adapter are notified, so the combined list
			// and its sections recount their rows.
			mergeAdapter.notifyDataSetChanged();
			goalsAdapter.notifyDataSetChanged();
			bookingsAdapter.notifyDataSetChanged();
			substitutionsAdapter.notifyDataSetChanged();
			penaltyAdapter.notifyDataSetChanged();
			
			scorecardListView.onRefreshComplete();
			setContentShown(true);

		}
	}

	
	public void passMatchBoxDataToScorecardFrag(MatchBox objMatch){
		
		if(objMatch!=null)
		{		
			Date_Time.setText(objMatch.DateTime);
			
			String Agg=MatchDetailDataAccess.getInstance(getActivity()).getAggvalue();
			// A value of "NA", or one shorter than two characters, shows a blank. Otherwise a
			// value such as "3-2" becomes "Aggregate Score: 3-2", with the prefix read from
			// preferences and that English text as the default.
			if(Agg.equalsIgnoreCase("NA")){
				AGG.setText(" ");
			} else if(Agg.length()<2){
				AGG.setText(" ");	
			}else{
				AGG.setText(this.pref.getString("aggscore", "Aggregate Score")+ ": "+ Agg);
			}
			
			First_Team.setText(objMatch.HomeTeamName);
			Second_Team.setText(objMatch.AwayTeamName);
			Match_Status.setText(objMatch.MatchStatus);
			
			System.out.println("objMatch.MatchStatus  "+objMatch.MatchStatus );
			
			First_Team_Score.setText(objMatch.HomeTeamScore);
			Second_Team_Score.setText(objMatch.AwayTeamScore);
			
			// Download team images with Picasso
			Picasso.with(getActivity()).load(objMatch.HomeTeamImageUrl).placeholder(R.drawable.default_team_icon).into(First_Team_Image);
			
			Picasso.with(getActivity()).load(objMatch.AwayTeamImageUrl).placeholder(R.drawable.default_team_icon).into(Second_Team_Image);	
			
			
			//Live Indicator
			if(objMatch.Live)
				mLinearLayoutLiveHolder.setVisibility(View.VISIBLE);
			else
				mLinearLayoutLiveHolder.setVisibility(View.INVISIBLE);
		}
		// Runs even when objMatch is null, so the content is revealed whether or not the match box
		// was filled.
		setContentShown(true);
		
	}
	
	/**
	 * Looks up the match box views inside root, so it must run after root is inflated. It also
	 * loads the app preferences into pref.
	 */
	public void initMatchBox()
	{		
		First_Team=(TextView)root.findViewById(R.id.teamname1);
		
		Second_Team=(TextView)root.findViewById(R.id.teamname2);
		First_Team_Score=(TextView)root.findViewById(R.id.score1);
		Second_Team_Score=(TextView)root.findViewById(R.id.score2);
		Match_Status=(TextView)root.findViewById(R.id.match_status);
		AGG=(TextView)root.findViewById(R.id.agg_score);
		
		Date_Time=(TextView)root.findViewById(R.id.match_date);
		First_Team_Image=(ImageView)root.findViewById(R.id.img_team1);
		Second_Team_Image=(ImageView)root.findViewById(R.id.img_team2);
		mLinearLayoutLiveHolder=(LinearLayout)root.findViewById(R.id.live_indicater_holder);
		
		
		//Get Preference
		pref=GlobalApplication.getInstance().getAppPreferences();
			
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		// mTracker is set in onCreateView, which runs before onStart, so each start of the
		// fragment sends one screen view.
		mTracker.sendView("Match ScoreCard Screen");
	}
	
}
