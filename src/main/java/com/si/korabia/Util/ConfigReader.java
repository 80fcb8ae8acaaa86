/*
 * Downloads an English and an Arabic XML config plus two XML lists of other apps, parses each with
 * XmlPullParser, and stores the results. Loose strings go into the application's
 * SharedPreferences, while league lists and other-apps lists are handed to the GlobalApplication
 * singleton. readConfig is the entry point and runs a connectivity check and then each read in a
 * fixed order, stopping at the first failure. The English parse fills instance fields that the
 * save methods read afterwards, so a parse must run before its save on the same instance. A
 * separate static method copies a translation Hashtable into the same preferences, and the class
 * also holds the string constants used as XML tag names and preference keys.
 */
package com.si.korabia.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.si.korabia.GlobalApplication;
import com.si.korabia.LeagueData;
import com.si.korabia.OtherAppsDetail;
import com.si.korabia.R;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * This class reads the config file from the server and parses all the tags (Application Level) 
 * and stores the data in shared preferences. 
 */
public class ConfigReader {
	/**
	 * Tag for every Log call made by this class.
	 */
	public static final String LOG_TAG = "ConfigReader";
	
	/**
	 * Each list is replaced by a new, empty ArrayList whenever a LeagueData start tag is parsed,
	 * and it is then filled by the League tags that follow. If the XML has no LeagueData tag, the
	 * field keeps whatever it held before, which is null on a fresh instance. The list itself, not
	 * a copy, is handed to GlobalApplication.
	 */
	ArrayList<LeagueData> leagueDataEnglish, leagueDataArabic;
	/**
	 * The league entry being filled. Each child tag (code, name, URLs) writes into whichever
	 * League start tag was seen most recently, so these are cursors, not results.
	 */
	private LeagueData leagueObjectEnglish, leagueObjectArabic;
	
	/**
	 * Application-level strings filled by the English parse and written out by
	 * saveDataToSharePreference. They start as "", so on a fresh instance a tag missing from the
	 * XML is saved as an empty string. On a reused instance the field instead keeps the value from
	 * the previous read. Each field pairs with the upper-case constant of the same meaning, which
	 * serves as both its XML tag and its preference key.
	 */
	public String facebook_id = "", version_code = "", support_email = "", short_chartsurl = "", app_url = "", currentMatches_en = "",
	    		  currentMatches_ar = "", chooseleague_en = "", chooseleague_ar = "", nomatchtag_en = "", nomatchtag_ar = "",
	    		  setting_title_en = "", setting_title_ar = "", support_email_en = "", support_email_ar = "", other_apps_en ="", other_apps_ar = "",
	    		  app_name_en = "", app_name_ar = "", pull_to_refresh_en = "", pull_to_refresh_ar = "", 
	    		  release_to_refresh_en = "", release_to_refresh_ar = "",loading_en = "",loading_ar = "",
	    		  autoupdate_en = "",autoupdate_ar = "",dataRefresh_en = "",dataRefresh_ar = "",
	    		  sendmail_en = "",sendmail_ar = "",connectionIssue_en = "",connectionIssue_ar = "", ok_en = "", ok_ar = "",
	    		  liveurl_en = "", liveurl_ar = "";
	
	
	/**
	 * Needed for the config URLs in string resources, the current app code, and the connectivity
	 * check in readConfig.
	 */
	Context context;
	public ConfigReader(Context context) {
		this.context = context;
	}
	
	/**
	 * Connect to server and get the data  
	 * @param configFileURl Url of config file
	 * @return Data received from the server
	 */
	private String getDataFromServer(String configFileURl) {
		// A new Connectivity is made for every request. Each caller treats a null return as a
		// failed download and skips parsing.
		Log.d(LOG_TAG, "configreader:: getDataFromServer");
		Connectivity conn = new Connectivity();
		String data = conn.getStringData(configFileURl);
		return data;
	}
	
	/**
	 * Store the parsed data into shared preference
	 */
	private void saveDataToSharePreference() {
		// Writes every application-level field under the key that is also its XML tag name, so one
		// constant links the tag read to the preference written. All puts are queued on a single
		// editor and only take effect at the commit below.
		SharedPreferences prefs = GlobalApplication.getInstance().getAppPreferences();
	    SharedPreferences.Editor editor = prefs.edit();
		
		editor.putString(FACEBOOK_ID, facebook_id);
		editor.putString(VERSION_CODE, version_code);
		editor.putString(SUPPORT_EMAIL, support_email);
		editor.putString(SHORT_CHARTSURL, short_chartsurl);
		editor.putString(APP_URL, app_url);
		editor.putString(CURRENT_MATCHES_EN, currentMatches_en);
		editor.putString(CURRENT_MATCHES_AR, currentMatches_ar);
		editor.putString(CHOOSE_LEAGUE_EN, chooseleague_en);
		editor.putString(CHOOSE_LEAGUE_AR, chooseleague_ar);
		editor.putString(NOMATCHTAG_EN, nomatchtag_en);
		editor.putString(NOMATCHTAG_AR, nomatchtag_ar);
		editor.putString(SETTING_TITLE_EN, setting_title_en);
		editor.putString(SETTING_TITLE_AR, setting_title_ar);
		editor.putString(SUPPORT_EMAIL_EN, support_email_en);
		editor.putString(SUPPORT_EMAIL_AR, support_email_ar);
		editor.putString(OTHER_APPS_EN, other_apps_en);
		editor.putString(OTHER_APPS_AR, other_apps_ar);
		editor.putString(APPNAME_EN, app_name_en);
		editor.putString(APPNAME_AR, app_name_ar);
		editor.putString(PULL_TO_REFRESH_EN, pull_to_refresh_en);
		editor.putString(PULL_TO_REFRESH_AR, pull_to_refresh_ar);
		editor.putString(RELEASE_TO_REFRESH_EN, release_to_refresh_en);
		editor.putString(RELEASE_TO_REFRESH_AR, release_to_refresh_ar);
		editor.putString(LOADING_EN, loading_en);
		editor.putString(LOADING_AR, loading_ar);
		editor.putString(AUTOUPDATE_EN, autoupdate_en);
		editor.putString(AUTOUPDATE_AR, autoupdate_ar);
		editor.putString(DATAREFRESH_EN, dataRefresh_en);
		editor.putString(DATAREFRESH_AR, dataRefresh_ar);
		editor.putString(SENDMAIL_EN, sendmail_en);
		editor.putString(SENDMAIL_AR, sendmail_ar);
		editor.putString(CONNECTION_ISSUE_EN, connectionIssue_en);
		editor.putString(CONNECTION_ISSUE_AR, connectionIssue_ar);
		editor.putString(OK_EN, ok_en);
		editor.putString(OK_AR, ok_ar);
		editor.putString(LIVEURL_EN, liveurl_en);
		editor.putString(LIVEURL_AR, liveurl_ar);
		
		// commit() writes the whole batch synchronously before returning. Because of this, once
		// readEnglishConfig returns true, readers of the preferences see every value together.
		editor.commit();
		
	}
	
	/**
	 * Chooses which parsed league list goes to GlobalApplication. There is no null check here, so
	 * a document with no LeagueData tag passes a null list (or a stale one on a reused instance).
	 */
	private void saveLeagueDataToGlobalPreference(boolean isSavingArabic){
		if (isSavingArabic) {
			GlobalApplication.getInstance().setConfigLeagueDataArabic(leagueDataArabic);			
		}else{
			GlobalApplication.getInstance().setConfigLeagueDataEnglish(leagueDataEnglish);			
		}
	}
	
	/**
	 * XML parsing and creating all objects from this data
	 * @param xmlStr
	 * @throws Exception
	 */
	private void parseXMLFromStringEnglish(String xmlStr) throws Exception{
		// Pull loop over the English config. Every START_TAG name is compared case-insensitively
		// against the known tags, and a matched leaf tag's text is read with nextText(). For
		// example, <LeagueData><League><LeagueCode>X</LeagueCode></League></LeagueData> gives
		// leagueDataEnglish one LeagueData whose leagueCode is "X".
		try {
			
	        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	        // With namespaces enabled, getName() returns the local name without any prefix, so
	        // prefixed tags still match the constants.
	        factory.setNamespaceAware(true);
	        XmlPullParser xpp=factory.newPullParser();
	        xpp.setInput(new StringReader ( xmlStr));
	        // The first event is START_DOCUMENT. The loop advances with next() until END_DOCUMENT.
	        int eventType=xpp.getEventType(); 
	        while(eventType!=XmlPullParser.END_DOCUMENT)
	        {
		         // getName() is null for text and document events. It is only dereferenced in the
		         // START_TAG branch, where it is always set.
		         String tagName=xpp.getName();
		         switch(eventType)
		         {
		         case XmlPullParser.START_DOCUMENT:
		        	break;
		         case XmlPullParser.START_TAG:
		        	 // League tags are tested before the application-level ones. Order matters for
		        	 // nesting: LeagueData must open before any League, and a League before its
		        	 // child tags. Otherwise the list or object is still null, and the resulting
		        	 // NullPointerException is rethrown to readEnglishConfig.
		        	 if(tagName.equalsIgnoreCase(LEAGUE_DATA))
		        		 leagueDataEnglish = new ArrayList<LeagueData>();
		        	 else if(tagName.equalsIgnoreCase(LEAGUE))
		        	 {
		        		 // Every League start tag appends a new, empty entry at once. Its fields
		        		 // are filled as its children arrive, so an entry with missing children
		        		 // stays in the list with nulls in those fields.
		        		 leagueObjectEnglish = new LeagueData();
		        		 leagueDataEnglish.add(leagueObjectEnglish);		        		 
		        	 }
		        	 else if(tagName.equalsIgnoreCase(LEAGUE_CODE))
		        		 leagueObjectEnglish.leagueCode = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(LEAGUE_NAME))
		        		 leagueObjectEnglish.leagueName = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(LEAGUE_DISPLAY_NAME))
		        		 leagueObjectEnglish.displayName = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(LEAGUE_IMAGE_URL))
		        		 leagueObjectEnglish.imageUrl = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(LEAGUE_SMALL_FLAG_URL))
		        		 leagueObjectEnglish.smallFlagUrl = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(LEAGUE_BIG_FLAG_URL))
		        		 leagueObjectEnglish.bigFlagUrl = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(LEAGUE_BASE_URL))
		        		 leagueObjectEnglish.baseUrl = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(LEAGUE_HTMLPAGES_URL))
		        		 leagueObjectEnglish.htmlPagesUrl = xpp.nextText();
		        		
		        	 else if(tagName.equalsIgnoreCase(FACEBOOK_ID))
		        		 facebook_id = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(VERSION_CODE))
		        		 version_code = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(SUPPORT_EMAIL))
		        		 support_email = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(SHORT_CHARTSURL))
		        		 short_chartsurl = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(APP_URL))
		        		 app_url = xpp.nextText();
		        	 
		        	 else if(tagName.equalsIgnoreCase(CURRENT_MATCHES_EN))
		        		 currentMatches_en = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(CURRENT_MATCHES_AR))
		        		 currentMatches_ar = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(CHOOSE_LEAGUE_EN))
		        		 chooseleague_en = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(CHOOSE_LEAGUE_AR))
		        		 chooseleague_ar = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(NOMATCHTAG_EN))
		        		 nomatchtag_en = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(NOMATCHTAG_AR))
		        		 nomatchtag_ar = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(SETTING_TITLE_EN))
		        		 setting_title_en = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(SETTING_TITLE_AR))
		        		 setting_title_ar = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(SUPPORT_EMAIL_EN))
		        		 support_email_en = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(SUPPORT_EMAIL_AR))
		        		 support_email_ar = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(OTHER_APPS_EN))
		        		 other_apps_en = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(OTHER_APPS_AR))
		        		 other_apps_ar = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(APPNAME_EN))
		        		 app_name_en = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(APPNAME_AR))
		        		 app_name_ar = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(PULL_TO_REFRESH_EN))
		        		 pull_to_refresh_en = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(PULL_TO_REFRESH_AR))
		        		 pull_to_refresh_ar = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(RELEASE_TO_REFRESH_EN))
		        		 release_to_refresh_en = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(RELEASE_TO_REFRESH_AR))
		        		 release_to_refresh_ar = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(LOADING_EN))
		        		 loading_en = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(LOADING_AR))
		        		 loading_ar = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(AUTOUPDATE_EN))
		        		 autoupdate_en = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(AUTOUPDATE_AR))
		        		 autoupdate_ar = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(DATAREFRESH_EN))
		        		 dataRefresh_en = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(DATAREFRESH_AR))
		        		 dataRefresh_ar = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(SENDMAIL_EN))
		        		 sendmail_en = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(SENDMAIL_AR))
		        		 sendmail_ar = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(CONNECTION_ISSUE_EN))
		        		 connectionIssue_en = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(CONNECTION_ISSUE_AR))
		        		 connectionIssue_ar = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(OK_EN))
		        		 ok_en = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(OK_AR))
		        		 ok_ar = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(LIVEURL_EN))
		        		 liveurl_en = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(LIVEURL_AR))
		        		 liveurl_ar = xpp.nextText();
		        	 
		        	 // Tags that match nothing fall through here. Their text comes later as TEXT
		        	 // events, which the switch ignores.
		        	 break;
		        	 
		         case XmlPullParser.END_TAG:
		        	 break;
		         }
	         // After nextText() the parser sits on the matching END_TAG, so this next() moves past
	         // it without re-reading the text.
	         eventType = xpp.next();
	        }                            
	    } catch (IOException e) {           
	        e.printStackTrace();            
	        // Each failure is logged and rethrown so readEnglishConfig can return false. Fields
	        // already set before the failure keep their new values on this instance.
	        throw e;
	    } catch (XmlPullParserException e) {            
	        e.printStackTrace();                
	        throw e;
	    }catch (Exception e) {              
	        e.printStackTrace();                
	        throw e;
	    }		
	}
	
	/**
	 * XML parsing and creating all objects from this data
	 * @param xmlStr
	 * @throws Exception
	 */
	private void parseXMLFromStringArabic(String xmlStr) throws Exception{
		// Same pull loop as the English parse, but it only recognises league tags. Any
		// application-level tags in the Arabic document are skipped, so the _ar strings saved to
		// preferences come only from the English config.
		try {
			
	        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	        factory.setNamespaceAware(true);
	        XmlPullParser xpp=factory.newPullParser();
	        xpp.setInput(new StringReader ( xmlStr));
	        int eventType=xpp.getEventType(); 
	        while(eventType!=XmlPullParser.END_DOCUMENT)
	        {
		         String tagName=xpp.getName();
		         switch(eventType)
		         {
		         case XmlPullParser.START_DOCUMENT:
		        	break;
		         case XmlPullParser.START_TAG:
		        	 // The same nesting rule applies: a League or child tag before LeagueData or
		        	 // League raises a NullPointerException, which is rethrown to
		        	 // readArabicConfig.
		        	 if(tagName.equalsIgnoreCase(LEAGUE_DATA))
		        		 leagueDataArabic = new ArrayList<LeagueData>();
		        	 else if(tagName.equalsIgnoreCase(LEAGUE))
		        	 {
		        		 // Creates the Arabic league entry and appends it to the list before its
		        		 // children fill it.
		        		 leagueObjectArabic = new LeagueData();
		        		 leagueDataArabic.add(leagueObjectArabic);		        		 
		        	 }
		        	 else if(tagName.equalsIgnoreCase(LEAGUE_CODE))
		        		 leagueObjectArabic.leagueCode = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(LEAGUE_NAME))
		        		 leagueObjectArabic.leagueName = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(LEAGUE_DISPLAY_NAME))
		        		 leagueObjectArabic.displayName = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(LEAGUE_IMAGE_URL))
		        		 leagueObjectArabic.imageUrl = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(LEAGUE_SMALL_FLAG_URL))
		        		 leagueObjectArabic.smallFlagUrl = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(LEAGUE_BIG_FLAG_URL))
		        		 leagueObjectArabic.bigFlagUrl = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(LEAGUE_BASE_URL))
		        		 leagueObjectArabic.baseUrl = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase(LEAGUE_HTMLPAGES_URL))
		        		 leagueObjectArabic.htmlPagesUrl = xpp.nextText();		        		
		        		 
		        	 break;
		        	 
		         case XmlPullParser.END_TAG:
		        	 break;
		         }
	         // nextText() leaves the parser on the END_TAG, so next() continues with the following
	         // event.
	         eventType = xpp.next();
	        }                            
	    } catch (IOException e) {           
	        e.printStackTrace();            
	        // Rethrown so readArabicConfig marks the read as failed and skips storing the Arabic
	        // list.
	        throw e;
	    } catch (XmlPullParserException e) {            
	        e.printStackTrace();                
	        throw e;
	    }catch (Exception e) {              
	        e.printStackTrace();                
	        throw e;
	    }		
	}
	
	/**
	 * The && chain short-circuits left to right. With no connection, nothing is downloaded. If the
	 * English read fails, the Arabic and other-apps reads are not attempted. A true result
	 * therefore means all four steps reported success in this call.
	 */
	public boolean readConfig() {
		if (Connectivity.checkConnection(context) && readEnglishConfig() && 
				readArabicConfig() && readOtherAppsURL()) {
			return true;
		} else
			return false;
	}
	
	/**
	 * Reads and stores the English config
	 * @return Status after reading 
	 */
	private boolean readEnglishConfig() {
		// Starts false and becomes true only after parsing and both saves finish without an
		// exception.
		boolean result = false;
		// The English config feeds two stores: the shared-preference strings and the English
		// league list. A null download or a parse error makes this return false, with nothing
		// stored.
		String dataString = getDataFromServer(context.getString(R.string.config_url_en));
		if (dataString != null) {
			try {
				parseXMLFromStringEnglish(dataString);
				// The preference save reads exactly the fields the parse just wrote, so it must
				// follow the parse. The English league list is stored only after the preferences
				// are committed.
				saveDataToSharePreference();
				saveLeagueDataToGlobalPreference(false);
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else
		{
			// A null download leaves the result false without any parsing.
			result = false;
		}
		return result;
	}
	
	/**
	 * Reads and stores the Arabic config
	 * @return Status after reading 
	 */
	private boolean readArabicConfig() {
		// Starts true and is cleared on a null download or a parse failure. Unlike the English
		// read, nothing goes to SharedPreferences here, only the Arabic league list.
		boolean result = true;
		String dataString = getDataFromServer(context.getString(R.string.config_url_ar));
		if (dataString != null) {
			try {
				parseXMLFromStringArabic(dataString);
				// Runs only when parsing finished, so a failed parse leaves the previous Arabic
				// list in GlobalApplication.
				saveLeagueDataToGlobalPreference(true);
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		else
		{
			result = false;
		}
		return result;
	}
	
	/**
	 * Reads the English and Arabic lists of other apps
	 * @return Status after reading 
	 */
	private boolean readOtherAppsURL() {
		// Starts false and is set true after both parse calls return.
		boolean result = false;
		String dataStringEnglish = getDataFromServer(context.getString(R.string.other_apps_list_url_en));
		// Both lists are requested before either result is checked, so a failed English download
		// still costs the Arabic request.
		String dataStringArabic = getDataFromServer(context.getString(R.string.other_apps_list_url_ar));
		// Parsing starts only when both downloads returned text. One null is enough to return
		// false and change neither stored list.
		if (dataStringEnglish != null && dataStringArabic != null) {
			try {
				// Both parse methods catch and log their own exceptions, so this catch sees
				// nothing from them. Success here only means both downloads returned text, whether
				// or not each list was then stored.
				parseXMLFromOtherAppsEnglish(dataStringEnglish);
				parseXMLFromOtherAppsArabic(dataStringArabic);
				
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Builds a local list of other apps from the English XML. It drops the entry whose AppCode
	 * matches this app's own code and stores the rest in GlobalApplication. Failures are logged,
	 * not thrown, and leave the previously stored list in place.
	 */
	private void parseXMLFromOtherAppsEnglish(String xmlStr) {
		ArrayList<OtherAppsDetail> otherAppsDataList = null;
		OtherAppsDetail otherAppsDetailObject = null;
		try {
			
	        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	        factory.setNamespaceAware(true);
	        XmlPullParser xpp=factory.newPullParser();
	        xpp.setInput(new StringReader ( xmlStr));
	        int eventType=xpp.getEventType();
	        
	        while(eventType!=XmlPullParser.END_DOCUMENT)
	        {
		         String tagName=xpp.getName();
		         switch(eventType)
		         {
		         case XmlPullParser.START_DOCUMENT:
		        	break;
		         case XmlPullParser.START_TAG:		        	
		        	 // The tag names here are literals. "ImageUrl" and "AppUrl" have the same text
		        	 // as the league image and app-URL constants, but this parser never sees the
		        	 // config document, so the names do not collide.
		        	 if(tagName.equalsIgnoreCase("AppList"))
		        		 otherAppsDataList = new ArrayList<OtherAppsDetail>();
		        	 else if(tagName.equalsIgnoreCase("App"))
		        	 {
		        		 // Every App start tag appends a new entry. An App before AppList finds
		        		 // the list still null, and the NullPointerException is caught below.
		        		 otherAppsDetailObject = new OtherAppsDetail();
		        		 otherAppsDataList.add(otherAppsDetailObject);		        		 
		        	 }
		        	 else if(tagName.equalsIgnoreCase("AppCode"))
		        		 otherAppsDetailObject.appCode = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase("AppName"))
		        		 otherAppsDetailObject.appName = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase("ImageUrl"))
		        		 otherAppsDetailObject.imageURL = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase("AppUrl"))
		        		 otherAppsDetailObject.appURL = xpp.nextText();
		        	 
		        	 break;
		         case XmlPullParser.END_TAG:
		        	 break;
		         }
	         // nextText() ended on the END_TAG, so next() moves on to the following event.
	         eventType = xpp.next();
	        }
	        // 'app_code' is removed from list which will be for the current app
	        if (otherAppsDataList != null && !otherAppsDataList.isEmpty()) {
	        	// -1 is the "not found" marker. For example, with codes [A, B, C] and this app's
	        	// code "b", the loop stops at index 1 and the list becomes [A, C]. Only the first
	        	// match is removed.
	        	int removeposition = -1;
	        	for (int i = 0; i < otherAppsDataList.size(); i++) {
					// The comparison ignores case. An App without an AppCode child has a null
					// appCode, and the NullPointerException is caught below, so the list is not
					// stored.
					if (otherAppsDataList.get(i).appCode.equalsIgnoreCase(context.getResources().getString(R.string.app_code))) {
						removeposition = i;
						break;
					}
				}
	        	if (removeposition >= 0)
	        		otherAppsDataList.remove(removeposition);//removing the current app code from list
				// Stored only when the parsed list had at least one entry. If that single entry
				// was this app, an empty list is stored after the removal.
				GlobalApplication.getInstance().setOtherAppsDetailsListEnglish(otherAppsDataList);
			}else{
				// Sends a missing or empty AppList to the catch below, which skips the store and
				// keeps whatever English list GlobalApplication already had.
				throw new Exception();
			}
	    } catch (IOException e) {           
	        e.printStackTrace();            
	    } catch (XmlPullParserException e) {            
	        e.printStackTrace();                
	    }catch (Exception e) {              
	        // Every exception ends here and is only printed, so the caller cannot tell a stored
	        // list from a skipped one.
	        e.printStackTrace();                
	    }
	}
	
	/**
	 * Mirrors the English other-apps parse, including removal of this app's own entry. The
	 * difference is that the result goes to the Arabic setter.
	 */
	private void parseXMLFromOtherAppsArabic(String xmlStr) {
		ArrayList<OtherAppsDetail> otherAppsDataList = null;
		OtherAppsDetail otherAppsDetailObject = null;
		try {
			
	        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	        factory.setNamespaceAware(true);
	        XmlPullParser xpp=factory.newPullParser();
	        xpp.setInput(new StringReader ( xmlStr));
	        int eventType=xpp.getEventType();
	        
	        while(eventType!=XmlPullParser.END_DOCUMENT)
	        {
		         String tagName=xpp.getName();
		         switch(eventType)
		         {
		         case XmlPullParser.START_DOCUMENT:
		        	break;
		         case XmlPullParser.START_TAG:
		        	 
		        	 if(tagName.equalsIgnoreCase("AppList"))
		        		 otherAppsDataList = new ArrayList<OtherAppsDetail>();
		        	 else if(tagName.equalsIgnoreCase("App"))
		        	 {
		        		 otherAppsDetailObject = new OtherAppsDetail();
		        		 // Appends the new entry at once. An App tag before AppList throws on the
		        		 // null list, and the exception is caught below.
		        		 otherAppsDataList.add(otherAppsDetailObject);		        		 
		        	 }
		        	 else if(tagName.equalsIgnoreCase("AppCode"))
		        		 otherAppsDetailObject.appCode = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase("AppName"))
		        		 otherAppsDetailObject.appName = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase("ImageUrl"))
		        		 otherAppsDetailObject.imageURL = xpp.nextText();
		        	 else if(tagName.equalsIgnoreCase("AppUrl"))
		        		 otherAppsDetailObject.appURL = xpp.nextText();
		        	 
		        	 break;
		        	 
		         case XmlPullParser.END_TAG:
		        	 break;
		         }
	         eventType = xpp.next();
	        }
	     // 'app_code' is removed from list which will be for the current app
	        if (otherAppsDataList != null && !otherAppsDataList.isEmpty()) {
	        	// Same first-match search as the English list. With codes [X, Y] and this app's
	        	// code "x", index 0 is removed, leaving [Y].
	        	int removeposition = -1;
	        	for (int i = 0; i < otherAppsDataList.size(); i++) {
					if (otherAppsDataList.get(i).appCode.equalsIgnoreCase(context.getResources().getString(R.string.app_code))) {
						removeposition = i;
						break;
					}
				}
	        	if (removeposition >= 0)
	        		otherAppsDataList.remove(removeposition);//removing the current app code from list
				// Runs only for a non-empty parsed list. A list that held only this app is stored
				// empty.
				GlobalApplication.getInstance().setOtherAppsDetailsListArabic(otherAppsDataList);
			}
			else{
				// Routes a missing or empty list to the catch, leaving the stored Arabic list
				// unchanged.
				throw new Exception();
			}
	    } catch (IOException e) {           
	        e.printStackTrace();            
	    } catch (XmlPullParserException e) {            
	        e.printStackTrace();                
	    }catch (Exception e) {              
	        e.printStackTrace();                
	    }
	} 
	
	/**
	 * Store the translated texts into shared preference
	 * @param data Translations keyed by their names
	 */
	public static void saveDataToSharePreferenceTranslate(Hashtable data) {
		// Copies translation texts from a Hashtable into the application preferences, each under
		// its lower-case key constant, all in one commit at the end.
		SharedPreferences translateprefs = GlobalApplication.getInstance().getAppPreferences();
		SharedPreferences.Editor translateeditor = translateprefs.edit();
		// A null table writes and commits nothing.
		if (data != null) {
			// Every key read through get(...).toString() must be present. Hashtable.get returns
			// null for a missing key, so toString() throws before the commit, and none of the
			// queued puts are saved. Team_stats and Team_Stats are the only keys checked first.
			translateeditor.putString(Setting_Title_EN, data.get("Setting_Title_EN").toString());
			translateeditor.putString(Setting_Title_AR, data.get("Setting_Title_AR").toString());
			translateeditor.putString(Support_Email_EN, data.get("Support_Email_EN").toString());
			translateeditor.putString(Support_Email_AR, data.get("Support_Email_AR").toString());
			translateeditor.putString(OtherApps_EN, data.get("OtherApps_EN").toString());
			translateeditor.putString(OtherApps_AR, data.get("OtherApps_AR").toString());
			translateeditor.putString(Internet_alert_EN, data.get("Internet_alert_EN").toString());
			translateeditor.putString(Internet_alert_AR, data.get("Internet_alert_AR").toString());
			translateeditor.putString(Matches_tab_title, data.get("Matches_tab_title").toString());
			translateeditor.putString(Standing_tab_title, data.get("Standing_tab_title").toString());
			translateeditor.putString(League_Stats, data.get("League_Stats").toString());
			translateeditor.putString(Teams_tab_title, data.get("Teams_tab_title").toString());
			translateeditor.putString(Scorecard_tab_title, data.get("Scorecard_tab_title").toString());
			translateeditor.putString(Formation_tab_title, data.get("Formation_tab_title").toString());
			translateeditor.putString(MatchStats_tab_title, data.get("MatchStats_tab_title").toString());
			translateeditor.putString(Commentary_tab_title, data.get("Commentary_tab_title").toString());
			translateeditor.putString(Choose_League, data.get("Choose_League").toString());
			translateeditor.putString(League_tab_title, data.get("League_tab_title").toString());
			translateeditor.putString(Standing_played, data.get("Standing_played").toString());
			translateeditor.putString(Standing_lose, data.get("Standing_lose").toString());
			translateeditor.putString(Standing_draw, data.get("Standing_draw").toString());
			translateeditor.putString(Standing_Won, data.get("Standing_Won").toString());
			translateeditor.putString(Standing_points, data.get("Standing_points").toString());
			translateeditor.putString(Standing_teams, data.get("Standing_teams").toString());
			// fall back to a built-in title when the translation has none
			if (data.containsKey("Team_stats")) {
				// A translation that supplies Team_stats always wins over the built-in text.
				translateeditor.putString(Team_stats, data.get("Team_stats").toString());
			} else if (GlobalApplication.getInstance().isArabicOn()) {
				translateeditor.putString(Team_stats, "\u0625\u062d\u0635\u0627\u0626\u064a\u0627\u062a \u0627\u0644\ufffd?\u0631\u064a\u0642");
			} else {
				translateeditor.putString(Team_stats, "Team Stats");
			}
			translateeditor.putString(Player_stats, data.get("Player_stats").toString());
			translateeditor.putString(Goals, data.get("Goals").toString());
			translateeditor.putString(Bookings, data.get("Bookings").toString());
			translateeditor.putString(Penalty, data.get("Penalty").toString());
			translateeditor.putString(Substitutions, data.get("Substitutions").toString());
			translateeditor.putString(Lineups, data.get("Lineups").toString());
			translateeditor.putString(Goals, data.get("Goals").toString());
			translateeditor.putString(Jan, data.get("Jan").toString());
			translateeditor.putString(Feb, data.get("Feb").toString());
			translateeditor.putString(Mar, data.get("Mar").toString());
			translateeditor.putString(Apr, data.get("Apr").toString());
			translateeditor.putString(May, data.get("May").toString());
			translateeditor.putString(Jun, data.get("Jun").toString());
			translateeditor.putString(Jul, data.get("Jul").toString());
			translateeditor.putString(Aug, data.get("Aug").toString());
			translateeditor.putString(Sep, data.get("Sep").toString());
			translateeditor.putString(Oct, data.get("Oct").toString());
			translateeditor.putString(Nov, data.get("Nov").toString());
			translateeditor.putString(Dec, data.get("Dec").toString());
			translateeditor.putString(Scorecard_tab_title, data.get("Scorecard_tab_title").toString());
			translateeditor.putString(Formation_tab_title, data.get("Formation_tab_title").toString());
			translateeditor.putString(MatchStats_tab_title, data.get("MatchStats_tab_title").toString());
			translateeditor.putString(Commentary_tab_title, data.get("Commentary_tab_title").toString());
			translateeditor.putString(Choose_League, data.get("Choose_League").toString());
			translateeditor.putString(Key_Events_tab_title, data.get("Key_Events_tab_title").toString());
			translateeditor.putString(Event_Chart_Tab_Title, data.get("Event_Chart_Tab_Title").toString());
			translateeditor.putString(App_Name, data.get("App_Name").toString());
			translateeditor.putString(English, data.get("English").toString());
			translateeditor.putString(Arabic, data.get("Arabic").toString());
			translateeditor.putString(ShareMatchPage_FirstSec, data.get("ShareMatchPage_FirstSec").toString());
			translateeditor.putString(ShareMatchPage_SecondSec, data.get("ShareMatchPage_SecondSec").toString());
			translateeditor.putString(ShareLeaguePage_FirstSec, data.get("ShareLeaguePage_FirstSec").toString());
			translateeditor.putString(ShareLeaguePage_SecondSec, data.get("ShareLeaguePage_SecondSec").toString());
			translateeditor.putString(Rest_of_the_app, data.get("Rest_of_the_app").toString());
			translateeditor.putString(Stats_Goals, data.get("Stats_Goals").toString());
			translateeditor.putString(Stats_Assists, data.get("Stats_Assists").toString());
			translateeditor.putString(Stats_Goals_Conceded, data.get("Stats_Goals_Conceded").toString());
			translateeditor.putString(Stats_Shots, data.get("Stats_Shots").toString());
			translateeditor.putString(Stats_Shots_on_Goal, data.get("Stats_Shots_on_Goal").toString());
			translateeditor.putString(Stats_Clean_Sheets, data.get("Stats_Clean_Sheets").toString());
			translateeditor.putString(Stats_Fouls_Committed, data.get("Stats_Fouls_Committed").toString());
			translateeditor.putString(Stats_Yellow_Cards, data.get("Stats_Yellow_Cards").toString());
			translateeditor.putString(Stats_Offside, data.get("Stats_Offside").toString());
			translateeditor.putString(League_Stats, data.get("League_Stats").toString());
			translateeditor.putString(Player_Stats, data.get("Player_Stats").toString());
			// This is a separate preference from the one above. SharedPreferences keys are
			// case-sensitive, so "Team_Stats" and "Team_stats" are two entries, each with its own
			// fallback.
			if (data.containsKey("Team_Stats")) {
				translateeditor.putString(Team_Stats, data.get("Team_Stats").toString());
			} else if (GlobalApplication.getInstance().isArabicOn()) {
				translateeditor.putString(Team_Stats, "\u0625\u062d\u0635\u0627\u0626\u064a\u0627\u062a \u0627\u0644\ufffd?\u0631\u064a\u0642");
			} else {
				translateeditor.putString(Team_Stats, "Team Stats");
			}
			translateeditor.putString(Standings_Pos, data.get("Standings_Pos").toString());
			translateeditor.putString(SwitchTo, data.get("SwitchTo").toString());
			translateeditor.putString(Yellow_Card, data.get("Yellow_Card").toString());
			translateeditor.putString(Red_Card, data.get("Red_Card").toString());
			translateeditor.putString(Own_Goal, data.get("Own_Goal").toString());
			translateeditor.putString(Exit_statement, data.get("Exit_statement").toString());
			translateeditor.putString(Pull_to_Refresh, data.get("Pull_to_Refresh").toString());
			translateeditor.putString(Release_to_refresh, data.get("Release_to_refresh").toString());
			translateeditor.putString(Loading, data.get("Loading").toString());
			// The value looked up under "No_Internet_Connection" is stored under the
			// No_Intenet_Connection key. The No_Internet_Connection constant's key is not written
			// by this method.
			translateeditor.putString(No_Intenet_Connection, data.get("No_Internet_Connection").toString());
			translateeditor.putString(AggScore, data.get("AggScore").toString());
			translateeditor.putString(GMT, data.get("GMT").toString());
			translateeditor.putString(Go_To, data.get("Go_To").toString());
			translateeditor.putString(Match_Events, data.get("Match_Events").toString());
			// The table's "Lineups" value is stored twice, under Lineups and under Lineups_Title.
			translateeditor.putString(Lineups_Title, data.get("Lineups").toString());
			translateeditor.putString(Team_squad, data.get("Team_squad").toString());
			translateeditor.putString(EnglishInArabic, data.get("EnglishInArabic").toString());
			translateeditor.putString(ArabicInEnglish, data.get("ArabicInEnglish").toString());
			translateeditor.putString(Switch_Statement, data.get("Switch_Statement").toString());
			translateeditor.putString(Player_profile, data.get("Player_profile").toString());
			translateeditor.putString(Player_stats, data.get("Player_stats").toString());
			translateeditor.putString(DataNotAvlb, data.get("DataNotAvlb").toString());
			translateeditor.putString(Penmiss, data.get("Penmiss").toString());
			translateeditor.putString(Penalty_Shootout, data.get("Penalty_Shootout").toString());
			// Writes every queued translation synchronously in one batch.
			translateeditor.commit();
		}
	}
	
	// Translation File
	
	public static final String MatchData_nt_avlb 			= "matchdata_nt_avlb";
	/**
	 * Preference keys for translated texts and other app-wide values. Most are lower-case, and
	 * because keys are case-sensitive, callers must read through these constants rather than
	 * retyping the text.
	 */
	public static final String Facebook_Success 			= "facebook_success";
	public static final String Facebook_AlreadyPosted 		= "facebook_alreadyposted";
	public static final String Twitter_Success 				= "twitter_success";
	public static final String Setting_Title_EN 			= "setting_title_en";
	public static final String Setting_Title_AR 			= "setting_title_ar";
	public static final String Language_EN 					= "language_en";
	public static final String Language_AR 					= "language_ar";
	public static final String Support_Email_EN 			= "support_email_en";
	public static final String Support_Email_AR 			= "support_email_ar";
	public static final String Support_Email_Id 			= "support_email_id";
	public static final String Share_label 					= "share_label";
	public static final String OtherApps_EN 				= "otherapps_en";
	public static final String OtherApps_AR 				= "otherapps_ar";
	public static final String Internet_alert_EN 			= "internet_alert_en";
	public static final String Internet_alert_AR 			= "internet_alert_ar";
	public static final String Live_match_alert 			= "live_match_alert";
	public static final String Match_alert 					= "match_alert";
	public static final String Cancel 						= "cancel";
	public static final String Matches_tab_title 			= "matches_tab_title";
	public static final String Standing_tab_title 			= "standing_tab_title";
	public static final String League_Stats 				= "league_stats";
	public static final String League_tab_title 			= "league_tab_title";
	public static final String Teams_tab_title 				= "teams_tab_title";
	public static final String Live_tab_title 				= "live_tab_title";
	public static final String News_tab_title 				= "news_tab_title";
	public static final String League_title 				= "league_title";
	public static final String Live_matches_title 			= "live_matches_title";
	public static final String AboutUs_title 				= "aboutus_title";
	public static final String About_Us_Text_EN 			= "about_us_text_en";
	public static final String About_Us_Text_AR 			= "about_us_text_ar";
	public static final String News_title 					= "news_title";
	public static final String Series_name 					= "series_name";
	public static final String All_Leagues 					= "all_leagues";
	public static final String Standing_played 				= "standing_played";
	public static final String Standing_lose 				= "standing_lose";
	public static final String Standing_draw 				= "standing_draw";
	public static final String Standing_Won 				= "standing_won";
	public static final String Standing_points 				= "standing_points";
	public static final String Standing_teams 				= "standing_teams";
	/**
	 * This key is mixed case, unlike most of its neighbours. "Team_stats" is a different
	 * preference from Team_Stats and from any lower-case spelling.
	 */
	public static final String Team_stats 					= "Team_stats";
	public static final String Player_stats 				= "player_stats";
	public static final String Team_fixtures 				= "team_fixtures";
	public static final String Scorecard_tab_title 			= "scorecard_tab_title";
	public static final String Formation_tab_title 			= "formation_tab_title";
	public static final String MatchStats_tab_title 		= "matchstats_tab_title";
	public static final String Commentary_tab_title 		= "commentary_tab_title";
	public static final String Choose_League 				= "choose_league";
	public static final String Match_Events 				= "match_events";
	public static final String Connection_Error 			= "connection_error";
	public static final String RandomVal 					= "random_val";
	public static final String No_Internet_Connection 		= "no_internet_connection";
	/**
	 * These two constants hold different strings, so they name two separate preferences. The
	 * translation save writes only this one.
	 */
	public static final String No_Intenet_Connection 		= "no_intenet_connection";
	public static final String Server_to_ping 				= "server_to_ping";
	public static final String CatchAction 					= "catchaction";
	public static final String Jan							= "jan";
	public static final String Feb							= "feb";
	public static final String Mar							= "mar";
	public static final String Apr							= "apr";
	public static final String May							= "may";
	/**
	 * The only capitalised month key. Reading "jun" would not find it.
	 */
	public static final String Jun							= "Jun";
	public static final String Jul							= "jul";
	public static final String Aug							= "aug";
	public static final String Sep							= "sep";
	public static final String Oct							= "oct";
	public static final String Nov							= "nov";
	public static final String Dec							= "dec";
	public static final String English						= "english";
	public static final String Arabic						= "arabic";
	public static final String SwitchTo						= "switchto";
	public static final String EnglishInArabic				= "englishinarabic";
	public static final String ArabicInEnglish				= "arabicinenglish";
	public static final String Lineups						= "lineups";
	public static final String Key_Events_tab_title			= "key_events_tab_title";
	public static final String Event_Chart_Tab_Title		= "event_chart_tab_title";
	public static final String GMT 							= "gmt";
	public static final String Go_To 						= "go_to";
	/**
	 * Not final, so any class can reassign it at run time, and every later reader sees the new
	 * value.
	 */
	public static String SportID 							= "1";
	public static final String App_Name 					= "app_name";
	public static final String Lineups_Title 				= "lineups_title";
	public static final String Goals 						= "goals";
	public static final String Bookings 					= "bookings";
	public static final String Penalty 						= "penalty";
	public static final String Substitutions 				= "substitutions";
	public static final String Login 						= "login";
	public static final String Post 						= "post";
	public static final String Exit_statement 				= "exit_statement";
	public static final String Pull_to_Refresh 				= "pull_to_refresh";
	public static final String Release_to_refresh 			= "release_to_refresh";
	public static final String Loading 						= "loading";
	public static final String ShareMatchPage_FirstSec 		= "sharematchpage_firstsec";
	public static final String ShareMatchPage_SecondSec 	= "sharematchpage_secondsec";
	public static final String ShareLeaguePage_FirstSec 	= "shareleaguepage_firstsec";
	public static final String ShareLeaguePage_SecondSec 	= "shareleaguepage_secondsec";
	public static final String Team_squad					= "team_squad";
	public static final String Back_button_title			= "back_button_title";
	public static final String Stats_Goals 					= "stats_goals";
	public static final String Stats_Assists 				= "stats_assists";
	public static final String Stats_Shots 					= "stats_shots";
	public static final String Stats_Shots_on_Goal 			= "stats_shots_on_goal";
	public static final String Stats_Clean_Sheets 			= "stats_clean_sheets";
	public static final String Stats_Fouls_Committed 		= "stats_fouls_committed";
	public static final String Stats_Yellow_Cards 			= "stats_yellow_cards";
	public static final String Stats_Offside 				= "stats_offside";
	public static final String Player_Stats		 			= "player_Stats";
	public static final String Team_Stats		 			= "Team_Stats";
	public static final String Stats_Goals_Conceded			= "stats_goals_conceded";
	public static final String Standings_Pos				= "standings_pos";
	public static final String Substitutes_label			= "substitutes_label";
	public static final String RegistrationID				= "gcm_regid";
	public static final String Yellow_Card					= "yellow_card";
	public static final String Red_Card						= "red_card";
	public static final String Own_Goal						= "own_goal";
	public static final String Player_profile				= "player_profile";
	public static final String Rest_of_the_app 				= "rest_of_the_app";
	public static final String AggScore						= "aggscore";
	public static final String PenScore						= "penscore";
	public static final String DataNotAvlb					= "datanotavlb";
	public static final String Switch_Statement				= "switch_statement";
	public static final String Sun							= "sun";
	public static final String Mon							= "mon";
	public static final String Tue							= "tue";
	public static final String Wed							= "wed";
	public static final String Thu							= "thu";
	public static final String Fri							= "fri";
	public static final String Sat							= "sat";
	public static final String Connection_Issue				= "connection_issue";
	public static final String AboutUs_tab_title			= "aboutus_tab_title";
	public static final String Leaderboard_tab_title		= "leaderboard_tab_title";
	public static final String Quit							= "quit";
	/**
	 * Config-file keys placed among the translation keys. Their mixed-case text is also the XML
	 * tag name the English parse matches.
	 */
	public static final String NOMATCHTAG_EN 				= "NoMatchTag_en";
	public static final String NOMATCHTAG_AR 				= "NoMatchTag_ar";
	public static final String DATAREFRESH_EN 				= "DataRefresh_EN";
	public static final String DATAREFRESH_AR 				= "DataRefresh_AR";	
	public static final String Time_Intervel_EN 			= "time_intervel_en";
	public static final String Time_Intervel_AR 			= "time_intervel_ar";
	/**
	 * Keys and tags for the live-match URLs read from the English config.
	 */
	public static final String LIVEURL_EN 					= "LIVEMATCH_URL_EN";
	public static final String LIVEURL_AR 					= "LIVEMATCH_URL_AR";
	public static final String Penmiss 						= "penmiss";
	public static final String pengoal 						= "pengoal";
	public static final String owngoal						= "owngoal";
	public static final String Penalty_Shootout				= "penalty_shootout";
	public static final String TryAgain						= "tryagain";
	
	/**
	 * Each constant does two jobs. The parser matches it against XML tag names ignoring case, and
	 * saveDataToSharePreference uses it as a case-sensitive preference key, so renaming one
	 * changes both the tag recognised and the key stored.
	 */
	public static final String FACEBOOK_ID 					= "FACEBOOKID";
	public static final String VERSION_CODE 				= "VersionCode";
	public static final String SUPPORT_EMAIL 				= "SupportEmail";
	public static final String SHORT_CHARTSURL 				= "ShortChartsUrl";
	public static final String APP_URL 						= "AppUrl";
	public static final String CURRENT_MATCHES_EN 			= "CurrentMatches_en";
	public static final String CURRENT_MATCHES_AR 			= "CurrentMatches_ar";
	public static final String CHOOSE_LEAGUE_EN 			= "ChooseLeague_en";
	public static final String CHOOSE_LEAGUE_AR 			= "ChooseLeague_ar";
	/**
	 * "Setting_Title_EN" differs in case from the translation key "setting_title_en", so the
	 * config value and the translated value live side by side in the same preferences.
	 */
	public static final String SETTING_TITLE_EN 			= "Setting_Title_EN";
	public static final String SETTING_TITLE_AR 			= "Setting_Title_AR";
	public static final String SUPPORT_EMAIL_EN 			= "Support_Email_EN";
	public static final String SUPPORT_EMAIL_AR 			= "Support_Email_AR";
	public static final String OTHER_APPS_EN 				= "OtherApps_EN";
	public static final String OTHER_APPS_AR 				= "OtherApps_AR";
	public static final String APPNAME_EN 					= "AppName_EN";
	public static final String APPNAME_AR 					= "AppName_AR";
	public static final String PULL_TO_REFRESH_EN 			= "Pull_to_Refresh_EN";
	public static final String PULL_TO_REFRESH_AR 			= "Pull_to_Refresh_AR";
	public static final String RELEASE_TO_REFRESH_EN 		= "Release_to_refresh_EN";
	public static final String RELEASE_TO_REFRESH_AR 		= "Release_to_refresh_AR";
	public static final String LOADING_EN 					= "Loading_EN";
	public static final String LOADING_AR 					= "Loading_AR";	
	public static final String AUTOUPDATE_EN 				= "AutoUpdate_EN";
	public static final String AUTOUPDATE_AR 				= "AutoUpdate_AR";
	public static final String SENDMAIL_EN 					= "SendMail_EN";
	public static final String SENDMAIL_AR 					= "SendMail_AR";
	public static final String CONNECTION_ISSUE_EN 			= "Connection_Issue_EN";
	public static final String CONNECTION_ISSUE_AR 			= "Connection_Issue_AR";
	public static final String OK_EN 						= "OK_EN";
	public static final String OK_AR 						= "OK_AR";
	/**
	 * The Delete and Insert codes are plain statics, not final, so they can be reassigned at run
	 * time.
	 */
	public static String DeleteOptCode 						= "D";
	public static String InsertOptCode 						= "I";
	/**
	 * Fixed display labels held here rather than in the downloaded config or translation tables.
	 * The non-final ones can be reassigned at run time.
	 */
	public static String en_TeamAlerts 						= "Team Alerts";
	public static String ar_TeamAlerts 						= "الفرق المختارة";
	public static String en_MatchAlerts 					= "Match Alerts";
	public static String ar_MatchAlerts 					= "مباريات اختيارها";
	public static final String MyNotification_Title_ar 		= "إخطاراتي";
	public static final String MyNotification_Title 		= "My Notifications";
	public static final String Notification_Leagues_Title 	= "Notifications";
	public static final String Notification_Leagues_Title_ar= "اخطارتي";
	public static String en_Save 							= "Save";
	public static String ar_Save 							= "حفظ";
	/**
	 * These two are final, unlike the neighbouring codes.
	 */
	public static final String clientID 					= "6";
	public static final String AppID 						= "21";
	/**
	 * The three event-level codes are mutable statics.
	 */
	public static String League_Level_Events				= "4";
	public static String Team_Level_Events					= "2";
	public static String Match_Level_Events					= "3";

	/**
	 * Tag names for the league section of both config files. LeagueData opens the list, each
	 * League starts one entry, and the remaining tags fill that entry's fields.
	 */
	public static final String LEAGUE_DATA = "LeagueData";
	public static final String LEAGUE = "League";
	public static final String LEAGUE_CODE = "LeagueCode";
	public static final String LEAGUE_NAME = "LeagueName";
	public static final String LEAGUE_DISPLAY_NAME = "LeagueDisplayName";
	/**
	 * Has the same text as the other-apps image tag. The two are matched by different parsers on
	 * different documents.
	 */
	public static final String LEAGUE_IMAGE_URL = "ImageUrl";
	public static final String LEAGUE_SMALL_FLAG_URL = "SmallFlagUrl";
	public static final String LEAGUE_BIG_FLAG_URL = "BigFlagUrl";
	public static final String LEAGUE_BASE_URL = "BaseUrl";
	public static final String LEAGUE_HTMLPAGES_URL = "HtmlPagesUrl";
}
