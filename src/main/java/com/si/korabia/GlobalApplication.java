/*
 * Application subclass that holds process-wide state and exposes it through the static singleton
 * set in onCreate. Some values live only in memory for the life of the process: league and
 * other-app lists per language, base URLs, language flag and screen type. Other code, such as
 * SplashActivity, fills them through the setters. Refresh settings, the device token and the
 * random value are instead read from and written to SharedPreferences on each call, so they
 * survive restarts. getInstance returns null, and the token and random-value accessors fail, until
 * onCreate has run.
 */
package com.si.korabia;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

public class GlobalApplication extends Application {

	/**
	 * Held only in memory and false until setArabicOn runs; SplashActivity sets it to true after
	 * configuration loads.
	 */
	private boolean isArabicOn;

	
	/**
	 * Both lists stay null until their setters run; SplashActivity reads entry 0 of the Arabic
	 * list for the base URLs.
	 */
	private ArrayList<LeagueData> 			configLeagueDataEnglish;
	private ArrayList<LeagueData>			configLeagueDataArabic;
	/**
	 * Null means configuration has not been loaded in this process; SplashActivity checks this to
	 * decide whether to run its loading task.
	 */
	private String baseURL;
	private String htmlBaseURL;
	private String recreateLeagueCode;
	/**
	 * Milliseconds: 30 * 1000 = 30000, which getRefreshInterval turns into 30 seconds.
	 */
	private static int defaultRefreshInterval = 30 * 1000;
	private boolean isDataRefreshOn = true;
	
	/**
	 * Set in onCreate to the default preferences and used by the token, random-value and version
	 * reads.
	 */
	private SharedPreferences appSharedPreferences; 
	
	private String deviceToken;

	/**
	 * SplashActivity sets true for a screen exactly 480 pixels wide and false for 600 or wider;
	 * other widths leave it as it was.
	 */
	private boolean devicetype;
	
	private String randomVal;
	/**
	 * Reassigned on each call to isDataRefreshOn and getRefreshInterval.
	 */
	SharedPreferences pref;
	
	private int test;
	
	private ArrayList<OtherAppsDetail> otherAppsDetailsListEnglish;

    private ArrayList<OtherAppsDetail> otherAppsDetailsListArabic;

    public int getDefaultRefreshInterval()
	{
		return defaultRefreshInterval;
	}
	public boolean getDevicetype() {
		return devicetype;
	}	

	public void setDevicetype(boolean devicetype) {
		this.devicetype = devicetype;
	}	
	
    /**
     * Reads the stored switch on every call, so a change in preferences takes effect at once;
     * unset means true.
     */
    public boolean isDataRefreshOn() 
	{
    	pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    	return pref.getBoolean("isAutoRefreshOn", true);
	}
	
	/**
	 * Result is in seconds, while getDefaultRefreshInterval is in milliseconds: unset gives 30000
	 * / 1000 = 30.
	 */
	public int getRefreshInterval() 
	{
		pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Returns the default rate until "refreshRate" is written. The splash screen writes 30 on
		// first launch.
		return pref.getInt("refreshRate", getDefaultRefreshInterval() / 1000);
	}

	public static GlobalApplication getInstance()
	{
		return singleton;
	}

	private static GlobalApplication singleton;
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		// Assigned before the preferences are stored so any later getInstance call sees this
		// object.
		singleton = this;
		setAppPreferences(PreferenceManager.getDefaultSharedPreferences(this));
	}
	
	public boolean isArabicOn() {
		return isArabicOn;
	}

	public void setArabicOn(boolean isArabicOn) {
		this.isArabicOn = isArabicOn;

	}
	
	public SharedPreferences getAppPreferences()
	{
		return appSharedPreferences;
	}

	public void setAppPreferences(SharedPreferences appPreferences)
	{
		this.appSharedPreferences = appPreferences;
	}
	
	public ArrayList<LeagueData> getConfigLeagueDataEnglish() 
	{
		return configLeagueDataEnglish;
	}

	public void setConfigLeagueDataEnglish(ArrayList<LeagueData> leagueDataFromConfigEnglish) 
	{
		this.configLeagueDataEnglish = leagueDataFromConfigEnglish;
	}

	public ArrayList<LeagueData> getConfigLeagueDataArabic() 
	{
		return configLeagueDataArabic;
	}

	public void setConfigLeagueDataArabic(ArrayList<LeagueData> configLeagueDataArabic) 
	{
		this.configLeagueDataArabic = configLeagueDataArabic;
	}
	

	public String getBaseURL() {
		return baseURL;
	}

	public void setBaseURL(String baseURL) {
		this.baseURL = baseURL;
	}
	
	public String getHtmlBaseURL() {
		return htmlBaseURL;
	}
	
	public void setHtmlBaseURL(String htmlBaseURL) {
		this.htmlBaseURL = htmlBaseURL;
	}
	
	public String getRecreateLeagueCode() {
		return recreateLeagueCode;
	}

	public void setRecreateLeagueCode(String recreateLeagueCode) {
		this.recreateLeagueCode = recreateLeagueCode;
	}
    

	public ArrayList<OtherAppsDetail> getOtherAppsDetailsListEnglish() 
	{
		return otherAppsDetailsListEnglish;
	}

	public void setOtherAppsDetailsListEnglish(ArrayList<OtherAppsDetail> otherAppsDetailsListEnglish) 
	{
		this.otherAppsDetailsListEnglish = otherAppsDetailsListEnglish;
	}

	public ArrayList<OtherAppsDetail> getOtherAppsDetailsListArabic() 
	{
		return otherAppsDetailsListArabic;
	}

	public void setOtherAppsDetailsListArabic(ArrayList<OtherAppsDetail> otherAppsDetailsListArabic) 
	{
		this.otherAppsDetailsListArabic = otherAppsDetailsListArabic;
	}
	
	
	/**
	 * Re-reads the stored token on every call; returns an empty string when none was saved.
	 */
	public String getDeviceToken() 
	{
		deviceToken = GlobalApplication.getInstance().getAppPreferences().getString("gcm_regid", "");
		return deviceToken;
	}
	/**
	 * Expects a non-null token. An empty one is not written, so any token already saved stays in
	 * preferences while the field becomes empty.
	 */
	public void setDeviceToken(String deviceToken) 
	{
		SharedPreferences apprefs = GlobalApplication.getInstance().getAppPreferences();
		SharedPreferences.Editor shprefseditor = apprefs.edit();
		if(!deviceToken.isEmpty())
		{
			shprefseditor.putString("gcm_regid", deviceToken);
			shprefseditor.commit();
		}
		this.deviceToken = deviceToken;
	}
	
	public String getRandomVal() 
	{
		// Always taken from preferences, with a fixed default when the key was never written.
		randomVal = GlobalApplication.getInstance().getAppPreferences().getString("random_val", "0123");
		return randomVal;
	}
	public void setRandomVal(String randomVal) 
	{
		SharedPreferences apprefs = GlobalApplication.getInstance().getAppPreferences();
		SharedPreferences.Editor shprefseditor = apprefs.edit();
		// commit writes synchronously, so the value is stored before the method returns.
		shprefseditor.putString("random_val", randomVal);
		shprefseditor.commit();
		this.randomVal = randomVal;
	}
	
	public int getTest() 
	{
		return test;
	}
	public void setTest(int test) 
	{
		this.test = test;
	}
}
