/*
 * Binds a list of match maps to schedule rows and lets the user set match alerts from a row.
 * getView reads the map at each position and branches on its "statusID": "0" shows the kick-off
 * time and the device time zone, and "3" shows the status text in the time slot. Any other value
 * shows the two scores with a live or finished status. Each row's holder is cached on the row view
 * with setTag, and team logos load through Picasso from a configured base URL plus the team id.
 * Tapping the notification icon opens an events dialog. Its Save button sends the chosen events
 * through setUserEventsTask, which on success chains updateUserPreferencesTask. Either task then
 * closes the shared progress dialog and the events dialog.
 */
package com.si.korabia.LeagueDetailsModule;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.si.korabia.GlobalApplication;
import com.si.korabia.R;
import com.si.korabia.Util.ConfigReader;
import com.si.korabia.notificationmodule.LeagueEventsAdapter;
import com.si.korabia.notificationmodule.NotificationsModuleDataAccess;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;

/***
 * Adapter for the league schedule match list
 ***/
public class LeagueScheduleAdapter extends BaseAdapter {

	public static class ViewHolder {

		public LinearLayout linearLayout;
		public String statusID;
		public TextView Match_Time, navigationButton;
		public TextView Venue;
		public TextView AvsB;
		public TextView Agg_Score;
		public TextView Penalty;
		public TextView Match_Venue;
		public TextView notificationIcon;

		public String Commentary;
		public String Team_B;
		public String TeamA;
		public String gamecode;
		public String TeamB;
		public String Match_Cast;
		public String Match_ID;
		public String First_Team_Score;
		public String Second_Team_Score;
		public String Agg;
		public String tier;

		public String Cast;

		public TextView Home_Team;
		public TextView Away_Team;
		public TextView Home_TeamScore;
		public TextView Away_TeamScore;
		public TextView MatchStatus;
		public String Match_Status1;
		public ImageView Home_Team_Logo;
		public ImageView Away_Team_Logo;

	}

	private Context context;
	private ArrayList<HashMap<String, Object>> statsMaps;
	/**
	 * One shared reference that getView reassigns on every call, so it always holds the holder of
	 * the row bound most recently.
	 */
	private ViewHolder holder;
	private String Status_Display = "";
	/**
	 * Fonts are applied only when a row is first inflated, so they must be assigned before the
	 * list draws its first rows. Later assignments do not restyle rows that are recycled.
	 */
	public Typeface mTypeface_RobotoMedium, mTypeface_RobotoCondensed,
			mTypeface_RobotoLight, mTypeface_RobotoBold;
	public HashMap<String, Object> hashMap;
	/**
	 * Default shared preferences supply the "aggscore" and "penalty_shootout" labels, and getView
	 * writes "gamecode" to them.
	 */
	SharedPreferences Sch_pref;
	public LayoutInflater inflater;

	/**
	 * Worked out once in the constructor, and read only for statusID "0" and "3" rows. For alerts
	 * that become available later, the adapter must be recreated.
	 */
	boolean notification_clock_visible = false;
	/**
	 * Replaced on each icon tap; both tasks dismiss whichever dialog this field holds when they
	 * finish.
	 */
	Dialog matchEventsDialog;
	NotificationsModuleDataAccess dataAccess;
	ProgressDialog pdLaoding;

	/***
	 * This Schedule Adapter Class Constructor
	 * 
	 ***/
	public LeagueScheduleAdapter(final Context pContext,
			final ArrayList<HashMap<String, Object>> pFillMaps) {
		context = pContext;
		statsMaps = pFillMaps;
		Sch_pref = PreferenceManager.getDefaultSharedPreferences(context);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		dataAccess = NotificationsModuleDataAccess.notificationsdataaccessInstance();
		if (dataAccess.matchAlertsAvailable(LeagueLevelDataAccess.getInstance(context)
				.getLeaguecode())) {
			notification_clock_visible = true;
		} else {
			notification_clock_visible = false;
		}
		// One progress dialog, created here and reused by every save.
		pdLaoding = new ProgressDialog(context, android.app.ProgressDialog.STYLE_SPINNER);
		
	}

	/***
	 * This Function returns the rows count
	 * 
	 ***/
	@Override
	public int getCount() {
		return statsMaps.size();
	}

	/***
	 * This Function returns the items by their positions
	 * 
	 ***/
	@Override
	public Object getItem(final int position) {
		return statsMaps.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	/***
	 * To get the current view
	 * 
	 ***/
	@Override
	public View getView(final int pPosition, View pConvertView,
			final ViewGroup pParent) {

		hashMap = statsMaps.get(pPosition);

		// Concatenating with "" turns a missing key into the text "null" rather than "". A map
		// without "statusDisplay" therefore never reaches the "PRE MATCH" branches below.
		final String Match_Status = hashMap.get("statusDisplay") + "";
		final String update = hashMap.get("update") + "";
		final String cast = hashMap.get("cast") + "";

		// Every bind stores its row's gamecode, so the saved value is the code of the row bound
		// most recently. commit writes it synchronously on the UI thread.
		SharedPreferences.Editor prefsEditor = Sch_pref.edit();
		prefsEditor.putString("gamecode", hashMap.get("gamecode") + "");
		prefsEditor.commit();

		if (pConvertView == null) {

			holder = new ViewHolder();

			if (GlobalApplication.getInstance().isArabicOn()) {
				// Passing the parent with attachToRoot false gives the row the list's layout
				// params without adding it to the list.
				pConvertView = inflater.inflate(
						R.layout.leaguelevel_leagueschedulefrag_matchbox_ar,
						pParent, false);

			} else {
				pConvertView = inflater.inflate(
						R.layout.leaguelevel_leagueschedulefrag_matchbox_en,
						pParent, false);

			}

			holder.Match_Time = (TextView) pConvertView
					.findViewById(R.id.match_time);

			holder.Home_Team_Logo = (ImageView) pConvertView
					.findViewById(R.id.img_team1);

			holder.Away_Team_Logo = (ImageView) pConvertView
					.findViewById(R.id.img_team2);

			holder.Home_Team = (TextView) pConvertView
					.findViewById(R.id.teamname1);

			holder.Home_Team.setTypeface(mTypeface_RobotoMedium);

			holder.Home_TeamScore = (TextView) pConvertView
					.findViewById(R.id.score1);
			holder.Home_TeamScore.setTypeface(mTypeface_RobotoCondensed);

			holder.Away_Team = (TextView) pConvertView
					.findViewById(R.id.teamname2);
			holder.Away_Team.setTypeface(mTypeface_RobotoMedium);

			holder.Away_TeamScore = (TextView) pConvertView
					.findViewById(R.id.score2);
			holder.Away_TeamScore.setTypeface(mTypeface_RobotoCondensed);

			holder.Agg_Score = (TextView) pConvertView
					.findViewById(R.id.agg_score);
			holder.Agg_Score.setTypeface(mTypeface_RobotoMedium);

			holder.MatchStatus = (TextView) pConvertView
					.findViewById(R.id.match_status);
			holder.MatchStatus.setTypeface(mTypeface_RobotoLight);

			holder.Venue = (TextView) pConvertView.findViewById(R.id.venue);
			holder.Venue.setTypeface(mTypeface_RobotoMedium);
           
			holder.notificationIcon = (TextView) pConvertView.findViewById(R.id.notificationicon);
			
		 holder.linearLayout = (LinearLayout) pConvertView.findViewById(R.id.live_indicater_holder);
		
			// cache the holder with the view
			pConvertView.setTag(holder);
		} else {
			// get the holder back
			holder = (ViewHolder) pConvertView.getTag();
		}

		// A "1" shows the live indicator here and then falls through to the final else branch.
		// There it shows scores, and its notification icon is made visible.
		holder.statusID = hashMap.get("statusID") + "";

		if (holder.statusID.equalsIgnoreCase("1")) {
			
			holder.linearLayout.setVisibility(View.VISIBLE);
			
		} 

		if (holder.statusID.equalsIgnoreCase("0")) {
			holder.linearLayout.setVisibility(View.INVISIBLE);
			holder.Match_Time.setText(hashMap.get("gmttime") + "");

			
			// "agg" must be present: toString on a missing key throws NullPointerException.
			if(hashMap.get("agg").toString().length() > 0){
				holder.Agg_Score.setVisibility(View.VISIBLE);
				holder.Agg_Score
				.setText(Sch_pref.getString("aggscore", "") + ": "
						+ hashMap.get("agg") + "");
				
			}else{
				holder.Agg_Score.setVisibility(View.GONE);
			}

			holder.Venue.setText(hashMap.get("venue") + "");
			// The status line shows the device's default time zone in short form, naming the zone
			// that the kick-off time is given in.
			holder.MatchStatus.setText(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.US));

			if(notification_clock_visible) {
				holder.notificationIcon.setVisibility(View.VISIBLE);
			} else {
				holder.notificationIcon.setVisibility(View.GONE);
			}

			if (Match_Status.equalsIgnoreCase("")) {

				holder.Match_Status1 = "PRE MATCH";

			} else {
				holder.Match_Status1 = Match_Status;
			}

			// Cleared so a recycled row does not keep scores from a match it showed earlier.
			holder.Home_TeamScore.setText("");
			holder.Away_TeamScore.setText("");

		} else if (holder.statusID.equalsIgnoreCase("3")) {
			
			holder.linearLayout.setVisibility(View.INVISIBLE);
			
			holder.Match_Time.setText(Match_Status);
			holder.Venue.setText(hashMap.get("venue") + "");
			// A recycled row keeps no scores or status line of the match it showed before.
			holder.MatchStatus.setText("");
			holder.Home_TeamScore.setText("");
			holder.Away_TeamScore.setText("");

			if(notification_clock_visible) {
				holder.notificationIcon.setVisibility(View.VISIBLE);
			} else {
				holder.notificationIcon.setVisibility(View.GONE);
			}

			if (Match_Status.equalsIgnoreCase("")) {
				
				holder.Match_Status1 = "PRE MATCH";
				
			} else {

				// Covers the long and short English forms and the Arabic status string. The time
				// slot becomes "-", and "Postponed" is shortened to "Ppnd" in the status line.
				if (Match_Status.equalsIgnoreCase("Postponed") | Match_Status.equalsIgnoreCase("Ppnd") | Match_Status.equalsIgnoreCase("تأجيل")) {
					holder.Home_TeamScore.setText("");
					holder.Away_TeamScore.setText("");

					if (Match_Status.equalsIgnoreCase("Postponed")) {
						holder.MatchStatus.setText("Ppnd");
					} else {
						holder.MatchStatus.setText(Match_Status);
					}

					holder.Match_Time.setText("-");
				}

				holder.Match_Status1 = Match_Status;

			}

		}

		else {
			
			// For status "2" the icon and live indicator are hidden. Agg_Score gets the "aggscore"
			// label and value, or "-", and a "pen" other than "NA" overwrites it. For example, agg
			// "3-2" with pen "4-3" ends as the penalty label followed by ": 4-3".
			if (holder.statusID.equalsIgnoreCase("2")) {
				
				holder.notificationIcon.setVisibility(View.GONE);
				holder.linearLayout.setVisibility(View.INVISIBLE);
				
				if (hashMap.get("agg").toString().length() > 0) {
					holder.Agg_Score
							.setText(Sch_pref.getString("aggscore", "") + ": "
									+ hashMap.get("agg") + "");
					holder.Venue.setText(hashMap.get("venue") + "");
				} else {
					holder.Agg_Score.setText("-");
					holder.Venue.setText(hashMap.get("venue") + "");
				}

				if (!(hashMap.get("pen") + "").equalsIgnoreCase("NA")) {
					holder.Agg_Score.setVisibility(View.VISIBLE);
					holder.Agg_Score.setText(Sch_pref.getString(
							"penalty_shootout", "")
							+ ": " + hashMap.get("pen") + "");
				}
			} else {

				// Any other status, including "1", shows the icon even when
				// notification_clock_visible is false.
				holder.notificationIcon.setVisibility(View.VISIBLE);
			}

			// For handling Half time status

			Status_Display = hashMap.get("statusDisplay") + "";

			holder.Match_Status1 = Status_Display;

			// "FT" hides the indicator, while "HT" and "End of Half" show it, even for status "2".
			if (Status_Display.equalsIgnoreCase("FT")) {

				holder.MatchStatus.setText("FULL TIME");
				holder.linearLayout.setVisibility(View.INVISIBLE);
				
			} else if (Status_Display.equalsIgnoreCase("HT")) {
				
				holder.MatchStatus.setText("HALF TIME");
				holder.linearLayout.setVisibility(View.VISIBLE);

			} else if (Status_Display.equalsIgnoreCase("End of Half")) {
	
				holder.MatchStatus.setText("HALF TIME");
				holder.linearLayout.setVisibility(View.VISIBLE);
				
			} else {

				// In Arabic the status text is shown as it is. In English a minute such as "45'"
				// or "45" is shown as "45 '"; a finished match keeps its live indicator hidden.
				if (GlobalApplication.getInstance().isArabicOn()) {
					
					holder.MatchStatus.setText(Status_Display+"");
					
				} else {
					
					// Apostrophes are stripped before the integer check. For example, "45'"
					// becomes "45", which parses, so "45 '" is shown. "90+2'" becomes "90+2",
					// which fails to parse and is shown as "90+2".
					if(isInteger(Status_Display.replace("'", ""))) {
						holder.MatchStatus.setText(Status_Display.replace("'", "") + " '");
						if (!holder.statusID.equalsIgnoreCase("2"))
							holder.linearLayout.setVisibility(View.VISIBLE);
					
					} else {
						holder.MatchStatus.setText(Status_Display.replace("'", ""));
						if (!holder.statusID.equalsIgnoreCase("2"))
							holder.linearLayout.setVisibility(View.VISIBLE);
					}
							
				}

			}

			// A match with scores uses no time slot, and both scores come from the map as strings,
			// so a missing score shows "null".
			holder.Match_Time.setText("");
			holder.Home_TeamScore.setText(hashMap.get("First_score") + "");
			holder.Away_TeamScore.setText(hashMap.get("Second_score") + "");

			if (hashMap.get("agg").toString().length() > 0) {
				holder.Agg_Score.setVisibility(View.VISIBLE);
				
			} else {
				holder.Agg_Score.setVisibility(View.GONE);
			}
			
			// "pen" must be present, or equals is called on null and throws. Any value other than
			// "NA" keeps Agg_Score visible even when "agg" is empty.
			if (!hashMap.get("pen").equals("NA")) {
				holder.Agg_Score.setVisibility(View.VISIBLE);
			}

		}
		
		holder.Commentary = hashMap.get("commentary") + "";
		holder.gamecode = hashMap.get("gamecode") + "";
		holder.TeamA = hashMap.get("Home Team name") + "";
		holder.TeamB = hashMap.get("Away Team name") + "";
		holder.First_Team_Score = hashMap.get("First_score") + "";
		holder.Second_Team_Score = hashMap.get("Second_score") + "";

		holder.Match_Cast = hashMap.get("cast") + "";

		if (holder.Match_Cast.equals("true")) {

		}

		holder.Home_Team.setText(hashMap.get("Home Team name") + "");
		holder.Away_Team.setText(hashMap.get("Away Team name") + "");

		// The base URL is taken from the first English league config entry, whatever the app
		// language.
		String imgurl = GlobalApplication.getInstance().getConfigLeagueDataEnglish().get(0).bigFlagUrl;

		// Logo URL is the base URL, then the team id, then ".png". The default team icon shows
		// until the image loads.
		Picasso.with(context)
				.load(imgurl + hashMap.get("Home Team id") + ".png")
				.placeholder(R.drawable.default_team_icon)
				.into(holder.Home_Team_Logo);

		Picasso.with(context)
				.load(imgurl + hashMap.get("Away Team id") + ".png")
				.placeholder(R.drawable.default_team_icon)
				.into(holder.Away_Team_Logo);

		// An empty "agg" becomes "NA" on the holder and hides Agg_Score. The next check shows it
		// again when a penalty score exists.
		if (hashMap.get("agg").toString().length() > 0) {

			holder.Agg = hashMap.get("agg") + "";

		} else {
			holder.Agg = "NA";
			holder.Agg_Score.setVisibility(View.GONE);
		}

		if (!hashMap.get("pen").equals("NA")) {
			holder.Agg_Score.setVisibility(View.VISIBLE);
		}

		// The tier is trimmed only for the holder. The click handler parses the untrimmed value
		// from the map.
		holder.tier = (hashMap.get("tier")).toString().trim();
		// The click handler reads its map from the view tag and not from the shared hashMap or
		// holder fields. By the time of a tap, those fields point at the row bound last.
		holder.notificationIcon.setTag(hashMap);
		holder.notificationIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				final HashMap<String, Object> hSelectedTeamDetails = (HashMap<String, Object>) v.getTag();
				// The tier must parse as an int. The tier's events have to be selected before the
				// adapter is built, because the adapter is given dataAccess.currMatchEvents.
				dataAccess.setCurrentTeamLeagueMatchEvents(
						Integer.parseInt(hSelectedTeamDetails.get("tier").toString()));

				matchEventsDialog = new Dialog(context);
				matchEventsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

				if (GlobalApplication.getInstance().isArabicOn()) {
					matchEventsDialog.setContentView(R.layout.notifications_teamevents_ar);
				} else {
					matchEventsDialog.setContentView(R.layout.notifications_teamevents_en);
				}

				matchEventsDialog.getWindow().getAttributes().windowAnimations = R.style.teamevents_dialog_animation;
				matchEventsDialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,
						WindowManager.LayoutParams.WRAP_CONTENT);
				matchEventsDialog
						.getWindow()
						.setBackgroundDrawable(
								new ColorDrawable(
										android.graphics.Color.TRANSPARENT));
				// The dialog closes only through Save or the tasks, not through a touch outside
				// it.
				matchEventsDialog.setCanceledOnTouchOutside(false);

				TextView txtHeader = (TextView) matchEventsDialog.findViewById(R.id.txtTeamEventsHeader);
				final ListView lstMatchEvents = (ListView) matchEventsDialog.findViewById(R.id.lstTeamEvents);
				LeagueEventsAdapter leagueEventsAdapter = new LeagueEventsAdapter(
						context, dataAccess.currMatchEvents, null, null, hSelectedTeamDetails.get("gamecode").toString());
				lstMatchEvents.setAdapter(leagueEventsAdapter);

				Button btnSave = (Button) matchEventsDialog
						.findViewById(R.id.btnSave);

				if (GlobalApplication.getInstance().isArabicOn()) {
					btnSave.setText(ConfigReader.ar_Save);
					txtHeader.setText(ConfigReader.ar_MatchAlerts);
				}
				else{
					btnSave.setText(ConfigReader.en_Save);
					txtHeader.setText(ConfigReader.en_MatchAlerts);
				}

				btnSave.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(dataAccess != null && hSelectedTeamDetails != null){
							// The request is built from the choices in the events list. An empty
							// array means there is nothing to send, and the dialog simply closes.
							JSONArray arrRequest = dataAccess.processMatchEvents(lstMatchEvents,
									hSelectedTeamDetails.get("gamecode").toString(), LeagueLevelDataAccess.getInstance(context)
											.getLeaguecode());

							if(arrRequest.length() > 0){
								pdLaoding.setTitle("Saving Notifications");
								pdLaoding.setMessage("Loading..");
								// The progress dialog is shown before the task starts, and each
								// task path dismisses it when it ends.
								pdLaoding.show();
								new setUserEventsTask().execute(arrRequest.toString());
							}
							else{
								matchEventsDialog.dismiss();
							}
						}
					}
				});
				matchEventsDialog.show();
			}
		});
		
		return pConvertView;
	}

	/***
	 * Returns whether the string parses as an integer
	 * 
	 ***/
	public static boolean isInteger(String s) {
	    boolean isValidInteger = false;
	    try {
	        Integer.parseInt(s);

	        // s is a valid integer

	        isValidInteger = true;
	    } catch (NumberFormatException ex) {
	        // s is not an integer
	    }

	    return isValidInteger;
	}

	/***
	 * Task that saves the user's selected match events
	 * 
	 ***/
	private class setUserEventsTask extends AsyncTask<String, Void, Boolean> {

		/**
		 * Runs off the UI thread, sending the JSON request text built in the Save handler.
		 */
		protected Boolean doInBackground(String... requests) {
			return dataAccess.setUserNotifications(requests[0]);
		}

		protected void onPostExecute(Boolean result) {
			// On success, the preferences are reloaded before the dialogs close. On failure, both
			// dialogs close at once and an error alert is shown.
			if (result) {
				new updateUserPreferencesTask().execute();
			} else {
				pdLaoding.dismiss();
				if(matchEventsDialog != null && matchEventsDialog.isShowing()){
					// The exit animation is set before dismiss, so the closing dialog uses it.
					matchEventsDialog.getWindow().setWindowAnimations(R.style.dialog_animation_to_right);
					matchEventsDialog.dismiss();
				}
				AlertDialog dialog = new AlertDialog.Builder(context).create();
				dialog.setTitle("Error");
				dialog.setMessage("Sorry. Unable to register for this game.");
				dialog.show();
			}

		}
	}

	/***
	 * Task that reloads the user's notification preferences
	 * 
	 ***/
	private class updateUserPreferencesTask extends AsyncTask<Void, Void, Boolean> {

		protected Boolean doInBackground(Void... params) {
			// Passing true asks dataAccess to fetch the user's notification settings again after
			// the save.
			return dataAccess.getUserNotifications(true);
		}

		protected void onPostExecute(Boolean result) {
			if (result) {
				
			}
			// Runs whatever the reload returned, so the progress and events dialogs always close
			// once the save has succeeded.
			pdLaoding.dismiss();
			if(matchEventsDialog != null && matchEventsDialog.isShowing()){
				matchEventsDialog.getWindow().setWindowAnimations(R.style.dialog_animation_to_right);
				matchEventsDialog.dismiss();
			}
		}
	}
}
