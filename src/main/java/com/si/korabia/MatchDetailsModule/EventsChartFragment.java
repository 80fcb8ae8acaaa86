/*
 * Shows the events chart tab: a match header above a WebView whose URL comes from the
 * MatchDetailDataAccess singleton. onCreateView inflates the Arabic or English layout into root,
 * binds the header views, configures the WebView and raises MatchDetailActivity's
 * eventsChartInitDone flag. onActivityCreated then installs root as the ProgressFragment content,
 * hidden. The activity later calls passMatchBoxDataToEventsChartFrag, which fills the header,
 * loads the page and reveals the content; it must not be called before onCreateView, or the bound
 * views are still null.
 */
package com.si.korabia.MatchDetailsModule;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.si.korabia.GlobalApplication;
import com.si.korabia.MainModule.MatchBox;
import com.si.korabia.ProgressFragment;
import com.si.korabia.R;
import com.squareup.picasso.Picasso;

public class EventsChartFragment extends ProgressFragment{

	private final String LOG_TAG = "StatsFragment";
	
	private ViewGroup root;
	
	//for webview
	String nonrefreshurl;
	String refreshurl;
	private WebView webview;
	private String url_str = "";
	/**
	 * Guards loadWebview so the chart URL is loaded on the first header update only.
	 */
	private boolean isLoadedOnce = false ;
	
	//for header
	TextView matchScore1;
	TextView matchScore2;
	TextView matchStatustext; 
	
	private MatchDetailActivity parentActivity;
	
	private static final String titleString = "Events Chart";
	
	public static String getTitleString()
	{
		return titleString;
	}
	
	TextView First_Team, Second_Team, First_Team_Score, Second_Team_Score,
	Match_Status;
	TextView AGG,Date_Time;
	ImageView First_Team_Image, Second_Team_Image;
	
	LinearLayout mLinearLayoutLiveHolder;
	SharedPreferences pref ;
	
	private Tracker mTracker;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		Log.d(LOG_TAG,"fmb EventsCharFragment onCreateView");
		
		// Both layouts must define the ids bound in initMatchBox, or those lookups return null.
		if (GlobalApplication.getInstance().isArabicOn())
		root = (ViewGroup) inflater.inflate(R.layout.matchdetail_webviewfrags_layout_ar, null);
		else
		root = (ViewGroup) inflater.inflate(R.layout.matchdetail_webviewfrags_layout_en, null);
		
		// Google Analytics Integration 
		EasyTracker.getInstance().setContext(getActivity());
		mTracker = EasyTracker.getTracker();

		// Header views are bound before the ready flag is raised, so the activity can use them as
		// soon as it sees the flag.
		initMatchBox();

		webview = (WebView) root.findViewById(R.id.webview);

		// this will enable the javascript settings
		webview.getSettings().setJavaScriptEnabled(true);

		// allways allow opening files
		webview.getSettings().setAllowFileAccess(true);

		// if input tag is there 
		webview.getSettings().setSaveFormData(true);
		// Clearing the cache, disk files included, makes each new view fetch the chart fresh.
		webview.clearCache(true);
		
		//keep the webview from taking focus
		webview.setFocusable(false);

		// Alerts from page JavaScript go to the default handling unchanged.
		webview.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		});
		
		((MatchDetailActivity)getActivity()).eventsChartInitDone = true;
		
		// Returns ProgressFragment's own view; root is attached later through setContentView.
		return super.onCreateView(inflater, container, savedInstanceState);
		
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setContentView(root);
		setEmptyText("");
		// Stays hidden behind the progress indicator until the match box arrives.
		setContentShown(false);
	}
	
	public void passMatchBoxDataToEventsChartFrag(MatchBox objMatch){
		
		Log.d(LOG_TAG,"fmb EventchartsFragment passMatchBoxDataToFormationsFrag");
		
		// With a null match box the header is left as is, but the page still loads and the content
		// is shown.
		if(objMatch != null)
		{
			Date_Time.setText(objMatch.DateTime);
			String Agg = MatchDetailDataAccess.getInstance(getActivity()).getAggvalue();

			// The aggregate must be non-null. "NA" or any value under two characters blanks the
			// label; "3-2" shows the preference label, default "Aggregate Score", as "Aggregate
			// Score: 3-2".
			if(Agg.equalsIgnoreCase("NA")){
				AGG.setText(" ");
			}
			else if (Agg.length() < 2) {
				AGG.setText(" ");
					
				} 
				else{
						AGG.setText(pref.getString("aggscore", "Aggregate Score") +": " + Agg);
				}
			
			First_Team.setText(objMatch.HomeTeamName);
			Second_Team.setText(objMatch.AwayTeamName);
			Match_Status.setText(objMatch.MatchStatus);
			First_Team_Score.setText(objMatch.HomeTeamScore);
			Second_Team_Score.setText(objMatch.AwayTeamScore);

			Picasso.with(getActivity()).load(objMatch.HomeTeamImageUrl)
					.placeholder(R.drawable.default_team_icon)
					.into(First_Team_Image);
			Picasso.with(getActivity()).load(objMatch.AwayTeamImageUrl)
					.placeholder(R.drawable.default_team_icon)
					.into(Second_Team_Image);
			
			// INVISIBLE rather than GONE, so the header keeps its layout either way.
			if(objMatch.Live){
				mLinearLayoutLiveHolder.setVisibility(View.VISIBLE);
			}
			else{
				mLinearLayoutLiveHolder.setVisibility(View.INVISIBLE);
			}
		}
		
		loadWebview();
		setContentShown(true);
	
	}
		public void initMatchBox()
	{
	
		Log.d(LOG_TAG,"fmb EventsCharFragment initMatchBox");
	
		//Init MatchBox
		First_Team = (TextView) root.findViewById(R.id.teamname1);
		Second_Team = (TextView) root.findViewById(R.id.teamname2);
		First_Team_Score = (TextView) root.findViewById(R.id.score1);
		Second_Team_Score = (TextView) root.findViewById(R.id.score2);
		Match_Status = (TextView) root.findViewById(R.id.match_status);
		AGG= (TextView) root.findViewById(R.id.agg_score);
		Date_Time = (TextView) root.findViewById(R.id.match_date);
		First_Team_Image = (ImageView) root
				.findViewById(R.id.img_team1);
		Second_Team_Image = (ImageView) root
				.findViewById(R.id.img_team2);

		mLinearLayoutLiveHolder = (LinearLayout) root
				.findViewById(R.id.live_indicater_holder);
		// Preferences are kept for the aggregate label.
		pref = GlobalApplication.getInstance().getAppPreferences();
	}
	
	public void loadWebview()
	{
		Log.d(LOG_TAG,"fmb EventsCharFragment loadWebview");

		// Later calls only refresh the header; the page is not reloaded.
		if (!isLoadedOnce) {

			webview.loadUrl(MatchDetailDataAccess.getInstance(getActivity()).getEventChartsURL());
			isLoadedOnce = true;
		}
	}
	@Override
	public void onStart() {
		super.onStart();
		// mTracker is set in onCreateView, which runs before onStart.
		mTracker.sendView("EventsChart Screen");
	}
	
}
