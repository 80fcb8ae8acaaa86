/*
 * Shared data layer for the main screen: it returns the configured league list for the active
 * language, gives the live-matches feed address, and turns the raw feed into one map of display
 * fields per match. parsingCurrentMatchesData reads the '&'-separated key=value feed and looks up
 * each configured league's '<code>results' entry. It walks that entry with parsingDataByCharacter
 * and dataLength, splitting matches on '|', fields on '~' and captions on '^', and moves times
 * from GMT to the device zone. translatedData stores a key=value translation feed through
 * ConfigReader, and setNull drops the shared instance.
 */
package com.si.korabia.MainModule;

import android.util.Log;

import com.si.korabia.GlobalApplication;
import com.si.korabia.LeagueData;
import com.si.korabia.Util.ConfigReader;
import com.si.korabia.notificationmodule.NotificationsModuleDataAccess;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.TimeZone;
import java.util.Vector;

public class MainLevelDataAccess {

	private static final String LOG_TAG = "MainLevelDataAccess";
	private static MainLevelDataAccess mainLevelDataAccess;

	public static MainLevelDataAccess getInstance(){
		// The first call creates the instance and stores it; later calls share it.
		if(mainLevelDataAccess==null){
			Log.d(LOG_TAG,"fmb MainLevelDataAccess getInstance .creating and returning a new instance");
			mainLevelDataAccess = new MainLevelDataAccess();
		}
		return mainLevelDataAccess;
	}

	/**
	 * Picks the Arabic or English config list by the language switch. A null list becomes an empty
	 * one, so callers can call size() without a null check.
	 */
	public ArrayList<LeagueData>  getLeagueData() {
		Log.d(LOG_TAG,"getLeagueData()");
		ArrayList<LeagueData> leagueData;

		if(GlobalApplication.getInstance().isArabicOn())
			leagueData = GlobalApplication.getInstance().getConfigLeagueDataArabic();
		else
			leagueData = GlobalApplication.getInstance().getConfigLeagueDataEnglish();

		if (leagueData == null) {
			leagueData = new ArrayList<LeagueData>();
		}
		return leagueData;
	}

	public ArrayList<String> getMatches() {
		return null;
	}

	public void updateMatchesData() {
		

	}

	MatchBox matchBox;


	// Parses the '&'-separated key=value feed into one map per match
	// for every league of the config file

	public ArrayList<HashMap<String, Object>> parsingCurrentMatchesData(String data)
	{
		// Holds every key=value pair of the feed; a repeated key keeps its last value.
		HashMap<String, Object>  hmapOgData = new HashMap<String, Object>();
		ArrayList<HashMap<String, Object>> TeamMatches_ArrayList = new ArrayList<HashMap<String, Object>>();
		// Kept in the field because the loop below asks it whether match alerts exist for each
		// league.
		dataAccess = NotificationsModuleDataAccess.notificationsdataaccessInstance();
		
		try {
			String[] dataArray = data.split("&");
			// Starts at 1, so the text before the first '&' is never read as a pair. A piece like
			// 'x' or 'x=' is stored as x→NA, since split drops the empty trailing value.
			for (int i = 1; i < dataArray.length; i++) {

				String[] keyValueArray = dataArray[i].split("=");
				if (keyValueArray.length > 1) {
					hmapOgData.put(keyValueArray[0], keyValueArray[1]);
				} else {
					hmapOgData.put(keyValueArray[0], "NA");
				}
			}
		} catch (Exception ex) {

			ex.printStackTrace();
		}


		//This code suits all the leagues added in config file
		ArrayList<String> leaguenameArrayL = new ArrayList<String>();
		ArrayList<String> leagueidArrayL = new ArrayList<String>();
				
		if(GlobalApplication.getInstance().isArabicOn()){
			for(int i =0;i<GlobalApplication.getInstance().getConfigLeagueDataArabic().size();i++)
			{		
				leaguenameArrayL.add(GlobalApplication.getInstance().getConfigLeagueDataArabic().get(i).leagueName);
				leagueidArrayL.add(GlobalApplication.getInstance().getConfigLeagueDataArabic().get(i).leagueCode);
			}	
		}
		else{
			for(int i =0;i<GlobalApplication.getInstance().getConfigLeagueDataEnglish().size();i++)
			{		
				leaguenameArrayL.add(GlobalApplication.getInstance().getConfigLeagueDataEnglish().get(i).leagueName);
				leagueidArrayL.add(GlobalApplication.getInstance().getConfigLeagueDataEnglish().get(i).leagueCode);
			}	
		}
		for (int i = 0; i < leaguenameArrayL.size(); i++) {

			// A league absent from the feed (null) or sent as NA is skipped and adds no rows.
			String matchdata =(String) hmapOgData.get(leagueidArrayL.get(i) + "results");
			if(matchdata!=null)
			{
				if(!matchdata.equalsIgnoreCase("NA"))
				{
					// The pattern [|] matches a literal pipe, so 'A|B|C' counts 3 matches;
					// trailing empty segments are not counted.
					int matchdatalength = dataLength(matchdata,"[|]");
					String notificationVisible;
					if(dataAccess.matchAlertsAvailable(leagueidArrayL.get(i)))
						notificationVisible = "visible";
					else
						notificationVisible = "hidden";
					for (int j = 0; j < matchdatalength; j++) {
						HashMap<String, Object> hmapParsedMatchData = new HashMap<String, Object>();

						//Split Match Array
						String matchPath = "[|] " + j;
						int teamsDataValueLength = 0;
						try {
							String teamsDataValue = parsingDataByCharacter(leagueidArrayL.get(i) + "results", matchPath, hmapOgData);
							teamsDataValueLength = dataLength(teamsDataValue,"~");
						} catch (Exception ex1) {
							ex1.printStackTrace();
						}

						// Holds the match's fields flattened in order. A field containing '^' adds
						// each of its caption parts instead of itself, so later positions count
						// those parts.
						ArrayList<String> dataListArrayL = new ArrayList<String>();
						String Final_Stats_Data = "";
						String Final_Caption_Data = "";

						//Split Team Array
						for (int k = 0; k < teamsDataValueLength; k++) {
							String fieldPath = "[|] " + j + " " + "~" + " " + k;
							try {
								Final_Stats_Data = parsingDataByCharacter(leagueidArrayL.get(i) + "results", fieldPath, hmapOgData);
							} catch (Exception ex1) {
								ex1.printStackTrace();
							}
							//Check if any caption exists or not
							if(Final_Stats_Data.contains("^"))
							{
								int teams_cap_length = dataLength(Final_Stats_Data,"[\\^]");

								for (int l = 0; l < teams_cap_length; l++) {
									String captionPath = "[|] " + j + " " + "~" + " " + k + " " + "[\\^]" + " " + l;
									try {
										Final_Caption_Data = parsingDataByCharacter(leagueidArrayL.get(i) + "results", captionPath, hmapOgData);
									} catch (Exception ex1) {
										ex1.printStackTrace();
									}

									dataListArrayL.add(Final_Caption_Data);
								}
							}
							else
							{
								dataListArrayL.add(Final_Stats_Data);
							}

						}
						// Positions are fixed: 0 to 3 are the teams and their ids, and 4 is the
						// status. Every later index read below must exist, or get throws
						// IndexOutOfBoundsException out of this method.
						hmapParsedMatchData.put("League_Code", leagueidArrayL.get(i));
						hmapParsedMatchData.put("League_Name", leaguenameArrayL.get(i));
						hmapParsedMatchData.put("First_Team", dataListArrayL.get(0));
						hmapParsedMatchData.put("First_Team_ID", dataListArrayL.get(1));
						hmapParsedMatchData.put("Second_Team", dataListArrayL.get(2));
						hmapParsedMatchData.put("Second_Team_ID", dataListArrayL.get(3));
						hmapParsedMatchData.put("statusDisplay", dataListArrayL.get(4));


						String Match_Date;
						String Match_Type ="PRE MATCH";
						// FT and in-play rows carry two scores at 5 and 6. A PRE MATCH row has
						// none, so its later fields sit one place earlier: time at 7 and date at
						// 15 instead of 8 and 16.
						if (dataListArrayL.get(4).equalsIgnoreCase("FT")) {
							hmapParsedMatchData.put("First_Team_Score", dataListArrayL.get(5));
							hmapParsedMatchData.put("Second_Team_Score", dataListArrayL.get(6));

							// Date and time are joined as 'yyyyMMdd HH:mm', and the piece after
							// the space is the converted time. For example, 18:30 GMT on a device
							// at GMT+3 gives 21:30.
							Match_Date = getDateInDeviceTimezone(dataListArrayL.get(16) + " " + dataListArrayL.get(8));
							String[] Match_String = Match_Date.split(" ");

							String Match_Time = Match_String[1];
							hmapParsedMatchData.put("Match_Time", Match_Time);

							hmapParsedMatchData.put("Match_Venue", dataListArrayL.get(9));
							hmapParsedMatchData.put("gamecode", dataListArrayL.get(11));
							hmapParsedMatchData.put("NoLive", dataListArrayL.get(12));
							hmapParsedMatchData.put("cast", dataListArrayL.get(13));
							hmapParsedMatchData.put("tier", dataListArrayL.get(14));
							hmapParsedMatchData.put("commentaryValue", dataListArrayL.get(15));
							
							hmapParsedMatchData.put("notificationIcon", "hidden");
						}
						else if (dataListArrayL.get(4).equalsIgnoreCase(Match_Type)) {

							// Pre-match rows have no score fields, so both scores are NA, and the
							// bell follows whether the league has match alerts.
							hmapParsedMatchData.put("First_Team_Score", "NA");
							hmapParsedMatchData.put("Second_Team_Score", "NA");
							Match_Date = getDateInDeviceTimezone(dataListArrayL.get(15) + " " + dataListArrayL.get(7));
							String[] Match_String = Match_Date.split(" ");

							String Match_Time = Match_String[1];
							hmapParsedMatchData.put("Match_Time", Match_Time);
							hmapParsedMatchData.put("Match_Venue", dataListArrayL.get(8));
							hmapParsedMatchData.put("cast", dataListArrayL.get(12));
							hmapParsedMatchData.put("tier", dataListArrayL.get(13));
							hmapParsedMatchData.put("commentaryValue", dataListArrayL.get(14));
							hmapParsedMatchData.put("gamecode", dataListArrayL.get(10));
							
							hmapParsedMatchData.put("notificationIcon", notificationVisible);
						}
						else {

							hmapParsedMatchData.put("First_Team_Score", dataListArrayL.get(5));
							hmapParsedMatchData.put("Second_Team_Score", dataListArrayL.get(6));
							Match_Date = getDateInDeviceTimezone(dataListArrayL.get(16) + " " + dataListArrayL.get(8));

							String[] Match_String = Match_Date.split(" ");

							String Match_Time = Match_String[1];
							hmapParsedMatchData.put("Match_Time", Match_Time);

							hmapParsedMatchData.put("Match_Venue", dataListArrayL.get(9));

							hmapParsedMatchData.put("gamecode", dataListArrayL.get(11));
							hmapParsedMatchData.put("NoLive", dataListArrayL.get(12));
							
							//notification bell is shown only for entries marked "Live"
							if(dataListArrayL.get(12).equalsIgnoreCase("Live"))
								hmapParsedMatchData.put("notificationIcon", notificationVisible);
							else
								hmapParsedMatchData.put("notificationIcon", "hidden");
							hmapParsedMatchData.put("cast", dataListArrayL.get(13));
							hmapParsedMatchData.put("tier", dataListArrayL.get(14));
							hmapParsedMatchData.put("commentaryValue", dataListArrayL.get(15));
						}
						TeamMatches_ArrayList.add(hmapParsedMatchData);
					}
				}

			}
			


		}
		return TeamMatches_ArrayList;
	}

	/**
	 * Counts the pieces of Key split by the Splitter regex, with trailing empty pieces dropped. A
	 * null Splitter gives 0 and an empty Key gives 1.
	 */
	public int dataLength(String Key,String Splitter)
	{
		int KeyReturn = 0;
		if (Splitter != null) {
			String[] Sub_Splitter = Key.split(Splitter);
			KeyReturn = Sub_Splitter.length;
		}
		return KeyReturn;

	}
	NotificationsModuleDataAccess dataAccess;
	/**
	 * Walks a path of space-separated regex/index pairs. Starting from the map value for Key, each
	 * pair splits the current text and keeps the piece at that index: for 'A~1|B~2' and path '[|]
	 * 1 ~ 0' this gives 'B~2', then 'B'. A piece that is '^', empty or a single space becomes NA,
	 * and a path with fewer than two tokens returns an empty string.
	 */
	String parsingDataByCharacter(String Key,String Splitter,HashMap<String, Object> hmapOgData) throws Exception
	{
		String KeyReturn = "";
		if (Splitter != null) {
			String[] Sub_Splitter = Splitter.split(" ");
			int Sub_Splitter_length = Sub_Splitter.length;
			if (Sub_Splitter_length >= 2) {
				// A key missing from the map throws here and out of the method; every caller in
				// this class wraps the call in a try.
				String tempReturn = hmapOgData.get(Key).toString();
				for (int i = 0; i < Sub_Splitter_length; i = i + 2) {
					// A failing step, such as an index past the end, is ignored, and the text from
					// the previous step carries on.
					try {
						tempReturn = tempReturn.split(Sub_Splitter[i])[Integer.parseInt(Sub_Splitter[i + 1])];
						if(tempReturn.equals("^") || tempReturn.equals("") || tempReturn.equals(" "))
						{
							tempReturn = "NA";
						}
					} catch (Exception ex) {
					}
				}
				KeyReturn = tempReturn;
			}
		}
		else
		{
			KeyReturn = (String) hmapOgData.get(Key);
		}	
		return KeyReturn;
	}

	/**
	 * Unlike the feed parser, every '&' piece is used, including the first. The split is literal,
	 * so no character has regex meaning, and only the text between the first and second '='
	 * becomes the value.
	 */
	public void translatedData(String result)  {
		String[][] key_value = null;
		String separator = "&";
		String[] entries = split(result, separator);
		key_value = new String[entries.length][2];

		for (int i = 0; i < entries.length; i++) {

			separator = "=";
			String[] entryParts = split(entries[i], separator);
			if ((entryParts.length > 1)) {
				key_value[i][0] = entryParts[0];
				key_value[i][1] = entryParts[1];

			}

		}

		Hashtable hash = new Hashtable();

		for (int j = 0; j < key_value.length; j++) {
			if ((key_value[j].length > 1)) {
				hash.put("" + key_value[j][0], "" + key_value[j][1]);
			} 
		}

		ConfigReader.saveDataToSharePreferenceTranslate(hash);
	}

	// Splits val at every literal occurrence of sep

	private String[] split(String val, String sep) {

		Vector nodes = new Vector();
		int index = val.indexOf(sep);
		// Unlike String.split, empty pieces are kept, trailing ones too: 'a&&b&' on '&' gives a,
		// empty, b, empty. Input without sep gives a one-element array.
		while (index >= 0) {
			nodes.addElement(val.substring(0, index));
			val = val.substring(index + sep.length());
			index = val.indexOf(sep);
		}
		nodes.addElement(val);

		String[] result = new String[nodes.size()];

		if (nodes.size() > 0) {
			for (int loop = 0; loop < nodes.size(); loop++) {

				result[loop] = (String) nodes.elementAt(loop);

			}

		}

		return result;

	}

	/**
	 * True only when Integer.parseInt accepts s. Null, blank, decimal or out-of-range text such as
	 * 3000000000 gives false.
	 */
	public static boolean isInteger(String s) {
		boolean isValidInteger = false;
		try {
			Integer.parseInt(s);

			// is an integer!
			isValidInteger = true;
		} catch (NumberFormatException ex) {
			// s is not an integer
		}
		return isValidInteger;
	}

	public String getCurrentMatchesURL() {
		Log.d(LOG_TAG, "fmb getCurrentMatchesURL" + GlobalApplication.getInstance().getBaseURL() + "today.txt");
// The feed address comes from the language's preference key and falls back to a built-in default
// when the key is unset.
String live_url = GlobalApplication.getInstance().isArabicOn()
		? GlobalApplication.getInstance().getAppPreferences().getString("LIVEMATCH_URL_AR","http://feeds.example/ifb2009/data.asp?file=ar/today.txt")
		: GlobalApplication.getInstance().getAppPreferences().getString("LIVEMATCH_URL_EN","http://feeds.example/ifb2009/data.asp?file=en/today.txt");
		return live_url;
	}
	
public void setNull()
{
	// Only the static reference is cleared; the next getInstance call creates a fresh instance
	// with empty fields.
	mainLevelDataAccess = null;	
}

	
	
	/**
	 * Converts GMT date to the user's device local timezone
	 */
	private String getDateInDeviceTimezone(String datetime) {
		// SimpleDateFormat to format date/time string
		SimpleDateFormat gmtFormat = new SimpleDateFormat(
				"yyyyMMdd HH:mm");
		// The input is read as GMT, so the Date holds that absolute instant before DateTime
		// renders it.
		gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		Date gmtDate = null;

		try {
			// On a parse failure, such as an NA date, the text is returned as it came.
			gmtDate = gmtFormat.parse(datetime);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return gmtDate == null ? datetime : (DateTime(gmtDate));
	}

	/**
	 * Formats in the device's default time zone with the same pattern used for parsing, so the
	 * result still splits into date and time at the space.
	 */
	public String DateTime(Date date)
    {
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMdd HH:mm");
        String timeZone = TimeZone.getDefault().getID();
        dateformat.setTimeZone(TimeZone.getTimeZone(timeZone));
        return dateformat.format(date);
    }
	
	
}
