/*
 * Lists the notification leagues and, when one is tapped, opens a dialog of that league's events
 * and teams; tapping a team opens a second dialog for that team's events. The league list comes
 * from NotificationsModuleDataAccess, and downloadPackageDetailsTask downloads it only when no
 * leagues are stored. A league tap sets the tier on the data access object and starts
 * getTeamsTask, whose result fills the teams list and shows the league dialog. Each Save button
 * builds a JSON array from its list. A non-empty array goes to setUserEventsTask, which on success
 * re-reads preferences through updateUserPreferencesTask before closing the topmost dialog. The
 * fields dialog, teamEventsDialog and pdLoading, and the current league and team codes, are shared
 * by all these callbacks.
 */
package com.si.korabia.notificationmodule;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.si.korabia.GlobalApplication;
import com.si.korabia.ProgressFragment;
import com.si.korabia.R;
import com.si.korabia.Util.ConfigReader;
import com.si.korabia.Util.Connectivity;

import java.util.ArrayList;

import org.json.JSONArray;

public class NotificationLeaguesFragment extends ProgressFragment 
{
	public static final String LOG_TAG = "NotificationLeaguesFragment";
	Context mContext;
	ViewGroup root;
	NotificationActivity parent;
	ListView NotificationLeagues_listview;
	NotificationsModuleDataAccess dataAccess;
	ProgressDialog pdLoading;
	Dialog dialog;
	Dialog teamEventsDialog;
	/**
	 * Short code of the league last tapped; both Save handlers and both event adapters read it, so
	 * it must be set before either dialog opens.
	 */
	private String currLeagueCode = "";
	/**
	 * Value of the team row last tapped in the league dialog, passed to the team events adapter
	 * and to processTeamEvents.
	 */
	private String currTeamCode = "";
	/**
	 * Display height minus actionBarHeight; actionBarHeight is also the vertical offset of both
	 * dialogs.
	 */
	int dialogHeight = 0;
	int actionBarHeight = 0;
	int displayHeight = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		Log.d(LOG_TAG, "onCreateView");
		if(GlobalApplication.getInstance().isArabicOn())
		{
			root = (ViewGroup)inflater.inflate(R.layout.notifications_notificationleagues_layout_ar, container, false);
		}
		else
		{
			root = (ViewGroup)inflater.inflate(R.layout.notifications_notificationleagues_layout, container, false);
		}
		
		TextView txtHeader = (TextView) root.findViewById(R.id.notification_header);
		if(GlobalApplication.getInstance().isArabicOn())
		{
			// The header text comes from app preferences, with "Choose League" when the key is
			// absent.
			txtHeader.setText(GlobalApplication.getInstance().getAppPreferences().getString("ChooseLeague_ar", "Choose League"));
		}
		else
		{
			txtHeader.setText(GlobalApplication.getInstance().getAppPreferences().getString("ChooseLeague_en", "Choose League"));
		}
		
		dataAccess = NotificationsModuleDataAccess.notificationsdataaccessInstance();
		
		NotificationLeagues_listview = (ListView)root.findViewById(R.id.leaguenotificationfragment_listview);
		// The listener uses mContext and pdLoading, which are assigned further down this method;
		// both are set before any row can be tapped.
		NotificationLeagues_listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
	        @SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) 
			{
				String strLeagueName = "";
				// Each row view is expected to be a RelativeLayout whose first child is the
				// league-name TextView; any other row layout throws ClassCastException here.
				RelativeLayout rl = (RelativeLayout)view;
				TextView txtLeagueName = (TextView) rl.getChildAt(0);
				strLeagueName = txtLeagueName.getText().toString();
				// The position indexes the Leagues singleton's list, so that list must match the
				// adapter's list in order for the tapped row and its data to agree.
				Notification_League selected_league = Leagues.leaguesInstance().getArrLeagues().get(position);
				// The tier string must be numeric, or parseInt throws NumberFormatException.
				int tierNumber = Integer.parseInt(selected_league.get_tierNumber());
				currLeagueCode = selected_league.get_leagueShortCode();
				
				// This is called before the events adapter below is built from
				// dataAccess.currLeagueEvents.
				dataAccess.setCurrentTeamLeagueMatchEvents(tierNumber);
				dialog = new Dialog(mContext);
				if(GlobalApplication.getInstance().isArabicOn())
				{
					dialog.setContentView(R.layout.notifications_teamlist_layout_ar);
				}
				else
				{
					dialog.setContentView(R.layout.notifications_teamlist_layout);
				}
				dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
				
				// Display.getSize needs Honeycomb MR2 (API 13), so older devices use getHeight
				// with a fixed 100-pixel allowance for the action bar; an 800-pixel display gives
				// a 700-pixel dialog.
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2)
				{
					actionBarHeight = 100;
					displayHeight = NotificationLeaguesFragment.this.getActivity().getWindowManager().getDefaultDisplay().getHeight();
					dialogHeight = displayHeight - actionBarHeight;
				}
				else
				{
					Point point = new Point();
					NotificationLeaguesFragment.this.getActivity().getWindowManager().getDefaultDisplay().getSize(point);
					// This branch needs the activity to have an action bar, since its height is
					// read directly.
					actionBarHeight = NotificationLeaguesFragment.this.getActivity().getActionBar().getHeight();
					displayHeight = point.y;
					dialogHeight = displayHeight - actionBarHeight;
				}
				
				// Moving the dialog down by the action bar height keeps it below the bar, and the
				// height computed above fills the rest of the screen.
				dialog.getWindow().getAttributes().y = actionBarHeight;
				dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, dialogHeight);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				dialog.setCanceledOnTouchOutside(false);
				// With no connection the teams task never runs, and because only getTeamsTask
				// calls dialog.show(), this dialog then stays hidden.
				if(Connectivity.checkConnection(mContext))
				{
					new getTeamsTask().execute(selected_league.get_leagueShortCode());
				}
				
				final ListView lstLeagueEvents = (ListView) dialog.findViewById(R.id.lstLeagueEvents);
				// The events list is built now, while the teams list fills in later when
				// getTeamsTask finishes.
				LeagueEventsAdapter leagueEventsAdapter = new LeagueEventsAdapter(mContext, dataAccess.currLeagueEvents, currLeagueCode, null, null);
				lstLeagueEvents.setAdapter(leagueEventsAdapter);
				
				TextView txtDialogLeagueName = (TextView) dialog.findViewById(R.id.txtLeagueName);
				txtDialogLeagueName.setText(strLeagueName);
				
				TextView txtTeamAlertsHeader = (TextView)dialog.findViewById(R.id.txtTeamAlertsHeader);
				if(GlobalApplication.getInstance().isArabicOn())
				{
					txtTeamAlertsHeader.setText(ConfigReader.ar_TeamAlerts);
				}
				else
				{
					txtTeamAlertsHeader.setText(ConfigReader.en_TeamAlerts);
				}
				
				final Button btnDone = (Button) dialog.findViewById(R.id.btnDone);
				if(GlobalApplication.getInstance().isArabicOn())
				{
					btnDone.setText(ConfigReader.ar_Save);
				}
				else
				{
					btnDone.setText(ConfigReader.en_Save);
				}
				
				btnDone.setOnClickListener(new View.OnClickListener() 
			    {
			        @Override
					public void onClick(View v) 
			        {
			        	// The list's current state becomes a JSON request; an empty array means
			        	// there is nothing to send, so the dialog just closes with the
			        	// slide-to-right animation.
			        	JSONArray arrRequest = dataAccess.processLeagueEvents(lstLeagueEvents, currLeagueCode); 
		    			if(arrRequest.length()>0)
		    			{
		    				pdLoading.setTitle("Saving Notifications");
		        			pdLoading.setMessage("Loading..");
		    				pdLoading.show();
		    				
			            	new setUserEventsTask().execute(arrRequest.toString());	
		    			}
		    			else
		    			{
		    				NotificationLeaguesFragment.this.dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation_to_right;
		    				NotificationLeaguesFragment.this.dialog.dismiss();
		    			}
			        }
			    });
			}
		});
	
		// mContext is assigned after the listener is created but before the adapters and tasks
		// below use it.
		mContext = getActivity();
		parent = (NotificationActivity)getActivity();
		
		// Leagues are downloaded only when none are stored; offline with nothing stored, the list
		// stays empty.
		if(!dataAccess.checkLeaguesExists())
		{
			if(Connectivity.checkConnection(mContext))
			{
				new downloadPackageDetailsTask().execute();
			}
		}
		else
		{
			NotificationsLeaguesAdapter mAdapter = new NotificationsLeaguesAdapter(mContext, dataAccess.mLeagues.getArrLeagues());
			NotificationLeagues_listview.setAdapter(mAdapter);
		}
		
		// Theme 0 selects the default theme; both Save handlers reuse this one progress dialog.
		pdLoading = new ProgressDialog(mContext, 0);
		// The base class returns its own progress view; root is installed as that view's content
		// in onActivityCreated.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		 // root was inflated in onCreateView, so it must not be installed any earlier than this.
		 setContentView(root);
		 setEmptyText("");
		 setContentShown(true);
	}
	
	private class downloadPackageDetailsTask extends AsyncTask<Void, Void, String>
	{   
		@Override
		protected String doInBackground(Void... params) {
			return dataAccess.getPackageDetails();
		}
		
		@Override
		protected void onPostExecute(String result) 
		{
			// A null or unparsable response leaves the list empty, but the content is still shown.
			if (result != null)
				{
					if(dataAccess.parsePackageDetails(result))
					{
						NotificationsLeaguesAdapter mAdapter = new NotificationsLeaguesAdapter(mContext, dataAccess.mLeagues.getArrLeagues());
						NotificationLeagues_listview.setAdapter(mAdapter);
					}
					else
					{
						System.out.println("NotificationLeaguesFragment getPackageDetails returns null");
					}
				}
			setContentShown(true);
		}
	}

	private class getTeamsTask extends AsyncTask<String, Void, ArrayList<SettingParameter>>
	{
		@Override
		protected ArrayList<SettingParameter> doInBackground(String... params) {
			// params[0] is the league short code passed at execute.
			return dataAccess.getTeamNames(params[0]);
		}
		
		@Override
		protected void onPostExecute(final ArrayList<SettingParameter> result) 
		{
			// A null or empty team list leaves the league dialog unshown.
			if(result!=null)
			{
				if(result.size()>0)
				{
					MyTeamsAdapter teamsAdapter = new MyTeamsAdapter(mContext, result);
					// dialog is the one created by the latest league tap, which ran before this
					// task started.
					ListView lstTeamNames = (ListView) dialog.findViewById(R.id.listTeamAlerts);
					lstTeamNames.setAdapter(teamsAdapter);
					lstTeamNames.setOnItemClickListener(new AdapterView.OnItemClickListener()
					{
				        @Override
						public void onItemClick(AdapterView<?> adapterView, View itemView, int i, long l) 
				        {
				        	// i indexes the same result list the teams adapter was built from.
				        	currTeamCode = result.get(i).getValue();
				        	teamEventsDialog = new Dialog(mContext);
				        	teamEventsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				        	if(GlobalApplication.getInstance().isArabicOn())
				        	{
				        		teamEventsDialog.setContentView(R.layout.notifications_teamevents_ar);
				        	}
				        	else
				        	{
				        		teamEventsDialog.setContentView(R.layout.notifications_teamevents_en);
				        	}
				        	
				        	teamEventsDialog.getWindow().getAttributes().windowAnimations = R.style.teamevents_dialog_animation;
				        	// This dialog uses the same vertical offset as the league dialog, but
				        	// its height wraps its content.
				        	teamEventsDialog.getWindow().getAttributes().y = actionBarHeight;
				        	teamEventsDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
				        	teamEventsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				        	teamEventsDialog.setCanceledOnTouchOutside(false);
				    
				        	TextView txtHeader = (TextView) teamEventsDialog.findViewById(R.id.txtTeamEventsHeader);
				        	if(GlobalApplication.getInstance().isArabicOn())
							{
				        		txtHeader.setText(ConfigReader.ar_TeamAlerts);
							}
							else
							{
								txtHeader.setText(ConfigReader.en_TeamAlerts);
							}
	    				
				        	final ListView lstTeamEvents = (ListView) teamEventsDialog.findViewById(R.id.lstTeamEvents);
				        	LeagueEventsAdapter leagueEventsAdapter = new LeagueEventsAdapter(mContext, dataAccess.currTeamEvents, currLeagueCode, currTeamCode, null);
				        	lstTeamEvents.setAdapter(leagueEventsAdapter);
				    
				        	Button btnSave = (Button) teamEventsDialog.findViewById(R.id.btnSave);
				        	if(GlobalApplication.getInstance().isArabicOn())
				        	{
				        		btnSave.setText(ConfigReader.ar_Save);
				        	}
				        	else
				        	{
				        		btnSave.setText(ConfigReader.en_Save);
				        	}
				        	
				        	btnSave.setOnClickListener(new View.OnClickListener() 
				        	{
				        		@Override
				        		public void onClick(View v) 
				        		{
				        			// The request combines the team events list with both the team
				        			// code and the league code.
				        			JSONArray arrRequest = dataAccess.processTeamEvents(lstTeamEvents, currTeamCode, currLeagueCode); 
				        			if(arrRequest.length()>0)
				        			{
				        				pdLoading.setTitle("Saving Notifications");
				        				pdLoading.setMessage("Loading..");
				        				pdLoading.show();
				        				
				        				new setUserEventsTask().execute(arrRequest.toString());	
				        			}
				        			else
				        			{
				        				// With nothing to send, only the team dialog closes and
				        				// the league dialog stays open.
				        				teamEventsDialog.dismiss();
				        			}
				        		}
				        	});
				        	
				        	teamEventsDialog.show();
				        	
				        }
					});
					
					// The league dialog becomes visible only at this point, once the teams are
					// loaded.
					dialog.show();
				}
			}
			setContentShown(true);
		}
	}
	
	/**
	 * Sends one JSON request string to the server and reports success as a Boolean.
	 */
	private class setUserEventsTask extends AsyncTask<String, Void, Boolean>
	{
		@Override
		protected Boolean doInBackground(String... params) 
		{
			return dataAccess.setUserNotifications(params[0]);
		}
		
		@Override
		protected void onPostExecute(Boolean result) 
		{
			// On success the stored preferences are re-read from the server before any dialog
			// closes; on failure the progress dialog and the topmost dialog close without that refresh.
			if(result)
			{
				new updateUserPreferencesTask().execute();
			}
			else
			{
				pdLoading.dismiss();
				// teamEventsDialog stays non-null once any team has been opened, so isShowing
				// decides which dialog is on top: the team dialog closes first, otherwise the
				// league dialog closes.
				if(teamEventsDialog!=null)
				{
					if(teamEventsDialog.isShowing())
					{
						teamEventsDialog.dismiss();
					}
					else if(dialog.isShowing())
					{     
						dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation_to_right;
	    				dialog.dismiss();
					}
				}
				else
				{
					if(dialog.isShowing())
					{
						dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation_to_right;
						dialog.dismiss();
					}
				}
			}
		}
		
		/**
		 * Re-reads the user's notification settings, passing true, after a successful save.
		 */
		private class updateUserPreferencesTask extends AsyncTask<Void, Void, Boolean>
		{
			@Override
			protected Boolean doInBackground(Void... params)
			{
				return dataAccess.getUserNotifications(true);
			}
			
			@Override
			protected void onPostExecute(Boolean result) 
			{
				if(result)
				{
					// NotificationActivity.updatesDone is raised only when the refresh succeeds,
					// but the dialogs close either way.
					NotificationActivity.updatesDone = true;
				}
				
				pdLoading.dismiss();
				if(teamEventsDialog!=null)
				{
					if(teamEventsDialog.isShowing())
					{
						teamEventsDialog.dismiss();
					}
					else if(dialog.isShowing())
					{
						dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation_to_right;
	    				dialog.dismiss();
					}
				}
				else
				{
					if(dialog.isShowing())
					{
						dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation_to_right;
						dialog.dismiss();
					}
				}
			}
		}
	}	
}
