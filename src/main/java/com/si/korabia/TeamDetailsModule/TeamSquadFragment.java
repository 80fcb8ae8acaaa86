/*
 * Shows a team's squad as a list and, when a row is tapped, a dialog with that player's profile
 * rows and stats bars. TeamSquadAccess has the TeamLevelDataAccess singleton fetch a file named
 * from the league and team ids, and teamSquadData then binds the result and installs the row click
 * handler. A tap runs PlayerProfileAccess, whose worker calls the static showPlayerProfile; it
 * parses the '&'-separated key=value text into the static profileList, and onPostExecute builds
 * the dialog from those statics. Screen sizes, fonts and leagueid are static and set in
 * onCreateView, so they must exist before a profile is parsed. onPause and onDestroy cancel
 * running loads, and onResume restarts a cancelled squad load.
 */
package com.si.korabia.TeamDetailsModule;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.si.korabia.GlobalApplication;
import com.si.korabia.ProgressFragment;
import com.si.korabia.R;
import com.si.korabia.Util.Connectivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

public class TeamSquadFragment extends ProgressFragment
{
	TeamSquadAccess asyncTeamSquadAccess;
	TeamLevelDataAccess teamLevelDataAccess;
	TeamsSquadAdapter teamsSquadAdapter;
	ViewGroup root;
	ListView teamSquadListview;
	/**
	 * Raw display size in pixels, read in onCreateView; width also sizes a stats bar directly when
	 * one of its two counts is zero.
	 */
	static int width,height;
	static Dialog dialog;
	static String playerTeamName;
	ProgressDialog progress;
	PlayerProfileAccess asyncPlayerProfileAccess;
	TextView dataNotAvailable;
	ArrayList<HashMap<String,Object>> playerProfileData;
	/**
	 * Rows for the profile dialog, rebuilt by each showPlayerProfile call: PROFILE rows first,
	 * then STATS rows.
	 */
	static ArrayList<HashMap<String,Object>> profileList;
	static String[] profile_titles,player_titles,player_data,goal_data,goal_titles,stats_title,profile_data,player_in_data;
	static Object player_titles_data,player_data_data,profile_titles_data,profile_data_data,goal_stats_titles,goal_stats_data;
	/**
	 * Parsed key/value table of the last player response; the dialog reads player_name, jerseyno
	 * and desig from it.
	 */
	static Hashtable hashData;
	static HashMap<String,Object> stats_map;
	String playerName,teamId,playerCode;
	static Context context;
	static TextView player_Name,playerJersey,playerPosition,playerTeam;
	static SharedPreferences ActivityPreference;
	static Object player_name_data,jerseyno_data,desig_data;
	static ListView playerListview;
	/**
	 * awy_val and divide are scratch values for the stats row being built, overwritten before each
	 * row is added.
	 */
	static int awy_val=0;
	/**
	 * Sixty percent of the display width, shared between the two sides of a stats bar.
	 */
	static int statsBarWidth;
	static int width_screen;
	static int divide=0;
	static int dialogHeight,dialogWidht;
	static Typeface mTypeface_RobotoCondensed;
	static ProgressBar progressBar;
	static Typeface mTypeface_RobotoBold,mTypeface_RobotoLight;
	static Typeface mTypeface_RobotoMedium;
	static String leagueid;
	private Tracker mTracker;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// Inflate the layout for this fragment
		root = (ViewGroup) inflater.inflate(R.layout.teamlevel_team_squad,
				container, false);
		// The app preferences supply localized text, here the message for an empty squad list.
		ActivityPreference=GlobalApplication.getInstance().getAppPreferences();
		// Both ids come from the shared TeamLevelDataAccess singleton; leagueid is static and used
		// by the squad and the player URLs.
		teamId=TeamLevelDataAccess.getInstance(context).getTeamid();
		leagueid=TeamLevelDataAccess.getInstance(context).getLeagueid();
		EasyTracker.getInstance().setContext(getActivity());
		mTracker = EasyTracker.getTracker();
		teamSquadListview=(ListView) root.findViewById(R.id.teamschedule_list);
		dataNotAvailable=(TextView) root.findViewById(android.R.id.empty);
		dataNotAvailable.setText(ActivityPreference.getString("datanotavlb", ""));
		teamSquadListview.setEmptyView(dataNotAvailable); 
		width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
		// Example: on a 720x1280 display the dialog is 648x1024 and the stats bar width,
		// statsBarWidth, is 432.
		dialogHeight=(height*80)/(100);
		dialogWidht=(width*90)/(100);
		statsBarWidth=(width*60)/(100);
		context=getActivity();	

		// Fonts are loaded into statics on each view creation and used later by the profile
		// dialog.
		mTypeface_RobotoLight = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
		mTypeface_RobotoMedium = Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Medium.ttf");
		mTypeface_RobotoBold = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
		mTypeface_RobotoCondensed=Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-BoldCondensed.ttf");
		// The squad load starts at once; the content stays hidden until the fetched data is bound.
		teamSquad(teamId);
		// ProgressFragment's own view is returned; root is placed inside it in onActivityCreated.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Hides the content, records the team id the worker reads, and starts a new load; the empty
	 * string argument is ignored by doInBackground.
	 */
	public void teamSquad(String id){	
		setContentShown(false);
		teamId=id;
		asyncTeamSquadAccess=new TeamSquadAccess();
		asyncTeamSquadAccess.execute("");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// root becomes the content of the progress container and appears when
		// setContentShown(true) is called after loading.
		setContentView(root);
		setEmptyText("");	
		setContentShown(false);
	}


	@Override
	public void onResume()
	{
		super.onResume();
		// A squad load that onPause cancelled starts again.
		if (asyncTeamSquadAccess != null && asyncTeamSquadAccess.isCancelled()) {
			teamSquad(teamId);
		}
	}

	public void teamSquadData(ArrayList<HashMap<String, Object>> leagueData){
		// A fresh table means no profile keys remain before the next player is fetched.
		hashData=new Hashtable<String, Object>();
		if(leagueData!=null){
			teamsSquadAdapter=new TeamsSquadAdapter(context,leagueData);
			teamSquadListview.setAdapter(teamsSquadAdapter);
			teamsSquadAdapter.notifyDataSetChanged();	
		}
		else
			teamSquadListview.setAdapter(null);
		setContentShown(true);
		// The click listener is set again on each call, replacing the earlier one.
		teamSquadListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,long id) {

				// Without a connection the activity must be a TeamActivity, because it is cast to
				// show the no-network dialog.
				if(Connectivity.checkConnection(getActivity())){
					progress=new ProgressDialog(context);
					progress.setMessage("تحميل ....");
					progress.show();
				// Name and code come from the ViewHolder the squad adapter stored as the row's
				// tag; the code selects the player file.
				playerName=((TeamsSquadAdapter.ViewHolder)v.getTag()).player_name;
				playerCode=((TeamsSquadAdapter.ViewHolder)v.getTag()).player_Code;
				asyncPlayerProfileAccess=new PlayerProfileAccess();
				asyncPlayerProfileAccess.execute("");
				}else{
					((TeamActivity)getActivity()).showNoNetworkDialog();
				}
			}
		});
	}

	public class TeamSquadAccess extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			// For league 5 and team 12 the URL is the base URL followed by 5_team_12.txt.
			String teamSquadUrl=GlobalApplication.getInstance().getBaseURL() + leagueid+"_team_"+teamId+".txt";
			TeamLevelDataAccess.getInstance(context).updateData(teamSquadUrl);
			return null;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// Any exception while binding is printed and swallowed, and the content then stays
				// hidden.
				teamSquadData(TeamLevelDataAccess.getInstance(context).getSquadeData());
				setContentShown(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Clearing the field marks the load finished, so onResume does not load again.
			asyncTeamSquadAccess = null;
		}
	}

	/**
	 * Runs on a worker thread and needs leagueid, width and statsBarWidth from onCreateView before
	 * it is called.
	 */
	public static void showPlayerProfile(String PlayerId)
	{
		profileList=new ArrayList<HashMap<String,Object>>();
		hashData=new Hashtable<String, Object>();
		playerTeamName=null;
		// This runs on the background thread and fills static fields that onPostExecute reads.
		// Each call replaces profileList, hashData and the team name, so the dialog shows only the
		// player loaded now, with empty fields when the fetch failed.
		String playerProfileUrl=GlobalApplication.getInstance().getBaseURL()+leagueid+"_player_"+PlayerId+".txt";
		Connectivity con = new Connectivity();
		String response = con.getStringData(playerProfileUrl);

		if (response != null) {
			try {

				hashData=getPlayer_data(response);
				// Profile rows are built only when both keys are present.
				if((hashData.containsKey("profile_titles"))&&(hashData.containsKey("profile_data")))
				{
					profile_titles_data=hashData.get("profile_titles");
					// String.split drops trailing empty fields, so the data array can be shorter
					// than the titles; value takes the shorter length, for example 5 titles and 4
					// data fields give rows for indexes 2 and 3.
					profile_titles=profile_titles_data.toString().split("[~]");
	                profile_data_data=hashData.get("profile_data");
					profile_data=profile_data_data.toString().split("[~]");

					// The first data field is the team name shown in the dialog header; index 1
					// gets no row because the loop starts at 2.
					playerTeamName=profile_data[0];
				
					int value=profile_titles.length>profile_data.length?profile_data.length:profile_titles.length;
					for(int part=2,count=2;part<value;part++,count++)
					{
					HashMap<String,Object> profile_map=new HashMap<String,Object>();
					 	if(part==2){
							profile_map.put("profileTitle", "PROFILE");
						   }
						profile_map.put("player_profile", "Player_Profile");	
					    if(part<profile_titles.length){
					    	// Empty titles and values are shown as "-".
					    	if(profile_titles[part].equals(""))
					    		profile_map.put("profile_title", "-");
					    	else
					    	profile_map.put("profile_title",profile_titles[part]);
					    }
					    if(count<profile_data.length){
                    if(profile_data[count].equals(""))
				    		profile_map.put("profile_data", "-");
				    		else
							profile_map.put("profile_data",profile_data[count]);
					    }
					   
						profileList.add(profile_map);
					}	
				}

				if((hashData.containsKey("player_titles"))&&(hashData.containsKey("player_data")))
				{
                  player_titles_data=hashData.get("player_titles");
					player_titles=player_titles_data.toString().split("[~]");
					player_data_data=hashData.get("player_data");
					player_data=player_data_data.toString().split("[~]");

					int i=0;
					int j=0;
					// i and j always advance together, so each title pairs with the data entry at
					// the same index, and the loop runs to the longer array's length.
					while((i<player_titles.length)||(j<player_data.length))
					{
						stats_map=new HashMap<String,Object>();
						if(i==0){
							stats_map.put("profileTitle", "STATS");
						}
						stats_map.put("player_profile", "Player_Stats");
						      
					    // Each entry is two counts joined by '^'; "3^" splits to just ["3"]
					    // because trailing empties are dropped, while "^3" gives ["", "3"].
					    player_in_data=player_data[j].split("[\\^]");
					    int awy,home;
					    // Entries with fewer than two parts add no row; since only index 0 carries
					    // the STATS heading, skipping index 0 leaves the section with no heading.
					    if(player_in_data.length==1||player_in_data.length==0){
					    	i++;j++;
					    	continue;
					    }
					    // An empty side is replaced by "0" before parsing, so "^3" gives awy 0 and
					    // home 3.
					    if(!player_in_data[0].equals(null) && player_in_data[0] != null && (!player_in_data[0].equals("") || player_in_data[1].equals(" "))){
							if(!player_in_data[1].equals(null) && player_in_data[1] != null && (!player_in_data[1].equals("") || player_in_data[0].equals(" "))) {
								awy=Integer.parseInt(player_in_data[0]);
								home=Integer.parseInt(player_in_data[1]);
							}else{
								player_in_data[1]="0";
								home=Integer.parseInt(player_in_data[1]);
								awy=Integer.parseInt(player_in_data[0]);
								}
							}
						  else{
							player_in_data[0]="0";
							awy=Integer.parseInt(player_in_data[0]);
							home=Integer.parseInt(player_in_data[1]);
						}
					    // The zero cases give the same split as the ratio formula while avoiding
					    // division by zero; awy 0 and home 3 give divide 0 and awy_val
					    // width*60/100, the whole bar.
					    if (awy== 0 && home == 0)
						{
						  divide =0;
						  awy_val=0;
					    }
					    else if(awy==0)
						{
					      divide = 0;
					      awy_val= (width*60)/(100);
						}
					    else if(home == 0)
						{
					      divide = (width*60)/(100);
					      awy_val = 0;
						}
					    else
						{
						  // Both sides are nonzero here, so the bar width is shared in their ratio.
						  // Example: width 1000 gives statsBarWidth 600; awy 2, home 4 gives divide 200
						  // and awy_val 400.
						  divide = statsBarWidth*awy/(awy+home);
						  awy_val= statsBarWidth - divide ;
						}
					    if ((player_in_data.length > 1)) {
                        stats_map.put("stats_left", player_in_data[0]);
						stats_map.put("stats_center", player_titles[i]);
						stats_map.put("stats_right", player_in_data[1]);
						stats_map.put("home_width", divide);
						stats_map.put("awy_width",awy_val);
						profileList.add(stats_map);
					    }
					   
						i++;j++;
						}
					}
				else
					if((hashData.containsKey("goal_titles"))&&(hashData.containsKey("goal_data"))
							&&(hashData.get("goal_data")).toString().length()>=20)
					{
						goal_stats_titles=hashData.get("goal_titles");
						goal_titles=goal_stats_titles.toString().split("[~]");

						goal_stats_data=hashData.get("goal_data");
						goal_data=goal_stats_data.toString().split("[~]");

						int i=0;int j=0;
						while(i<goal_titles.length||j<goal_data.length)
						{
							stats_map=new HashMap<String,Object>();
							if(i==0){
								stats_map.put("profileTitle", "STATS");
							}
							stats_map.put("player_profile", "Player_Stats");
							player_in_data=goal_data[j].split("[\\^]");
							int awy,home;
					    // Unlike the player stats, an entry with fewer than two parts still counts
					    // as zero on both sides here.
					    if(player_in_data.length==0){
							awy=0;home=0;}
					    else if(player_in_data.length==1){
							awy=0;home=0;
					    }
					    else if(!player_in_data[0].equals(null) && player_in_data[0] != null && (!player_in_data[0].equals("") || player_in_data[1].equals(" "))){
							if(!player_in_data[1].equals(null) && player_in_data[1] != null && (!player_in_data[1].equals("") || player_in_data[0].equals(" "))) {
								awy=Integer.parseInt(player_in_data[0]);
								home=Integer.parseInt(player_in_data[1]);
							}else{
								player_in_data[1]="0";
								home=Integer.parseInt(player_in_data[1]);
								awy=Integer.parseInt(player_in_data[0]);
								}
							}
						  else{
							player_in_data[0]="0";
							awy=Integer.parseInt(player_in_data[0]);
							home=Integer.parseInt(player_in_data[1]);
						}
					    if (awy ==  0 && home == 0)
					    {
						 divide = 0;
						awy_val=0 ; 
					    }
					    else if( awy ==  0)
					    {
						  divide = 0 ;
					      awy_val = (width*60)/(100)  ;
					    }
					    else if(home ==  0)
					    {
					       divide= (width*60)/(100);
					        awy_val= 0;
					    }
					    else{
					        divide=statsBarWidth*awy/(awy+home);
					        awy_val= statsBarWidth-divide;
					    }
					     // Two-part entries fill both sides; each row also carries the raw display
					     // width.
					     if(player_in_data.length != 0 && player_in_data.length==2)
					     {
					      stats_map.put("stats_left", player_in_data[0]);
	                      stats_map.put("stats_center", goal_titles[i]);	
	                      stats_map.put("stats_right", player_in_data[1]);	
	                      stats_map.put("home_width", divide);
	                      stats_map.put("awy_width",awy_val);
	                      stats_map.put("width", width);
					     	profileList.add(stats_map);
					     }else if(player_in_data.length==1)
					      {
						stats_map.put("stats_left",player_in_data[0]);
						stats_map.put("stats_center", goal_titles[i]);
						stats_map.put("home_width",  divide);
						stats_map.put("awy_width",awy_val);
						Log.d("width::::::",""+width);
					     stats_map.put("width",width);
						profileList.add(stats_map);
					      }

							i++;j++;              
						}

					}
			
			}  catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Parses a "key=value&key=value" response into a table of strings
	public static Hashtable getPlayer_data(String result)
	{
		String[] values,temp_val;
		String[][] key_value;
		Hashtable hash = null;
		int i;

		// Pieces are split on '=' and only the first two parts are kept, so "a=1&b=2=3" maps a to
		// 1 and b to 2.
		values = split(result, "&");
		key_value=new String[values.length][2];

		for(i=0;i<values.length;i++)
		{
			temp_val=split(values[i],"=");
			if(temp_val.length>1){
				key_value[i][0] = temp_val[0];
				key_value[i][1] = temp_val[1];
			}
		}
		hash = new Hashtable<String, Object>();
		for(i=0; i<key_value.length; i++)
		{
			// Every row has two slots, so this check passes for all rows; a piece with no '=' is
			// stored with key and value both the text "null", and a repeated key keeps its last
			// value.
			if(key_value[i].length>1)
				hash.put(""+key_value[i][0], ""+key_value[i][1]);
		}

		return hash;
	}

	/**
	 * Splits on a literal delimiter and, unlike String.split, keeps empty fields, trailing ones
	 * included: "a&&b" gives a, "", b and "a&" gives a, "". Text with no delimiter comes back
	 * whole as a one-element array, "" included.
	 */
	public static  String[] split(String val, String delimiter) 
	{ 
		Vector<String> nodes = new Vector<String>(); 
		String separator = delimiter; 
		if(val.contains(separator)){
		int index = val.indexOf(separator); 
		while (index >= 0) 
		{ 
			nodes.addElement(val.substring(0, index));

			// Cutting off the consumed prefix each time makes indexOf search only the rest of the
			// text.
			val = val.substring(index + separator.length()); 
			index = val.indexOf(separator); 
		} 
	
		nodes.addElement(val); 
		String[] result = new String[nodes.size()]; 
		if (nodes.size() > 0) 
		{ 
			for (int loop = 0; loop < nodes.size(); loop++) 
				result[loop] = nodes.elementAt(loop); 
		 
		} 
		return result; 
		}
		else{
			nodes.addElement(val);
			String[] result = new String[nodes.size()]; 
			if (nodes.size() > 0) 
			{ 
				for (int loop = 0; loop < nodes.size(); loop++) 
					result[loop] = nodes.elementAt(loop); 
			 
			} 
			return result; 
		}
	} 

	public class PlayerProfileAccess extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params) {
			progress.show();
			// Fetching and parsing happen here on the worker; onPostExecute reads the static
			// fields this call fills.
			showPlayerProfile(playerCode);
			return null;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {

				// The dialog is built after the fetch and uses the statics that showPlayerProfile
				// set. If the fetch failed, hashData is empty and the fields stay blank.
				dialog=new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);	
				// The app's Arabic flag chooses between two dialog layouts with the same view ids.
				if(GlobalApplication.getInstance().isArabicOn())
					dialog.setContentView(R.layout.teamlevel_player_profile_dialog_ar);
				else
					dialog.setContentView(R.layout.teamlevel_player_profile_dialog);
				
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.setCanceledOnTouchOutside(true);
					// The dialog is sized from the 90% width and 80% height worked out in
					// onCreateView and anchored to the bottom of the screen.
					dialog.getWindow().setLayout(dialogWidht,dialogHeight);
				dialog.getWindow().setGravity(Gravity.BOTTOM);

				dialog.show();
				player_Name=(TextView) dialog.findViewById(R.id.player_name);
				player_Name.setTypeface(mTypeface_RobotoMedium);
				playerJersey=(TextView) dialog.findViewById(R.id.player_jersey);
				playerJersey.setTypeface(mTypeface_RobotoCondensed);
				playerPosition=(TextView) dialog.findViewById(R.id.player_position);	
				playerPosition.setTypeface(mTypeface_RobotoMedium);
				playerTeam=(TextView) dialog.findViewById(R.id.player_team);	
				playerTeam.setTypeface(mTypeface_RobotoMedium);
				playerListview=(ListView)dialog.findViewById(R.id.playerprofile_list);

				// Each header field is set only when its key is present; otherwise it keeps the
				// layout's text.
				if(hashData.containsKey("player_name")){
					player_Name.setText(hashData.get("player_name").toString());	
				}
				if(hashData.containsKey("jerseyno")){
					playerJersey.setText(hashData.get("jerseyno").toString());
				}
				if(hashData.containsKey("desig")){
					playerPosition.setText(hashData.get("desig").toString());
				}

				// playerTeamName is null when no profile data was parsed.
				playerTeam.setText(playerTeamName);

				if(profileList!=null){
					// The adapter gets the display width to lay out the stats bars.
					PlayerProfileAdapter profileAdapter=new PlayerProfileAdapter(context,profileList,R.layout.teamlevel_player_profile,width);
					playerListview.setAdapter(profileAdapter);
				}
				progress.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Clearing the field marks the profile load finished, so lifecycle methods no longer
			// cancel it.
			asyncPlayerProfileAccess=null;
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Cancel interrupts the worker, but onPostExecute is skipped only if the cancel happens
		// before it runs. onResume starts a cancelled squad load again; a cancelled profile load
		// takes its progress dialog down, as its onPostExecute would.
		if (asyncTeamSquadAccess != null && asyncTeamSquadAccess.getStatus() == AsyncTask.Status.RUNNING) {
			asyncTeamSquadAccess.cancel(true);
		}

		if (asyncPlayerProfileAccess != null && asyncPlayerProfileAccess.getStatus() == AsyncTask.Status.RUNNING) {
			asyncPlayerProfileAccess.cancel(true);
			progress.dismiss();
		}		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// On destroy, running loads are cancelled and nothing restarts them.
		if (asyncTeamSquadAccess != null && asyncTeamSquadAccess.getStatus() == AsyncTask.Status.RUNNING) {
			asyncTeamSquadAccess.cancel(true);
		}
		if (asyncPlayerProfileAccess != null && asyncPlayerProfileAccess.getStatus() == AsyncTask.Status.RUNNING) {
			asyncPlayerProfileAccess.cancel(true);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// A screen view is sent to the analytics tracker on each start; mTracker was set in
		// onCreateView, which runs before onStart.
		mTracker.sendView("Team Squad Screen");
	}
}
