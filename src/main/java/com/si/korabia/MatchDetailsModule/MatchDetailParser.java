/*
 * Parses a football match's text feeds into model objects: team stats, the match header box,
 * commentary entries, lineups and scorecard events. Each feed is split on '&' into chunks that are
 * read by fixed position. Each chunk is then split on '=' for its value, on '|' for list items, on
 * '~' for fields, and on characters such as '#', '*' or '^' for sub-fields. One shared instance
 * comes from getInstance, which also stores the Context that every fetch uses for the connectivity
 * check before downloading through Connectivity. For the combined scorecard and lineup feed,
 * lineups are parsed first so that scorecard events can look up jersey numbers, and the event
 * lists pass through instance fields before being copied into the returned holder. Kickoff times
 * are read as GMT and shown in the device's zone.
 */
package com.si.korabia.MatchDetailsModule;

import android.content.Context;
import android.util.Log;

import com.si.korabia.Commentary.Commentary;
import com.si.korabia.GlobalApplication;
import com.si.korabia.Lineups.Lineups;
import com.si.korabia.MainModule.MatchBox;
import com.si.korabia.MatchDetailsModule.Stats.Stats;
import com.si.korabia.Scorecard.ScorecardBookingsEvent;
import com.si.korabia.Scorecard.ScorecardGoalEvent;
import com.si.korabia.Scorecard.ScorecardPenaltyEvent;
import com.si.korabia.Scorecard.ScorecardSubstitutionEvent;
import com.si.korabia.TeamDetailsModule.TimeUtil;
import com.si.korabia.Util.Connectivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;

public class MatchDetailParser {

    /**
     * Created lazily by getInstance and shared by every caller, so the event list fields below are
     * shared as well.
     */
    private static MatchDetailParser singleton;

    /**
     * Static and replaced on each getInstance call. Every fetch method reads it for the
     * connectivity check, so getInstance must run before any of them.
     */
    static Context context;

    private static final String LOG_TAG = "MatchDetailParser";

    /**
     * Not synchronized. The Context from the most recent call is the one used for all later
     * requests, even through an instance obtained earlier.
     */
    public static MatchDetailParser getInstance(Context c) {
        context = c;
        if (singleton == null) {
            singleton = new MatchDetailParser();
        }
        return singleton;
    }

    /**
     * Makes the request only when connected; this method neither returns nor stores the downloaded
     * text.
     */
    public static void getCommentaryData(String strUrl) {
        if (Connectivity.checkConnection(context)) {
            new Connectivity().getStringData(strUrl);
        }
    }

    /**
     * Gets the stats data from URL and parses the URL returns the parsed data
     * as Arraylist object
     *
     * @return is Arraylist of {@link Stats} if data is parsed succesfully
     */
    public ArrayList<Stats> parseStatsData(String strUrl) {
        // Stays null when there is no connection or the response is null or empty. Otherwise the
        // loop below runs at least once, because split always yields at least one element.
        ArrayList<Stats> statsDataList = null;

        if (Connectivity.checkConnection(context)) {

            String response = new Connectivity().getStringData(strUrl);
            if (response != null && !response.isEmpty()) {
                String homeTeamName, awayTeamName;
                String strHomeTeamColorStr, strAwayTeamColorStr;
                String teamStats;
                //chunks of data that are to be parsed
                String[] strDataArray = response.split("&");

                // Chunks 0 and 1 carry the home and away team, with the name in the first '~'
                // field and the colour in the third. Chunk 2 is skipped and chunk 3 holds the stat
                // rows.
                String homeTeam = strDataArray[0];
                String awayTeam = strDataArray[1];
                homeTeamName = homeTeam.split("[=]")[1].split("~")[0];
                awayTeamName = awayTeam.split("[=]")[1].split("~")[0];
                // The colour is the third '~' field with everything up to the first 'x' dropped,
                // so "0xFF0000" becomes "#FF0000". A field without an 'x' raises an index
                // exception here, and that exception reaches the caller.
                strHomeTeamColorStr = "#"
                        + homeTeam.split("[=]")[1].split("~")[2].split("x")[1];
                strAwayTeamColorStr = "#"
                        + awayTeam.split("[=]")[1].split("~")[2].split("x")[1];
                teamStats = strDataArray[3];

                Log.d("parseStatsData ", " hometeam: " + homeTeamName
                        + " awayTeamName: " + awayTeamName);

                statsDataList = new ArrayList<Stats>();

                // Each '|' row reads "title~total~home^away", and '^' sits inside a regex
                // character class so it is matched literally. For example, "Shots~20~12^8" gives
                // title "Shots", total "20", home "12" and away "8". Every row also carries both
                // team colours so it can be drawn on its own.
                for (String stats : teamStats.split("[=]")[1].split("[|]")) {

                    Stats statsData = new Stats();

                    statsData.title = stats.split("~")[0];
                    statsData.totalStr = stats.split("~")[1];
                    statsData.homeStr = stats.split("~")[2].split("[\\^]")[0];
                    statsData.awayStr = stats.split("~")[2].split("[\\^]")[1];
                    statsData.homeColorString = strHomeTeamColorStr;
                    statsData.awayColorString = strAwayTeamColorStr;

                    Log.d("parseStatsData ", " title:" + statsData.title
                            + " total Str: " + statsData.totalStr + " home : "
                            + statsData.homeStr + " away: " + statsData.awayStr);

                    statsDataList.add(statsData);

                }
            }
        }

        return statsDataList;
    }

    String matchTime, matchDate;
    /**
     * Filled only by parseScorecardFragData and copied out by parseScorecardNLineupsData. Each
     * parse replaces all four lists, so they always hold the most recent scorecard parsed by this
     * shared instance.
     */
    ArrayList<ScorecardBookingsEvent> bookingEvents;
    ArrayList<ScorecardPenaltyEvent> penaltyEvents;
    ArrayList<ScorecardGoalEvent> goalEvents;
    ArrayList<ScorecardSubstitutionEvent> subEvents;

    /**
     * Gets the match box data from URL and parses the URL data returns the
     * parsed data as a MatchBox object
     *
     * @return is {@link MatchBox} if data is parsed successfully, else null
     */
    public MatchBox parseMatchBoxData(String strUrl) {
        // Set only by the pre-match branch below and copied into the result at the end.
        boolean isPrematch = false;
        // Stays null without a connection or a non-empty response. Otherwise it is created before
        // any field is read, so an index exception from a short feed reaches the caller instead of
        // a partly filled object.
        MatchBox objMatchBox = null;
        if (Connectivity.checkConnection(context)) {
            String response = new Connectivity().getStringData(strUrl);
            if (response != null && !response.isEmpty()) {
                objMatchBox = new MatchBox();
                String strLive;
                String match_Status;
                if (response != null && response.length() >= 1) {

                    //chunks of data that are to be parsed
                    String[] strDataArray = response.split("&");

                    //splits using | for teams
                    String[] strTeamArray = strDataArray[0].split("[=]")[1].split("[|]");
                    // Chunk 0 holds "key=homeName~homeId|awayName~awayId". This array starts with
                    // one null slot, so if the split below throws, equalsIgnoreCase(null) in the
                    // pre-match test returns false instead of failing.
                    String[] matchStatusParts = new String[1];
                    try {

                        matchStatusParts = strDataArray[1].split("[=]")[1]
                                .split("[|]");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Chunk 10 holds the kickoff time, and only the text before the first space of
                    // its value is used.
                    String[] time = strDataArray[10].split("&")[0].split("[=]");
                    // Chunk 6 is the penalty field. A value of exactly "~" means no shoot-out, and
                    // any other value sets IsPenaltyPresent.
                    String[] penaltyValue = strDataArray[6].split("[=]");
                    String[] homeArray = strTeamArray[0].split("~");
                    String[] awayArray = strTeamArray[1].split("~");
                    if ("~".equals(penaltyValue[1])) {
                        objMatchBox.IsPenaltyPresent = false;
                    } else {
                        objMatchBox.IsPenaltyPresent = true;
                    }
                    // Chunk 9 holds the date, whose layout depends on the language setting. Both
                    // branches rebuild it as "yyyyMMdd HH:mm" for getDateInDeviceTimezone, so
                    // monthValue must give two digits for the fixed-width fields to line up.
                    String[] date = strDataArray[9].split("=");

                    String matchDateTime;
                    String monthNumber;
                    String deviceDateTime;
                    String MatchTiming[];
                    String MatchDate[];
                    // The Arabic feed gives "day month year" separated by spaces. If monthValue
                    // returns "03", then "05 March 2015" with a kickoff of "18:30" becomes
                    // "20150305 18:30".
                    if (GlobalApplication.getInstance().isArabicOn()) {
                        monthNumber = TimeUtil.monthValue(date[1].split(" ")[1]);
                        matchDateTime = date[1].split(" ")[2] + monthNumber + date[1].split(" ")[0] + " " + time[1].split(" ")[0];
                        deviceDateTime = getDateInDeviceTimezone(matchDateTime);
                        System.out.println("Date Time: " + deviceDateTime);
                        MatchTiming = deviceDateTime.split(" ");
                        MatchDate = deviceDateTime.split(" ");
                        // The converted date and time overwrite date[1] and time[1]. The pre-match
                        // status and the DateTime text below therefore show device-local values
                        // instead of the feed's GMT ones.
                        date[1] = MatchDate[0];
                        time[1] = MatchTiming[1];
                    } else {
                        // Other feeds use "Month day, year". "March 05, 2015" splits on ',' into
                        // "March 05" and " 2015"; the year is trimmed in the converted value and
                        // then joined as year, month number, day.
                        monthNumber = TimeUtil.monthValue(date[1].split(",")[0].split(" ")[0]);
                        matchDateTime = date[1].split(",")[1] + monthNumber + date[1].split(",")[0].split(" ")[1] + " " + time[1].split(" ")[0];
                        deviceDateTime = getDateInDeviceTimezone(date[1].split(",")[1].trim() + monthNumber + date[1].split(",")[0].split(" ")[1] + " " + time[1].split(" ")[0]);
                        System.out.println("Date Time: " + deviceDateTime);
                        MatchTiming = deviceDateTime.split(" ");
                        MatchDate = deviceDateTime.split(" ");
                        date[1] = MatchDate[0];
                        time[1] = MatchTiming[1];
                    }
                    // Chunk 11 is the venue, appended after the formatted date further down.
                    String[] venue = strDataArray[11].split("=");
                    // Badge image addresses are built from each team's id, the second '~' field of
                    // its chunk-0 entry.
                    objMatchBox.HomeTeamImageUrl = "http://hosted.stats.com/ifb2009/badges/logos-91x91/" + homeArray[1] + ".png";
                    objMatchBox.AwayTeamImageUrl = "http://hosted.stats.com/ifb2009/badges/logos-91x91/" + awayArray[1] + ".png";
                    // Chunk 2 is the live flag, compared without regard to case against "live" and
                    // "nolive".
                    strLive = strDataArray[2].split("[=]")[1];
                    match_Status = "";
                    try {
                        // Unlike matchStatusParts, this keeps the whole value including any '|'
                        // parts, so the named-status comparisons below match only when the value
                        // is exactly that word.
                        match_Status = strDataArray[1].split("[=]")[1];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // status shown on the scorecard, falls back to the raw match status
                    String strMatchStatus = match_Status;

                    // Live statuses map to display labels, and any other live value is treated as
                    // a minute. "67'" loses its apostrophe, passes isInteger and gets one
                    // apostrophe back; "45+2'" fails isInteger and is shown as "45+2".
                    if ("live".equalsIgnoreCase(strLive)) {
                        objMatchBox.Live = true;
                        if ("half time".equalsIgnoreCase(match_Status) || "halftime".equalsIgnoreCase(match_Status) || "half-over".equalsIgnoreCase(match_Status)) {
                            strMatchStatus = "HALF TIME";
                        } else if ("Suspended".equalsIgnoreCase(match_Status)) {
                            strMatchStatus = "Suspnd";
                        } else if ("End of Half".equalsIgnoreCase(match_Status)) {
                            strMatchStatus = "END OF HALF TIME";
                        } else {
                            if (isInteger(match_Status.replace("'",""))) {
                                strMatchStatus = match_Status.replace("'", "") + "'";
                            } else {
                                strMatchStatus = match_Status.replace("'", "");
                            }


                        }
                    } else if ("nolive".equalsIgnoreCase(strLive)) {
                        // Finished, postponed and suspended matches get labels. Pre-match is
                        // judged from the first '|' part only and shows the converted local
                        // kickoff time. Any other value keeps the raw status. When the flag is
                        // neither "live" nor "nolive", this method leaves Live unassigned.
                        objMatchBox.Live = false;
                        if ("full time".equalsIgnoreCase(match_Status) || "fulltime".equalsIgnoreCase(match_Status) || "final".equalsIgnoreCase(match_Status)) {
                            strMatchStatus = "FULL TIME";
                        } else if ("Postponed".equalsIgnoreCase(match_Status)) {
                            strMatchStatus = "Postp";
                        } else if ("Suspended".equalsIgnoreCase(match_Status)) {
                            strMatchStatus = "Suspnd";
                        } else if ("Pre-Partido".equalsIgnoreCase(matchStatusParts[0])
                                || "PRE MATCH".equalsIgnoreCase(matchStatusParts[0])) {
                            strMatchStatus = time[1];
                            isPrematch = true;
                        }
                    }

                    //get scores
                    String strScore = strDataArray[5].split("[=]")[1];

                    String strHomeScore = "";
                    String strAwayScore = "";
                    // Chunk 5 holds "home~away". Anything other than exactly two parts leaves both
                    // scores empty; for example, "~" splits into an empty array because split
                    // drops trailing empty strings.
                    String[] goalScores = strScore.split("~");
                    if(goalScores.length==2)
                    {
                        strHomeScore = goalScores[0];
                        strAwayScore = goalScores[1];
                    }


                    // Chunks 17, 21 and 18 give the update value, the commentary value and the
                    // "0xHOME|0xAWAY" colour pair, in that order.
                    String[] update = strDataArray[17].split("[=]");
                    String[] commentary = strDataArray[21].split("[=]");
                    String[] teamColors = strDataArray[18].split("[=]");
                    String Home_Team_Color = teamColors[1].split("[|]")[0];
                    Home_Team_Color = Home_Team_Color.replace("0x", "#");
                    String Away_Team_Color = teamColors[1].split("[|]")[1];
                    Away_Team_Color = Away_Team_Color.replace("0x", "#");

                    // A colour field of just "0x" becomes "#", one character long. It then falls
                    // back to black for home and white for away.
                    if (Home_Team_Color.length() == 1) {
                        Home_Team_Color = "#000000";
                    }
                    if (Away_Team_Color.length() == 1) {
                        Away_Team_Color = "#FFFFFF";
                    }

                    System.out.println("scorecard_homeTeam" + homeArray[0]);
                    System.out.println("scorecard_awayTeam" + awayArray[0]);
                    System.out.println("scorecard_homeScore" + strHomeScore);
                    System.out.println("scorecard_awayScore" + strAwayScore);


                    /*populate Data*/
                    objMatchBox.HomeTeamName = homeArray[0];
                    objMatchBox.AwayTeamName = awayArray[0];
                    objMatchBox.HomeTeamId = homeArray[1];
                    objMatchBox.AwayTeamId = awayArray[1];

                    try {
                        // getMatchDateInFormat receives the local "yyyyMMdd" date. On
                        // ParseException, DateTime stays unassigned while every other field is
                        // still filled.
                        objMatchBox.DateTime = TimeUtil.getMatchDateInFormat(date[1]) + " @ " + venue[1];
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    objMatchBox.MatchStatus = strMatchStatus;
                    objMatchBox.HomeTeamColor = Home_Team_Color;
                    objMatchBox.AwayTeamColor = Away_Team_Color;
                    objMatchBox.UpdateValue = update[1];
                    objMatchBox.PenaltyValue = penaltyValue[1];
                    objMatchBox.HomeTeamScore = strHomeScore;
                    objMatchBox.AwayTeamScore = strAwayScore;
                    objMatchBox.CommentaryValue = commentary[1];
                    objMatchBox.isPrematch = isPrematch;
                }
            }
        }

        return objMatchBox;
    }

    /**
     * Gets the commentary data from URL and parses the URL returns the parsed
     * data as Arraylist object
     *
     * @return is Arraylist of {@link Commentary} if data is parsed succesfully
     */
    public ArrayList<Commentary> parseCommentaryData(String strUrl) {

        // As in the other parsers, null means no connection or an empty response.
        ArrayList<Commentary> parsedCommentaryList = null;

        if (Connectivity.checkConnection(context)) {

            String response = new Connectivity().getStringData(strUrl);

            //chunks of data that are to be parsed
            if (response != null && !response.isEmpty()) {

                String[] strDataArray = response.split("&");

                String commData = strDataArray[0];
                String commstatus = strDataArray[1];
                String eventInfo = strDataArray[2];

                parsedCommentaryList = new ArrayList<Commentary>();


                // Only chunk 0 becomes entries. Each '|' item is "minute~title~description": the
                // minute gets an apostrophe, and a missing description becomes "". For example,
                // "12~Goal" gives "12'", "Goal" and "". An item without '~' raises an index
                // exception on the title.
                for (String commentary : commData.split("=")[1].split("[|]")) {

                    Commentary commentaryData = new Commentary();

                    commentaryData.minutes = commentary.split("~")[0] + "'";
                    commentaryData.title = commentary.split("~")[1];
                    if (commentary.split("~").length > 2) {
                        commentaryData.description = commentary.split("~")[2];
                    } else {
                        commentaryData.description = "";
                    }
                    parsedCommentaryList.add(commentaryData);
                }
            }
        }

        return parsedCommentaryList;
    }


    /**
     * Returns true only when Integer.parseInt accepts the text. "67" and "+5" pass, while "",
     * "45+2" and values beyond the int range such as "3000000000" fail.
     */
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

    /**
     * parses the lineup data into plyaing 11 and substitues data
     *
     * @param lineupsStr : result string as received from URL
     * @return : returns the Lineups data of both teams if successfully
     * parsed, else throws Exception
     */
    public Lineups parseLineupsData(String lineupsStr) throws Exception {
        Log.d(LOG_TAG, "jdoe parseLineupsData Start");
        // The first five chunks are team details, home starters, away starters, home substitutes
        // and away substitutes. Fewer chunks throw an index exception to the caller.
        String[] lineups = lineupsStr.split("&");
        String strTeamDetails, strHomeTeamPlayingLineup, strAwayTeamPlayingLineup, strHomeTeamSubLineup, strAwayTeamSubLineup;

        strTeamDetails = lineups[0];
        strHomeTeamPlayingLineup = lineups[1];
        strAwayTeamPlayingLineup = lineups[2];
        strHomeTeamSubLineup = lineups[3];
        strAwayTeamSubLineup = lineups[4];

        String homeTeamName = strTeamDetails.split("[=]")[1].split("[|]")[0].split("~")[0];
        String awayTeamName = strTeamDetails.split("[=]")[1].split("[|]")[1].split("~")[0];

        Lineups lineupdata = new Lineups();
        lineupdata.homeTeamDetails = new ArrayList<Lineups.PlayerDetails>();
        lineupdata.awayTeamDetails = new ArrayList<Lineups.PlayerDetails>();
        lineupdata.homeTeamName = homeTeamName;
        lineupdata.awayTeamName = awayTeamName;


        // Each item is "playerId~name~jersey". A section with nothing after '=', such as "key=",
        // splits to one element and is skipped, leaving that part of the list empty.
        if(strHomeTeamPlayingLineup.split("[=]").length > 1)
        {
            for (String lineupElementstr : strHomeTeamPlayingLineup.split("[=]")[1].split("[|]")) {
                Lineups.PlayerDetails playerdetail = new Lineups.PlayerDetails();
                playerdetail.playerId = lineupElementstr.split("~")[0];
                playerdetail.playerName = lineupElementstr.split("~")[1];
                playerdetail.jerseyId = lineupElementstr.split("~")[2];
                playerdetail.isSubstitute = false;
                playerdetail.team = Lineups.TEAM_ENUM.HOME;
                lineupdata.homeTeamDetails.add(playerdetail);
            }
        }

        if(strAwayTeamPlayingLineup.split("[=]").length > 1)
        {
            for (String lineupElementstr : strAwayTeamPlayingLineup.split("[=]")[1].split("[|]")) {
                Lineups.PlayerDetails playerdetail = new Lineups.PlayerDetails();
                playerdetail.playerId = lineupElementstr.split("~")[0];
                playerdetail.playerName = lineupElementstr.split("~")[1];
                playerdetail.jerseyId = lineupElementstr.split("~")[2];
                playerdetail.isSubstitute = false;
                playerdetail.team = Lineups.TEAM_ENUM.AWAY;
                lineupdata.awayTeamDetails.add(playerdetail);
            }
        }

        // Substitutes are appended to the same team list after the starters and are marked by
        // isSubstitute, so each list holds starters first.
        if(strHomeTeamSubLineup.split("[=]").length > 1)
        {
            for (String lineupElementstr : strHomeTeamSubLineup.split("[=]")[1].split("[|]")) {
                Lineups.PlayerDetails playerdetail = new Lineups.PlayerDetails();
                playerdetail.playerId = lineupElementstr.split("~")[0];
                playerdetail.playerName = lineupElementstr.split("~")[1];
                playerdetail.jerseyId = lineupElementstr.split("~")[2];
                playerdetail.isSubstitute = true;
                playerdetail.team = Lineups.TEAM_ENUM.HOME;
                lineupdata.homeTeamDetails.add(playerdetail);
            }
        }

        if(strAwayTeamSubLineup.split("[=]").length > 1)
        {

            for (String lineupElementstr : strAwayTeamSubLineup.split("[=]")[1].split("[|]")) {
                Lineups.PlayerDetails playerdetail = new Lineups.PlayerDetails();
                playerdetail.playerId = lineupElementstr.split("~")[0];
                playerdetail.playerName = lineupElementstr.split("~")[1];
                playerdetail.jerseyId = lineupElementstr.split("~")[2];
                playerdetail.isSubstitute = true;
                playerdetail.team = Lineups.TEAM_ENUM.AWAY;
                lineupdata.awayTeamDetails.add(playerdetail);
            }
        }

        return lineupdata;

    }

    /**
     * parses the scorecard data into goal, assists, sub, cards and penalty
     * events and stores them in the event lists of this parser
     *
     * @param resultStr  : result string as received from URL
     * @param lineupData : parsed lineup data used to look up jersey numbers
     */

    public void parseScorecardFragData(String resultStr, Lineups lineupData) {

        Log.d(LOG_TAG, "jdoe parseScorecardFragData Start");

        // Reads chunk 0 for team names and ids, chunks 7 and 8 for home and away events, and
        // chunks 12 and 13 for the shoot-out. The same response is also read by parseLineupsData,
        // which takes its first five chunks.
        String[] resultStrAray = resultStr.split("&");

        String strTeamDetails, strHomeEvents, strAwayEvents;
        String strHomeTeamId, strHomeTeamName;
        String strAwayTeamId, strAwayTeamName;

        String strHomeTeamDetails, strAwayTeamDetails;

        strTeamDetails = resultStrAray[0];
        strHomeEvents = resultStrAray[7];
        strAwayEvents = resultStrAray[8];

        strTeamDetails = strTeamDetails.split("[=]")[1];

        strHomeTeamDetails = strTeamDetails.split("[|]")[0];
        strAwayTeamDetails = strTeamDetails.split("[|]")[1];

        strHomeTeamName = strHomeTeamDetails.split("~")[0];
        strHomeTeamId = strHomeTeamDetails.split("~")[1];

        strAwayTeamName = strAwayTeamDetails.split("~")[0];
        strAwayTeamId = strAwayTeamDetails.split("~")[1];


        // Built locally and assigned to the fields only at the end, so an exception part-way
        // leaves the previous call's lists in place.
        ArrayList<ScorecardGoalEvent> goalEventList = new ArrayList<ScorecardGoalEvent>();
        ArrayList<ScorecardSubstitutionEvent> subEventList = new ArrayList<ScorecardSubstitutionEvent>();
        ArrayList<ScorecardBookingsEvent> bookingEventList = new ArrayList<ScorecardBookingsEvent>();
        ArrayList<ScorecardPenaltyEvent> penaltyEventList = new ArrayList<ScorecardPenaltyEvent>();


        Log.d(LOG_TAG, "jdoe homevents str:" + strHomeEvents);
        Log.d(LOG_TAG, "jdoe homevents str: 0 the elcmtn : " + strHomeEvents.split("[=]")[0]);


        if(strHomeEvents.split("[=]").length > 1)
        {
            // Each event is "minute~type~field~name#playerId~assist", and its third field is not
            // read. Types goal, owngoal, pengoal, ycard, rcard and sub, in any case, become
            // events; any other type is dropped.
            for (String eventStr : strHomeEvents.split("[=]")[1].split("[|]")) {
                if (eventStr.split("~")[1].equalsIgnoreCase("goal") || eventStr.split("~")[1].equalsIgnoreCase("owngoal") || eventStr.split("~")[1].equalsIgnoreCase("pengoal")) {
                    ScorecardGoalEvent goalEvent = new ScorecardGoalEvent();
                    goalEvent.eventByTeam = ScorecardGoalEvent.TEAM_ENUM.HOME;
                    goalEvent.eventTime = eventStr.split("~")[0] + "'";
                    goalEvent.playerName = eventStr.split("~")[3].split("#")[0];
                    String playerId = eventStr.split("~")[3].split("#")[1];
                    // The -1 limit keeps trailing empty fields. "23~goal~x~P#7~" therefore yields
                    // an empty assist, where a plain split would drop the field and throw.
                    goalEvent.assistSting = eventStr.split("~", -1)[4];
                    goalEvent.playerJerseyNo = getJerseyNoForPlayerFromLineUpData(playerId, lineupData, true);
                    if (eventStr.split("~")[1].equalsIgnoreCase("goal")) {
                        goalEvent.goalType = ScorecardGoalEvent.GOAL_TYPE.GOAL;
                    } else if (eventStr.split("~")[1].equalsIgnoreCase("owngoal")) {
                        goalEvent.goalType = ScorecardGoalEvent.GOAL_TYPE.OWN_GOAL;
                    } else if (eventStr.split("~")[1].equalsIgnoreCase("pengoal")) {
                        goalEvent.goalType = ScorecardGoalEvent.GOAL_TYPE.PEN_GOAL;
                    }
                    goalEventList.add(goalEvent);
                }
                else if (eventStr.split("~")[1].equalsIgnoreCase("ycard") || eventStr.split("~")[1].equalsIgnoreCase("rcard")) {
                    ScorecardBookingsEvent bookingEvent = new ScorecardBookingsEvent();
                    bookingEvent.eventByTeam = ScorecardBookingsEvent.TEAM_ENUM.HOME;
                    bookingEvent.eventTime = eventStr.split("~")[0] + "'";
                    bookingEvent.playerName = eventStr.split("~")[3].split("#")[0];
                    String playerId = eventStr.split("~")[3].split("#")[1];
                    bookingEvent.playerJerseyNo = getJerseyNoForPlayerFromLineUpData(playerId, lineupData, true);
                    if (eventStr.split("~")[1].equalsIgnoreCase("ycard")) {
                        bookingEvent.cardType = ScorecardBookingsEvent.CARD_TYPE_ENUM.YELLOW;
                    } else if (eventStr.split("~")[1].equalsIgnoreCase("rcard")) {
                        bookingEvent.cardType = ScorecardBookingsEvent.CARD_TYPE_ENUM.RED;
                    }
                    bookingEventList.add(bookingEvent);
                }
                else if (eventStr.split("~")[1].equalsIgnoreCase("sub")) {
                    ScorecardSubstitutionEvent subEvent = new ScorecardSubstitutionEvent();
                    subEvent.eventByTeam = ScorecardSubstitutionEvent.TEAM_ENUM.HOME;
                    subEvent.eventTime = eventStr.split("~")[0] + "'";
                    String playerDetailsString = eventStr.split("~")[3];
                    // Field 3 of a sub is "in#inId*out#outId", and each name is cut at its first
                    // '('. For example, "X (ST)#5*Y#9" gives in name "X ", in id "5", out name "Y"
                    // and out id "9".
                    subEvent.playerINName = playerDetailsString.split("[*]")[0].split("#")[0].split("[(]")[0];
                    String inPlayerId = playerDetailsString.split("[*]")[0].split("#")[1];
                    subEvent.playerOUTName = playerDetailsString.split("[*]")[1].split("#")[0].split("[(]")[0];
                    String outPlayerId = playerDetailsString.split("[*]")[1].split("#")[1];
                    subEvent.playerINJerseyNo = getJerseyNoForPlayerFromLineUpData(inPlayerId, lineupData, true);
                    subEvent.playerOUTJerseyNo = getJerseyNoForPlayerFromLineUpData(outPlayerId, lineupData, true);
                    subEventList.add(subEvent);
                }
            }
        }
        else
        {
            Log.d(LOG_TAG,"jdoe parseScorecardFragData :Error No Events for Home Team");
        }

        if(strAwayEvents.split("[=]").length > 1) {
            for ( String eventStr : strAwayEvents.split("[=]")[1].split("[|]"))
            {
                if (eventStr.split("~")[1].equalsIgnoreCase("goal") || eventStr.split("~")[1].equalsIgnoreCase("owngoal") || eventStr.split("~")[1].equalsIgnoreCase("pengoal")) {
                    ScorecardGoalEvent goalEvent = new ScorecardGoalEvent();
                    goalEvent.eventByTeam = ScorecardGoalEvent.TEAM_ENUM.AWAY;
                    goalEvent.eventTime = eventStr.split("~")[0] + "'";
                    goalEvent.playerName = eventStr.split("~")[3].split("#")[0];
                    String playerId = eventStr.split("~")[3].split("#")[1];
                    goalEvent.assistSting = eventStr.split("~", -1)[4];
                    // The away branch passes true as well; the lookup searches both teams either
                    // way, so the flag changes only the log text.
                    goalEvent.playerJerseyNo = getJerseyNoForPlayerFromLineUpData(playerId, lineupData, true);
                    if (eventStr.split("~")[1].equalsIgnoreCase("goal")) {
                        goalEvent.goalType = ScorecardGoalEvent.GOAL_TYPE.GOAL;
                    } else if (eventStr.split("~")[1].equalsIgnoreCase("owngoal")) {
                        goalEvent.goalType = ScorecardGoalEvent.GOAL_TYPE.OWN_GOAL;
                    } else if (eventStr.split("~")[1].equalsIgnoreCase("pengoal")) {
                        goalEvent.goalType = ScorecardGoalEvent.GOAL_TYPE.PEN_GOAL;
                    }
                    goalEventList.add(goalEvent);

                }
                else if (eventStr.split("~")[1].equalsIgnoreCase("ycard") || eventStr.split("~")[1].equalsIgnoreCase("rcard"))
                {
                    ScorecardBookingsEvent bookingEvent = new ScorecardBookingsEvent();
                    bookingEvent.eventByTeam = ScorecardBookingsEvent.TEAM_ENUM.AWAY;
                    bookingEvent.eventTime = eventStr.split("~")[0] + "'";
                    bookingEvent.playerName = eventStr.split("~")[3].split("#")[0];
                    String playerId = eventStr.split("~")[3].split("#")[1];
                    bookingEvent.playerJerseyNo =  getJerseyNoForPlayerFromLineUpData(playerId, lineupData, true);
                    if (eventStr.split("~")[1].equalsIgnoreCase("ycard")) {
                        bookingEvent.cardType = ScorecardBookingsEvent.CARD_TYPE_ENUM.YELLOW;
                    } else if (eventStr.split("~")[1].equalsIgnoreCase("rcard")) {
                        bookingEvent.cardType = ScorecardBookingsEvent.CARD_TYPE_ENUM.RED;
                    }
                    bookingEventList.add(bookingEvent);
                }
                else if (eventStr.split("~")[1].equalsIgnoreCase("sub"))
                {

                    ScorecardSubstitutionEvent subEvent = new ScorecardSubstitutionEvent();
                    subEvent.eventByTeam = ScorecardSubstitutionEvent.TEAM_ENUM.AWAY;
                    subEvent.eventTime = eventStr.split("~")[0] + "'";
                    String playerDetailsString = eventStr.split("~")[3];
                    subEvent.playerINName = playerDetailsString.split("[*]")[0].split("#")[0].split("[(]")[0];
                    String inPlayerId = playerDetailsString.split("[*]")[0].split("#")[1];
                    subEvent.playerOUTName = playerDetailsString.split("[*]")[1].split("#")[0].split("[(]")[0];
                    String outPlayerId = playerDetailsString.split("[*]")[1].split("#")[1];
                    subEvent.playerINJerseyNo = getJerseyNoForPlayerFromLineUpData(inPlayerId, lineupData, true);
                    subEvent.playerOUTJerseyNo = getJerseyNoForPlayerFromLineUpData(outPlayerId, lineupData, true);
                    subEventList.add(subEvent);
                }
                }
        }
        else
        {
            Log.d(LOG_TAG, "jdoe parseScorecardFragData No events for away parsescorecardfrag ERROR:");
        }

        // Defaults to "no", which stays when chunk 12 is missing or has no value, so no shoot-out
        // entries are read.
        String penaltyindicator = "no";

        try {
             penaltyindicator = resultStrAray[12].split("[=]")[1];
        }
        catch (Exception e)
        {

        }

        Log.d(LOG_TAG, "jdoe parseScorecardFragData penaltyindicator:" + penaltyindicator);
        if (!penaltyindicator.equalsIgnoreCase("no")) {
            // Each '|' shoot-out entry is "teamId~result~player~field~score", with the fourth
            // field not read. Any result other than "goal" counts as a miss.
            String strPenaltyDetails = resultStrAray[13].split("[=]")[1];

            for (String penaltyStr : strPenaltyDetails.split("[|]")) {
                ScorecardPenaltyEvent penaltyEvent = new ScorecardPenaltyEvent();
                penaltyEvent.teamId = penaltyStr.split("~")[0];
                if (penaltyStr.split("~")[1].equalsIgnoreCase("goal")) {
                    penaltyEvent.outcome = ScorecardPenaltyEvent.OUTCOME.GOAL;
                } else {
                    penaltyEvent.outcome = ScorecardPenaltyEvent.OUTCOME.MISS;
                }
                penaltyEvent.playerName = penaltyStr.split("~")[2];

                penaltyEvent.score = penaltyStr.split("~")[4];

                // The entry's team is found by matching its id against the chunk-0 ids. When
                // neither matches, eventByTeam is left unset but the entry is still added.
                if (penaltyEvent.teamId
                        .equalsIgnoreCase(strHomeTeamId)) {
                    penaltyEvent.eventByTeam = ScorecardPenaltyEvent.TEAM_ENUM.HOME;
                } else if (penaltyEvent.teamId
                        .equalsIgnoreCase(strAwayTeamId)) {
                    penaltyEvent.eventByTeam = ScorecardPenaltyEvent.TEAM_ENUM.AWAY;
                } else {
                    Log.d(LOG_TAG,"Error parsing penalty taemid not matching");
                }

                penaltyEventList.add(penaltyEvent);

            }
        }


        // All four lists are replaced together. parseScorecardNLineupsData reads them straight
        // after this call.
        this.goalEvents = goalEventList;
        this.bookingEvents = bookingEventList;
        this.subEvents = subEventList;
        this.penaltyEvents = penaltyEventList;

        Log.d(LOG_TAG, "jdoe parseScorecardFragData End");


    }

    /***
     * actual lineup data needs to be treversed to find jersey no
     *
     * @param playerId   id of the player to look up
     * @param lineupData parsed lineup data of both teams
     * @param isFromHome only used for logging, both teams are searched
     * @return jersey number of the player, or an empty string if not found
     */

    public String getJerseyNoForPlayerFromLineUpData(String playerId,
                                                     Lineups lineupData, boolean isFromHome) {
        Log.d(LOG_TAG, "jdoe getJerseyNoForPlayerFromLineUpData Start asking for playerId" + playerId + " from home?" + isFromHome);
        ArrayList<Lineups.PlayerDetails> TeamArray;

        // Home players are checked first and the first case-insensitive id match wins, so an id
        // present in both lists returns the home jersey.
        TeamArray = lineupData.homeTeamDetails;

        for (Lineups.PlayerDetails elementDetails : TeamArray) {
            if (playerId.equalsIgnoreCase(elementDetails.playerId)) {
                Log.d(LOG_TAG, "jdoe getJerseyNoForPlayerFromLineUpData Found jerseyId:" + elementDetails.jerseyId);
                return new String(elementDetails.jerseyId);
            }
        }

        TeamArray = lineupData.awayTeamDetails;
        for (Lineups.PlayerDetails elementDetails : TeamArray) {
            if (playerId.equalsIgnoreCase(elementDetails.playerId)) {
                Log.d(LOG_TAG, "jdoe getJerseyNoForPlayerFromLineUpData Found jerseyId:" + elementDetails.jerseyId);
                return new String(elementDetails.jerseyId);
            }
        }

        Log.d(LOG_TAG, "jdoe getJerseyNoForPlayerFromLineUpData Error: no jersey found");
        // An unknown id, including one from a team whose lineup section was empty, gives an empty
        // string rather than null.
        return "";
    }

    /**
     * Scorecard and Lineups will be delivered by supplying a single URL the
     * parsing is done and returns as ScorecardNLinup data obejct
     *
     * @param url : URL to hit for Scorecard and lineup data
     * @return : returns ScorecardNLineup data if parsed succesfully, null if
     * there is no connection or no response, throws Exception on parse errors
     */
    public MatchDetailDataAccess.ScorecardNLineup parseScorecardNLineupsData(String url)
            throws Exception {
        MatchDetailDataAccess.ScorecardNLineup scorecardNLineupData = null;
        Log.d(LOG_TAG, "jdoe parseScorecardNLineupsData Start");
        if (Connectivity.checkConnection(context)) {
            String response = new Connectivity().getStringData(url);
            if (response != null && !response.isEmpty()) {
                Lineups lineupData;
                // Lineups must come first because the scorecard parse needs them for jersey
                // lookups. An exception from either parse propagates, and no holder is returned.
                lineupData = this.parseLineupsData(response);
                this.parseScorecardFragData(response, lineupData);
                // The holder gets the lists from the fields just set, not copies.
                scorecardNLineupData = new MatchDetailDataAccess.ScorecardNLineup();
                scorecardNLineupData.lineupData = lineupData;
                scorecardNLineupData.goalEvents = this.goalEvents;
                scorecardNLineupData.bookingEvents = this.bookingEvents;
                scorecardNLineupData.subEvents = this.subEvents;
                scorecardNLineupData.penaltyEvents = this.penaltyEvents;
                Log.d(LOG_TAG, "jdoe parseScorecardNLineupsData End");
            } else {
                Log.d(LOG_TAG, "jdoe parseScorecardNLineupsData End Error Connection Response error");
            }
        } else {
            Log.d(LOG_TAG, "jdoe parseScorecardNLineupsData End Error Connection error");
        }
        return scorecardNLineupData;
    }

    /**
     * The input is "yyyyMMdd HH:mm" read as GMT. The result is "yyyyMMdd HH:mm" in the device's
     * default zone. For example, "... 18:30" in GMT becomes "... 20:30" on a device two hours
     * ahead.
     */
    private String getDateInDeviceTimezone(String gmtDateTime) {
        SimpleDateFormat gmtFormat = new SimpleDateFormat("yyyyMMdd HH:mm");
        // Setting GMT makes parse read the text as GMT wall-clock time rather than device time.
        gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        Date gmtDate = null;
        // A parse failure is only printed, and gmtDate stays null when it is handed to DateTime.
        try {
            gmtDate = gmtFormat.parse(gmtDateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return DateTime(gmtDate);
    }

    /**
     * Formats with the same "yyyyMMdd HH:mm" pattern in the device's default zone, so callers can
     * split the result on its single space into date and time.
     */
    public String DateTime(Date date) {
        SimpleDateFormat dateformatJava = new SimpleDateFormat("yyyyMMdd HH:mm");
        String deviceZoneId = TimeZone.getDefault().getID();
        dateformatJava.setTimeZone(TimeZone.getTimeZone(deviceZoneId));
        System.out.println("");
        return dateformatJava.format(date);
    }


}
