/*
 * Downloads one league's feeds and turns them into lists of maps for the screens: live matches,
 * fixtures and results arrive as JSON, while standings, the team list, leaderboards and team stats
 * arrive as text of &-separated key=value pairs whose values are split further on |, ~ and ^. A
 * single instance from getInstance keeps every download and every parse result in fields, so
 * setLeaguecode must come before any URL is built, and each update or Update method must run
 * before its matching get method. For the schedule, the live and results downloads feed
 * getLeagueScheduleData, which builds the sorted array of device-local match days that the left
 * and right click methods then step through. Player and team leaderboard parsing pass stat titles
 * through app preferences to decide which categories they return.
 */
package com.si.korabia.LeagueDetailsModule;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.si.korabia.GlobalApplication;
import com.si.korabia.LeagueData;
import com.si.korabia.TeamDetailsModule.Connection;
import com.si.korabia.Util.Connectivity;

import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most intermediate values are kept in fields rather than locals, so calls on the one shared
 * instance see and overwrite each other's state; read a field's last writer before relying on it.
 */
public class LeagueLevelDataAccess{
	URL url;
	/**
	 * Raw bodies of the last text downloads, one per feed; each stays until its Update method
	 * replaces it. The team stats, player stats and standings parsers may prepend an & to their
	 * body in place, so a later parse sees the prefixed text.
	 */
	public String responseleagueStats, responseleagueStanding,responseleagueTeamsGrid, responseleaguePlayerStats,
	responseleagueTeamStats;
	private String name, date, month, year, dateformatted, time, tmp,
	dayOfWeek, gmttime, pen, cast, gmtdate, update, tier,
	commentary, Current_Date, Json_date, livedate,
	livetime, livegmtdate, currentweek, Fixtures_Game_Date,
	Fixtures_gmtdate, spin_data, date_filter, livegmttime,
	Results_Game_Date, Results_gmdate;
	String Clicked_Date_live;
	/**
	 * The local day last appended to Dates_ArrayList and MatchDates_ArrayList by the fixture and
	 * result loops; consecutive matches on the same day add one label only. The initial value is
	 * just the first thing compared against, and nothing in getLeagueScheduleData resets it
	 * between loads.
	 */
	private String Match_Comp_Date = "20100428";
	private JSONObject Parsed_data, parsed_dataResult;
	/**
	 * current_date_index is the selected day's position in fixtures and live_date_index the live
	 * day's position; index is the position moved by the spin_data branch of the click methods.
	 */
	private int current_date_index, live_date_index, index, mRefreshRate;
	/**
	 * Starts true; a refresh whose live list is empty sets it false, and the next first load then
	 * runs an extra pass over the live day's stored matches before the common pass at its end.
	 */
	private boolean liveMatchesPresent = true;
	/**
	 * Live_Matches keeps the live array from the last load so that the next refresh can take
	 * exactly those objects back out of JSON_ArrayList before adding the new ones.
	 */
	private JSONArray Live_Matches, obj_matches, Match_fixtures, Match_Results;
	private JSONObject Json_matches;
	private String Away_id, Away_name, Live_Game_Date, LiveMatch,
	Clicked_Date;
	private Date date1;
	private static final String LOG_TAG = "LeagueLevelDataAccess";
	private Object Player_Name;
	private Object scoreValue, aggValue, penValue;
	private String leaguecode, statusDisplay, venue;
	private JSONObject inside_objJson, inside_objJson_away;
	HashMap<String, Object> League_Result_Map;
	private HashMap<String, Object> Match_Map;
	private String final_stats, final_stats_name, final_team, final_team_name,
	dateString;
	protected String response2, response3;
	protected String[] pipeSeprated, pipeSeprated1;
	private String[] Player_Goals_name, Player_Titals_name, arr;
	private HashMap<String, Object> Stading_Data_Map;
	private ArrayList<JSONObject> Date_Matches1, Date_Matches2;
	private static JSONObject mainJson;
	private JSONObject jObj, objJson, objJson_result;
	private HashMap<String, Object> Player_goals,
	Player_goals_hashmap;
	private JSONObject Clicked_Matches;
	private ArrayList<String> Stats_list, Teams_list, GroupStats_list, GroupTeam_List, Group_Stats_List,
	Group_Teams_list, LocalDates_ArrayList;
	private HashMap<String, String> GroupteamMap, Map, Stats_Map, Group_Map;
	HashMap<String, String> teamMap;
	private ArrayList<JSONObject> local_ArrayList, Live_Result_Matches;
	protected HashMap<String, String> allData;
	private static LeagueLevelDataAccess leagueLevelDataAccess;
	private static Context cxt;
	private String home_id, statusID;
	private String Final_Standing_Data;
	private String gamecode;
	private URLConnection connection;
	protected ArrayList<String> arrKeys, arrFinalKeys;
	private String Player_Goal_Scored, stats_str1;
	private  int mREFERESHINTERVAL;
	private String player_Titals, player_Goals;

	protected ArrayList<String> LeagueStatsData, LeagueStatsTitles,
	LeagueFinalAarr;
	Vector playerStatsTitles;
	private Vector teamStatsTitles;
	private String stats_key;
	private String[] fixtures;
	private String groups, no_groups, grp_names, group_names;
	private String league, teams, teams_key, teams_str1, teams_str2,
	teams_str3, Group_Name;
	private String stats_str3, stats_str4;
	private String string;
	private StringBuilder total;
	Connection con1;
	Connectivity con;
	private JSONArray Result_Score, livematchinfo;
	/**
	 * Label lists filled by getLeagueScheduleData: every load appends to them and nothing here
	 * empties them.
	 */
	private ArrayList<String> LiveDates_ArrayList = new ArrayList<String>();
	private ArrayList<String> MatchDates_ArrayList = new ArrayList<String>();
	/**
	 * Local days as yyyyMMdd strings gathered from the live, fixtures and results feeds; sorted
	 * into fixtures at the end of a first load.
	 */
	private ArrayList<String> dateInfo = new ArrayList<String>();
	private String First_score, Second_score;
	/**
	 * Every match object known to the schedule. Fixture and result objects hold device-local
	 * gmtdate and gmttime after a first load; live objects added on a first load keep the feed's
	 * GMT values, while those added on a refresh are rewritten to local values.
	 */
	ArrayList<JSONObject> JSON_ArrayList = new ArrayList<JSONObject>();
	ArrayList<String> Dates_ArrayList = new ArrayList<String>();
	/**
	 * addMatchData appends to Date_Matches_Map1 and returns that same list, so after any
	 * assignment from addMatchData, Date_Matches_Map, Date_Matches_Map2 and Date_Matches_Map3
	 * refer to that one list; clearing one of them then clears what the others show.
	 */
	ArrayList<HashMap<String, Object>> Date_Matches_Map = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> Date_Matches_Map1 = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> Date_Matches_Map2 = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> Date_Matches_Map3 = new ArrayList<HashMap<String, Object>>();
	/**
	 * Set to false by the click methods when they land on the live day; getLeagueScheduleData
	 * takes its own refresh parameter and does not read this field.
	 */
	Boolean refresh = false;

	/**
	 * Builds base URL + league code + _live.txt and asks for GMT times, which
	 * getLeagueScheduleData later converts to the device timezone. The string is built twice, once
	 * to log and once to return, with the same result; for code X the tail is
	 * X_live.txt&timezone=GMT.
	 */
	public String getMatchScheduleLiveURL() {
		String livescheduleUrl;
		livescheduleUrl = GlobalApplication.getInstance().getBaseURL()
				.trim();
		livescheduleUrl += getLeaguecode()
				+ "_live.txt&timezone=GMT";

		Log.d("Live Url", livescheduleUrl);

		return GlobalApplication
				.getInstance()
				.getBaseURL()
				.trim()
				+ getLeaguecode() + "_live.txt&timezone=GMT";


	}

	/**
	 * Same base and league code with _results.txt; this document holds a matches object with
	 * fixtures and results arrays, as getLeagueScheduleData reads it. The trailing trim is applied
	 * to the constant suffix only.
	 */
	public String getMatchScheduleResultURL() {
		String scheduleUrl;

		scheduleUrl = GlobalApplication.getInstance().getBaseURL()
				.trim();
		scheduleUrl += getLeaguecode()
				+ "_results.txt&timezone=GMT&mobile=true";

		Log.d("Result Url", scheduleUrl);

		return GlobalApplication
				.getInstance()
				.getBaseURL()
				.trim()
				+ getLeaguecode() +  "_results.txt&timezone=GMT&mobile=true".trim();

	}

	/**
	 * Standings text feed, read by updateLeagueStandingData and parsed by getLeagueStandingData.
	 */
	public String getStandingURL() {
		return GlobalApplication
				.getInstance()
				.getBaseURL()
				.trim()
				+ getLeaguecode() + "_standings.txt";

	}

	/**
	 * Leaderboard text feed; both UpdateLeaguePlayerStatsData and UpdateLeagueTeamStatsData
	 * download from this URL.
	 */
	public String getPlayerstatsURL() {
		String PlayerStatsUrl;
		PlayerStatsUrl = GlobalApplication
				.getInstance()
				.getBaseURL()
				.trim()
				+ getLeaguecode() + "_leaderboard.txt";
		return PlayerStatsUrl;
	}

	/**
	 * Team stats text feed, downloaded by UpdateLeagueStatsData and summed by getLeagueStatsdata.
	 */
	public String getLeaguestatsURL() {
		String TeamStatsUrl;
		TeamStatsUrl = GlobalApplication
				.getInstance()
				.getBaseURL()
				.trim()
				+ getLeaguecode() + "_team_stats.txt";
		return TeamStatsUrl;
	}

	/**
	 * Team list text feed, downloaded by UpdateLeagueTeamGridData and split by
	 * getleagueTeamGridData.
	 */
	public String getTeamsGridURL() {
		String TeamGridURL;
		TeamGridURL = GlobalApplication
				.getInstance()
				.getBaseURL()
				.trim()
				+ getLeaguecode() + "_teamlist.txt";
		return TeamGridURL;
	}

	/**
	 * Each call replaces the stored context, so connectivity checks and default preferences use
	 * the context of the latest caller; the instance itself is created on the first call only and
	 * kept until setNull.
	 */
	public static LeagueLevelDataAccess getInstance(Context c) {
		cxt=c;
		if (leagueLevelDataAccess == null) {
			leagueLevelDataAccess = new LeagueLevelDataAccess();

		}
		return leagueLevelDataAccess;
	}

	// Return the configured league data for the current language
	public ArrayList<LeagueData> getLeagueData() {
		Log.d(LOG_TAG, "getLeagueData()");
		ArrayList<LeagueData> leagueData;
		if (GlobalApplication.getInstance().isArabicOn()) {
			leagueData = GlobalApplication.getInstance()
			.getConfigLeagueDataArabic();
		} else {
			leagueData = GlobalApplication.getInstance()
			.getConfigLeagueDataEnglish();
		}

		return leagueData;
	}

	public ArrayList<String> getMatches() {

		return null;
	}

	public void updateMatchesData() {

	}

	/**
	 * Moves the selected day one position later in fixtures and returns that day's match maps, or
	 * null until both schedule documents and fixtures exist. Two paths move the day: the spin_data
	 * branch advances index and copies it into both day indexes, the other advances
	 * current_date_index alone. At the last day nothing moves and the same day is rebuilt. The
	 * formatted day is left in Current_Date for getDateOnRightClick.
	 */
	public ArrayList<HashMap<String, Object>> getLeagueScheduleOnRightClick() {

		if (Parsed_data != null && parsed_dataResult != null
				&& fixtures != null) {

			if (spin_data != null && !spin_data.equals(null)
					&& !spin_data.equals(" ")) {

				// The move stops once index reaches fixtures.length - 1, so with three days and
				// index 2 the selection stays on the third day.
				if ((!spin_data.equals(fixtures[current_date_index])
						|| !spin_data.equals("")) && index < fixtures.length - 1) {
					index = index + 1;

					live_date_index = index;
					current_date_index = index;
					dateOnUI = fixtures[index];

				}

			}

			else {
				// Same upper bound for the plain path: with three days, current_date_index 2 is
				// not advanced.
				if (current_date_index < fixtures.length - 1) {
					current_date_index++;
					dateOnUI = fixtures[current_date_index];
				}

			}
			// Reaching the live day clears the refresh flag.
			if (dateOnUI.equals(livedate)) {
				refresh = false;
			}
			// Only entries starting with 2 are loaded as days; an empty livedate, which sorts to
			// the front of fixtures, fails this test and the previous list is returned unchanged.
			if (fixtures[current_date_index].startsWith("2")) {
				// Clearing Date_Matches_Map1 matters because addMatchData appends to it; without
				// this the new day's matches would follow the old day's.
				Date_Matches_Map3.clear();
				Date_Matches_Map1.clear();

				Date_Matches1 = new ArrayList<JSONObject>();
				Clicked_Date = fixtures[current_date_index];
				int date_match_size = 0;
				// Any exception from here on stops filling silently, and the method returns
				// whatever list was built so far.
				try {
					// Collects every stored match whose gmtdate string equals the selected day;
					// the comparison is on text, so both must be in the same yyyyMMdd form.
					for (int i = 0; i < JSON_ArrayList.size(); i++) {

						Json_date = JSON_ArrayList.get(i).getString(
								"gmtdate");

						if (Clicked_Date.equalsIgnoreCase(Json_date)) {

							Clicked_Matches = JSON_ArrayList.get(i);
							date_match_size++;
							Date_Matches1.add(Clicked_Matches);
						}

					}
					// With no stored match on that day, every match of the live download is
					// appended instead and Parsed_data is set to null; from then on both click
					// methods and getLeagueScheduleData return null until updateLeagueScheduleData
					// downloads again.
					if (date_match_size < 1) {
						obj_matches = Parsed_data.getJSONArray("matches");

						Parsed_data = null;
						for (int i = 0; i < obj_matches.length(); i++) {
							objJson = obj_matches.getJSONObject(i);

							Date_Matches_Map3 = addMatchData(objJson);

						}
					} else {
						Date_Matches_Map3.clear();
					}

					// Appends the day's matches in stored order; Date_Matches_Map3 ends as the
					// list addMatchData returns.
					for (int j = 0; j < Date_Matches1.size(); j++) {
						jObj = Date_Matches1.get(j);
						Date_Matches_Map3 = addMatchData(jObj);

					}
				}

				catch (Exception e) {

				}

			}

			// The label is computed even when the day was not reloaded, so it can name a day whose
			// matches are not the ones returned.
			Current_Date = getDateInFormat(fixtures[current_date_index]);
			return Date_Matches_Map3;

		}
		return null;

	}

	/**
	 * Mirror of the right-click method, moving one day back.
	 */
	public ArrayList<HashMap<String, Object>> getLeagueScheduleOnLeftClick() {

		// Same preconditions as the right-click method; note that this spin_data test treats an
		// empty string, not a single space, as unset.
		if (Parsed_data != null && parsed_dataResult != null
				&& fixtures != null) {
			if (spin_data != null && !spin_data.equals(null)
					&& !spin_data.equals("")) {

				// index stops at 0, so on the first day a further left click keeps the selection.
				if ((!spin_data.equals(fixtures[current_date_index])
						|| !spin_data.equals("")) && index > 0) {
					index = index - 1;
					live_date_index = index;

					current_date_index = index;
					dateOnUI = fixtures[index];

				}
			}

			else {
				// Plain path floor: current_date_index 0 is not decremented.
				if (current_date_index >= 1) {
					current_date_index--;
					dateOnUI = fixtures[current_date_index];
				}
			}
			if (current_date_index >= 0) {

				// A non-date entry at the new position returns Date_Matches_Map2 as it stood and
				// leaves Current_Date unchanged, unlike the right-click method, which updates the
				// label in that case.
				if (fixtures[current_date_index].startsWith("2")) {

					if (dateOnUI.equals(livedate)) {
						refresh = false;
					}
					if (fixtures[current_date_index].startsWith("2")) {

						Date_Matches_Map2.clear();
						Date_Matches_Map1.clear();

						Date_Matches2 = new ArrayList<JSONObject>();
						Clicked_Date = fixtures[current_date_index];
						// Records the entry at the live position alongside the selected one.
						Clicked_Date_live = fixtures[live_date_index];
						int date_match_size = 0;
						try {

							for (int i = 0; i < JSON_ArrayList.size(); i++) {

								Json_date = JSON_ArrayList.get(i).getString(
										"gmtdate");

								if (Clicked_Date.equalsIgnoreCase(Json_date)) {

									Clicked_Matches = JSON_ArrayList.get(i);
									date_match_size++;
									Date_Matches2.add(Clicked_Matches);
								}

							}

							// Same fallback as the right-click method: the whole live download is
							// appended and Parsed_data becomes null.
							if (date_match_size < 1) {
								obj_matches = Parsed_data
								.getJSONArray("matches");

								Parsed_data = null;
								for (int i = 0; i < obj_matches.length(); i++) {
									objJson = obj_matches.getJSONObject(i);

									Date_Matches_Map2 = addMatchData(objJson);

								}
							} else {
								Date_Matches_Map2.clear();
							}

							for (int j = 0; j < Date_Matches2.size(); j++) {
								jObj = Date_Matches2.get(j);
								Date_Matches_Map2 = addMatchData(jObj);

							}
						}

						catch (Exception e) {
						}

					}

					Current_Date = fixtures[current_date_index];
					Current_Date = getDateInFormat(Current_Date);

				}
				// Returned whether or not a day was loaded; it may be the shared list that the
				// other methods also fill.
				return Date_Matches_Map2;
			} else
				return null;

		}
		return null;
	}

	/**
	 * Both date getters return the same Current_Date, whichever direction moved last; before any
	 * click they return an empty string.
	 */
	public String getDateOnLeftClick() {
		if (Current_Date != null) {
			return Current_Date;
		}
		return "";
	}

	public String getDateOnRightClick() {
		if (Current_Date != null) {
			return Current_Date;
		}
		return "";
	}

	// receives live matches
	public JSONObject updateLeagueScheduleData() {


		// A failed download or parse stores null here, which makes getLeagueScheduleData and both
		// click methods return null; livematchinfo then keeps the previous array. On success
		// livematchinfo is the raw array with GMT times until a refresh converts it.
		Parsed_data = ParsingDataFromJsonUrl(getMatchScheduleLiveURL());
		if (Parsed_data != null)
			livematchinfo = Parsed_data.optJSONArray("matches");




		return Parsed_data;

	}

	// receives results and fixtures
	public JSONObject updateLeagueScheduleDataForResults() {

		// Same contract for the results document: null on failure, and getLeagueScheduleData needs
		// both documents.
		parsed_dataResult = ParsingDataFromJsonUrl(getMatchScheduleResultURL());
		return parsed_dataResult;
	}
	/**
	 * The day string the UI was last moved to; compared with livedate to clear the refresh flag.
	 */
	private String dateOnUI;

	/**
	 * Builds the list of match days and returns the matches for the currently selected day. Pass
	 * false on first load: that rebuilds dateInfo from the live, fixtures and results feeds, and
	 * refills JSON_ArrayList with their matches. Pass true on a periodic refresh: that only
	 * re-reads the live feed and rewrites its match times in place.
	 */
	public ArrayList<HashMap<String, Object>> getLeagueScheduleData(
			boolean refresh) {
		// Both documents must be present, otherwise null. Only JSONException is caught below,
		// leaving the list as far as it was built; other exceptions from helpers reach the caller.
		if (Parsed_data != null && parsed_dataResult != null) {

			try {
				if (!refresh) {


					// getString throws JSONException on a missing key, which ends this load before
					// dateInfo or fixtures are touched.
					livedate = Parsed_data.getString("livedate");
					livetime = Parsed_data.getString("livetime");



					// livedate and livetime are GMT in the feed; they are converted first so the
					// device-local day is what ends up in dateInfo and in fixtures. An empty
					// livedate has no day to convert and is kept as it came.
					String output = null;
					if (livedate.length() > 0) {
						output = getDateInDeviceTimezone(livedate
								+ " " + livetime);




						// The converted value has the form yyyyMMdd HH:mm; for example 21:30 GMT
						// on a device at GMT+3 becomes 00:30 on the following day, so livedate
						// moves one day ahead.
						livedate = output.split(" ")[0];
						livetime = output.split(" ")[1];
					}

					livegmtdate = Parsed_data.getString("livegmtdate");
					update = Parsed_data.getString("update");
					currentweek = Parsed_data.getString("currentweek");

					if (dateInfo != null) {
						dateInfo.clear();
					}
					// dateInfo starts with the live day, which may be an empty string.
					dateInfo.add(livedate);


					// getDateInFormat needs eight characters, so an empty livedate is used as the
					// label as it stands.
					Live_Game_Date = livedate.length() > 0 ? getDateInFormat(livedate) : livedate;

					Dates_ArrayList.add(Live_Game_Date);

					LiveDates_ArrayList.add(Live_Game_Date);

					obj_matches = Parsed_data.getJSONArray("matches");

					// The live day is the initially selected day, used by the final pass that
					// picks the returned matches.
					Clicked_Date = livedate;
					// Kept so a later refresh can remove these same objects from JSON_ArrayList.
					Live_Matches = obj_matches;
					if (Date_Matches_Map != null) {
						Date_Matches_Map.clear();
					}
					// A repeated first load starts the stored matches and the day filter afresh.
					JSON_ArrayList.clear();
					date_filter = null;
					if (livedate.length() > 0) {

						if (dateInfo.contains(livedate))
							dateInfo.remove(livedate);
						dateInfo.add(livedate);
						if (obj_matches.length() > 0) {

							// Live matches are read only when livedate is non-empty; each match's
							// local day is added to dateInfo once, but the object itself is stored
							// with its GMT fields unchanged.
							for (int i = 0; i < obj_matches.length(); i++) {

								JSONObject objJson = obj_matches
								.getJSONObject(i);



								String gmtDate = objJson.getString("gmtdate");
								String gmtTime = objJson.getString("gmttime");



								String outputDate = getDateInDeviceTimezone(gmtDate
										+ " " + gmtTime);
								if (!dateInfo.contains(outputDate
										.split(" ")[0]))
									dateInfo.add(outputDate.split(" ")[0]);

								JSON_ArrayList.add(objJson);
							}

						}

					}



					// The results document nests both arrays under matches; a missing key throws
					// and ends the load.
					Json_matches = parsed_dataResult.getJSONObject("matches");
					Match_fixtures = Json_matches.getJSONArray("fixtures");
					if (Match_fixtures.length() != 0) {
						for (int i = 0; i < Match_fixtures.length(); i++) {
							objJson = Match_fixtures.getJSONObject(i);



							String gmtdate = objJson.getString("gmtdate");

							String gmttime = objJson.getString("gmttime");



							// Converted the same way as livedate, so a late GMT kickoff can land
							// on the next local day.
							output = getDateInDeviceTimezone(gmtdate
									+ " " + gmttime);




							gmtdate = output.split(" ")[0];
							gmttime = output.split(" ")[1];




							Fixtures_gmtdate = gmtdate;

							// Only the previous fixture's day and the live day are checked, so a
							// day reached again after a different day is added to dateInfo a
							// second time.
							if (!Fixtures_gmtdate
									.equalsIgnoreCase(date_filter)
									&& !Fixtures_gmtdate
									.equalsIgnoreCase(livedate)) {

								// Arrays.asList of one string adds exactly one entry.
								dateInfo.addAll(Arrays.asList(Fixtures_gmtdate));

							}
							date_filter = Fixtures_gmtdate;
							Fixtures_Game_Date = getDateInFormat(Fixtures_gmtdate);

							// Compared with the last recorded day so each run of same-day fixtures
							// adds one label.
							if (!Match_Comp_Date
									.equalsIgnoreCase(Fixtures_gmtdate)) {

								Dates_ArrayList.add(Fixtures_Game_Date);


								MatchDates_ArrayList.add(Fixtures_Game_Date);
								Match_Comp_Date = Fixtures_gmtdate;

							}

							// getJSONObject(i) returns the stored object, so these puts rewrite it
							// in place; later readers such as addMatchData and the click methods
							// see the local day and time.
							JSONObject objFixtureMatch = Match_fixtures.getJSONObject(i);
							objFixtureMatch.put("gmtdate",gmtdate);
							objFixtureMatch.put("gmttime",gmttime);

							JSON_ArrayList.add(objFixtureMatch);


						}
					}

					// Results go through the same conversion, day collection and in-place rewrite
					// as fixtures; their labels also go to LocalDates_ArrayList, which is replaced
					// on each first load.
					Match_Results = Json_matches.getJSONArray("results");

					local_ArrayList = new ArrayList<JSONObject>();
					LocalDates_ArrayList = new ArrayList<String>();
					if (Match_Results.length() != 0) {
						for (int i = 0; i < Match_Results.length(); i++) {
							objJson_result = Match_Results.getJSONObject(i);



							String gmtdate = objJson_result.getString("gmtdate");

							String gmttime = objJson_result.getString("gmttime");



							output = getDateInDeviceTimezone(gmtdate
									+ " " + gmttime);
							gmtdate = output.split(" ")[0];
							gmttime = output.split(" ")[1];

							Results_gmdate = gmtdate;
							objJson_result = null;


							if (!Results_gmdate
									.equalsIgnoreCase(date_filter)
									&& !Results_gmdate
									.equalsIgnoreCase(livedate)) {
								dateInfo.addAll(Arrays.asList(Results_gmdate));


							}
							date_filter = Results_gmdate;
							Results_Game_Date = getDateInFormat(Results_gmdate);

							if (!Match_Comp_Date.equalsIgnoreCase(Results_gmdate)) {
								Dates_ArrayList.add(Results_Game_Date);
								LocalDates_ArrayList.add(Results_Game_Date);

								MatchDates_ArrayList.add(Results_Game_Date);
								Match_Comp_Date = Results_gmdate ;
							}

							JSONObject objResultsMatch = Match_Results.getJSONObject(i);
							objResultsMatch.put("gmtdate",gmtdate);
							objResultsMatch.put("gmttime",gmttime);

							JSON_ArrayList.add(objResultsMatch);
						}
					}



					// Every entry is yyyyMMdd, so string order equals day order; an empty livedate
					// sorts to position 0.
					fixtures = dateInfo.toArray(new String[dateInfo.size()]);
					Arrays.sort(fixtures);
					// Points both day indexes at the live day; livedate was added to dateInfo
					// above, so a match is found.
					for (int a = 0; a < fixtures.length; a++) {
						if (fixtures[a].equals(livedate)) {
							current_date_index = a;
							live_date_index = a;
							dateOnUI = fixtures[live_date_index];
							break;
						}
					}

					// Runs only after a refresh saw an empty live list; it appends the live day's
					// stored matches through addMatchData.
					if (!liveMatchesPresent) {

						Live_Result_Matches = new ArrayList<JSONObject>();

						for (int i = 0; i < JSON_ArrayList.size(); i++) {

							Json_date = JSON_ArrayList.get(i).getString("gmtdate");

							if (livedate.equalsIgnoreCase(Json_date)) {

								Clicked_Matches = JSON_ArrayList.get(i);
								Live_Result_Matches.add(Clicked_Matches);
							}

						}

						for (int j = 0; j < Live_Result_Matches.size(); j++) {
							jObj = Live_Result_Matches.get(j);
							Date_Matches_Map = addMatchData(jObj);
						}

					}



				} else {


						// Refresh path: re-reads the live fields and converts livedate as the
						// first load does, but does not rebuild fixtures, so the day array from
						// the last first load stays in use.
						livedate = Parsed_data.getString("livedate");
						livetime = Parsed_data.getString("livetime");



						if (livedate.length() > 0) {
							String output = getDateInDeviceTimezone(livedate
									+ " " + livetime);



							livedate = output.split(" ")[0];
							livetime = output.split(" ")[1];
						}

						livegmtdate = Parsed_data.getString("livegmtdate");
						update = Parsed_data.getString("update");
						currentweek = Parsed_data.getString("currentweek");

						if (dateInfo != null) {
							dateInfo.clear();
						}
						// dateInfo is reset to the live day plus the days of the new live matches
						// only.
						dateInfo.add(livedate);


						Live_Game_Date = livedate.length() > 0 ? getDateInFormat(livedate) : livedate;

						Dates_ArrayList.add(Live_Game_Date);

						LiveDates_ArrayList.add(Live_Game_Date);

						obj_matches = Parsed_data.getJSONArray("matches");
						Clicked_Date = livedate;
						// Removes the objects stored from the previous live download, matched one
						// by one through List.remove, before the new ones are added.
						for (int i = 0; i < Live_Matches.length(); i++)
							JSON_ArrayList.remove(Live_Matches.opt(i));
						Live_Matches = obj_matches;
						if (Date_Matches_Map != null) {
							Date_Matches_Map.clear();
						}
						// Records whether this download had live matches; an empty list makes the
						// next first load run its extra live-day pass.
						if (obj_matches.length() > 0) {
							liveMatchesPresent = true;
							for (int i = 0; i < obj_matches.length(); i++) {

								JSONObject objJson = obj_matches
								.getJSONObject(i);



								String gmtdate = objJson.getString("gmtdate");
								String gmttime = objJson.getString("gmttime");



								String output2 = getDateInDeviceTimezone(gmtdate
										+ " " + gmttime);




								gmtdate = output2.split(" ")[0];
								gmttime = output2.split(" ")[1];

								if(!dateInfo.contains(gmtdate))
									dateInfo.add(gmtdate);
								// Refresh converts the live match times in place and stores these
								// objects in place of the previous download's live matches.
								objJson.put("gmtdate",gmtdate);
								objJson.put("gmttime",gmttime);
								JSON_ArrayList.add(objJson);
							}
						} else {
							liveMatchesPresent = false;
						}

						// From here getLiveMatchesInfo returns the converted array.
						livematchinfo = obj_matches;

				}
				// Every stored match whose local date equals Clicked_Date is appended through
				// addMatchData, which adds to one shared list.
				for (int i = 0; i < JSON_ArrayList.size(); i++) {

					Json_date = JSON_ArrayList.get(i).getString("gmtdate");

					if (Clicked_Date.equalsIgnoreCase(Json_date)) {

						Clicked_Matches = JSON_ArrayList.get(i);
						Date_Matches_Map = addMatchData(Clicked_Matches);
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The returned list is shared with addMatchData and the click methods, so later calls
			// can change its contents.
			return Date_Matches_Map;
		}
		return null;
	}


	/**
	 * Live matches from the latest download, converted to device-local date and time once
	 * getLeagueScheduleData(true) has run on it; null until a download has succeeded.
	 */
	public JSONArray getLiveMatchesInfo() {

		return livematchinfo;

	}

	/**
	 * Downloads and parses one JSON document into the static mainJson. A body that fails to parse
	 * and a null download return null.
	 */
	public static JSONObject ParsingDataFromJsonUrl(String Features_Parameter) {
		// Prints the URL and the body to standard output; the parsed object is also kept in the
		// static mainJson, shared by all callers.
		System.out.println("fmb result url " + Features_Parameter);
		String Features_String = Connection.ParsingJsonAcitvity(Features_Parameter);
		System.out.println("fmb result " + Features_String);
		if (Features_String == null) {
			return null;
		}
		// Doing the parsing
		else {
			// Converting strings to json object
			try {
				mainJson = new JSONObject(Features_String);
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}

			return mainJson;

		}

	}

	// Formatting date to MMM DD, YYYY format
	public String getDateInFormat(String pDate) {

		// pDate must have at least eight characters in yyyyMMdd order; a shorter string throws
		// StringIndexOutOfBoundsException and non-digits throw NumberFormatException from
		// parseInt.
		SharedPreferences Sch_pref = GlobalApplication.getInstance().getAppPreferences();


		dateformatted = new String();
		year = "";
		month = "";
		date = "";
		year = pDate.substring(0, 4);
		month = pDate.substring(4, 6);
		date = pDate.substring(6, 8);
		tmp = "";
		// Month names come from app preferences with English defaults; the keys are lower-case
		// three-letter names except June, which is read under Jun.
		if ((month.equalsIgnoreCase("01")) || (month.equalsIgnoreCase("1"))) {
			tmp = Sch_pref.getString("jan", "Jan");
		} else if ((month.equalsIgnoreCase("02"))
				|| (month.equalsIgnoreCase("2"))) {
			tmp = Sch_pref.getString("feb", "Feb");
		} else if ((month.equalsIgnoreCase("03"))
				|| (month.equalsIgnoreCase("3"))) {
			tmp = Sch_pref.getString("mar", "Mar");
		} else if ((month.equalsIgnoreCase("04"))
				|| (month.equalsIgnoreCase("4"))) {
			tmp = Sch_pref.getString("apr", "Apr");
		} else if ((month.equalsIgnoreCase("05"))
				|| (month.equalsIgnoreCase("5"))) {
			tmp = Sch_pref.getString("may", "May");
		} else if ((month.equalsIgnoreCase("06"))
				|| (month.equalsIgnoreCase("6"))) {
			tmp = Sch_pref.getString("Jun", "Jun");
		} else if ((month.equalsIgnoreCase("07"))
				|| (month.equalsIgnoreCase("7"))) {
			tmp = Sch_pref.getString("jul", "Jul");
		} else if ((month.equalsIgnoreCase("08"))
				|| (month.equalsIgnoreCase("8"))) {
			tmp = Sch_pref.getString("aug", "Aug");
		} else if ((month.equalsIgnoreCase("09"))
				|| (month.equalsIgnoreCase("9"))) {
			tmp = Sch_pref.getString("sep", "Sep");
		} else if (month.equalsIgnoreCase("10")) {
			tmp = Sch_pref.getString("oct", "Oct");
		} else if (month.equalsIgnoreCase("11")) {
			tmp = Sch_pref.getString("nov", "Nov");
		} else if (month.equalsIgnoreCase("12")) {
			tmp = Sch_pref.getString("dec", "Dec");
		} else {
			// A month outside 01-12 is shown as its digits.
			tmp = month;
		}
		int year1 = Integer.parseInt(year);
		int month1 = Integer.parseInt(month);
		int day1 = Integer.parseInt(date);

		// The parts are re-joined without padding, for example month 03 becomes 3, to fit the
		// yyyy-M-d parse.
		dateString = String.format("%d-%d-%d", year1, month1, day1);

		try {
			date1 = new SimpleDateFormat("yyyy-M-d").parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		dayOfWeek = new SimpleDateFormat("E", Locale.ENGLISH).format(date1);
		// Only the comma placement differs: month 03, day 07 gives Mar 07, yyyy in English and Mar
		// 07 ,yyyy in Arabic mode; the day keeps its leading zero.
		if (GlobalApplication.getInstance().isArabicOn()) {
			dateformatted = tmp + " " + date + " ," + year;
		} else {
			dateformatted = tmp + " " + date + ", " + year;
		}

		return dateformatted;

	}
	public String getLiveGameDate() {
		return Live_Game_Date;
	}


	/**
	 * Builds one display map from a match object and appends it to Date_Matches_Map1, returning
	 * that list; callers clear it first to start a new day. hmteam, awteam and the listed string
	 * keys are required: a missing one throws JSONException before anything is appended. Each call
	 * also sets the refresh rate to 30 and the interval to 30000 milliseconds.
	 */
	public ArrayList<HashMap<String, Object>> addMatchData(JSONObject jObj)
	throws JSONException {
		mRefreshRate = 30;

		mREFERESHINTERVAL = mRefreshRate * 1000;

		Match_Map = new HashMap<String, Object>();


		Match_Map.put("update", update);
		inside_objJson = jObj.getJSONObject("hmteam");
		home_id = inside_objJson.getString("id");
		name = inside_objJson.getString("name");

		Match_Map.put("Home Team id", home_id);
		Match_Map.put("Home Team name", name);



		inside_objJson_away = jObj.getJSONObject("awteam");

		Away_id = inside_objJson_away.getString("id");
		Away_name = inside_objJson_away.getString("name");

		Match_Map.put("Away Team id", Away_id);
		Match_Map.put("Away Team name", Away_name);
		tier = jObj.getString("tier");
		commentary = jObj.getString("commentary");
		cast = jObj.getString("cast");
		gamecode = jObj.getString("gamecode");
		statusID = jObj.getString("statusID");
		statusDisplay = jObj.getString("statusDisplay");

		// An empty statusDisplay is recorded as NA in LiveMatch.
		if (statusDisplay.length() != 0) {

			LiveMatch = statusDisplay;
		} else {
			LiveMatch = "NA";
		}

		date = jObj.getString("date");
		time = jObj.getString("time");

		gmtdate = jObj.getString("gmtdate");
		gmttime = jObj.getString("gmttime");



		String output = getDateInDeviceTimezone(gmtdate + " "
				+ gmttime);


		venue = jObj.getString("venue");
		pen = jObj.getString("pen");
		Match_Map.put("tier", tier);
		Match_Map.put("commentary", commentary);
		Match_Map.put("cast", cast);
		Match_Map.put("gamecode", gamecode);
		Match_Map.put("statusID", statusID);
		Match_Map.put("statusDisplay", statusDisplay);
		Match_Map.put("date", date);
		Match_Map.put("time", time);
		// gmtdate and gmttime are copied as stored, which is the local day for fixture, result and
		// refreshed live objects.
		Match_Map.put("gmtdate", gmtdate);
		Match_Map.put("gmttime", gmttime);
		Match_Map.put("venue", venue);

		// pen as a two-item array gives a-b, for example [4,3] gives 4-3; an object leaves the key
		// out; any other value gives NA. A missing pen key throws.
		penValue = jObj.get("pen");

		if (penValue instanceof JSONArray) {
			Result_Score = jObj.getJSONArray("pen");
			First_score = Result_Score.getString(0);
			Second_score = Result_Score.getString(1);
			Match_Map.put("pen", First_score + "-" + Second_score);


		} else {
			if (penValue instanceof JSONObject) {

			} else

				Match_Map.put("pen", "NA");
		}

		// agg follows the same rule but uses an empty string for non-array values.
		aggValue = jObj.get("agg");

		if (aggValue instanceof JSONArray) {
			Result_Score = jObj.getJSONArray("agg");
			First_score = Result_Score.getString(0);
			Second_score = Result_Score.getString(1);
			Match_Map.put("agg", First_score + "-" + Second_score);

		} else {
			if (aggValue instanceof JSONObject) {

			} else

				Match_Map.put("agg", "");
		}

		// score is split into First_score and Second_score; a non-array, non-object value gives
		// empty strings for both, and an object leaves both keys out.
		scoreValue = jObj.get("score");

		if (scoreValue instanceof JSONArray) {
			Result_Score = jObj.getJSONArray("score");
			First_score = Result_Score.getString(0);
			Second_score = Result_Score.getString(1);

			Match_Map.put("First_score", First_score);
			Match_Map.put("Second_score", Second_score);


		} else {
			if (scoreValue instanceof JSONObject) {

			} else {
				Match_Map.put("First_score", "");
				Match_Map.put("Second_score", "");

			}




		}

		Date_Matches_Map1.add(Match_Map);



		return Date_Matches_Map1;
	}

	/**
	 * Downloads only when the connectivity check passes; otherwise returns null and keeps the
	 * previous responseleagueTeamStats.
	 */
	public String UpdateLeagueTeamStatsData() {
		if (Connectivity.checkConnection(cxt)) {
			con1 = new Connection();
			responseleagueTeamStats = con1.ParsingJsonAcitvity(getPlayerstatsURL());

			return responseleagueTeamStats;

		}
		return null;

	}
	/**
	 * List and ListTeamStats hold the category lists of the last player and team parse; the
	 * category lists are cleared and refilled on each parse, so lists returned earlier change with
	 * them.
	 */
	ArrayList<Object> List = new ArrayList<Object>();
	ArrayList<Object> ListTeamStats = new ArrayList<Object>();
	ArrayList<HashMap<String, Object>> Player_List1;
	ArrayList<HashMap<String, Object>> Player_List = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> Player_Assists = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> PlayerGoals_Conceded = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> Player_Shots = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> PlayerShots_on_Goal = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> PlayerClean_Sheets = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> player_Fouls_committed = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> PlayerYellow_Cards = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> PlayerOff_Sides = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> Teams_List = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> Teams_Assists = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> TeamGoals_Conceded = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> Teams_Shots = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> TeamShots_on_goal = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> TeamsClean_Sheets = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> Teams_Fouls_committed = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> TeamsYellow_Cards = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> TeamsOff_Sides = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> Date_Matches_Map_global = new ArrayList<HashMap<String, Object>>();

	/**
	 * Default preferences of cxt, used to read back the stat titles written just before.
	 */
	SharedPreferences ActivityPreference;

	/**
	 * Parses the team leaderboard text into up to nine ranked lists, one per category, in a fixed
	 * order; categories that are absent, filtered out or four characters or shorter are skipped,
	 * so list positions do not map to fixed categories. Returns null before a download and
	 * otherwise ListTeamStats, partial if an exception stopped parsing.
	 */
	public ArrayList<Object> getLeagueTeamStatsData() {

		ListTeamStats.clear();
		Teams_List.clear();
		Teams_Assists.clear();
		TeamGoals_Conceded.clear();
		Teams_Shots.clear();
		TeamShots_on_goal.clear();
		TeamsOff_Sides.clear();
		TeamsYellow_Cards.clear();
		Teams_Fouls_committed.clear();
		TeamsClean_Sheets.clear();
		Player_List1 = new ArrayList<HashMap<String, Object>>();
		teamStatsTitles = new Vector();
		if (responseleagueTeamStats == null) {
			return null;
		} else {

			try {
				League_Result_Map = new HashMap<String, Object>();

				if (responseleagueTeamStats.length() != 0) {

					// The leading & makes the first split piece empty, so the loop from 1 sees
					// every pair: a=1&b=2 becomes &a=1&b=2 and splits into an empty piece, a=1 and
					// b=2.
					char s = responseleagueTeamStats.charAt(0);

					if (!("" + s).equalsIgnoreCase("&")) {
						responseleagueTeamStats = "&" + responseleagueTeamStats;
					}

					String[] matchDetails = responseleagueTeamStats.split("&");
					int matchLengths = responseleagueTeamStats.split("&").length;

					for (int i = 1; i < matchLengths; i++) {
						// A piece with no value is stored as NA, for example x= splits to just x
						// because trailing empty pieces are dropped; text after a second = is
						// lost.
						String[] KeyValue = matchDetails[i].split("=");
						if (KeyValue.length > 1) {
							League_Result_Map.put(KeyValue[0], KeyValue[1]);
						} else {
							League_Result_Map.put(KeyValue[0], "NA");
						}
					}

				} else {
					League_Result_Map.put("DATA", "NA");
				}
				// Titles are ~-separated; - entries are left out of the spinner titles but keep
				// their positions in Player_Titals_name, so Goals~-~Shots gives two spinner titles
				// and three positions.
				if (League_Result_Map.containsKey("teamtitles")) {
					player_Titals = (String) League_Result_Map.get("teamtitles");
					Player_Titals_name = player_Titals.split("~");

					for (int i = 0; i < Player_Titals_name.length; i++) {
						if (!Player_Titals_name[i].equals("-")) {
							teamStatsTitles.add(Player_Titals_name[i]);
						}
					}

				}

				// Stores the first nine title positions under fixed keys, including any - entries;
				// fewer than nine titles throws here, and the method returns the list still empty.
				SharedPreferences Sch_pre = GlobalApplication.getInstance().getAppPreferences();

				SharedPreferences.Editor editor = Sch_pre.edit();
				editor.putString("Stats_Goals", Player_Titals_name[0]);
				editor.putString("Stats_Assists",Player_Titals_name[1]);
				editor.putString("Stats_Goals_Conceded", Player_Titals_name[2]);
				editor.putString("Stats_Shots", Player_Titals_name[3]);
				editor.putString("Stats_Shots_on_Goal", Player_Titals_name[4]);
				editor.putString("Stats_Clean_Sheets", Player_Titals_name[5]);
				editor.putString("Stats_Fouls_Committed", Player_Titals_name[6]);
				editor.putString("Stats_Yellow_Cards", Player_Titals_name[7]);
				editor.putString("Stats_Offside", Player_Titals_name[8]);
				editor.commit();


				ActivityPreference = PreferenceManager
				.getDefaultSharedPreferences(cxt);

				// A category is parsed only when its stored title is one of the spinner titles, so
				// a - title hides it. Entries are |-separated with three ~ fields; the second is
				// the name and the third the value. Example: 1~X~9|2~Y~7 gives rows X 9 rank 1 and
				// Y 7 rank 2.
				if (League_Result_Map.containsKey("teamGoals")) {
					player_Goals = (String) League_Result_Map.get("teamGoals");

					Player_Goals_name = player_Goals.split("[|]");

					if (teamStatsTitles.contains(ActivityPreference.getString("Stats_Goals", "Stats_Goals"))) {
						// Values of four characters or fewer, such as NA, add no list for this
						// category.
						if (player_Goals.length() > 4) {
							for (int i = 0; i < Player_Goals_name.length; i++) {
								Player_goals = new HashMap<String, Object>();
								arr = Player_Goals_name[i].split("~");
								// Entries with other than three fields are skipped, but their
								// position still counts toward the rank of later rows.
								if (arr.length == 3) {
									Player_Name = Player_Goals_name[i]
									                                .split("~")[1];

									Player_Goal_Scored = Player_Goals_name[i]
									                                       .split("~")[2];
									Player_goals.put("player Name", Player_Name);
									Player_goals.put("player Goals",
											Player_Goal_Scored);
									Player_goals.put("Rank", "" + (i + 1));
									Teams_List.add(Player_goals);

								}

							}
							ListTeamStats.add(Teams_List);
						}
					}

				}

				// The remaining team categories follow the same steps with their own key, stored
				// title and list.
				if (League_Result_Map.containsKey("teamAssists")) {
					player_Goals = (String) League_Result_Map.get("teamAssists");

					Player_Goals_name = player_Goals.split("[|]");

					if (teamStatsTitles.contains(ActivityPreference.getString("Stats_Assists", "Stats_Assists"))) {
						if (player_Goals.length() > 4) {
							for (int i = 0; i < Player_Goals_name.length; i++) {
								Player_goals = new HashMap<String, Object>();
								arr = Player_Goals_name[i].split("~");
								if (arr.length == 3) {
									Player_Name = Player_Goals_name[i]
									                                .split("~")[1];

									Player_Goal_Scored = Player_Goals_name[i]
									                                       .split("~")[2];
									Player_goals.put("player Name", Player_Name);
									Player_goals.put("player Goals",
											Player_Goal_Scored);
									Player_goals.put("Rank", "" + (i + 1));
									Teams_Assists.add(Player_goals);

								}

							}
							ListTeamStats.add(Teams_Assists);
						}
					}

				}

				if (League_Result_Map.containsKey("teamGoals_Conceded")) {
					player_Goals = (String) League_Result_Map
					.get("teamGoals_Conceded");

					Player_Goals_name = player_Goals.split("[|]");

					if (teamStatsTitles.contains(ActivityPreference.getString("Stats_Goals_Conceded", "Stats_Goals_Conceded"))) {
						if (player_Goals.length() > 4) {
							for (int i = 0; i < Player_Goals_name.length; i++) {
								Player_goals = new HashMap<String, Object>();
								arr = Player_Goals_name[i].split("~");
								if (arr.length == 3) {
									Player_Name = Player_Goals_name[i]
									                                .split("~")[1];
									Player_Goal_Scored = Player_Goals_name[i]
									                                       .split("~")[2];
									Player_goals.put("player Name", Player_Name);
									Player_goals.put("player Goals",
											Player_Goal_Scored);
									Player_goals.put("Rank", "" + (i + 1));

									TeamGoals_Conceded.add(Player_goals);

								}

							}
							ListTeamStats.add(TeamGoals_Conceded);
						}
					}

				}

				if (League_Result_Map.containsKey("teamShots")) {
					player_Goals = (String) League_Result_Map.get("teamShots");

					Player_Goals_name = player_Goals.split("[|]");
					if (teamStatsTitles.contains(ActivityPreference.getString("Stats_Shots","Stats_Shots"))) {
						if (player_Goals.length() > 4) {
							for (int i = 0; i < Player_Goals_name.length; i++) {
								Player_goals = new HashMap<String, Object>();
								arr = Player_Goals_name[i].split("~");
								if (arr.length == 3) {
									Player_Name = Player_Goals_name[i]
									                                .split("~")[1];

									Player_Goal_Scored = Player_Goals_name[i]
									                                       .split("~")[2];
									Player_goals.put("player Name", Player_Name);
									Player_goals.put("player Goals",
											Player_Goal_Scored);
									Player_goals.put("Rank", "" + (i + 1));

									Teams_Shots.add(Player_goals);

								}

							}
							ListTeamStats.add(Teams_Shots);
						}
					}

				}

				if (League_Result_Map.containsKey("teamShots_on_goal")) {
					player_Goals = (String) League_Result_Map.get("teamShots_on_goal");
					Player_Goals_name = player_Goals.split("[|]");
					if (teamStatsTitles.contains(ActivityPreference.getString("Stats_Shots_on_Goal","Stats_Shots_on_Goal"))) {
						if (player_Goals.length() > 4) {
							for (int i = 0; i < Player_Goals_name.length; i++) {
								Player_goals = new HashMap<String, Object>();
								arr = Player_Goals_name[i].split("~");
								if (arr.length == 3) {
									Player_Name = Player_Goals_name[i]
									                                .split("~")[1];

									Player_Goal_Scored = Player_Goals_name[i]
									                                       .split("~")[2];
									Player_goals.put("player Name", Player_Name);
									Player_goals.put("player Goals",
											Player_Goal_Scored);
									Player_goals.put("Rank", "" + (i + 1));

									TeamShots_on_goal.add(Player_goals);

								}

							}
							ListTeamStats.add(TeamShots_on_goal);
						}
					}

				}

				if (League_Result_Map.containsKey("teamClean_sheets")) {
					player_Goals = (String) League_Result_Map
					.get("teamClean_sheets");
					Player_Goals_name = player_Goals.split("[|]");
					if (teamStatsTitles.contains(ActivityPreference.getString("Stats_Clean_Sheets","Stats_Clean_Sheets"))) {

						if (player_Goals.length() > 4) {
							for (int i = 0; i < Player_Goals_name.length; i++) {
								Player_goals = new HashMap<String, Object>();
								arr = Player_Goals_name[i].split("~");
								if (arr.length == 3) {
									Player_Name = Player_Goals_name[i]
									                                .split("~")[1];

									Player_Goal_Scored = Player_Goals_name[i]
									                                       .split("~")[2];
									Player_goals.put("player Name", Player_Name);
									Player_goals.put("player Goals",
											Player_Goal_Scored);
									Player_goals.put("Rank", "" + (i + 1));

									TeamsClean_Sheets.add(Player_goals);

								}

							}
							ListTeamStats.add(TeamsClean_Sheets);
						}
					}

				}

				if (League_Result_Map.containsKey("teamFouls_committed")) {
					player_Goals = (String) League_Result_Map
					.get("teamFouls_committed");
					Player_Goals_name = player_Goals.split("[|]");
					if (teamStatsTitles.contains(ActivityPreference.getString("Stats_Fouls_Committed","Stats_Fouls_Committed"))) {
						if (player_Goals.length() > 4) {
							for (int i = 0; i < Player_Goals_name.length; i++) {
								Player_goals = new HashMap<String, Object>();
								arr = Player_Goals_name[i].split("~");
								if (arr.length == 3) {
									Player_Name = Player_Goals_name[i]
									                                .split("~")[1];

									Player_Goal_Scored = Player_Goals_name[i]
									                                       .split("~")[2];
									Player_goals.put("player Name", Player_Name);
									Player_goals.put("player Goals",
											Player_Goal_Scored);
									Player_goals.put("Rank", "" + (i + 1));

									Teams_Fouls_committed.add(Player_goals);

								}

							}
							ListTeamStats.add(Teams_Fouls_committed);
						}
					}

				}

				if (League_Result_Map.containsKey("teamYellow_Cards")) {
					player_Goals = (String) League_Result_Map
					.get("teamYellow_Cards");
					Player_Goals_name = player_Goals.split("[|]");

					if (teamStatsTitles.contains(ActivityPreference.getString("Stats_Yellow_Cards","Stats_Yellow_Cards"))) {
						if (player_Goals.length() > 4) {
							for (int i = 0; i < Player_Goals_name.length; i++) {
								Player_goals = new HashMap<String, Object>();
								arr = Player_Goals_name[i].split("~");
								if (arr.length == 3) {
									String Player_Name = Player_Goals_name[i]
									                                       .split("~")[1];

									String Player_Goal_Scored = Player_Goals_name[i]
									                                              .split("~")[2];
									Player_goals.put("player Name", Player_Name);
									Player_goals.put("player Goals",
											Player_Goal_Scored);
									Player_goals.put("Rank", "" + (i + 1));

									TeamsYellow_Cards.add(Player_goals);

								}

							}
							ListTeamStats.add(TeamsYellow_Cards);
						}
					}

				}

				if (League_Result_Map.containsKey("teamOff_sides")) {
					player_Goals = (String) League_Result_Map
					.get("teamOff_sides");
					Player_Goals_name = player_Goals.split("[|]");
					if (teamStatsTitles.contains(ActivityPreference.getString("Stats_Offside", "Stats_Offside"))) {
						if (player_Goals.length() > 4) {
							for (int i = 0; i < Player_Goals_name.length; i++) {
								Player_goals = new HashMap<String, Object>();
								arr = Player_Goals_name[i].split("~");
								if (arr.length == 3) {
									Player_Name = Player_Goals_name[i]
									                                .split("~")[1];

									Player_Goal_Scored = Player_Goals_name[i]
									                                       .split("~")[2];
									Player_goals.put("player Name", Player_Name);
									Player_goals.put("player Goals",
											Player_Goal_Scored);
									Player_goals.put("Rank", "" + (i + 1));

									TeamsOff_Sides.add(Player_goals);

								}

							}
							ListTeamStats.add(TeamsOff_Sides);
						}
					}

				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
			System.out.println("count" + ListTeamStats.size());
			return ListTeamStats;

		}
	}

	/**
	 * Titles from the last parse of team stats; null before any download, and also if no parse has
	 * run yet since the field starts null.
	 */
	public Vector getLeagueTeamstatsSpinner()
	{
		if (responseleagueTeamStats == null) {
			return null;
		}else
			return teamStatsTitles;
	}

	/**
	 * Same download rule as the team version, filling responseleaguePlayerStats.
	 */
	public String UpdateLeaguePlayerStatsData() {
		if (Connectivity.checkConnection(cxt)) {
			con1 = new Connection();
			responseleaguePlayerStats = con1.ParsingJsonAcitvity(getPlayerstatsURL());

			return responseleaguePlayerStats;

		}
		return null;

	}

	/**
	 * Player variant of the team parser: entries have four ~ fields with the name third and the
	 * value fourth, for example 1~a~X~9 gives X with 9. The same title round trip through
	 * preferences decides which categories are kept, and List is returned, partial after an
	 * exception.
	 */
	public ArrayList<Object> getLeagueplayerStatsData() {

		List.clear();
		Player_List.clear();
		Player_Assists.clear();
		PlayerGoals_Conceded.clear();
		Player_Shots.clear();
		PlayerShots_on_Goal.clear();
		PlayerOff_Sides.clear();
		PlayerYellow_Cards.clear();
		player_Fouls_committed.clear();
		PlayerClean_Sheets.clear();
		Player_List1 = new ArrayList<HashMap<String, Object>>();
		playerStatsTitles = new Vector();
		if (responseleaguePlayerStats == null) {
			return null;
		} else {

			try {
				League_Result_Map = new HashMap<String, Object>();

				if (responseleaguePlayerStats.length() != 0) {

					char s = responseleaguePlayerStats.charAt(0);

					if (!("" + s).equalsIgnoreCase("&")) {
						responseleaguePlayerStats = "&" + responseleaguePlayerStats;
					}

					String[] matchDetails = responseleaguePlayerStats
					.split("&");
					int matchLengths = responseleaguePlayerStats.split("&").length;

					for (int i = 1; i < matchLengths; i++) {
						String[] KeyValue = matchDetails[i].split("=");
						if (KeyValue.length > 1) {
							League_Result_Map.put(KeyValue[0], KeyValue[1]);
						} else {
							League_Result_Map.put(KeyValue[0], "NA");
						}
					}

				} else {
					League_Result_Map.put("DATA", "NA");
				}
				if (League_Result_Map.containsKey("playertitles")) {
					player_Titals = (String) League_Result_Map
					.get("playertitles");
					Player_Titals_name = player_Titals.split("~");

					for (int i = 0; i < Player_Titals_name.length; i++) {
						if (!Player_Titals_name[i].equals("-")) {
							playerStatsTitles.add(Player_Titals_name[i]);
						}
					}

				}
				SharedPreferences Sch_pre = GlobalApplication.getInstance().getAppPreferences();

				SharedPreferences.Editor editor = Sch_pre.edit();
				editor.putString("Stats_Goals", Player_Titals_name[0]);
				editor.putString("Stats_Assists",Player_Titals_name[1]);
				editor.putString("Stats_Goals_Conceded", Player_Titals_name[2]);
				editor.putString("Stats_Shots", Player_Titals_name[3]);
				editor.putString("Stats_Shots_on_Goal", Player_Titals_name[4]);
				editor.putString("Stats_Clean_Sheets", Player_Titals_name[5]);
				editor.putString("Stats_Fouls_Committed", Player_Titals_name[6]);
				editor.putString("Stats_Yellow_Cards", Player_Titals_name[7]);
				editor.putString("Stats_Offside", Player_Titals_name[8]);
				editor.commit();

				ActivityPreference = PreferenceManager
				.getDefaultSharedPreferences(cxt);

				if (League_Result_Map.containsKey("playerGoals")) {
					player_Goals = (String) League_Result_Map.get("playerGoals");

					Player_Goals_name = player_Goals.split("[|]");

					if (playerStatsTitles.contains(ActivityPreference.getString("Stats_Goals", "Stats_Goals"))) {

						if (player_Goals.length() > 4) {
							for (int i = 0; i < Player_Goals_name.length; i++) {
								Player_goals_hashmap = new HashMap<String, Object>();
								arr = Player_Goals_name[i].split("~");
								if (arr.length == 4) {
									Player_Name = Player_Goals_name[i]
									                                .split("~")[2];

									Player_Goal_Scored = Player_Goals_name[i]
									                                       .split("~")[3];
									Player_goals_hashmap.put("player Name",
											Player_Name);
									Player_goals_hashmap.put("player Goals",
											Player_Goal_Scored);
									Player_goals_hashmap.put("Rank", ""
											+ (i + 1));
									Player_List.add(Player_goals_hashmap);

								}

							}
							List.add(Player_List);
						}
					}

				}

				if (League_Result_Map.containsKey("playerAssists")) {
					player_Goals = (String) League_Result_Map.get("playerAssists");

					if (playerStatsTitles.contains(ActivityPreference.getString("Stats_Assists", "Stats_Assists"))) {
						if (player_Goals.length() > 4) {
							Player_Goals_name = player_Goals.split("[|]");


							for (int i = 0; i < Player_Goals_name.length; i++) {
								Player_goals_hashmap = new HashMap<String, Object>();
								arr = Player_Goals_name[i].split("~");
								if (arr.length == 4) {
									Player_Name = Player_Goals_name[i]
									                                .split("~")[2];

									Player_Goal_Scored = Player_Goals_name[i]
									                                       .split("~")[3];
									Player_goals_hashmap.put("player Name",
											Player_Name);
									Player_goals_hashmap.put("player Goals",
											Player_Goal_Scored);
									Player_goals_hashmap.put("Rank", ""
											+ (i + 1));
									Player_Assists.add(Player_goals_hashmap);

								}

							}
							List.add(Player_Assists);
						}
					}

				}

				if (League_Result_Map.containsKey("playerGoals_Conceded")) {
					player_Goals = (String) League_Result_Map
					.get("playerGoals_Conceded");
					// Entries here are read without checking for four fields; a shorter entry
					// throws and parsing ends with the categories gathered before it.
					if (playerStatsTitles.contains(ActivityPreference.getString("Stats_Goals_Conceded", "Stats_Goals_Conceded"))) {
						if (player_Goals.length() > 4) {
							Player_Goals_name = player_Goals.split("[|]");

							for (int i = 0; i < Player_Goals_name.length; i++) {


								Player_goals_hashmap = new HashMap<String, Object>();
								Player_Name = Player_Goals_name[i]
								                                .split("~")[2];
								Player_Goal_Scored = Player_Goals_name[i]
								                                       .split("~")[3];
								Player_goals_hashmap.put("player Name",
										Player_Name);
								Player_goals_hashmap.put("player Goals",
										Player_Goal_Scored);
								Player_goals_hashmap
								.put("Rank", "" + (i + 1));

								PlayerGoals_Conceded.add(Player_goals_hashmap);


							}
							List.add(PlayerGoals_Conceded);
						}
					}

				}

				if (League_Result_Map.containsKey("playerShots")) {
					player_Goals = (String) League_Result_Map.get("playerShots");
					Player_Goals_name = player_Goals.split("[|]");
					if (playerStatsTitles.contains(ActivityPreference.getString("Stats_Shots", "Stats_Shots"))) {
						if (player_Goals.length() > 4) {
							for (int i = 0; i < Player_Goals_name.length; i++) {
								Player_goals_hashmap = new HashMap<String, Object>();
								arr = Player_Goals_name[i].split("~");
								if (arr.length == 4) {
									Player_Name = Player_Goals_name[i]
									                                .split("~")[2];

									Player_Goal_Scored = Player_Goals_name[i]
									                                       .split("~")[3];
									Player_goals_hashmap.put("player Name",
											Player_Name);
									Player_goals_hashmap.put("player Goals",
											Player_Goal_Scored);
									Player_goals_hashmap.put("Rank", ""
											+ (i + 1));

									Player_Shots.add(Player_goals_hashmap);

								}

							}
							List.add(Player_Shots);
						}
					}

				}

				if (League_Result_Map.containsKey("playerShots_on_goal")) {
					player_Goals = (String) League_Result_Map
					.get("playerShots_on_goal");
					Player_Goals_name = player_Goals.split("[|]");
					if (playerStatsTitles.contains(ActivityPreference.getString("Stats_Shots_on_Goal", "Stats_Shots_on_Goal"))) {
						if (player_Goals.length() > 4) {
							for (int i = 0; i < Player_Goals_name.length; i++) {
								Player_goals_hashmap = new HashMap<String, Object>();
								arr = Player_Goals_name[i].split("~");
								if (arr.length == 4) {
									Player_Name = Player_Goals_name[i]
									                                .split("~")[2];

									Player_Goal_Scored = Player_Goals_name[i]
									                                       .split("~")[3];
									Player_goals_hashmap.put("player Name",
											Player_Name);
									Player_goals_hashmap.put("player Goals",
											Player_Goal_Scored);
									Player_goals_hashmap.put("Rank", ""
											+ (i + 1));

									PlayerShots_on_Goal
									.add(Player_goals_hashmap);

								}

							}
							List.add(PlayerShots_on_Goal);
						}
					}

				}


				if (League_Result_Map.containsKey("playerClean_sheets")) {
					player_Goals = (String) League_Result_Map
					.get("playerClean_sheets");
					Player_Goals_name = player_Goals.split("[|]");
					if (playerStatsTitles.contains(ActivityPreference.getString("Stats_Clean_Sheets", "Stats_Clean_Sheets"))) {
						if (player_Goals.length() > 4) {
							for (int i = 0; i < Player_Goals_name.length; i++) {
								Player_goals_hashmap = new HashMap<String, Object>();
								arr = Player_Goals_name[i].split("~");
								if (arr.length == 4) {
									Player_Name = Player_Goals_name[i]
									                                .split("~")[2];

									Player_Goal_Scored = Player_Goals_name[i]
									                                       .split("~")[3];
									Player_goals_hashmap.put("player Name",
											Player_Name);
									Player_goals_hashmap.put("player Goals",
											Player_Goal_Scored);
									Player_goals_hashmap.put("Rank", ""
											+ (i + 1));

									PlayerClean_Sheets
									.add(Player_goals_hashmap);

								}

							}
							List.add(PlayerClean_Sheets);
						}
					}

				}

				if (League_Result_Map.containsKey("playerFouls_committed")) {
					player_Goals = (String) League_Result_Map
					.get("playerFouls_committed");
					Player_Goals_name = player_Goals.split("[|]");
					if (playerStatsTitles.contains(ActivityPreference.getString("Stats_Fouls_Committed", "Stats_Fouls_Committed"))) {

						if (player_Goals.length() > 4) {
							for (int i = 0; i < Player_Goals_name.length; i++) {
								Player_goals_hashmap = new HashMap<String, Object>();
								arr = Player_Goals_name[i].split("~");
								if (arr.length == 4) {
									Player_Name = Player_Goals_name[i]
									                                .split("~")[2];

									Player_Goal_Scored = Player_Goals_name[i]
									                                       .split("~")[3];
									Player_goals_hashmap.put("player Name",
											Player_Name);
									Player_goals_hashmap.put("player Goals",
											Player_Goal_Scored);
									Player_goals_hashmap.put("Rank", ""
											+ (i + 1));

									player_Fouls_committed
									.add(Player_goals_hashmap);

								}

							}
							List.add(player_Fouls_committed);
						}
					}

				}

				if (League_Result_Map.containsKey("playerYellow_Cards")) {
					player_Goals = (String) League_Result_Map
					.get("playerYellow_Cards");
					Player_Goals_name = player_Goals.split("[|]");

					if (playerStatsTitles.contains(ActivityPreference.getString("Stats_Yellow_Cards", "Stats_Yellow_Cards"))) {
						if (player_Goals.length() > 4) {
							for (int i = 0; i < Player_Goals_name.length; i++) {
								Player_goals_hashmap = new HashMap<String, Object>();
								arr = Player_Goals_name[i].split("~");
								if (arr.length == 4) {
									Player_Name = Player_Goals_name[i]
									                                .split("~")[2];

									Player_Goal_Scored = Player_Goals_name[i]
									                                       .split("~")[3];
									Player_goals_hashmap.put("player Name",
											Player_Name);
									Player_goals_hashmap.put("player Goals",
											Player_Goal_Scored);
									Player_goals_hashmap.put("Rank", ""
											+ (i + 1));

									PlayerYellow_Cards
									.add(Player_goals_hashmap);

								}

							}
							List.add(PlayerYellow_Cards);
						}
					}

				}

				if (League_Result_Map.containsKey("playerOff_sides")) {
					player_Goals = (String) League_Result_Map
					.get("playerOff_sides");
					Player_Goals_name = player_Goals.split("[|]");
					if (playerStatsTitles.contains(ActivityPreference.getString("Stats_Offside", "Stats_Offside"))) {
						if (player_Goals.length() > 4) {
							for (int i = 0; i < Player_Goals_name.length; i++) {
								Player_goals_hashmap = new HashMap<String, Object>();
								arr = Player_Goals_name[i].split("~");
								if (arr.length == 4) {
									Player_Name = Player_Goals_name[i]
									                                .split("~")[2];

									Player_Goal_Scored = Player_Goals_name[i]
									                                       .split("~")[3];
									Player_goals_hashmap.put("player Name",
											Player_Name);
									Player_goals_hashmap.put("player Goals",
											Player_Goal_Scored);
									Player_goals_hashmap.put("Rank", ""
											+ (i + 1));

									PlayerOff_Sides.add(Player_goals_hashmap);

								}

							}
							List.add(PlayerOff_Sides);
						}
					}

				}

				// Keeps the first category separately; with no categories this throws and is
				// caught, and List is still returned.
				Player_List1 = (ArrayList<HashMap<String, Object>>) List.get(0);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return List;

		}

	}

	/**
	 * Titles from the last player parse; null before any download.
	 */
	public Vector getLeaguePlayerstatsSpinner()
	{
		if (responseleaguePlayerStats == null) {
			return null;
		}else
			return playerStatsTitles;
	}

	/**
	 * Uses Connectivity.getStringData rather than Connection, and only when the connectivity check
	 * passes.
	 */
	public String UpdateLeagueTeamGridData() {
		if (Connectivity.checkConnection(cxt)) {

			con = new Connectivity();
			responseleagueTeamsGrid = con.getStringData(getTeamsGridURL());
			return responseleagueTeamsGrid;

		}
		return null;

	}

	// returns all teams of the league as Team_ID / Team_Name maps
	public ArrayList<HashMap<String, Object>> getleagueTeamGridData() {
		// Reads the value of the first pair after the leading &, split into | entries of id~name.
		// Example &teams=1~A|2~B gives Team_ID 1 with Team_Name A, then 2 with B. An entry without
		// ~ or a body without & throws, and the teams parsed so far are returned.
		ArrayList<HashMap<String, Object>> Team_ArrayList = new ArrayList<HashMap<String, Object>>();
		if (responseleagueTeamsGrid == null) {
			return null;
		} else {
			try {
				String[] teams = responseleagueTeamsGrid.split("&")[1].split("[=]")[1].split("[|]");
				for (int i = 0; i < teams.length; i++) {
					String[] team = teams[i].split("~");
					HashMap<String, Object> teamsMap = new HashMap<String, Object>();
					teamsMap.put("Team_ID", team[0]);
					teamsMap.put("Team_Name", team[1]);

					Team_ArrayList.add(teamsMap);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return Team_ArrayList;
		}
	}

	/**
	 * Downloads the team stats feed only when connected; otherwise null and the previous body
	 * stays.
	 */
	public String UpdateLeagueStatsData() {
		if (Connectivity.checkConnection(cxt)) {
			con1 = new Connection();
			responseleagueStats = con1.ParsingJsonAcitvity(getLeaguestatsURL());
			return responseleagueStats;

		}
		return null;

	}

	/**
	 * Sums per-team rows of the team stats text into league totals paired with titles. The first
	 * key's value is the | header, keys between it and the last are rows of 18 fields, and the
	 * last key is not read. Returns null before a download, one single-entry map per kept total,
	 * and an empty or partial list after any exception.
	 */
	public ArrayList<HashMap<String, String>> getLeagueStatsdata()
	{
		ArrayList<HashMap<String, String>> LeagueFinalAarr = new ArrayList<HashMap<String, String>>();
		arrFinalKeys = new ArrayList<String>();
		if (responseleagueStats == null) {
			return null;
		} else
			try {

				String[] response1 = responseleagueStats
				.split("&");

				allData = new HashMap<String, String>();
				arrKeys = new ArrayList<String>();
				LeagueStatsTitles = new ArrayList<String>();
				LeagueStatsData = new ArrayList<String>();
				for (int i = 1; i < response1.length; i++) {
					// split with limit -1 keeps an empty value; a piece without = throws and the
					// method returns an empty list. A repeated key overwrites its value but
					// appears twice in arrKeys.
					allData.put(response1[i].split("=")[0], response1[i].split("=", -1)[1]);
					arrKeys.add(response1[i].split("=")[0]);
				}

				float Goal = 0;
				float Shots = 0;
				float Shots_on_Goal = 0;
				float Shots_off_Goal = 0;
				float Crosses = 0;
				float Passes = 0;
				float Interceptions = 0;
				float Blocks = 0;
				float Tackles = 0;
				float Fouls_Committed = 0;
				float Fouls_Conceded = 0;
				float Saves = 0;
				float Save = 0;
				float Penalties_Saved = 0;
				float Yellow_Cards = 0;
				float Red_Cards = 0;
				float Offside = 0;
				float Clean_Sheets = 0;
				for (int i = 0; i < arrKeys.size() - 1; i++) {
					response2 = allData.get(arrKeys.get(i));
					pipeSeprated = response2.split("[|]");
					// Only the first key's value supplies titles; header positions 3, 10, 12 and
					// 13 are dropped, the same four totals left out of the output below, so an
					// 18-field header yields 14 titles for 14 totals.
					if (i == 0) {
						for (int j = 0; j < pipeSeprated.length; j++) {
							switch (j) {
							case 3:
								break;
							case 10:
								break;
							case 12:
								break;
							case 13:
								break;
							default:
								LeagueStatsTitles.add(pipeSeprated[j]);
								break;
							}
						}

					}
				}

				// Rows run from the second key to the second-to-last: with five keys, the first is
				// the header, the next three are summed and the last is not read.
				for (int j = 1; j < arrKeys.size() - 1; j++) {

					response3 = allData.get(arrKeys.get(j));
					pipeSeprated1 = response3.split("[|]", -1);
					// Each row is read at fixed indexes 0-17, so a row with fewer than 18 fields,
					// or a key with no value, has its missing fields added as empty ones. The k
					// loop runs once for rows of up to 18 fields.
					if (pipeSeprated1.length < 18) {
						int given = pipeSeprated1.length;
						pipeSeprated1 = Arrays.copyOf(pipeSeprated1, 18);
						Arrays.fill(pipeSeprated1, given, 18, "");
					}
					for (int k = 0; k < pipeSeprated1.length; k += 18) {
						// Empty fields add nothing; a non-numeric field throws
						// NumberFormatException and the method returns an empty list, since
						// results are built only after summing.
						if (pipeSeprated1[0].length() != 0) {
							Goal += Float.parseFloat(pipeSeprated1[0]);
						}else
							Goal+=0;
						if (pipeSeprated1[1].length() != 0) {
							Shots += Float.parseFloat(pipeSeprated1[1]);
						}else
							Shots+=0;
						if (pipeSeprated1[2].length() != 0) {
							Shots_on_Goal += Float.parseFloat(pipeSeprated1[2]);
						}else
							Shots_on_Goal+=0;
						if (pipeSeprated1[3].length() != 0) {
							Shots_off_Goal += Float.parseFloat(pipeSeprated1[3]);
						}else
							Shots_off_Goal+=0;
						if (pipeSeprated1[4].length() != 0) {
							Crosses += Float.parseFloat(pipeSeprated1[4]);
						}else
							Crosses+=0;
						if (pipeSeprated1[5].length() != 0) {
							Passes += Float.parseFloat(pipeSeprated1[5]);
						}else
							Passes+=0;
						if (pipeSeprated1[6].length() != 0) {
							Interceptions += Float.parseFloat(pipeSeprated1[6]);
						}else
							Interceptions+=0;
						if (pipeSeprated1[7].length() != 0) {
							Blocks += Float.parseFloat(pipeSeprated1[7]);
						}else
							Blocks+=0;
						if (pipeSeprated1[8].length() != 0) {
							Tackles += Float.parseFloat(pipeSeprated1[8]);
						}else
							Tackles+=0;
						if (pipeSeprated1[9].length() != 0) {
							Fouls_Committed += Float.parseFloat(pipeSeprated1[9]);
						}else
							Fouls_Committed+=0;
						if (pipeSeprated1[10].length() != 0) {
							Fouls_Conceded += Float.parseFloat(pipeSeprated1[10]);
						}else
							Fouls_Conceded+=0;
						if (pipeSeprated1[11].length() != 0) {
							Saves += Float.parseFloat(pipeSeprated1[11]);
						}else
							Saves+=0;
						if (pipeSeprated1[12].length() != 0) {
							Save += Float.parseFloat(pipeSeprated1[12]);
						}else
							Save+=0;
						if (pipeSeprated1[13].length() != 0) {
							Penalties_Saved += Float.parseFloat(pipeSeprated1[13]);
						}else
							Penalties_Saved+=0;
						if (pipeSeprated1[14].length() != 0) {
							Yellow_Cards += Float.parseFloat(pipeSeprated1[14]);
						}else
							Yellow_Cards+=0;
						if (pipeSeprated1[15].length() != 0) {
							Red_Cards += Float.parseFloat(pipeSeprated1[15]);
						}else
							Red_Cards+=0;
						if (pipeSeprated1[16].length() != 0) {
							Offside += Float.parseFloat(pipeSeprated1[16]);
						}else
							Offside+=0;
						if (pipeSeprated1[17].length() != 0) {
							Clean_Sheets += Float.parseFloat(pipeSeprated1[17]);
						}else
							Clean_Sheets+=0;

					}
				}
				// Totals are cast to int, so a summed 2.7 is shown as 2.
				LeagueStatsData.add(new StringBuilder().append((int) Goal)
						.toString());
				LeagueStatsData.add(new StringBuilder().append((int) Shots)
						.toString());
				LeagueStatsData.add(new StringBuilder().append((int) Shots_on_Goal)
						.toString());
				LeagueStatsData.add(new StringBuilder().append((int) Crosses)
						.toString());
				// Zero totals for these four categories are marked with ---, Passes as 0.0--- and
				// the rest as 0---, and marked entries are dropped when rows are built.
				if (Passes == 0) {
					LeagueStatsData.add(new StringBuilder().append(Passes)
							.append("---").toString());
				} else {
					LeagueStatsData.add(new StringBuilder().append((int) Passes)
							.toString());
				}
				if (Interceptions == 0) {
					LeagueStatsData.add(new StringBuilder().append((int) Interceptions)
							.append("---").toString());
				} else
					LeagueStatsData.add(new StringBuilder().append((int) Interceptions)
							.toString());
				if (Blocks == 0) {
					LeagueStatsData.add(new StringBuilder().append((int) Blocks)
							.append("---").toString());
				} else
					LeagueStatsData.add(new StringBuilder().append((int) Blocks)
							.toString());
				if (Tackles == 0) {
					LeagueStatsData.add(new StringBuilder().append((int) Tackles)
							.append("---").toString());
				} else
					LeagueStatsData.add(new StringBuilder().append((int) Tackles)
							.toString());
				LeagueStatsData.add(new StringBuilder().append((int) Fouls_Committed)
						.toString());
				LeagueStatsData.add(new StringBuilder().append((int) Saves)
						.toString());
				LeagueStatsData.add(new StringBuilder()
						.append((int) Yellow_Cards).toString());
				LeagueStatsData.add(new StringBuilder().append((int) Red_Cards)
						.toString());
				LeagueStatsData.add(new StringBuilder().append((int) Offside)
						.toString());
				LeagueStatsData.add(new StringBuilder().append((int) Clean_Sheets)
						.toString());

				// The i-th total is paired with the i-th title; a dropped total also drops its
				// title, and fewer titles than totals throws, returning the rows built so far.
				// arrFinalKeys receives the kept titles in the same order.
				if (LeagueStatsTitles.size() > 0) {
					for (int i = 0; i < LeagueStatsData.size(); i++) {
						HashMap<String, String> allData = new HashMap<String, String>();
						if (!LeagueStatsData.get(i).contains("---")) {
							if (LeagueStatsData.size() > 0) {
								allData.put(LeagueStatsTitles.get(i),
										LeagueStatsData.get(i));
								arrFinalKeys.add(LeagueStatsTitles.get(i));
							}
							LeagueFinalAarr.add(allData);
						}
					}
				}

			} catch (Exception ex) {

			}
		return LeagueFinalAarr;
	}

	/**
	 * Titles kept by the last getLeagueStatsdata call, or null before any download.
	 */
	public ArrayList<String> getLeagueStatsData_arrfinalkey()
	{
		if (responseleagueStats == null) {
			return null;
		}else
			return arrFinalKeys;
	}

	/**
	 * Looks up Key in the static map set by TextMap, then applies Splitter as space-separated
	 * pairs of regex and index, splitting and taking one piece per pair. Example: value a^b~c^d
	 * with ~ 1 [\\^] 0 gives c^d, then c. A piece of ^, empty or a space becomes NA. A pair that
	 * fails, such as an index out of range or a trailing regex without an index, is skipped and
	 * the text is kept. A null Splitter returns the raw value.
	 */
	public static String txtParseValue(String Key, String Splitter) throws Exception{
		String KeyReturn = "";
		if(Splitter != null){    
			String[] Sub_Splitter = Splitter.split(" "); 
			int Sub_Splitter_length = Sub_Splitter.length;
			if(Sub_Splitter_length>=2){
				// A key absent from the map throws here; standings parsing catches it and ends
				// with the rows so far.
				String tempReturn = map.get(Key).toString();
				for(int i = 0; i < Sub_Splitter_length;i=i+2){
					try {
						tempReturn = tempReturn.split(Sub_Splitter[i])[Integer.parseInt(Sub_Splitter[i + 1])];
						if(tempReturn.equals("^") || tempReturn.equals("") || tempReturn.equals(" ")){
							tempReturn = "NA";
						}
					} catch (Exception e) {

					} 
				}
				KeyReturn = tempReturn;
			}
		} else{
			KeyReturn = (String) map.get(Key);
		}
		return KeyReturn;
	}    
	/**
	 * Counts the pieces of Key split on the regex Splitter: a~b~c with ~ gives 3, and an empty Key
	 * gives 1 because split returns one empty piece. A null Splitter gives 0.
	 */
	public static int txtChunkLength(String Key, String Splitter) {
		int KeyReturn = 0;
		if (Splitter != null) {
			String[] Sub_Splitter = Key.split(Splitter);
			KeyReturn = Sub_Splitter.length;
		}
		return KeyReturn;

	}

	/**
	 * Static map read by txtParseValue; TextMap must be called before parsing and replaces it for
	 * every instance.
	 */
	static HashMap<String, Object> map;
	public static void TextMap(HashMap<String, Object> TextMap) {
		map = TextMap;
	}


	// Standings

	public String updateLeagueStandingData() {


		// Downloads only when the connectivity check passes; the body is printed to standard
		// output.
		if (Connectivity.checkConnection(cxt)) {
			con1 = new Connection();
			responseleagueStanding = con1
					.ParsingJsonAcitvity(getStandingURL());

			System.out.println("jordan kooora   "+responseleagueStanding);

			return responseleagueStanding;

		}

		return null;
	}
	ArrayList<HashMap<String, String>> Standings_Arraylist = new ArrayList<HashMap<String, String>>();

	/**
	 * Rebuilds Standings_Arraylist from the standings text and returns that same list, partial if
	 * an exception stopped parsing. The groups value chooses the layout: no gives one flat table,
	 * anything else gives groups, each a header map followed by its teams. Returns null before a
	 * download.
	 */
	public ArrayList<HashMap<String, String>> getLeagueStandingData() {
		Standings_Arraylist.clear();
		if (responseleagueStanding == null) {
			return null;
		} else
			try {

				Stading_Data_Map = new HashMap<String, Object>();

				if (responseleagueStanding.length() != 0) {
					char s = responseleagueStanding.charAt(0);
					String check = s + "";
					if (!check.equalsIgnoreCase("&")) {
						responseleagueStanding = "&" + responseleagueStanding;
					}

					String[] StandingDetails = responseleagueStanding.split("&");
					int matchLengths = responseleagueStanding.split("&").length;

					for (int i = 1; i < matchLengths; i++) {
						String[] KeyValue = StandingDetails[i].split("=");
						if (KeyValue.length > 1) {
							Stading_Data_Map.put(KeyValue[0], KeyValue[1]);
						} else {
							Stading_Data_Map.put(KeyValue[0], "NA");
						}
					}

				} else {
					Stading_Data_Map.put("DATA", "NA");
				}

				TextMap(Stading_Data_Map);
				league = txtParseValue("league", null);
				groups = txtParseValue("groups", null);
				no_groups = txtParseValue("no_groups", null);
				grp_names = txtParseValue("grp_names", null);
				int pos = 0;
				// Flat table: teams and stats are parallel ~ lists whose entries have ^ fields.
				// The name is the second team field, and GP, W, D and L are stats fields 0-3 with
				// PTS at field 7; an entry with fewer than eight stats fields throws and ends
				// parsing. pos counts rows in feed order from 1.
				if (groups.equalsIgnoreCase("no")) {
					teams = txtParseValue("teams", null);
					int teams_length = txtChunkLength(teams, "~");
					for (int j = 0; j < teams_length; j++) {
						teams_str1 = "~ " + j;
						teams_key = txtParseValue("teams", teams_str1);

						int teams_key_length = txtChunkLength(teams_key, "[\\^]");
						Teams_list = new ArrayList<String>();
						Map = new HashMap<String, String>();
						for (int l = 0; l < teams_key_length; l++) {
							teams_str2 = "~ " + j + " " + "[\\^]" + " " + l;
							Final_Standing_Data = txtParseValue("teams",
									teams_str2);
							Teams_list.add(Final_Standing_Data);
						}
						Map.put("Team_Name", Teams_list.get(1));
						stats_str1 = "~ " + j;
						stats_key = txtParseValue("stats", stats_str1);
						int stats_key_length = txtChunkLength(stats_key, "[\\^]");
						Stats_list = new ArrayList<String>();
						Stats_Map = new HashMap<String, String>();
						pos++;
						for (int l = 0; l < stats_key_length; l++) {
							teams_str2 = "~ " + j + " " + "[\\^]" + " " + l;
							Final_Standing_Data = txtParseValue("stats",
									teams_str2);
							Stats_list.add(Final_Standing_Data);
						}

						Map.put("pos", "" + pos);

						Map.put("GP", Stats_list.get(0));
						Map.put("W", Stats_list.get(1));
						Map.put("D", Stats_list.get(2));
						Map.put("L", Stats_list.get(3));
						Map.put("PTS", Stats_list.get(7));
						Standings_Arraylist.add(Map);
					}

				} else {


					/*
					 * To add teams and stats for teams
					 */
					teams = txtParseValue("teams", null);
					// Grouped layout: teams and stats are | lists of groups, each a ~ list of
					// teams with ^ fields.
					int teams_length = txtChunkLength(teams, "[|]");
					GroupTeam_List = new ArrayList<String>();
					for (int i = 0; i < teams_length; i++) {

						teams_str1 = "[|] " + i;
						teams_key = txtParseValue("teams",
								teams_str1);
						GroupTeam_List.add(teams_key);
					}

					String stats = txtParseValue("stats", null);
					int stats_length = txtChunkLength(stats, "[|]");
					Group_Stats_List = new ArrayList<String>();
					for (int i = 0; i < stats_length; i++) {
						String stats_str1 = "[|] " + i;
						String stats_key = txtParseValue("stats",
								stats_str1);
						Group_Stats_List.add(stats_key);

					}


					group_names = txtParseValue("grp_names", null);
					int group_length = txtChunkLength(group_names, "[|]");
					// no_groups must parse as an integer; otherwise parsing ends here before any
					// group is added.
					int n_groups = Integer.parseInt(no_groups);
					// The number of group names drives the loop, so more names than team groups
					// throws at the lookup below. Each group adds a map holding only its name,
					// followed by its team maps with pos restarting at 1.
					for (int j = 0; j < group_length; j++) {
						Group_Map = new HashMap<String, String>();
						String grp_str1 = "[|] " + j;
						Group_Name = txtParseValue("grp_names", grp_str1);
						Group_Map.put("group", Group_Name);
						Standings_Arraylist.add(Group_Map);
						int teams_key_length;
						teamMap=null;
						teams_key_length = txtChunkLength(GroupTeam_List.get(j),
								"~");
						GroupStats_list = null;
						Group_Teams_list = null;
						for (int k = 0; k < teams_key_length; k++) {

							Group_Teams_list = new ArrayList<String>();
							pos = k + 1;
							GroupteamMap = new HashMap<String, String>();

							// The path [|] j ~ k selects team k of group j, and the extra [\\^] i
							// pair selects field i.
							teams_str2 = "[|] " + j + " " + "~" + " "
							+ k;
							final_team = txtParseValue(
									"teams", teams_str2);

							int final_teams_key_length = txtChunkLength(
									final_team, "[\\^]");

							for (int i = 0; i < final_teams_key_length; i++) {
								teams_str3 = "[|] " + j
								+ " " + "~" + " " + k + " "
								+ "[\\^]" + " " + i;
								final_team_name = txtParseValue(
										"teams", teams_str3);
								Group_Teams_list.add(final_team_name);

							}

							GroupteamMap.put("Team_Name",
									Group_Teams_list.get(1));

							GroupStats_list = new ArrayList<String>();

							stats_str3 = "[|] " + j
							+ " " + "~" + " " + k;
							final_stats_name = txtParseValue("stats", stats_str3);
							int group_stats_length = txtChunkLength(final_stats_name,
									"[\\^]");
							for (int l = 0; l < group_stats_length; l++) {
								stats_str4 = "[|] " + j
								+ " " + "~" + " " + k + " "
								+ "[\\^]" + " " + l;
								final_stats = txtParseValue("stats", stats_str4);
								GroupStats_list.add(final_stats);

							}

							GroupteamMap.put("pos", "" + pos);
							GroupteamMap.put("GP", GroupStats_list.get(0));
							GroupteamMap.put("W", GroupStats_list.get(1));
							GroupteamMap.put("D", GroupStats_list.get(2));
							GroupteamMap.put("L", GroupStats_list.get(3));
							// Same field positions as the flat table: GP, W, D and L at 0-3 and
							// PTS at 7.
							GroupteamMap.put("PTS", GroupStats_list.get(7));
							Standings_Arraylist.add(GroupteamMap);
						}

					}

				}

			} catch (Exception ex) {

			}
		return Standings_Arraylist;

	}


	/**
	 * Read by every URL builder; before setLeaguecode runs it is null and the URLs carry the text
	 * null.
	 */
	public String getLeaguecode() {
		return leaguecode;
	}

	public void setLeaguecode(String leaguecode) {
		this.leaguecode = leaguecode;
	}

	/**
	 * Clears the shared instance so the next getInstance builds a fresh one with empty state;
	 * references already held keep the old object.
	 */
	public void setNull(){
		leagueLevelDataAccess = null;
	}

	/**
	 * Fetches each given URL in turn with Connectivity.getStringData and returns the last body
	 * read; a failed fetch keeps the previous value, and with no URLs the result is an empty
	 * string.
	 */
	public class Download_Data extends AsyncTask<String, Void, String> {

		@Override
		public void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... urls) {
			String response = "";
			Connectivity con = new Connectivity();
			for (String url : urls) {
				try {
					response = con.getStringData(url);
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
			return response;

		}

		@Override
		protected void onPostExecute(String result) {

		}

	}

	// Converts a GMT "yyyyMMdd HH:mm" value to the device timezone; a value that does not parse is
	// a feed error, as malformed JSON is.
	private String getDateInDeviceTimezone(String datetime) throws JSONException {
		// Parsing in GMT and formatting in the device zone means the day can change: 21:30 GMT at
		// GMT+3 becomes 00:30 on the next day.
		SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyyMMdd HH:mm");
		dateFormat1.setTimeZone(TimeZone.getTimeZone("GMT"));
		Date myDate1 = null;
		try {
			myDate1 = dateFormat1.parse(datetime);
		} catch (Exception e) {
			throw new JSONException("unreadable date: " + datetime);
		}
		return DateTime(myDate1);
	}

	/**
	 * Formats in the device's default timezone with the same yyyyMMdd HH:mm pattern the callers
	 * split on a space.
	 */
	public String DateTime(Date date) {
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMdd HH:mm");

		String timezoneID = TimeZone.getDefault().getID();

		dateformat.setTimeZone(TimeZone.getTimeZone(timezoneID));
		return dateformat.format(date);
	}

}
