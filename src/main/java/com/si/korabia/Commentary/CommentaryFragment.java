/*
 * Shows a match header and a pull-to-refresh commentary list, both filled later by the parent
 * MatchDetailActivity through the two pass methods. onCreateView inflates the Arabic or English
 * layout into root, looks up the header views, binds the list to an adapter that shares
 * commentaryData, and marks the activity's commentaryFragInitDone flag. onActivityCreated then
 * places root in the progress container with the spinner showing, and each pass method reveals the
 * content. A pull reloads through the activity only for live or pre-match games; otherwise the
 * indicator closes at once.
 */
package com.si.korabia.Commentary;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import java.util.Collections;

public class CommentaryFragment extends ProgressFragment
{
	private static final String LOG_TAG = "CommentaryFragment";
	/**
	 * Inflated in onCreateView and handed to setContentView in onActivityCreated; every header and
	 * list view is looked up inside it.
	 */
	private ViewGroup root;
	private PullToRefresh commentaryListView;
	private static final String titleString = "Commentary";
	private TextView emptyText;
	private CommentaryAdapter commentaryAdapter;
	private ArrayList<Commentary> commentaryData;
	/**
	 * Obtained in onCreateView and used in onStart, which the fragment lifecycle runs afterwards.
	 */
	private Tracker	mTracker = null;
	
	
	TextView matchScore1;
	TextView matchScore2;
	TextView matchStatustext;
	
	TextView	First_Team;
	TextView	Second_Team;
	TextView	First_Team_Score;
	TextView	Second_Team_Score;
	TextView	Match_Status;
	TextView	AGG;
	TextView	Date_Time;
	ImageView	First_Team_Image;
	ImageView	Second_Team_Image;
	/**
	 * Assigned by initMatchBox, and read by onCreateView and passMatchBoxDataToCommentaryFrag.
	 */
	SharedPreferences pref;
	LinearLayout	mLinearLayoutLiveHolder;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		
		if (GlobalApplication.getInstance().isArabicOn())
		{
			root = (ViewGroup) inflater.inflate(R.layout.matchdetail_commentaryfrag_layout_ar, null);
		} else
		{
			root = (ViewGroup) inflater.inflate(R.layout.matchdetail_commentaryfrag_layout_en, null);
		}
		EasyTracker.getInstance().setContext(getActivity());
		mTracker = EasyTracker.getTracker();
		// Must run before the getString call below, because that call uses pref and initMatchBox
		// is what assigns it.
		initMatchBox();
		commentaryListView = (PullToRefresh) root.findViewById(R.id.commentary_listview);
		emptyText = (TextView) root.findViewById(android.R.id.empty);
		emptyText.setText(pref.getString("datanotavlb", ""));
		// The list shows this text whenever the adapter has no rows, for instance before the first
		// data arrives.
		commentaryListView.setEmptyView(emptyText);
		commentaryListView.setOnPullToRefreshListener(new PullToRefresh.OnPullToRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				MatchDetailActivity parentActivity = (MatchDetailActivity) getActivity();
				// only live or upcoming matches are reloaded; otherwise just close the refresh indicator
				if(MatchDetailDataAccess.getInstance(getActivity()).isLive()
						||
				MatchDetailDataAccess.getInstance(getActivity()).isPreMatch())
				{
					// The indicator stays open on this branch; passBodyDataToCommentaryFragment
					// calls onRefreshComplete on both of its branches.
					parentActivity.isFromPullToRefreshOROncreate = true;
					parentActivity.stopNstartHandler();
				}else
				{
					commentaryListView.onRefreshComplete();
				}
			}
		});
		// The adapter gets this exact list object, so the in-place clear and addAll in
		// passBodyDataToCommentaryFragment are what it displays. Assigning a new list to this
		// field would leave the adapter showing the old one.
		commentaryData = new ArrayList<Commentary>();
		commentaryAdapter = new CommentaryAdapter(getActivity(), commentaryData);
		commentaryListView.setAdapter(commentaryAdapter);
		
		((MatchDetailActivity)getActivity()).commentaryFragInitDone = true;
		// The returned view is the base class's container; root is attached to it later by
		// setContentView.
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		setContentView(root);
		setEmptyText("");
		// The spinner stays up until a pass method calls setContentShown(true).
		setContentShown(false);
	}
	
	public static String getTitleString()
	{
		return titleString;
	}

	/**
	 * Replaces the rows with the given data in reverse order. For example, [a, b, c] is shown as
	 * c, b, a. Null or empty input leaves the old rows in place, ends the refresh and hides the
	 * spinner.
	 */
	public void passBodyDataToCommentaryFragment(ArrayList<Commentary> commdata)
	{
		if (commdata != null && !commdata.isEmpty())
		{
			commentaryData.clear();
			commentaryData.addAll(commdata);
			// Only this fragment's copy is reversed; the caller's list keeps its order, because
			// addAll copied its elements.
			Collections.reverse(commentaryData);
			commentaryAdapter.notifyDataSetChanged();
			commentaryListView.onRefreshComplete();
			setContentShown(true);
		} 
		else
		{
			Log.d(LOG_TAG, "fmb : ERROR passBodyDataToCommentaryFragment :Commentary data is null/Empty");
			commentaryListView.onRefreshComplete();
			setContentShown(true);
		}

	}
	
	public void passMatchBoxDataToCommentaryFrag(MatchBox objMatch)
	{
		if(objMatch != null)
		{
			Date_Time.setText(objMatch.DateTime);
			// Example, assuming prefs has no "aggscore" entry: "NA" or "3" produce a blank, while
			// "3-2" produces "Aggregate Score: 3-2".
			String Agg = MatchDetailDataAccess.getInstance(getActivity()).getAggvalue();
			if (Agg.equalsIgnoreCase("NA")) 
			{
				AGG.setText(" ");
			} 
			else 
			{
				if (Agg.length() < 2)
					AGG.setText(" ");
				else
					AGG.setText(pref.getString("aggscore","Aggregate Score") + ": " + Agg);
			}
			First_Team.setText(objMatch.HomeTeamName);
			Second_Team.setText(objMatch.AwayTeamName);
			Match_Status.setText(objMatch.MatchStatus);
			
			First_Team_Score.setText((objMatch.HomeTeamScore));
			Second_Team_Score.setText((objMatch.AwayTeamScore));
			
			// Picasso shows the default icon until the image loads, and keeps it if loading fails.
			Picasso.with(getActivity()).load(objMatch.HomeTeamImageUrl).placeholder(R.drawable.default_team_icon).into(First_Team_Image);
			Picasso.with(getActivity()).load(objMatch.AwayTeamImageUrl).placeholder(R.drawable.default_team_icon).into(Second_Team_Image);
			
			if(objMatch.Live)
			{
				mLinearLayoutLiveHolder.setVisibility(View.VISIBLE);
			}
			else
			{
				// INVISIBLE keeps the holder's space, so the header layout does not shift between
				// live and other matches.
				mLinearLayoutLiveHolder.setVisibility(View.INVISIBLE);
			}
			
		}
		// Runs even when objMatch is null, so the spinner hides and the header keeps its previous
		// values.
		setContentShown(true);
	}
	
	public void initMatchBox()
	{
		// Every lookup is made in root, so root must already be inflated when this is called.
		First_Team 		= (TextView) root.findViewById(R.id.teamname1);
		Second_Team 	= (TextView) root.findViewById(R.id.teamname2);
		First_Team_Score 	= (TextView) root.findViewById(R.id.score1);
		Second_Team_Score 	= (TextView) root.findViewById(R.id.score2);
		Match_Status 	= (TextView) root.findViewById(R.id.match_status);
		AGG 			= (TextView) root.findViewById(R.id.agg_score);
		Date_Time 		= (TextView) root.findViewById(R.id.match_date);
		First_Team_Image 	= (ImageView) root.findViewById(R.id.img_team1);
		Second_Team_Image 	= (ImageView) root.findViewById(R.id.img_team2);
		mLinearLayoutLiveHolder = (LinearLayout) root.findViewById(R.id.live_indicater_holder);
		pref	= 	GlobalApplication.getInstance().getAppPreferences();
	}
	@Override
	public void onStart() {
	  super.onStart();
	  // Sent each time the fragment starts, including when the user returns to it.
	  mTracker.sendView("Match Commentary Screen");
	}
}
