/*
 * Shows the formations tab: the same match header as the other web tabs above a WebView loaded
 * from the formations URL that the MatchDetailDataAccess singleton gives. onCreateView picks the
 * Arabic or English layout, binds the header views, configures the WebView and then sets
 * MatchDetailActivity's formationFragInitDone flag. onActivityCreated makes root the hidden
 * ProgressFragment content. When the activity hands over the match box,
 * passMatchBoxDataToFormationsFrag fills the header, loads the page on the first call only and
 * reveals the content. It depends on onCreateView having run first.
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

public class FormationsFragment extends ProgressFragment{

	private static final String titleString = "Formations";
	
	private final String LOG_TAG = "FormationsFragment";
	
	private ViewGroup root;

	private WebView webview;
	private String url_str = "";

	public static String getTitleString()
	{
		return titleString;
	}
	
	TextView First_Team, Second_Team, First_Team_Score, Second_Team_Score,
	Match_Status;
	TextView AGG,Date_Time;
	ImageView First_Team_Image, Second_Team_Image;
	TextView matchScore1;
	TextView matchScore2;
	TextView matchStatustext; 
	SharedPreferences pref;
	
	LinearLayout mLinearLayoutLiveHolder;
	
	private Tracker mTracker;
	
	/**
	 * Set by the first loadWebview, so repeat header updates leave the loaded page alone.
	 */
	private boolean isLoadedOnce = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		Log.d(LOG_TAG,"fmb FormationsFrag onCreateView");
	
		// Both layouts must contain every id that initMatchBox looks up, or those fields end up
		// null.
		if (GlobalApplication.getInstance().isArabicOn())
		{
			root = (ViewGroup) inflater.inflate(R.layout.matchdetail_webviewfrags_layout_ar, null);
		}
		else
		{
			root = (ViewGroup) inflater.inflate(R.layout.matchdetail_webviewfrags_layout_en, 	null);
		}
		// Google Analytics Integration 
		EasyTracker.getInstance().setContext(getActivity());
		mTracker = EasyTracker.getTracker();

		initMatchBox();

		// The URL is read at view creation, and loadWebview asks the singleton for it again at
		// load time.
		url_str = MatchDetailDataAccess.getInstance(getActivity()).getFormationsURL();
		
		webview = (WebView) root.findViewById(R.id.webview);

		// this will enable the javascript settings
		webview.getSettings().setJavaScriptEnabled(true);

		// allways allow opening files
		webview.getSettings().setAllowFileAccess(true);

		// if input tag is there
		webview.getSettings().setSaveFormData(true);
		// Emptying the cache, disk files too, forces a fresh fetch for each new view.
		webview.clearCache(true);
		
		//keep the webview from taking focus
		webview.setFocusable(false);

		// JavaScript alerts from the page fall through to the default handling.
		webview.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
	                      return super.onJsAlert(view, url, message, result);

			}
		});

		((MatchDetailActivity)getActivity()).formationFragInitDone = true;
		// The flag above is raised only after every view is bound, and its cast needs a
		// MatchDetailActivity host. The view returned is ProgressFragment's; root is attached in
		// onActivityCreated.
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setContentView(root);
		setEmptyText("");
		// Hidden, with progress showing, until match data is passed in.
		setContentShown(false);
	}
	
	public void passMatchBoxDataToFormationsFrag(MatchBox objMatch){
		
		Log.d(LOG_TAG,"fmb FormationsFrag passMatchBoxDataToFormationsFrag");
		
		// A null match box leaves the header untouched, but the page is still loaded and shown.
		if(objMatch != null)
		{
			Date_Time.setText(objMatch.DateTime);
			String Agg = MatchDetailDataAccess.getInstance(getActivity()).getAggvalue();
			
			// Assumes a non-null aggregate. "NA" or fewer than two characters gives a blank; "1-0"
			// yields "Aggregate Score: 1-0" when the preference key is absent.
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
			// INVISIBLE keeps the indicator's space, so the header does not shift between live and
			// finished matches.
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
	
		Log.d(LOG_TAG,"fmb FormationsFrag initMatchBox");
	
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
		
		// Preferences are kept for the aggregate label text.
		pref = GlobalApplication.getInstance().getAppPreferences();
	}
	
	public void loadWebview() 
	{
		Log.d(LOG_TAG,"fmb FormationsFrag loadWebview");
		
		// Only the first call loads the page; later ones just refresh the header.
		if (!isLoadedOnce) 
		{
			webview.loadUrl(MatchDetailDataAccess.getInstance(getActivity()).getFormationsURL());
			isLoadedOnce = true;
		}
	}
	@Override
	public void onStart() {
		super.onStart();
		// Safe to use here because onCreateView, which sets mTracker, precedes onStart.
		mTracker.sendView("Formations Screen");
	}
	
}
