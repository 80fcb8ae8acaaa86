/*
 * Launcher screen that loads configuration, checks for updates and routes the user onward. When
 * GlobalApplication has no base URL yet, SplashAsync reads configuration in the background and
 * waits out the splash time. It then checks Play Services, registers for cloud messaging when no
 * id is stored, seeds refresh preferences on first run and takes base URLs from the first Arabic
 * league. Every path compares the installed version code with the stored "VersionCode" and shows a
 * blocking update dialog when the stored one is higher. Otherwise a notification launch passes
 * league and game ids to NotificationOnClickHandler, which answers through matchDetailsDownloaded.
 * Other launches reach MainLevelActivity through setNotificationModuleData, and registration
 * results come back through onTaskCompleted.
 */
package com.si.korabia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.facebook.AppEventsLogger;
import com.si.korabia.MainModule.MainLevelActivity;
import com.si.korabia.MainModule.MainLevelDataAccess;
import com.si.korabia.MatchDetailsModule.MatchDetailActivity;
import com.si.korabia.Util.ConfigReader;
import com.si.korabia.Util.Connectivity;
import com.si.korabia.notificationmodule.GCMHandler;
import com.si.korabia.notificationmodule.NotificationOnClickHandler;
import com.si.korabia.notificationmodule.NotificationsModuleDataAccess;

import java.util.Locale;

public class SplashActivity extends Activity implements GCMHandler.onGCMRegistered , NotificationOnClickHandler.matchDetailsHandler 
{
	/**
	 * Slept on the background thread after a successful configuration read, so the splash layout
	 * stays up that long.
	 */
	public static final int SPLASH_TIME_IN_MILLISECONDS = 5000; //Note that this value is in milli seconds.
	private static final String 				LOG_TAG = "SplashActivity";
	
	
	public enum SPLASH_ERROR
	{
		NO_CONNECTION,
		NO_PLAY_SERVICES,
		CONFIG_ERROR,
		NO_ERROR	
	}
	private String ERR_SERVICE_NOT_AVAILABLE="No response from Google Play Services. Please check your network connection and try again.\n Or you may proceed without PUSH services." ;
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	GCMHandler gcmhandler;
	Context mContext;
	/**
	 * Extra key a notification launch sets; read with getBoolean, so a missing key counts as
	 * false.
	 */
	public final static  String INTENT_DATA_ISFROMNOTIFICATION = "isFromNotification";
	
	NotificationsModuleDataAccess dataAccess ;
	protected void onCreate(Bundle savedInstanceState)
	{
		Log.d(LOG_TAG, "onCreate");
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		mContext = this;
		// Shared instance used by setNotificationModuleData and downloadPackageDetailsTask.
		dataAccess = NotificationsModuleDataAccess.notificationsdataaccessInstance();
		
		
		// Width in pixels: 480 sets the flag true, 600 or more sets it false, and a width such as
		// 540 leaves it unchanged.
		int mWidth = getWindowManager().getDefaultDisplay().getWidth(); // deprecated
		if(mWidth == 480)
		{
			GlobalApplication.getInstance().setDevicetype(true);
		}
		else if(mWidth>=600)
		{
			GlobalApplication.getInstance().setDevicetype(false);
		}
		
		
		String baseURL = GlobalApplication.getInstance().getBaseURL();
		// The base URL is set only after a successful configuration load, so null sends a fresh
		// process through SplashAsync.
		if (null == baseURL)
		{
			System.out.println("SplashActivity Excuting SplashAsync");
			SplashAsync splashAsyncTask = new SplashAsync();
			splashAsyncTask.execute("");
		}
		else 
		{
			// Configuration already loaded: check for an update before going on
			System.out.println("SplashActivity Skipping SplashAsync");
			int old_ver_code = 0;
			try
			{
				// Stays 0 if the lookup fails, so any stored version above 0 then shows the update
				// dialog.
				old_ver_code = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			int latest_ver_code;
			// The latest version is stored as a string, so it is parsed before comparing.
			latest_ver_code = Integer.parseInt(GlobalApplication.getInstance().getAppPreferences().getString("VersionCode", ""));
			
			
			// For example, installed 12 against stored 13 shows the dialog and skips all
			// navigation.
			if (latest_ver_code > old_ver_code)
			{
				showUpdateDialog();
			}
			else
			{
				//Check for data coming from push notification.
				if (((getIntent().getExtras() != null)) && (getIntent().getExtras().getBoolean(INTENT_DATA_ISFROMNOTIFICATION)) ) 
				{
					
					// League or game keys missing from the extras stay as empty strings.
					Bundle b = getIntent().getExtras();
					String mLeagueCode = "";
					String mGameCode = "";
					if(b.containsKey("league"))
					{
						mLeagueCode = getIntent().getExtras().getString("league");
					}
					if(b.containsKey("gameid"))
					{
						mGameCode = getIntent().getExtras().getString("gameid");
					}
					
					Log.d(LOG_TAG, "Game Code: " + mGameCode + " LeagueCode: " + mLeagueCode );
					
					NotificationOnClickHandler notificationHandler = new NotificationOnClickHandler(this);
					// The handler reports back through matchDetailsDownloaded on this activity.
					notificationHandler.startConfigAsync(mLeagueCode , mGameCode);
				}
				else
				{
					setNotificationModuleData();
				}
			}
			
		}
	}
	
	/**
	 * Reads configuration off the main thread, then waits out the splash time there. A false
	 * result from readConfig ends in the no-network dialog, which closes the activity.
	 */
	private class SplashAsync extends AsyncTask<String, Void, Boolean> 
	{
	
		@Override
		protected Boolean doInBackground(String... params) 
		{
				Log.d(LOG_TAG, "doInBackground");
				// Stays true; false comes only from the early return when readConfig fails.
				Boolean result = true;
				ConfigReader configReader = new ConfigReader(SplashActivity.this);
				if(!configReader.readConfig())
				{
					Log.d(LOG_TAG, "Network Config Issue : Yes");
					return false;
					
				}
				
				else
				{
					Log.d(LOG_TAG, "No Network Config Issue");
					try {
						Thread.sleep(SPLASH_TIME_IN_MILLISECONDS);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				return result;
		}
		
		@Override
		protected void onPostExecute(Boolean result)
		{
				Log.d(LOG_TAG, "onPostExecute");
				// Runs on the main thread, so dialogs and toasts can be shown here.
				if(result == false)
				{
					//Show Network error. 
					showNoNetworkDialog();
				}
				else
				{
					gcmhandler=new GCMHandler(SplashActivity.this);
					boolean servStatus=gcmhandler.checkPlayServices();
					// Without Play Services only a toast is shown, and the rest of startup,
					// including navigation, is skipped.
					if(servStatus==false){
						
						//device cant support play services
						Toast.makeText(SplashActivity.this, "Cant install play services", Toast.LENGTH_LONG).show();
					}
					else{
						//Verifying the registration
						//first check local
						GCMHandler.gcmDetails gcmErrorDetails;
						gcmErrorDetails=gcmhandler.checkGCMRegID();
						
						// An empty id means no stored registration; regsiterGCM then starts one,
						// whose outcome arrives in onTaskCompleted.
						if(gcmErrorDetails.regId.isEmpty())
						{  //device is not registered
							gcmhandler.regsiterGCM();
						}						
						else{
							//device registered in GCM locally,
							Toast.makeText(SplashActivity.this, "device already registered", Toast.LENGTH_SHORT).show();
						}
						
						 
							SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(
									getApplicationContext());
							// Seeds auto-refresh on and a 30-second rate once, then clears the
							// flag so the user's later changes persist.
							boolean isFirstTime = pref.getBoolean("isFirstTime", true);
							if(isFirstTime)
							{
								pref.edit().putBoolean("isAutoRefreshOn", true).commit();
								pref.edit().putInt("refreshRate", 30).commit();
								pref.edit().putBoolean("isFirstTime", false).commit();
							}
							// Arabic is turned on here regardless of device locale, and base URLs
							// come from the first Arabic league, so that list must not be empty.
							GlobalApplication.getInstance().setArabicOn(true);
							GlobalApplication.getInstance().setBaseURL(GlobalApplication.getInstance().getConfigLeagueDataArabic().get(0).baseUrl);
							GlobalApplication.getInstance().setHtmlBaseURL(GlobalApplication.getInstance().getConfigLeagueDataArabic().get(0).htmlPagesUrl);

			
							try
							{
								// Exceptions are dropped so a failing analytics call does not stop
								// startup.
								AppEventsLogger.activateApp(
									    SplashActivity.this, 
									    GlobalApplication.getInstance().getAppPreferences().getString("FACEBOOKID" ,"YOUR_FACEBOOK_APP_ID")); 
									    }
									    catch(Exception e){}
							
							int old_ver_code = 0;
							try
							{
								old_ver_code = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
							
							int latest_ver_code;
							latest_ver_code = Integer.parseInt(GlobalApplication.getInstance().getAppPreferences().getString("VersionCode", ""));
							
							
							if (latest_ver_code > old_ver_code)
							{
								showUpdateDialog();
							}
							else
							{
							
							
							//Check for data coming from push notification.
							if (getIntent().getExtras() != null) 
							{
								if (getIntent().getExtras().getBoolean(INTENT_DATA_ISFROMNOTIFICATION))
								{
									
									Bundle b = getIntent().getExtras();
									String mLeagueCode = "";
									String mGameCode = "";
									if(b.containsKey("league"))
									{
										mLeagueCode = getIntent().getExtras().getString("league");
									}
									if(b.containsKey("gameid"))
									{
										mGameCode = getIntent().getExtras().getString("gameid");
									}
									
									Log.d(LOG_TAG, "Game Code: " + mGameCode + " LeagueCode: " + mLeagueCode );
									
									NotificationOnClickHandler notificationHandler = new NotificationOnClickHandler(SplashActivity.this);
									notificationHandler.startConfigAsync(mLeagueCode , mGameCode);
								}
									
							}else
							{
								// A launch not from a notification moves on here only when
								// gcmErrorDetails.isExists is true; otherwise this method does not
								// navigate.
								if(gcmErrorDetails.isExists){
									setNotificationModuleData();
								}
							}
							}
							
							
							// Started on every path past the Play Services check, including when
							// the update dialog is shown.
							TranslatedDataAsynctask translatedDataAsynctask = new TranslatedDataAsynctask();
					        translatedDataAsynctask.execute("");
					}		
				}	
		}
	}
	private void showNoNetworkDialog() 
	{
		// Pressing Ok finishes the activity, since the app cannot go on without configuration.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(this.getString(R.string.no_network_msg));
		
		dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.dismiss();
				//Since we show error before calling MainLevelActivity, exit the Application.
				SplashActivity.this.finish();
			}
		});
		dialog.show();	
	}
	
	private boolean isLocaleArabic()
	{
		return Locale.getDefault().getDisplayLanguage(Locale.ENGLISH).equalsIgnoreCase("Arabic");
	}


	@Override
	public void onTaskCompleted(GCMHandler.gcmDetails gcmErrorDetails) {
		// A non-null value reports a registration error: the app then goes on without push, as
		// on success, which null means.
		if(gcmErrorDetails!=null ){  //error occured
			// Calling again with null runs the else branch once, so an error continues exactly
			// like a success.
			onTaskCompleted(null);
			
		}
		else
		{
			int old_ver_code = 0;
			try
			{
				old_ver_code = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			int latest_ver_code;
			latest_ver_code = Integer.parseInt(GlobalApplication.getInstance().getAppPreferences().getString("VersionCode", ""));
			
			
			if (latest_ver_code > old_ver_code)
			{
				showUpdateDialog();
			}
			else
			{
			
			// A launch from a notification opens its match through matchDetailsDownloaded.
			if (getIntent().getExtras() == null || !getIntent().getExtras().getBoolean(INTENT_DATA_ISFROMNOTIFICATION))
				setNotificationModuleData(); 
			
			
			}
		}
	}
	
	
	@Override
	public void matchDetailsDownloaded(Bundle b) 
	{
		// A null bundle means no match data, so the launch continues as an ordinary one.
		if (b != null) 
		{
			Intent inMatchDetails = new Intent(this, MatchDetailActivity.class);
            inMatchDetails.putExtras(b);
            // CLEAR_TOP brings an existing match screen to the top instead of stacking another
            // copy.
            inMatchDetails.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(inMatchDetails);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
		else
		{
			setNotificationModuleData();
		}
	}
	
	private class downloadPackageDetailsTask extends AsyncTask<Void, Void, String>
	{
		@Override
		protected String doInBackground(Void... params) 
		{
			// Runs off the main thread; onPostExecute opens MainLevelActivity even when the result
			// is null or fails to parse.
			return dataAccess.getPackageDetails();
		}
		
		@Override
        protected void onPostExecute(String result) 
        {
			if(result != null)
			{
				boolean parsed = dataAccess.parsePackageDetails(result);
				if(parsed == false)
					System.out.println("SplashActivity getPackageDetails returns null");
			}
			else
			{
				System.out.println("SplashActivity GetPackageDetails returned null");
			}
			Intent mainActivityIntent = new Intent(SplashActivity.this, MainLevelActivity.class);
			startActivity(mainActivityIntent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	}
	
	private void setNotificationModuleData()
	{
		try
		{
			// Without a connection nothing happens and the splash stays; any exception is printed
			// and dropped.
			if (Connectivity.checkConnection(mContext))
			{			
				// When leagues are already stored, package details are not downloaded again.
				if(!dataAccess.checkLeaguesExists())
				{
					downloadPackageDetailsTask downloadSelectedPackage = new downloadPackageDetailsTask();
                    downloadSelectedPackage.execute();
				}
				else
				{
					Intent mainActivityIntent = new Intent(SplashActivity.this, MainLevelActivity.class);
					startActivity(mainActivityIntent);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public class TranslatedDataAsynctask extends AsyncTask<String, Void, String> 
	{
		String url, results;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			try {
				
				
				if (Connectivity.checkConnection(SplashActivity.this)) {

					
					// Chooses the translation URL by the language flag and hands the response to
					// MainLevelDataAccess; any failure is dropped and null is always returned.
					if(GlobalApplication.getInstance().isArabicOn())
					{
						url = getResources().getString(R.string.translate_url_ar);
						
							
					}
					else
					{
						url  = getResources().getString(R.string.translate_url_en);
							
					}
					results = new Connectivity().getStringData(url);
					MainLevelDataAccess.getInstance().translatedData(results.toString());
					

				}
			} catch (Exception e) {
			}
			return null;
		}
	}
	private void showUpdateDialog()
	{
		try
		{
			// A finishing activity cannot show a dialog, so the update prompt is skipped then.
			if(isFinishing())
				return;
			else
				{
				// Not cancelable, so the user must choose between opening the store page and
				// exiting.
				new AlertDialog.Builder(this)
				        .setTitle("Version Update")
				        .setMessage("Please update to latest version")
				        .setCancelable(false)
				        .setPositiveButton("Ok", new DialogInterface.OnClickListener() 
				        	{
				            public void onClick(DialogInterface dialog, int id) 
				            {
				            	Intent updateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.si.korabia"));
				            	startActivity(updateIntent);
				            	
				            }
				            
				    		})
				    	.setNegativeButton("Exit", new DialogInterface.OnClickListener(){
				    		public void onClick(DialogInterface dialog, int which){
				    				finish();
				    		}
						}).show();
				
				}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		try
		{
			// Runs on every resume, with the id taken from preferences and a fixed fallback.
			AppEventsLogger.activateApp(
				    SplashActivity.this, 
				    GlobalApplication.getInstance().getAppPreferences().getString("FACEBOOKID" ,"YOUR_FACEBOOK_APP_ID")); 
				    }
				    catch(Exception e){}
	}
}
