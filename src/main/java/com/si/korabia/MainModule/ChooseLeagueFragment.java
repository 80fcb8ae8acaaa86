/*
 * Shows the league list held by MainLevelDataAccess and opens the league details screen for a
 * tapped league. onCreateView inflates the layout and wires the adapter and the click handler, but
 * returns the view made by ProgressFragment. onActivityCreated then installs the inflated root as
 * that view's content, so root must already be set by then. The analytics tracker is fetched in
 * onCreateView and used in onStart.
 */
package com.si.korabia.MainModule;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.si.korabia.LeagueData;
import com.si.korabia.LeagueDetailsModule.LeagueLevelActivity;
import com.si.korabia.ProgressFragment;
import com.si.korabia.R;
import com.si.korabia.Util.Connectivity;

import java.util.ArrayList;

public class ChooseLeagueFragment extends ProgressFragment {

	public static final String LOG_TAG = "ChooseLeagueFragment";
	ViewGroup root;
	ArrayList<LeagueData> leagueData = null;
	ListView league_listview;
	private Tracker mTracker;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = (ViewGroup)inflater.inflate(R.layout.mainlevel_chooseleaguefragment_layout, container, false);
		
		EasyTracker.getInstance().setContext(getActivity());
		mTracker = EasyTracker.getTracker();
		
		league_listview = (ListView) root.findViewById(R.id.chooseLeagueFragment_listview);

		// The same list object goes to the adapter and to the click handler, so a clicked position
		// indexes exactly the row the adapter drew.
		leagueData = MainLevelDataAccess.getInstance().getLeagueData();

		ChooseLeagueListItemAdapter adapter = new ChooseLeagueListItemAdapter(getActivity(), leagueData);
		league_listview.setAdapter(adapter);
		league_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// When offline the tap only shows the activity's dialog; the cast means this
				// fragment must be hosted by MainLevelActivity.
				if(!Connectivity.checkConnection(getActivity())) {
					((MainLevelActivity) getActivity()).showNoNetworkDialog();
				}else {
					Intent leagueIntent = new Intent(getActivity(),LeagueLevelActivity.class);
					leagueIntent.putExtra("league_code", leagueData.get(position).leagueCode);
					startActivity(leagueIntent);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
			}
		});

		// The returned view is ProgressFragment's container, not root; root is attached later in
		// onActivityCreated.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setContentView(root);
		setEmptyText("");
		// The data was read synchronously in onCreateView, so the content is shown at once with no
		// loading phase.
		setContentShown(true);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Send a screen view.
		mTracker.sendView("Choose League Screen");
	}
	
	
}
