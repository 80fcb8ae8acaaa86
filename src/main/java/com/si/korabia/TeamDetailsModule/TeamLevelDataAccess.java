/*
 * Fetches team, squad, statistics and schedule data over the network as ampersand-separated
 * key=value text, and turns it into lists of string maps for the screens. One shared instance
 * comes from getInstance, which keeps the latest Context in a static field; updateData uses that
 * Context for the connectivity check and stores each fetched body in the static response field.
 * getSquadeData parses whatever response was fetched last, so updateData must run before it, while
 * teamStats, teamsData and showteamsSchedule fetch for themselves and overwrite that response too.
 * Results sit in static lists and maps that each call replaces or clears, so a list handed out
 * earlier can change on the next call.
 */
package com.si.korabia.TeamDetailsModule;

import android.content.Context;
import android.util.Log;

import com.si.korabia.GlobalApplication;
import com.si.korabia.Util.Connectivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.Vector;

public class TeamLevelDataAccess {
    private static final String LOG_TAG = "TeamLevelDataAccess";
    /**
     * Title groups from the last teamStats call, split on '|'; static, so shared across instances.
     */
    static String[] stats_title = null;

    /**
     * Key-value table from the last getSquadeData parse.
     */
    Hashtable hashData;
    /**
     * Pieces of the last SplitKeyValue input split on '&'; static, so they are kept between calls.
     */
    static String[] matchDetails;
    Vector teamNamesVec, teamIdsVec;
    ArrayList<Object> teamArrayadata;
    private static String[] team1Data;
    private static String[] teamScores;
    private static String[] matchFields;
    private static String[] team2Data;
    private static String[] teamFullSch;
    static java.sql.Connection connection;
    static String response;
    static Connectivity con;
    /**
     * Cleared by setNull, after which getInstance builds a new one, though every static field
     * keeps its value.
     */
    private static TeamLevelDataAccess singleton = null;
    static Context ctx;
    HashMap<String, Object> data;
    private static String[] array;
    String leagueid;


    TreeSet tset;
    String teamsListDataResponse;
    String teamScheduleResponse;
    static HashMap<String, Object> League_Result_Map;
    /**
     * Cleared and refilled by every teamStats call, and returned to callers as this same list.
     */
    static ArrayList<HashMap<String, Object>> teamsStatsArraylist =new ArrayList<HashMap<String, Object>>();

    /**
     * Rebuilt for each schedule row; being static, it ends up holding the last parsed match.
     */
    static HashMap<String , Object> teamMatchesMap ;
    static ArrayList<HashMap<String, Object>> teamMatchesArrayList;

    static HashMap<String, Object> hashMatches;

    private static String[] penaltyShooutout;
    public String getTeamid() {
        return teamid;
    }

    public void setTeamid(String teamid) {
        this.teamid = teamid;
    }

    String teamid;

    public String getLeagueid() {
        return leagueid;
    }

    public void setLeagueid(String leagueid) {
        this.leagueid = leagueid;
    }


    /**
     * Replaces the static Context on every call, even when the instance already exists, so the
     * connectivity check uses the most recent caller's Context.
     */
    public static TeamLevelDataAccess getInstance(Context c) {
        ctx = c;
        if (singleton == null) {
            singleton = new TeamLevelDataAccess();
        }
        return singleton;
    }
    /**
     * Returns the fetched body, or null when offline or when the fetch throws. Only success writes
     * the static response that getSquadeData reads; both null paths leave the previous response in
     * place.
     */
    public String updateData(String url) {

        if (Connectivity.checkConnection(ctx)) {
            con = new Connectivity();
            try {
                // Connection resolves to a class in this package, not java.sql.Connection, which
                // is not imported.
                response = Connection.ParsingJsonAcitvity(url);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return response;
        }
        return null;
    }



    String playerProfileUrl;


    /**
     * Replaced with a new list on every getSquadeData call.
     */
    static ArrayList<HashMap<String, Object>> squadList;
    static ArrayList<HashMap<String, Object>> profileList;

    /**
     * Builds squad rows from the response left by the last updateData. Returns an empty list when
     * squad_list is absent, and null when no response exists or any lookup or index fails.
     */
    public ArrayList<HashMap<String, Object>> getSquadeData() {

        squadList = new ArrayList<HashMap<String, Object>>();
        profileList =  new ArrayList<HashMap<String, Object>>();
        if (response == null) {
            return null;
        }
        try {
            hashData = getPlayer_data(response);
            if(hashData.containsKey("squad_list")) {
                // Headings for the four position groups, used only by the grouped format below.
                String[] static_pos = split(hashData.get("static_pos").toString(), "|");
                Object data = hashData.get("squad_list");
                String rep_data = data.toString();
                String[] seperate_data = rep_data.split("[|]");

                // With '|' turned into '~', one split yields every player entry whatever its
                // group, so an empty first piece means the value began with a separator.
                String replace_data = rep_data.replace("|", "~");
                String[] squad_pls = replace_data.split("~");
                if (squad_pls.length == 0) {
                } else {
                    // Flat format: each entry after the empty first piece is '^'-separated with a
                    // position code at index 3; GK, D, MF and F become full words and other codes
                    // pass through unchanged. An entry with fewer than four fields makes the
                    // method return null.
                    if (squad_pls[0].length() == 0) {

                        for (int i = 1; i < squad_pls.length; i++) {
                            HashMap<String, Object> squad_map = new HashMap<String, Object>();
                            String[] squad_data = squad_pls[i].split("\\^");
                            Log.d("squad_data", squad_data[0]);
                            if ((squad_data[3].equalsIgnoreCase("GK"))) {
                                squad_map.put("squad_pos", "GoalKeeper");
                            } else if ((squad_data[3].equalsIgnoreCase("D"))) {
                                squad_map.put("squad_pos", "Defender");
                            } else if ((squad_data[3].equalsIgnoreCase("MF"))) {
                                squad_map.put("squad_pos", "Midfielder");
                            } else if ((squad_data[3].equalsIgnoreCase("F"))) {
                                squad_map.put("squad_pos", "Forward");
                            } else {
                                squad_map.put("squad_pos", squad_data[3]);
                            }

                            squad_map.put("squad_player", squad_data[0]);
                            squad_map.put("squad_player_code", squad_data[1]);


                            squadList.add(squad_map);
                        }
                    } else {

                        // Grouped format: four '|' groups in the order of static_pos, players
                        // inside a group split by '~' as name^code^number. Fewer than four groups,
                        // or a player with fewer than three fields, throws and yields null.
                        String[] goal_keeper, defenders, midfielders, forwards;

                        goal_keeper = seperate_data[0].split("[~]");
                        defenders = seperate_data[1].split("[~]");
                        midfielders = seperate_data[2].split("[~]");
                        forwards = seperate_data[3].split("[~]");

                        for (int i = 0; i < goal_keeper.length; i++) {
                            HashMap<String, Object> squad_map = new HashMap<String, Object>();
                            String[] squad_data = goal_keeper[i].split("\\^");
                            // Only a group's first row carries squad_pos, so the heading appears
                            // once per group; 'A^7^1~B^8^12' gives two rows, the first headed by
                            // static_pos[0] in upper case.
                            if (i == 0) {
                                squad_map.put("squad_pos", static_pos[0].toUpperCase());
                            }
                            squad_map.put("squad_player", squad_data[0]);
                            squad_map.put("squad_player_code", squad_data[1]);

                            squad_map.put("squad_player_no", squad_data[2]);
                            squadList.add(squad_map);
                        }

                        // Same pattern as the goalkeepers, headed by static_pos[1]; the next two
                        // groups use static_pos[2] and static_pos[3].
                        for (int i = 0; i < defenders.length; i++) {
                            HashMap<String, Object> squad_map = new HashMap<String, Object>();
                            String[] squad_data = defenders[i].split("\\^");
                            if (i == 0) {
                                squad_map.put("squad_pos", static_pos[1].toUpperCase());
                            }
                            squad_map.put("squad_player", squad_data[0]);
                            squad_map.put("squad_player_code", squad_data[1]);
                            squad_map.put("squad_player_no", squad_data[2]);
                            squadList.add(squad_map);
                        }

                        for (int i = 0; i < midfielders.length; i++) {
                            HashMap<String, Object> squad_map = new HashMap<String, Object>();
                            String[] squad_data = midfielders[i].split("\\^");
                            if (i == 0) {
                                squad_map.put("squad_pos", static_pos[2].toUpperCase());
                            }
                            squad_map.put("squad_player", squad_data[0]);
                            squad_map.put("squad_player_code", squad_data[1]);
                            squad_map.put("squad_player_no", squad_data[2]);
                            squadList.add(squad_map);
                        }

                        for (int i = 0; i < forwards.length; i++) {
                            HashMap<String, Object> squad_map = new HashMap<String, Object>();
                            String[] squad_data = forwards[i].split("\\^");
                            if (i == 0) {
                                squad_map.put("squad_pos", static_pos[3].toUpperCase());
                            }
                            squad_map.put("squad_player", squad_data[0]);
                            squad_map.put("squad_player_code", squad_data[1]);
                            squad_map.put("squad_player_no", squad_data[2]);
                            squadList.add(squad_map);
                        }
                    }
                }

            }
            return squadList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Turns 'k1=v1&k2=v2' into a Hashtable using the literal split below. Only the text between
     * the first and second '=' of a pair is kept as its value, and a later duplicate key
     * overwrites an earlier one.
     */
    public static Hashtable getPlayer_data(String result) {
        String[][] key_value = new String[split(result, "&").length][2];
        String[] array = split(result, "&");
        for (int i = 0; i < array.length; i++) {
            String[] temp = split(array[i], "=");

            if (temp.length > 1) {
                key_value[i][0] = temp[0];
                key_value[i][1] = temp[1];
            }
        }
        Hashtable hash = new Hashtable();
        for (int i = 0; i < key_value.length; i++) {
            if (key_value[i].length > 1) {
                hash.put("" + key_value[i][0], "" + key_value[i][1]);
            }
        }
        return hash;
    }


    /**
     * Literal-string split, unlike String.split, which takes a regex and drops trailing empty
     * pieces: 'a|b|' gives ['a','b',''], and input with no separator gives a one-element array
     * holding the whole input.
     */
    public static String[] split(String val, String sep) {
        Vector nodes = new Vector();
        String separator = sep;

        int index = val.indexOf(separator);
        while (index >= 0) {
            nodes.addElement(val.substring(0, index));
            val = val.substring(index + separator.length());
            index = val.indexOf(separator);
        }
        nodes.addElement(val);

        String[] result = new String[nodes.size()];
        if (nodes.size() > 0) {
            for (int loop = 0; loop < nodes.size(); loop++)
                result[loop] = (String) nodes.elementAt(loop);
            return result;
        }
        return result;
    }


    /**
     * Fetches statistics and pairs each title with its value. Returns the shared static list, or
     * null when the fetch fails or parsing throws.
     */
    public ArrayList<HashMap<String, Object>> teamStats(String url) {

        String teamStatsResponse = updateData(url);

        if (teamStatsResponse == null) {
            return null;
        }
        try{
            teamsStatsArraylist.clear();
            League_Result_Map = SplitKeyValue(teamStatsResponse);
            if(League_Result_Map.containsKey("stats_title")) {
                Object sTitle = League_Result_Map.get("stats_title");
                stats_title = sTitle.toString().split("[|]");

                Object sData = League_Result_Map.get("stats_data");
                // Inside a group both '^' and '~' act as field separators, since '^' is turned
                // into '~' before splitting.
                String valueText = sData.toString().replace("^","~");
                String titleText = sTitle.toString().replace("^","~");
                String [] titleGroups = titleText.split("[|]");
                String [] valueGroups = valueText.split("[|]");
                // b advances together with i, so value group i pairs with title group i; the loop
                // stops once value groups run out.
                int b = 0;
                for(int i=0;i<titleGroups.length;i++,b++){
                    if(b>=valueGroups.length){
                        break;
                    }else {
                        if (i < titleGroups.length) {
                            String[] groupTitles = titleGroups[i].split("[~]");
                            String[] groupValues = valueGroups[b].split("[~]");
                            int a = 0;
                            // Index 0 of a title group is the group name, so titles start at j=1
                            // while values start at a=0. Titles 'Goals^Scored^Conceded' with
                            // values '10^4' give 'Goals Scored'=10 and 'Goals Conceded'=4 in
                            // non-Arabic mode.
                            for (int j = 1; j < groupTitles.length; j++, a++) {
                                if (a >= groupValues.length) {
                                    break;
                                } else {
                                    HashMap<String, Object> stats_map = new HashMap<String, Object>();
                                    // Groups 0 to 2 prefix the group name, except in Arabic mode
                                    // where groups 0 and 1 show the field title alone. Group 3
                                    // shows the field title alone, and groups from index 4 get a
                                    // value but no stats_headings key.
                                    if(i<3) {
                                        if (GlobalApplication.getInstance().isArabicOn()) {
                                            stats_map.put("stats_headings", groupTitles[j]);
                                            if (i == 2) {
                                                stats_map.put("stats_headings", groupTitles[0] + " " + groupTitles[j]);
                                            }
                                        } else {
                                            stats_map.put("stats_headings", groupTitles[0] + " " + groupTitles[j]);
                                        }
                                    }
                                    if(i == 3 && i<4){
                                        stats_map.put("stats_headings",groupTitles[j]);
                                    }
                                    if(a<groupValues.length)
                                        stats_map.put("values", groupValues[a]);
                                    teamsStatsArraylist.add(stats_map);
                                }
                            }
                        }
                    }
                }
            }
            return teamsStatsArraylist;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Split first '&' then '='
     */
        public static HashMap SplitKeyValue(String keyValueData) {
            // The piece before the first '&' is skipped, since the loop starts at 1. A pair
            // without '=' maps to 'NA', text after a second '=' is dropped, and a later duplicate
            // key overwrites an earlier one. On an exception, the pairs read so far are returned.
            HashMap<String, Object> keyValueMap = new HashMap<String, Object>();
            try {
                matchDetails = keyValueData.split("&");
                 int matchLengths = matchDetails.length;
                for (int i = 1; i < matchLengths; i++) {
                    String[] KeyValue = matchDetails[i].split("=");
                    if (KeyValue.length > 1) {
                        keyValueMap.put(KeyValue[0], KeyValue[1]);
                    } else {
                        keyValueMap.put(KeyValue[0], "NA");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return keyValueMap;

        }


    /**
     * Builds a team picker: returns [names, ids] as two Vectors with the selected team first in
     * both, or null when the fetch fails or parsing throws. Only the first pair after the first
     * '&' is read, and its value holds 'id~name' entries separated by '|'.
     */
    public ArrayList<Object> teamsData(String teamId, String team_url) {

        teamNamesVec = new Vector();
        teamIdsVec = new Vector();
        teamArrayadata = new ArrayList<Object>();
        teamsListDataResponse = updateData(team_url);
        if (teamsListDataResponse == null) {
            return null;
        }

        try {
            String[] teamListPair = teamsListDataResponse.split("&")[1].split("[=]");
            String[] teamEntries = teamListPair[1].split("[|]");
            // Stays a single space when no entry has teamId, and that space is then put at the
            // front of the names.
            String checkTeamName=" ";
            for (int i = 0; i < teamEntries.length; i++) {
                String[] team = teamEntries[i].split("~");
                HashMap<String, Object> teamsMap = new HashMap<String, Object>();
                teamsMap.put("Team_ID", team[0]);
                teamsMap.put("Team_Name", team[1]);
                if(team[0].equalsIgnoreCase(teamId)){
                    checkTeamName =   team[1];
                }
                teamNamesVec.add(team[1]);
                teamIdsVec.add(team[0]);
            }

            //move the selected team name to the front
            tset = new TreeSet();
            // The TreeSet visits each distinct name once, so a name listed twice loses only its
            // first copy before being put at the front.
            tset.addAll(teamNamesVec);
            for (Iterator itr = tset.iterator(); itr.hasNext(); ) {
                String sortedEntry = itr.next().toString();
                if (sortedEntry .equalsIgnoreCase(checkTeamName) ) {
                    int c = teamNamesVec.indexOf(sortedEntry);
                    teamNamesVec.removeElement(teamNamesVec.elementAt(c));
                }
            }
            teamNamesVec.add(0, checkTeamName);


            //move the selected team id to the front
            tset.addAll(teamIdsVec);
            // The ids join the same set that still holds the names; only entries equal to teamId,
            // ignoring case, are removed. teamId is then put first even if the list never
            // contained it.
            for (Iterator itrs = tset.iterator(); itrs.hasNext(); ) {
                String sortedEntry = itrs.next().toString();
                if (sortedEntry.equalsIgnoreCase(teamId)) {
                    int c = teamIdsVec.indexOf(sortedEntry);
                    teamIdsVec.removeElement(teamIdsVec.elementAt(c));
                }
            }

            teamIdsVec.add(0,teamId);

            // Index 0 holds the names and index 1 the ids; after its first element, each Vector
            // keeps the server order.
            teamArrayadata.add(0,teamNamesVec);
            teamArrayadata.add(1,teamIdsVec);


        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return teamArrayadata;
    }


    /**
     * Fetches the schedule and reads the value under 'matches_' + teamId, with matches split by
     * '|' and fields by '~'. Returns an empty list when that key is missing or empty, and null
     * when the fetch fails or a match lacks a field up to index 12.
     */
    public ArrayList<HashMap<String, Object>> showteamsSchedule(String scheduleUrl , String teamId) {

        teamMatchesArrayList = new ArrayList<>();
        hashMatches = new HashMap<>();
        Log.d("Team teamId",teamId);


        teamScheduleResponse = updateData(scheduleUrl);
        if (teamScheduleResponse == null) {
            return null;
        }

        try {

            hashMatches = SplitKeyValue(teamScheduleResponse);
            Log.d("Team SchedulehashMatches", ""+hashMatches.size());
            if (hashMatches.containsKey("matches_" + teamId)) {


                teamFullSch = split(hashMatches.get("matches_" + teamId).toString(), "|");

                    // The literal split returns one empty piece for an empty value, which this
                    // check treats as no matches.
                    if (teamFullSch[0].length() != 0)

                        for (int i = 0; i < teamFullSch.length; i++) {

                            teamMatchesMap = new HashMap<String, Object>();

                            matchFields = teamFullSch[i].split("[~]");

                            team1Data = matchFields[0].split("[\\^]");


                            // A TBD side carries no id after '^', so the fixed id 'tba' is stored
                            // instead of reading index 1.
                            if ("TBD".equalsIgnoreCase(team1Data[0])) {
                                teamMatchesMap.put("First_Team", team1Data[0]);
                                teamMatchesMap.put("First_Team_ID", "tba");
                            } else {
                                teamMatchesMap.put("First_Team", team1Data[0]);
                                teamMatchesMap.put("First_Team_ID", team1Data[1]);
                            }


                            team2Data = matchFields[1].split("[\\^]");


                            if ("TBD".equalsIgnoreCase(team2Data[0])) {
                                teamMatchesMap.put("Second_Team", team2Data[0]);
                                teamMatchesMap.put("Second_Team_ID", "tba");
                            } else {
                                teamMatchesMap.put("Second_Team", team2Data[0]);
                                teamMatchesMap.put("Second_Team_ID", team2Data[1]);
                            }


                            teamMatchesMap.put("statusDisplay", matchFields[2]);

                            // A one-character score field means no score yet and shows '-' for
                            // both sides; otherwise it is split as first^second.
                            if (matchFields[3].length() == 1) {
                                teamMatchesMap.put("First_Team_Score", "-");
                                teamMatchesMap.put("Second_Team_Score", "-");


                            } else {
                                teamScores = matchFields[3].split("[\\^]");
                                teamMatchesMap.put("First_Team_Score", teamScores[0]);
                                teamMatchesMap.put("Second_Team_Score", teamScores[1]);
                            }


                            // Indexes 4, 7 and 9 are not read. A missing index 13 only drops this
                            // match's date and time, because it is read inside the inner try.
                            teamMatchesMap.put("Match_Venue", matchFields[6]);


                            teamMatchesMap.put("gamecode", matchFields[8]);
                            teamMatchesMap.put("cast",matchFields[10]);
                            teamMatchesMap.put("commentaryValue",matchFields[12]);
                            teamMatchesMap.put("tierNo",matchFields[11]);

                            // match date and time arrive in GMT; show them in the device time zone
                            try {
                                // Field 13 holds the date as yyyyMMdd and field 5 the time as
                                // HH:mm, joined into the form getDateInDeviceTimezone parses.
                                String GmtDate =  matchFields[13] +" "+ matchFields[5];
                                // The converted text is split on its space: the date part goes
                                // through TimeUtil formatting and the time part is stored as is. A
                                // failure here leaves the match in the list without matchDate and
                                // Match_Time.
                                String teamMatchdate = getDateInDeviceTimezone(GmtDate).split(" ")[0];
                                teamMatchesMap.put("matchDate", TimeUtil.getMatchDateInFormat(teamMatchdate));
                                teamMatchesMap.put("Match_Time", getDateInDeviceTimezone(GmtDate).split(" ")[1]);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            teamMatchesArrayList.add(teamMatchesMap);

                        }

            }
            return teamMatchesArrayList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Drops the shared instance so the next getInstance creates a new one; response, the Context
     * and the static result lists keep their values.
     */
    public void setNull(){
        singleton = null;
    }


    /**
     * Reads "yyyyMMdd HH:mm" as GMT and returns it as "yyyyMMdd HH:mm" in the device zone. The
     * output is 24-hour. The date can roll over: a GMT time of 23:30 becomes 02:30 on the next day
     * at UTC+3. If parsing fails, a null Date is passed on to DateTime.
     */
    private String getDateInDeviceTimezone(String datetime) {
        SimpleDateFormat gmtFormat = new SimpleDateFormat("yyyyMMdd HH:mm");
        gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date gmtDate = null;
        try {
            gmtDate = gmtFormat.parse(datetime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DateTime(gmtDate);
    }


    /**
     * Formats in the zone returned by TimeZone.getDefault at call time; for example, 12:00 GMT
     * prints as 17:30 at UTC+5:30. A null date makes format throw a NullPointerException, which
     * the inner catch in showteamsSchedule absorbs.
     */
    public String DateTime(Date date) {
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMdd HH:mm");
        String timezoneID = TimeZone.getDefault().getID();
        dateformat.setTimeZone(TimeZone.getTimeZone(timezoneID));
        String converteddate = dateformat.format(date);
        return converteddate;
    }

}
