/*
 * Shows a match's key-events web page under a header of teams, scores, logos, date, aggregate
 * score and live marker. onCreateView inflates the Arabic or English layout, binds the header
 * views through initMatchBox and sets up the WebView. onActivityCreated installs that layout in
 * ProgressFragment with the progress state showing. Nothing is filled in until
 * passMatchBoxDataToKeyEventsFrag fills the header, loads the page and reveals the content, taking
 * URLs and the aggregate value from the shared MatchDetailDataAccess instance.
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
import android.webkit.WebSettings;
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

public class KeyEventsFragment extends ProgressFragment {

	private WebView webview;		//for keyEvents
	TextView First_Team, Second_Team, AGG, Date_Time, Match_Status;	
	TextView First_Team_Score,Second_Team_Score,matchScore1,matchScore2,matchStatustext;
	ImageView First_Team_Image, Second_Team_Image;
	LinearLayout mLinearLayoutLiveHolder;
	private static final String titleString = "Key Events";
	private MatchDetailActivity parentActivity;
	private ViewGroup root;
	SharedPreferences pref;
	private String url_str="";
	private Tracker mTracker;
	private final String LOG_TAG = "StatsFragment";
	/**
	 * Lets loadWebview request the page only on the first data pass; later header updates leave
	 * the loaded page as it is.
	 */
	private boolean isLoadedOnce = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(LOG_TAG,"KeyEventsFrag onCreateView");
		if(GlobalApplication.getInstance().isArabicOn()){
			root = (ViewGroup)inflater.inflate(R.layout.matchdetail_webviewfrags_layout_ar, null); 
		}
		else{
			root = (ViewGroup)inflater.inflate(R.layout.matchdetail_webviewfrags_layout_en, null); 
		}

		EasyTracker.getInstance().setContext(this.getActivity());
		mTracker = EasyTracker.getTracker();

		// Must run after root is inflated, because every header lookup searches root.
		initMatchBox();
		url_str= MatchDetailDataAccess.getInstance(getActivity()).getKeyEventURL();
		
		webview = (WebView) root.findViewById(R.id.webview);
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setSaveFormData(true);
		webview.clearCache(true);
		webview.setFocusable(false);
		webview.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
			{
				return super.onJsAlert(view, url, message, result);
			}
		});

		((MatchDetailActivity) getActivity()).keyEventsFragInitDone = true;
		// ProgressFragment's own view is returned here; root is placed inside it later, in
		// onActivityCreated.
		return super.onCreateView(inflater, container, savedInstanceState);

	} 


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setContentView(root);
		// Set the empty text to show when there is no content.
		setEmptyText("");
		// The progress indicator stays up until passMatchBoxDataToKeyEventsFrag supplies data.
		setContentShown(false);
	}

	public static String getTitleString(){
		return titleString;
	}

	/**
	 * Header fields are set only for a non-null objMatch, but the page load and content reveal run
	 * either way.
	 */
	public void passMatchBoxDataToKeyEventsFrag(MatchBox objMatch) {
		Log.d(LOG_TAG,"fmb KeyEvents passMatchBoxDataToFormationsFrag");
		if(objMatch != null){
			Date_Time.setText(objMatch.DateTime);
			final String Agg = MatchDetailDataAccess.getInstance(getActivity()).getAggvalue();

			// "NA" or any value under two characters blanks the aggregate line. Otherwise the
			// label from preferences, defaulting to "Aggregate Score", is prefixed, so "3-2"
			// becomes "Aggregate Score: 3-2".
			if ( Agg.equalsIgnoreCase("NA"))
				AGG.setText(" ");
			else if(Agg.length()<2)
				AGG.setText(" ");			
			else 
				AGG.setText(pref.getString("aggscore", "Aggregate Score")+": "+Agg);

			First_Team.setText(objMatch.HomeTeamName);

			Second_Team.setText(objMatch.AwayTeamName); 

			Match_Status.setText(objMatch.MatchStatus);
			First_Team_Score.setText(objMatch.HomeTeamScore);
			Second_Team_Score.setText(objMatch.AwayTeamScore);
			Picasso.with(getActivity())
			.load(objMatch.HomeTeamImageUrl).placeholder(R.drawable.default_team_icon).into(First_Team_Image);

			Picasso.with(getActivity())
			.load(objMatch.AwayTeamImageUrl).placeholder(R.drawable.default_team_icon).into(Second_Team_Image);

			// INVISIBLE rather than GONE keeps the indicator's space, so the header does not shift
			// between live and finished matches.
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

	
	public void initMatchBox(){

		Log.d(LOG_TAG,"KeyEventsFrag initMatchBox");

		First_Team=(TextView)root.findViewById(R.id.teamname1);
		Second_Team=(TextView)root.findViewById(R.id.teamname2);
		
		First_Team_Score=(TextView)root.findViewById(R.id.score1);
		Second_Team_Score=(TextView)root.findViewById(R.id.score2);
		Match_Status=(TextView)root.findViewById(R.id.match_status);
		AGG=(TextView)root.findViewById(R.id.agg_score);
		Date_Time=(TextView)root.findViewById(R.id.match_date);
		First_Team_Image=(ImageView)root.findViewById(R.id.img_team1);
		Second_Team_Image=(ImageView)root.findViewById(R.id.img_team2);


		mLinearLayoutLiveHolder = (LinearLayout)root.findViewById(R.id.live_indicater_holder);
		pref =GlobalApplication.getInstance().getAppPreferences();
	}

	public void loadWebview() {
		Log.d(LOG_TAG,"KeyEventsFrag loadWebview");
		if(!isLoadedOnce)
		{
			// The URL is built again at load time, so it reflects the live and language state in
			// MatchDetailDataAccess at that moment.
			webview.loadUrl(MatchDetailDataAccess.getInstance(getActivity()).getKeyEventURL());
			isLoadedOnce = true;
		}
	}

	@Override
	public void onStart() 
	{
		super.onStart();
		// Reports a screen view every time the fragment starts, including returns from the
		// background.
		mTracker.sendView("KeyEvents Screen");
	}
}
