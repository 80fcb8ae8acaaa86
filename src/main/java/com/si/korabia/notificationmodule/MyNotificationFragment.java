/*
 * Shows the user's subscribed teams and leagues as one list and lets them edit which events each
 * one alerts on. userNotificationsDataAsync fetches the subscriptions into the static lstUserTeams
 * and lstUserLeagues lists of NotificationsModuleDataAccess. It then stacks an optional team
 * header, the team rows, an optional league header and the league rows into a MergeAdapter.
 * Tapping a row opens an events dialog. Save posts the changes through setUserEventsTask, which
 * chains updateUserPreferencesTask to refetch and then reload the list. The toggle state is kept
 * in app preferences under "toggleButton", and the loader reads it to decide whether the list is
 * visible.
 */
package com.si.korabia.notificationmodule;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.commonsware.cwac.merge.MergeAdapter;
import com.si.korabia.GlobalApplication;
import com.si.korabia.ProgressFragment;
import com.si.korabia.R;
import com.si.korabia.Util.ConfigReader;
import com.si.korabia.Util.Connectivity;

import java.util.ArrayList;

import org.json.JSONArray;

public class MyNotificationFragment extends ProgressFragment {

	public static final String LOG_TAG="MyNotificationFragment";
	NotificationsModuleDataAccess dataAccess;
	Dialog userEventsDialog;
	ListView mynotifications_listview;
	Context mContext;
	TextView txtNoEvents;
	ToggleButton mToggleNotifications;
	ProgressDialog pdLoading;
	/**
	 * Set by the row click handler and read later by that dialog's Save handler, so they always
	 * describe the row whose dialog is open.
	 */
	String currTeamCode="";
	String currLeagueCode="";
	/**
	 * Inflated in onCreateView but attached only in onActivityCreated through setContentView, so
	 * onCreateView must run first.
	 */
	ViewGroup root;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Log.d(LOG_TAG, "onCreateView");
		if(GlobalApplication.getInstance().isArabicOn())
		{
			root = (ViewGroup)inflater.inflate(R.layout.notification_mynotifications_layout_ar, container, false);

			TextView header=(TextView)root.findViewById(R.id.txtTitle);
			header.setText("إخطارات");
		}
		else
		{
			root = (ViewGroup)inflater.inflate(R.layout.notification_mynotifications_layout, container, false);

			TextView header=(TextView)root.findViewById(R.id.txtTitle);
			header.setText("Alerts");

		}

		dataAccess = NotificationsModuleDataAccess.notificationsdataaccessInstance();

		mynotifications_listview = (ListView)root.findViewById(R.id.listNotification);
		txtNoEvents=(TextView)root.findViewById(R.id.txtNoEventsMessage);

		mContext=getActivity();
		// One progress dialog is shared by every save, and it is dismissed by whichever async task
		// ends the save chain.
		pdLoading = new ProgressDialog(mContext, 0);

		mToggleNotifications = (ToggleButton)root.findViewById(R.id.toggleNotifications);
		mToggleNotifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				// Sends "1" or "0" to the server in the background and saves the matching
				// "toggleButton" string, which the loader reads when it later picks the list's
				// visibility.
				if(isChecked)
				{
					//toggle button is enabled
					new setUserNotificationsEnabledTask().execute("1");
					SharedPreferences.Editor editor = GlobalApplication.getInstance().getAppPreferences().edit();
					editor.putString("toggleButton", "true");
					editor.commit();
					// commit writes synchronously, so reading the key straight back returns the
					// value just stored.
					if (GlobalApplication.getInstance().getAppPreferences().getString("toggleButton", "").equals("true"))
					{
						mynotifications_listview.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					//toggle button is disabled
					new setUserNotificationsEnabledTask().execute("0");
					SharedPreferences.Editor editor = GlobalApplication.getInstance().getAppPreferences().edit();
					editor.putString("toggleButton", "false");
					editor.commit();
					if (GlobalApplication.getInstance().getAppPreferences().getString("toggleButton", "").equals("false"))
					{
						mynotifications_listview.setVisibility(View.GONE);
					}
				}
			}
		});

		mynotifications_listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {

				// These counts come from the same static lists the loader used to build the
				// MergeAdapter, so the header and offset arithmetic depends on the two staying in
				// step.
				int userTeamsCount=NotificationsModuleDataAccess.lstUserTeams.size();
				int userLeaguesCount=NotificationsModuleDataAccess.lstUserLeagues.size();
				int offset;

				if(userTeamsCount >0)	// so the team and league headers will be added to array. so click on merge adapter is different
				{
					// With teams present, row 0 is the team header and row userTeamsCount+1 is
					// the league header, so both are ignored.
					if((position==userTeamsCount+1)||(position)==0)
						return;
					if(userLeaguesCount >0)
						offset=2; //so header team and league headers are both there
					else 
						offset=1; //so only team header is there 
				}
				else
				{
					// With no teams there is no team header, so row 0 is the league header and
					// league rows start at row 1.
					if(position==0)return; //league header clicked, simply return
					offset=1; //so only league header is there
				}	

				// MergeAdapter.getAdapter(position) returns the piece that owns that row.
				MergeAdapter myAdapter=(MergeAdapter)parent.getAdapter();

				int leagueTierNumber=0;
				// The selected code is matched against every league by short code, ignoring case.
				// The last match sets the tier, and with no match the tier stays 0.
				ArrayList <Notification_League> league_List =Leagues.leaguesInstance().getArrLeagues(); //gets complete list of leagues
				LeagueEventsAdapter myEventsAdapter;
				String dialogHeader;
				// Rows after the last team row are league rows. Subtracting userTeamsCount+offset
				// gives the index inside the league adapter. With 3 teams and offset 2, row 5 maps
				// to league 0.
				if(position>userTeamsCount)
				{
					ListAdapter leaguesAdapter = myAdapter.getAdapter(userTeamsCount+offset);
					SettingParameter selected_league=(SettingParameter)leaguesAdapter.getItem(position-(userTeamsCount+offset));
					currLeagueCode=selected_league.getValue();

					for(Notification_League currLeague: league_List)
					{
						if(currLeague.get_leagueShortCode().equalsIgnoreCase(currLeagueCode))
						{
							leagueTierNumber=Integer.valueOf(currLeague.get_tierNumber());
						}
					}

					// Loads the event lists for this tier into dataAccess, which the events
					// adapter below then reads.
					dataAccess.setCurrentTeamLeagueMatchEvents(leagueTierNumber);
					// A league row passes currLeagueEvents and a null team code. The team branch
					// passes currTeamEvents and the team code.
					myEventsAdapter= new LeagueEventsAdapter(mContext, dataAccess.currLeagueEvents, currLeagueCode, null,null); 

					if(GlobalApplication.getInstance().isArabicOn())
						dialogHeader="الدوريات المختارة";
					else
						dialogHeader="League Alerts";
				}
				else
				{
					// Row 0 is the team header here, so getAdapter(1) returns the team adapter and
					// position-1 is the index of the team inside it.
					MyTeamsAdapter teamsAdapter = (MyTeamsAdapter)myAdapter.getAdapter(1); //gets the teams adapter
					SettingParameter selected_team=(SettingParameter)teamsAdapter.getItem(position-1); //to get correct index
					currTeamCode=selected_team.getValue();
					// A team row also sets the league code, taken from the team's own league, so
					// the tier lookup and the save request both use that league.
					currLeagueCode=selected_team.getTeamLeagueId();

					for(Notification_League currLeague: league_List)
					{
						if(currLeague.get_leagueShortCode().equalsIgnoreCase(currLeagueCode))
						{
							leagueTierNumber=Integer.valueOf(currLeague.get_tierNumber());
						}
					}

					dataAccess.setCurrentTeamLeagueMatchEvents(leagueTierNumber);
					myEventsAdapter= new LeagueEventsAdapter(mContext, dataAccess.currTeamEvents, currLeagueCode, currTeamCode,null);

					if(GlobalApplication.getInstance().isArabicOn())
						dialogHeader="الفرق المختارة";
					else
						dialogHeader="Team Alerts";
				}

				// A new dialog is built on each tap and stored in the field, so the async tasks
				// dismiss the dialog that was opened most recently.
				userEventsDialog=new Dialog(mContext);
				userEventsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				if(GlobalApplication.getInstance().isArabicOn())
					userEventsDialog.setContentView(R.layout.notifications_teamevents_ar);
				else
					userEventsDialog.setContentView(R.layout.notifications_teamevents_en);
				userEventsDialog.getWindow().getAttributes().windowAnimations = R.style.teamevents_dialog_animation;
				userEventsDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
				userEventsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				// Outside touches are ignored, so the dialog closes only through Save or through
				// the async tasks.
				userEventsDialog.setCanceledOnTouchOutside(false);
				final ListView lstTeamEvents = (ListView)userEventsDialog.findViewById(R.id.lstTeamEvents);
				lstTeamEvents.setAdapter(myEventsAdapter);

				TextView txtHeader=(TextView)userEventsDialog.findViewById(R.id.txtTeamEventsHeader);
				txtHeader.setText(dialogHeader);

				Button btnSave=(Button)userEventsDialog.findViewById(R.id.btnSave);
				if(GlobalApplication.getInstance().isArabicOn())
					btnSave.setText(ConfigReader.ar_Save);
				else
					btnSave.setText(ConfigReader.en_Save);

				// position is final, so this handler still knows whether a league or a team row
				// opened the dialog.
				btnSave.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v) {
						JSONArray arrRequest;
						if(position>userTeamsCount)
						{ //so league Events are clicked
							arrRequest=dataAccess.processLeagueEvents(lstTeamEvents, currLeagueCode);
						}
						else
						{//so team Events are clicked
							arrRequest=dataAccess.processTeamEvents(lstTeamEvents, currTeamCode,currLeagueCode);
						}

						// An empty array means no selection changed, and the dialog just closes
						// without a request.
						if(arrRequest.length()>0)
						{
							// When offline, nothing is sent and the dialog stays open.
							if (Connectivity.checkConnection(mContext) == true)
							{  //so user has saved some events to be sent to Server
								pdLoading.setTitle("Saving Notifications");
								pdLoading.setMessage("Loading..");
								pdLoading.show();
								new setUserEventsTask().execute(arrRequest.toString()); //user notifications from server are updated
							}
						}
						else
						{
							userEventsDialog.dismiss(); //no request made, so simply dismiss
						}


					}

				});
				userEventsDialog.show(); //events dialog is shown if all previos validations are passed
			}
		});
		// Offline, no load is started and the no-network text is shown instead, with progress
		// hidden.
		if (Connectivity.checkConnection(mContext) == true)
		{
			new userNotificationsDataAsync().execute(); //is called to populate listview
		}
		else
		{
			txtNoEvents.setText(R.string.no_network_msg);
			setContentShown(true);
		}
		// Returns the progress container built by the parent class. root is placed inside it in
		// onActivityCreated.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		setContentView(root);
		setEmptyText("");

	}

	/**
	 * Public so the hosting activity can reload the list when the user returns to this page.
	 */
	public void updateMyNotificationsList()
	{
		new userNotificationsDataAsync().execute();
	}

	private class setUserNotificationsEnabledTask extends AsyncTask<String,Void,Boolean>
	{
		@Override
		protected Boolean doInBackground(String... params) {
			return dataAccess.sendNotificationEnableStatus(params[0]);
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			result.booleanValue();
		}
	}

	private class userNotificationsDataAsync extends AsyncTask<Void,Void,Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {

			// Called with false here, while updateUserPreferencesTask passes true.
			return NotificationsModuleDataAccess.notificationsdataaccessInstance().getUserNotifications(false);
		}

		@Override
		protected void onPostExecute(Boolean result) {

			// When the fetch fails, the views are left unchanged and only the progress indicator
			// is hidden.
			if(result)
			{
				if(GlobalApplication.getInstance().isArabicOn())
				{
					// Applied before the adapters are built, so the rows show the Arabic league
					// names.
					dataAccess.setArabicUserLeagueNames();
				}
				if(NotificationsModuleDataAccess.lstUserTeams.size()>0 || NotificationsModuleDataAccess.lstUserLeagues.size()>0)
				{
					// The order of the pieces added below is the same order the click handler's
					// header and offset arithmetic relies on.
					MergeAdapter myNotificationsAdapter = new MergeAdapter();
					if(NotificationsModuleDataAccess.lstUserTeams.size() > 0)  //so there are subscribed teams
					{
						TextView txtTeamsHeader=new TextView(mContext);
						txtTeamsHeader.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)); //to fill the entire row of the screen
						if(GlobalApplication.getInstance().isArabicOn())
							txtTeamsHeader.setText(ConfigReader.ar_TeamAlerts);
						else
							txtTeamsHeader.setText(ConfigReader.en_TeamAlerts);
						txtTeamsHeader.setPadding(10,10,10,10);
						txtTeamsHeader.setTextSize(18);
						txtTeamsHeader.setTextColor(Color.rgb(136,136,136));
						myNotificationsAdapter.addView(txtTeamsHeader);
					}
					// The team adapter is added even when the team list is empty, and in that case
					// it adds no rows.
					MyTeamsAdapter team_adapter = new MyTeamsAdapter(mContext,NotificationsModuleDataAccess.lstUserTeams); //team notifications are added
					MyLeaguesAdapter league_adapter = new MyLeaguesAdapter(mContext,NotificationsModuleDataAccess.lstUserLeagues);
					myNotificationsAdapter.addAdapter(team_adapter);
					if(NotificationsModuleDataAccess.lstUserLeagues.size() > 0)  //so there are subscribed leagues
					{
						TextView txtLeaguesHeader=new TextView(mContext);
						txtLeaguesHeader.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)); //to fill the entire row of the screen
						if(GlobalApplication.getInstance().isArabicOn())
							txtLeaguesHeader.setText("الدوريات المختارة");
						else
							txtLeaguesHeader.setText("League Alerts");
						txtLeaguesHeader.setPadding(10,10,10,10);
						txtLeaguesHeader.setTextSize(18);
						txtLeaguesHeader.setTextColor(Color.rgb(136,136,136));
						myNotificationsAdapter.addView(txtLeaguesHeader);
					}

					myNotificationsAdapter.addAdapter(league_adapter);
					mynotifications_listview.setAdapter(myNotificationsAdapter);

					txtNoEvents.setVisibility(View.GONE);  //removes no active notifications message

					// Only the stored string "false" hides the list. A missing key reads as "" and
					// shows it.
					if(GlobalApplication.getInstance().getAppPreferences().getString("toggleButton", "").equals("false"))
					{
						mynotifications_listview.setVisibility(View.GONE);
						// setChecked calls the toggle listener when the checked state changes,
						// which also sends the new status and writes the preference again.
						mToggleNotifications.setChecked(false);
					}
					else
					{
						mToggleNotifications.setChecked(true);
						mynotifications_listview.setVisibility(View.VISIBLE);
					}

				}
				else
				{
					// Neither list has entries, so the red no-alerts message replaces the list.
					mynotifications_listview.setVisibility(View.GONE);
					txtNoEvents.setVisibility(View.VISIBLE);
					txtNoEvents.setTextColor(Color.RED);
					if(GlobalApplication.getInstance().isArabicOn())
						txtNoEvents.setText("لا توجد إخطارات");
					else
						txtNoEvents.setText("No Alerts set");
				}
			}
			// Runs whatever the result, so the progress indicator is never left showing.
			setContentShown(true);
		}
	}

	private class setUserEventsTask extends AsyncTask<String,Void,Boolean> {
		@Override
		protected Boolean doInBackground(String... requests) {
			return dataAccess.setUserNotifications(requests[0]);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if(result)
			{
				// On success the dialog stays open while the saved settings are fetched again.
				// Both dialogs close only after that fetch finishes.
				new updateUserPreferencesTask().execute();
			}
			else
			{
				// On failure both dialogs close at once, and the list is not reloaded.
				pdLoading.dismiss();
				userEventsDialog.dismiss(); //events dialog is dismissed if data is not updated from server

			}
		}
	}

	private class updateUserPreferencesTask extends AsyncTask<Void,Void,Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			return dataAccess.getUserNotifications(true);
		}

		@Override
		protected void onPostExecute(Boolean result) {

			result.booleanValue();
			// Starts a new load so the list shows the saved settings, then closes the progress
			// dialog and the events dialog.
			updateMyNotificationsList();
			pdLoading.dismiss();
			userEventsDialog.dismiss(); //events dialog is dismissed after data is updated from server
		}
	}
}
