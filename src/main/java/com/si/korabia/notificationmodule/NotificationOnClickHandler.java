/*
 * Fetches one match's score file for a league code and match code, and passes its parsed fields to
 * the splash activity through the matchDetailsHandler callback. startConfigAsync stores both codes
 * and starts getMatchDetailsTask, which builds the URL from the application's base URL.
 * ConfigReaderAsync reads the configuration, sets Arabic or English mode and the base URLs from
 * the device locale, stores first-launch preferences, and then runs the same match task. Both
 * tasks read mLeagueCode and mGameCode.
 */
package com.si.korabia.notificationmodule;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.si.korabia.GlobalApplication;
import com.si.korabia.R;
import com.si.korabia.SplashActivity;
import com.si.korabia.Util.ConfigReader;
import com.si.korabia.Util.Connectivity;

import java.util.Locale;

public class NotificationOnClickHandler 
{
	private static final String LOG_TAG = "NotificationOnClickHandler";
	
	Context mContext;
	String mGameCode;
	String mLeagueCode;
	NotificationOnClickHandler.matchDetailsHandler mHandler;

	/**
	 * The activity serves as both the Context and the callback, so SplashActivity must implement
	 * matchDetailsHandler.
	 */
	public NotificationOnClickHandler(SplashActivity context) 
	{
		mContext = context;
		mHandler = context;
	}
	
	public interface matchDetailsHandler
	{
		void matchDetailsDownloaded(Bundle args);
	}
	
	public void startConfigAsync(String leagueCode, String matchCode) 
	{
		mGameCode = matchCode;
		mLeagueCode = leagueCode;
		new getMatchDetailsTask().execute();
	}
	

	private void showNoNetworkDialog() 
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);

		dialog.setMessage(mContext.getResources().getString(R.string.no_network_msg));
		// Ok closes the dialog and finishes the activity; the cast holds because the constructor
		// only accepts a SplashActivity.
		dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.dismiss();
				((SplashActivity) mContext).finish();
			}
		});
		dialog.show();
	}
	
	private boolean isLocaleArabic() 
	{
		Locale primaryLocale = Locale.getDefault();
		// This compares the language name as written in English, so any Arabic regional locale
		// also counts as Arabic.
		return primaryLocale.getDisplayLanguage(Locale.ENGLISH).equalsIgnoreCase("Arabic");
	}
	
	public class ConfigReaderAsync extends AsyncTask<String, Void, Boolean>
	{
		@Override
		protected Boolean doInBackground(String... urls) 
		{
			boolean isConfigRead = false;
			Log.d(LOG_TAG, "doInBackground");
			ConfigReader configreader = new ConfigReader(mContext);

			if (configreader.readConfig()) 
			{
				Log.d(LOG_TAG, "No Network Config Issue");
				isConfigRead = true;
			}
			else
			{
				Log.d(LOG_TAG, "Network Config Issue : Yes");
			}
			
			return isConfigRead;
		}
		
		protected void onPostExecute(Boolean result)
		{
			Log.d(LOG_TAG, "onPostExecute");
			// A failed read shows the dialog, but the first-launch preferences and the match task
			// below still run.
			if (result == false)
			{
				showNoNetworkDialog();
			} 
			else 
			{
				try
				{
					if (isLocaleArabic()) 
					{
						GlobalApplication.getInstance().setArabicOn(true);
						// Only the first config entry for the chosen language is used; an empty
						// list throws, the exception is caught, and the URLs are left unchanged.
						GlobalApplication.getInstance().setBaseURL(GlobalApplication.getInstance().getConfigLeagueDataArabic().get(0).baseUrl);
						GlobalApplication.getInstance().setHtmlBaseURL(GlobalApplication.getInstance().getConfigLeagueDataArabic().get(0).htmlPagesUrl);
					} 
					else 
					{
						GlobalApplication.getInstance().setArabicOn(false);
						GlobalApplication.getInstance().setBaseURL(GlobalApplication.getInstance().getConfigLeagueDataEnglish().get(0).baseUrl);
						GlobalApplication.getInstance().setHtmlBaseURL(GlobalApplication.getInstance().getConfigLeagueDataEnglish().get(0).htmlPagesUrl);
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
			// The default is true, so a missing key counts as the first launch.
			boolean isFirstTime = pref.getBoolean("isFirstTime", true);
			if (isFirstTime) 
			{
				// Turn auto refresh on with its default rate on first launch of application
				pref.edit().putBoolean("isAutoRefreshOn", true).commit();
				pref.edit().putInt("refreshRate", 30).commit();
				// Mark the first launch as handled
				pref.edit().putBoolean("isFirstTime", false).commit();
			}
			new getMatchDetailsTask().execute();
		}
	}
			
	private class getMatchDetailsTask extends AsyncTask<Void, Void, String>
	{   
		@Override
		protected String doInBackground(Void... params)
		{
			String matchDetailsUrl = "";
			// For league code L1 and match 42, the URL is the base URL followed by
			// L1_score_42.txt.
			matchDetailsUrl = GlobalApplication.getInstance().getBaseURL()+mLeagueCode+"_score_"+mGameCode+".txt";
			Connectivity conn = new Connectivity();

			return conn.getStringData(matchDetailsUrl);
		}
		
		@Override
		protected void onPostExecute(String result) 
		{
			// A null response or a malformed one gets the handler called with null; an empty one
			// never calls it.
			if (result != null) 
			{
				if(result.length()>=1)
				{
					try
					{
						// Fields are &-separated key=value pairs: index 0 holds the teams, split
						// by | with ~-separated details, 1 the status, 5 the score, 15 the
						// aggregate, 20 the tier and 21 the commentary.
						String[] matchDetails = result.split("&");
						
						// index 21 (commentary) is read below
						if(matchDetails.length<22)
						{
							Log.d(LOG_TAG, "matchDetails length issue: " + result);
							mHandler.matchDetailsDownloaded(null);
						}
						else
						{
							String[] tierDetails = matchDetails[20].split("[=]");
							
							// There must be two team entries; a missing | makes teams[1] throw,
							// and the catch below reports this as null.
							String[] teams = matchDetails[0].split("[=]")[1].split("[|]");
							
							String[] homeTeamDetails = teams[0].split("[~]");
							String[] awayTeamDetails = teams[1].split("[~]");
							
							String[] matchScore = matchDetails[5].split("[=]")[1].split("[~]");
							
							String[] matchStatusDetails = matchDetails[1].split("[=]");
							String[] matchAggDetails = matchDetails[15].split("[=]");
							String[] matchCommentaryDetails = matchDetails[21].split("[=]");
							
							Bundle b = new Bundle();
							b.putString("tier", tierDetails[1]); //tier number
							b.putString("hometeamname", homeTeamDetails[0]); //HomeTeam name
							b.putString("awayteamname", awayTeamDetails[0]); //AwayTeam name
							// Only the home score, the part before the first ~, goes into the
							// bundle.
							b.putString("hometeamscore", matchScore[0]); //HomeTeam Score
							b.putString("matchstatus", matchStatusDetails[1]); //Match Status
							// The aggregate value is stored only when the field contains "=";
							// otherwise an empty string.
							if(matchAggDetails.length>1)
							{
								b.putString("agg", matchAggDetails[1]);
							}
							else
							{
								b.putString("agg", "");
							}
							b.putString("leaguecode", mLeagueCode);
							b.putString("teamcode", "");
							b.putString("gamecode", mGameCode);
							b.putString("commentaryValue", matchCommentaryDetails[1]);
							
							mHandler.matchDetailsDownloaded(b);
						}
					}
					catch(Exception e)
					{
						// Any parse failure reaches the handler as null, the same as a short or
						// missing response.
						e.printStackTrace();
						mHandler.matchDetailsDownloaded(null);
					}
				}
			}
			else
			{
				mHandler.matchDetailsDownloaded(null);
			}
		}
	}
}
