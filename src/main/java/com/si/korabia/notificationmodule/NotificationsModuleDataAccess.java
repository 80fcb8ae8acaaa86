/*
 * Holds the app-wide state for push notification preferences and exchanges it with the
 * notification web service. getPackageDetails fetches the catalogue of leagues and tiers as JSON.
 * parsePackageDetails stores it in the Leagues and Tiers singletons, and
 * setCurrentTeamLeagueMatchEvents then splits one tier's events into league, team and match lists.
 * getUserNotifications resets and fills five static lists of the user's saved subscriptions, which
 * the exists checks and the process methods read. The process methods compare ListView checkbox
 * rows against those lists to build insert and delete entries, and setUserNotifications posts
 * their JSON text back.
 */
package com.si.korabia.notificationmodule;

import android.util.Log;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.si.korabia.GlobalApplication;
import com.si.korabia.LeagueData;
import com.si.korabia.MainModule.MainLevelDataAccess;
import com.si.korabia.R;
import com.si.korabia.Util.ConfigReader;
import com.si.korabia.Util.Connectivity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton class used to access notification data
 */
public class NotificationsModuleDataAccess {
    /**
     * Assigned only in checkLeaguesExists. parseLeagueInfo, setArabicNotificationLeagueNames and
     * matchAlertsAvailable read it, so checkLeaguesExists has to run before a package parse for
     * the league list to be stored.
     */
    Leagues mLeagues;
    /**
     * Set by parseTierInfo from the Tiers singleton. setCurrentTeamLeagueMatchEvents reads the
     * tiers through Tiers.tiersInstance() directly instead.
     */
    Tiers mTiers;
    /**
     * Created lazily on the first call to notificationsdataaccessInstance and reused afterwards.
     */
    private static NotificationsModuleDataAccess _notificationsdataaccessInstance;

    /**
     * Static, so these lists are shared through the class rather than per instance.
     * getUserNotifications replaces all five with new lists on every call and then fills them from
     * the service response. Until that first call they are null.
     */
    public static ArrayList<SettingParameter> lstUserTeamEvents;
    public static ArrayList<SettingParameter> lstUserTeams;
    public static ArrayList<SettingParameter> lstUserLeagueEvents;
    public static ArrayList<SettingParameter> lstUserLeagues;
    public static ArrayList<SettingParameter> lstUserMatchEvents;

    /**
     * Event lists for the tier chosen in setCurrentTeamLeagueMatchEvents. Row positions in the
     * event ListViews are used as indexes into these lists, so their order must match the list
     * adapters' order.
     */
    public ArrayList<Event> currTeamEvents;
    public ArrayList<Event> currLeagueEvents;
    public ArrayList<Event> currMatchEvents;

    private static final String LOG_TAG = "NotificationsModuleDataAccess";

    private NotificationsModuleDataAccess() {

    }

    /**
     * Get singleton instance of NotificationsModuleDataAccess class
     *
     * @return
     */
    public static NotificationsModuleDataAccess notificationsdataaccessInstance() {
        Log.d(LOG_TAG, "notificationsdataaccessInstance()");

        // Lazy creation: the first caller builds the instance, and every later caller gets that
        // same object.
        if (_notificationsdataaccessInstance == null) {
            _notificationsdataaccessInstance = new NotificationsModuleDataAccess();
        }
        return _notificationsdataaccessInstance;
    }


    /**
     * Sends service request to get available leagues/team etc.
     *
     * @return
     */
    public String getPackageDetails() {
        // Stays null when the request throws, so callers receive null instead of an exception.
        String connResult = null;
        try {
            // The path segments are fixed, so this always requests the same catalogue regardless
            // of the current language.
            String serviceURL = "http://alerts.stats.com/services/NotifierService.svc/PackageDetails/1/6/21";
            Connectivity conn = new Connectivity();
            connResult = conn.getStringData(serviceURL);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return connResult;
    }

    public boolean checkLeaguesExists() {
        // Caches the Leagues singleton in mLeagues as a side effect, which the league parsing
        // depends on. Returns true only for a non-null, non-empty league list.
        mLeagues = Leagues.leaguesInstance();
        ArrayList<Notification_League> arrLeagues = mLeagues.getArrLeagues();
        if (arrLeagues != null && arrLeagues.size() > 0) {
            return true;
        } else
            return false;
    }

    public boolean notificationEventsSet() {

        // True as soon as any of the three lists is non-null. getUserNotifications assigns them
        // before its request, so this holds after any call to it, even a failed one.
        if (lstUserLeagueEvents != null || lstUserTeamEvents != null || lstUserMatchEvents != null) {
            return true;
        }
        return false;
    }

    /**
     * Parses response from service to get available Tiers/leagues etc
     *
     * @param result service response
     * @return true if parsing is successful
     */
    public boolean parsePackageDetails(String result) {
        boolean isSuccess = false;
        try {
            // Only a JSONException here or in the outer key lookups makes the result false. The
            // two helper parsers catch their own exceptions, so an error inside them still yields
            // true.
            JSONObject jsonPackageDetails = new JSONObject(result);
            // The key is spelled exactly as the service response uses it. Changing the spelling
            // breaks the lookup and the method returns false.
            jsonPackageDetails = jsonPackageDetails.getJSONObject("PackagaGetv1Result");
            //parse league info
            JSONArray leagues = jsonPackageDetails.getJSONArray("Leagues");
            // Leagues are parsed before tiers. A failure while parsing leagues does not stop the
            // tier parse.
            parseLeagueInfo(leagues);
            //parse tier info
            JSONArray tiers = jsonPackageDetails.getJSONArray("Tiers");
            parseTierInfo(tiers);
            isSuccess = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * Parse Tier information
     *
     * @param arrTiers collection of JSONObject that contains Tier information
     */
    private void parseTierInfo(JSONArray arrTiers) {
        try {
            // Builds three levels: each tier holds SubscriptionType entries, and each of those
            // holds Event entries with an ID and a name. Example: one tier with two subscription
            // types of three events each gives one Notification_Tier, two SubscriptionType objects
            // and six Event objects.
            mTiers = Tiers.tiersInstance();
            ArrayList<Notification_Tier> lstTiers = new ArrayList<Notification_Tier>();
            for (int i = 0; i < arrTiers.length(); i++) {
                // A new list is created for every tier, so subscription types never leak from one
                // tier into the next.
                ArrayList<SubscriptionType> lstSubType = new ArrayList<SubscriptionType>();
                JSONObject currTier = arrTiers.getJSONObject(i);

                JSONArray jsonSubType = currTier.getJSONArray("SubscriptionType");
                for (int j = 0; j < jsonSubType.length(); j++) {
                    JSONObject currSubType = jsonSubType.getJSONObject(j);
                    ArrayList<Event> lstEvents = new ArrayList<Event>();
                    JSONArray jsonArrEvents = currSubType.getJSONArray("Events");
                    for (int k = 0; k < jsonArrEvents.length(); k++) {
                        Event currEvent = new Event();
                        JSONObject jsonEvent = jsonArrEvents.getJSONObject(k);
                        currEvent.set_eventID(jsonEvent.get("eventID").toString());
                        currEvent.set_name(jsonEvent.get("eventName").toString());
                        lstEvents.add(currEvent);
                    }
                    SubscriptionType subscriptionType = new SubscriptionType();
                    subscriptionType.set_subscriptionID(currSubType.get("id").toString());
                    subscriptionType.set_arrEvents(lstEvents);
                    lstSubType.add(subscriptionType);
                }
                Notification_Tier tier = new Notification_Tier();
                tier.set_tierNumber(currTier.get("TierNumber").toString());
                tier.set_arrSubscriptionType(lstSubType);
                lstTiers.add(tier);
            }
            // The tier list is stored only after every tier has parsed. Any exception part way
            // leaves the previous tier list in place and discards the partial result.
            mTiers.set_lstTiers(lstTiers);
        } catch (Exception ex) {
            System.out.println(ex.getLocalizedMessage());
        }
    }

    /**
     * Parse league information
     * @param arrLeagues
     */
    private void parseLeagueInfo(JSONArray arrLeagues) {

        try {
            // Each league keeps its TierNumber, id, name and short code as strings taken from the
            // JSON values.
            ArrayList<Notification_League> lstLeagues = new ArrayList<Notification_League>();
            for (int i = 0; i < arrLeagues.length(); i++) {
                Notification_League league = new Notification_League();
                JSONObject currLeague = arrLeagues.getJSONObject(i);
                league.set_tierNumber(currLeague.get("TierNumber").toString());
                league.set_leagueID(currLeague.get("id").toString());
                league.set_leagueName(currLeague.get("name").toString());
                league.set_leagueShortCode(currLeague.get("shortcode").toString());
                lstLeagues.add(league);
            }
            // As with tiers, the list is replaced only when the whole array parses. mLeagues must
            // already be set by checkLeaguesExists, or this line throws and the exception is only
            // printed.
            mLeagues.setArrLeagues(lstLeagues);
            // Arabic names are added after the list is stored, because the helper reads the
            // leagues back from mLeagues.
            setArabicNotificationLeagueNames();
        } catch (Exception ex) {
            System.out.println(ex.getLocalizedMessage());
        }
    }

    /**
     * Sends service request to get user Notification info
     *
     * @return
     */
    public boolean getUserNotifications(boolean burstCache) {
        // The lists are reset before the try block. A failed request therefore leaves them empty
        // but non-null, and the exists checks and process methods can still iterate them.
        lstUserTeamEvents = new ArrayList<SettingParameter>();
        lstUserLeagueEvents = new ArrayList<SettingParameter>();
        lstUserMatchEvents = new ArrayList<SettingParameter>();

        lstUserTeams = new ArrayList<SettingParameter>();
        lstUserLeagues = new ArrayList<SettingParameter>();

        try {
            // The language code is "1" by default and "10" when the app's Arabic setting is on.
            // The service then returns names in the matching language.
            String langId = "1";
            if (GlobalApplication.getInstance().isArabicOn()) {
                langId = "10";
            }

            String currToken = GlobalApplication.getInstance().getDeviceToken();
            String randomval;

            // When burstCache is true, a fresh UUID is stored in the application and appended to
            // the URL as a bare query segment, so the request URL has not been used before.
            // Otherwise the stored value is reused and the URL repeats the previous one.
            if (burstCache) {
                randomval = UUID.randomUUID() + "";
                GlobalApplication.getInstance().setRandomVal(randomval);
            } else {
                randomval = GlobalApplication.getInstance().getRandomVal();
            }

            String serviceURL = "http://alerts.stats.com/services/NotifierService.svc/UserDetails?app=21&token=" + currToken + "&LanguageId=" + langId + "&" + randomval;

            Connectivity conn = new Connectivity();
            String connResult = conn.getStringData(serviceURL);

            // A null or non-JSON response throws here. The exception is caught below and the
            // method returns false with all five lists left empty.
            JSONObject jsonUserNotifyDetails = new JSONObject(connResult);
            jsonUserNotifyDetails = jsonUserNotifyDetails.getJSONObject("UserDetailsGetV1Result");
            JSONArray jsonArray = jsonUserNotifyDetails.getJSONArray("settings");

            for (int i = 0; i < jsonArray.length(); i++) {
                SettingParameter settingsParameters = new SettingParameter();
                JSONObject object = jsonArray.getJSONObject(i);
                settingsParameters.setEventID(object.getString("eventID"));
                settingsParameters.setOpt(object.getString("opt"));
                settingsParameters.setSportID(object.getString("sportID"));
                settingsParameters.setSubID(object.getString("subID"));
                settingsParameters.setTeamLeagueId(object.getString("teamLeagueId"));
                settingsParameters.setUserSubID(object.getString("userSubID"));
                settingsParameters.setValue(object.getString("value"));
                settingsParameters.setValueString(object.getString("valueStr"));
                settingsParameters.setTeamLeagueName(object.getString("teamLeagueName"));
                // Each setting is classified by its fields. A teamLeagueId holding the literal
                // text "null" and a valueStr without "vs" or "Vs" makes a league event. Any other
                // entry without those substrings makes a team event, and the rest are match
                // events. Example: valueStr "Alpha Vs Beta" always goes to match events. The
                // substring test is case-sensitive for just those two spellings.
                if (settingsParameters.getTeamLeagueId().equals("null") && !settingsParameters.getValueString().contains("vs") && !settingsParameters.getValueString().contains("Vs")) {
                    if (!GlobalApplication.getInstance().isArabicOn()) {
                    }
                    lstUserLeagueEvents.add(settingsParameters);

                    // lstUserLeagues keeps one entry per league. leagueExists may also swap a
                    // stored entry for this one.
                    if (!leagueExists(settingsParameters)) {
                        lstUserLeagues.add(settingsParameters);
                    }
                } else if (!settingsParameters.getValueString().contains("Vs") && !settingsParameters.getValueString().contains("vs")) {
                    if (!GlobalApplication.getInstance().isArabicOn()) {
                    }
                    lstUserTeamEvents.add(settingsParameters);
                    // lstUserTeams keeps one entry per team and league pair, as decided by
                    // teamExists.
                    if (!teamExists(settingsParameters)) {
                        lstUserTeams.add(settingsParameters);
                    }
                } else {
                    // Match events are stored without de-duplication, so repeated settings appear
                    // more than once.
                    lstUserMatchEvents.add(settingsParameters);
                }
            }
            // Reaching here means every setting parsed. A failure part way returns false but keeps
            // the entries added so far.
            return true;
        } catch (Exception ex) {
            System.out.println("NotificationsModuleDataAccess " + ex.getLocalizedMessage());
        }

        return false;
    }

    /**
     * Checks team exists in user Notification
     *
     * @param teamParams
     * @return
     */
    private boolean teamExists(SettingParameter teamParams) {
        try {
            // Two entries count as the same team when both value and teamLeagueId match, ignoring
            // case. Any exception, such as a null field, is swallowed and reported as not found.
            for (SettingParameter currParam : lstUserTeams) {
                if (currParam.getValue().equalsIgnoreCase(teamParams.getValue())) {
                    if (currParam.getTeamLeagueId().equalsIgnoreCase(teamParams.getTeamLeagueId()))
                        return true;
                }
            }
        } catch (Exception ex) {

        }
        return false;
    }

    /**
     * Check's for team event exists in user Notification
     *
     * @param teamCode team code to be searched
     * @param event    event to be searched
     * @return
     */
    public boolean teamEventExists(String teamCode, Event event, String leagueCode) {
        // A match needs all three keys, ignoring case: event ID, team code and league code. The
        // same team code under another league is not a match.
        for (SettingParameter currParam : lstUserTeamEvents) {
            if (currParam.getEventID().equalsIgnoreCase(event.get_eventID())) {
                if (currParam.getValue().equalsIgnoreCase(teamCode)) {
                    if (currParam.getTeamLeagueId().equalsIgnoreCase(leagueCode)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Check's for leagues exists in user notification
     *
     * @param leagueParams league to be searched
     * @return
     */
    private boolean leagueExists(SettingParameter leagueParams) {
        try {
            // index follows the loop position. It is incremented only on a mismatch, and both
            // matching branches return at once, so it always points at currParam.
            int index = 0;
            for (SettingParameter currParam : lstUserLeagues) {
                if (currParam.getValue().equalsIgnoreCase(leagueParams.getValue())) {
                    if (currParam.getEventID().isEmpty()) {
                        if (!leagueParams.getEventID().isEmpty()) {
                            // An entry stored without an event ID is upgraded to one that has an
                            // event ID for the same league. The list keeps one row per league,
                            // preferring the row with an event. set is not a structural change,
                            // and the method returns right after, so the for-each loop is not
                            // disturbed.
                            lstUserLeagues.set(index, leagueParams);
                        }
                    }
                    return true;
                }
                else if (currParam.getValue().equalsIgnoreCase(leagueParams.getTeamLeagueId())) {
                    return true;
                } else
                    index++;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Check's whether league event exists in user notification
     *
     * @param leagueCode league code
     * @param event      league event
     * @return
     */
    public boolean leagueEventExists(String leagueCode, Event event) {
        // A league event matches when both the event ID and the league code equal the stored
        // entry, ignoring case.
        for (SettingParameter currParam : lstUserLeagueEvents) {
            if (currParam.getEventID().equalsIgnoreCase(event.get_eventID())) {
                if (currParam.getValue().equalsIgnoreCase(leagueCode)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Check's whether match event exists in user notification
     *
     * @param matchCode
     * @param matchEvent
     * @return
     */
    public boolean matchEventExists(String matchCode, Event matchEvent) {
        // Checks the match code first and then the event ID, both ignoring case. The result is the
        // same as checking in the other order.
        for (SettingParameter currParam : lstUserMatchEvents) {
            if (currParam.getValue().equalsIgnoreCase(matchCode)) {
                if (currParam.getEventID().equalsIgnoreCase(matchEvent.get_eventID())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Get Team information based on leaguecode
     *
     * @param leagueShortCode
     * @return
     */
    public ArrayList<SettingParameter> getTeamNames(String leagueShortCode) {
        ArrayList<SettingParameter> Team_ArrayList = new ArrayList<SettingParameter>();
        String stringURL;
        // The file path uses the "ar" or "en" folder depending on the app's Arabic setting. The
        // league short code forms the file name.
        if (GlobalApplication.getInstance().isArabicOn()) {
            stringURL = "http://hosted.stats.com/ifb2009/data.asp?file=ar/" + leagueShortCode + "_teamlist.txt";
        } else {
            stringURL = "http://hosted.stats.com/ifb2009/data.asp?file=en/" + leagueShortCode + "_teamlist.txt";
        }

        Connectivity conn = new Connectivity();
        try {
            // Expects text of the form "x&key=A~Alpha|B~Beta". The second '&' field is taken, the
            // part after its '=' is split on '|', and each piece is split on '~'. Example:
            // "x&teams=A~Alpha|B~Beta" gives two entries, value "A" with valueString "Alpha", and
            // value "B" with valueString "Beta".
            String[] teamListFields = conn.getStringData(stringURL).split("&");
            String teamlist = teamListFields[1].split("[=]")[1];
            String[] teams = teamlist.split("[|]");

            // An exception anywhere, such as a piece with no '~' or a missing '&', stops the loop.
            // The teams parsed before it are still returned.
            for (int i = 0; i < teams.length; i++) {
                String[] team = teams[i].split("~");
                SettingParameter currParameter = new SettingParameter();
                currParameter.setValue(team[0]);
                currParameter.setValueString(team[1]);
                Team_ArrayList.add(currParameter);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return Team_ArrayList;
    }

    /**
     * Set Notifications Preferences
     */
    public boolean setUserNotifications(String requestParams) {
        try {
            String langid = "1";
            if (GlobalApplication.getInstance().isArabicOn()) {
                langid = "10";
            }
            // The request JSON is built by string concatenation. requestParams is inserted
            // verbatim as the settings value, so it must already be JSON array text, such as the
            // toString of the array built by the process methods.
            String jsonRequest = "{\n" +
                    "  \"userSetting\": {\n" +
                    "    \"appID\": 21,\n" +
                    "    \"displayPref\": 0,\n" +
                    "    \"langID\":" + langid + ",\n" +
                    "    \"token\": \"" + GlobalApplication.getInstance().getDeviceToken() + "\",\n" +
                    "    \"userID\": 0,\n" +
                    "    \"settings\": " + requestParams +
                    " \n  }\n" +
                    "}";

            URL url = null;
            String requestURL = "http://alerts.stats.com/services/NotifierService.svc/UserDetails";

            url = new URL(requestURL);
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            // Redirects are not followed and caching is off. Each POST goes straight to the
            // service and is read from the first response.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("charset", "utf-8");
            connection.setUseCaches(false);

            // The body is written and the stream closed before getInputStream is called. That call
            // sends the request and waits for the reply.
            DataOutputStream wr = new DataOutputStream( connection.getOutputStream());
            wr.writeBytes(jsonRequest);
            wr.flush();
            wr.close();

            InputStream inputStream = connection.getInputStream();
            InputStreamReader streamReader = new InputStreamReader(inputStream);
            //Create a new buffered reader
            BufferedReader br = new BufferedReader(streamReader);
            // Only the first response line is read. A body with no line makes readLine return
            // null, and the resulting exception is caught, so the method returns false.
            String sCurrentLine = br.readLine();
            connection.disconnect();

            // The service reports success with the text "0". Any other first line is printed and
            // the method returns false.
            if (sCurrentLine.equalsIgnoreCase("0")) {
                return true;
            } else {
                System.out.println("NotificationsModuleDataAccess SetUserNotifications Error: " + sCurrentLine);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Sets current set of team,match,league events
     *
     * @param tierNumber
     */
    public void setCurrentTeamLeagueMatchEvents(int tierNumber) {
        // All three lists start empty, so a subscription kind missing from the tier leaves its
        // list empty rather than holding the previous tier's events.
        currTeamEvents = new ArrayList<Event>();
        currLeagueEvents = new ArrayList<Event>();
        currMatchEvents = new ArrayList<Event>();
        // tierNumber is used as a position in the tier list, not compared with the TierNumber
        // field. A value outside the list throws IndexOutOfBoundsException to the caller.
        Notification_Tier currTier = Tiers.tiersInstance().get_lstTiers().get(tierNumber);
        ArrayList<SubscriptionType> arrSubType = currTier.get_arrSubscriptionType();
        // Each subscription type is matched to one of three configured IDs. If two types share an
        // ID, the later one wins, and unknown IDs are ignored.
        for (SubscriptionType currSubType : arrSubType) {
            if (currSubType.get_subscriptionID().equalsIgnoreCase(ConfigReader.League_Level_Events)) {
                currLeagueEvents = currSubType.get_arrEvents();
            } else if (currSubType.get_subscriptionID().equalsIgnoreCase(ConfigReader.Team_Level_Events)) {
                currTeamEvents = currSubType.get_arrEvents();
            } else if (currSubType.get_subscriptionID().equalsIgnoreCase(ConfigReader.Match_Level_Events)) {
                currMatchEvents = currSubType.get_arrEvents();
            }
        }
    }

    /**
     * This method processes league events
     *
     * @return
     */
    public JSONArray processLeagueEvents(ListView lstLeagueEvents, String currLeagueCode) {
        JSONArray arrRequest = new JSONArray();
        // Only the row views the ListView currently holds are examined. Rows scrolled out of view
        // produce no entries.
        for (int i = 0; i < lstLeagueEvents.getChildCount(); i++) {
            LinearLayout layout = (LinearLayout) lstLeagueEvents.getChildAt(i);
            CheckBox chkEvent = (CheckBox) layout.findViewById(R.id.chkEvent);
            if (chkEvent.isChecked()) {

                boolean isExists = false;
                // A child index is turned into a data position by adding the first visible
                // position. Example: with first visible position 3, child 2 reads currLeagueEvents
                // at index 5. currLeagueEvents must come from setCurrentTeamLeagueMatchEvents for
                // the same list.
                String eventID = currLeagueEvents.get(lstLeagueEvents.getFirstVisiblePosition() + i).get_eventID();
                // The event ID is compared ignoring case, but the league code must match exactly.
                // This is stricter than leagueEventExists.
                for (SettingParameter currParam : lstUserLeagueEvents) {
                    if (currParam.getEventID().equalsIgnoreCase(eventID)) {
                        if (currParam.getValue().equals(currLeagueCode)) {
                            isExists = true;
                        }
                    }
                }
                // A checked box adds an insert entry only when the user has no subscription for it
                // yet. The entry has userSubID "0" and an empty teamLeagueId.
                if (!isExists) {

                    JSONObject objEvent = new JSONObject();
                    try {
                        objEvent.put("value", currLeagueCode);
                        objEvent.put("sportID", ConfigReader.SportID);
                        objEvent.put("teamLeagueId", "");
                        objEvent.put("eventID", eventID);
                        objEvent.put("opt", ConfigReader.InsertOptCode);
                        objEvent.put("subID", ConfigReader.League_Level_Events);
                        objEvent.put("userSubID", "0");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    arrRequest.put(objEvent);
                }
            } else {

                boolean isExists = false;
                String eventID = currLeagueEvents.get(lstLeagueEvents.getFirstVisiblePosition() + i).get_eventID();
                String eventUserSubID = "";
                for (SettingParameter currParam : lstUserLeagueEvents) {
                    if (currParam.getEventID().equalsIgnoreCase(eventID)) {
                        if (currParam.getValue().equals(currLeagueCode)) {
                            isExists = true;
                            // If several stored entries match, the userSubID of the last one is
                            // sent with the delete.
                            eventUserSubID = currParam.getUserSubID();
                        }
                    }
                }
                // An unchecked box adds a delete entry only for an existing subscription, so
                // unchanged rows produce nothing. An empty array means nothing changed.
                if (isExists) {
                    JSONObject objEvent = new JSONObject();
                    try {
                        objEvent.put("value", currLeagueCode);
                        objEvent.put("sportID", ConfigReader.SportID);
                        objEvent.put("teamLeagueId", "");
                        objEvent.put("eventID", eventID);
                        objEvent.put("opt", ConfigReader.DeleteOptCode);
                        objEvent.put("subID", ConfigReader.League_Level_Events);
                        objEvent.put("userSubID", eventUserSubID);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    arrRequest.put(objEvent);
                }
            }
        }
        return arrRequest;
    }

    /**
     * This method processes team events
     *
     * @return
     */
    public JSONArray processTeamEvents(ListView lstTeamEvents, String currTeamCode, String currLeagueCode) {
        JSONArray arrRequest = new JSONArray();
        for (int i = 0; i < lstTeamEvents.getChildCount(); i++) {
            LinearLayout layout = (LinearLayout) lstTeamEvents.getChildAt(i);
            CheckBox chkEvent = (CheckBox) layout.findViewById(R.id.chkEvent);
            // Team rows follow the same insert or delete rules as league rows, keyed by event ID,
            // team code and league code. This method has no outer try, so a view or index error
            // reaches the caller.
            if (chkEvent.isChecked()) {
                boolean isExists = false;
                String eventID = currTeamEvents.get(lstTeamEvents.getFirstVisiblePosition() + i).get_eventID();
                for (SettingParameter currParam : lstUserTeamEvents) {
                    if (currParam.getEventID().equalsIgnoreCase(eventID)) {
                        if (currParam.getValue().equals(currTeamCode)) {
                            if (currParam.getTeamLeagueId().equals(currLeagueCode)) {
                                isExists = true;
                            }
                        }
                    }
                }
                if (!isExists) {
                    JSONObject objEvent = new JSONObject();
                    try {
                        objEvent.put("value", currTeamCode);
                        objEvent.put("sportID", ConfigReader.SportID);
                        // The league code goes into teamLeagueId. This field keeps the same team
                        // code under different leagues apart when checking for an existing
                        // subscription.
                        objEvent.put("teamLeagueId", currLeagueCode);
                        objEvent.put("eventID", eventID);
                        objEvent.put("opt", ConfigReader.InsertOptCode);
                        objEvent.put("subID", ConfigReader.Team_Level_Events);
                        objEvent.put("userSubID", "0");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    arrRequest.put(objEvent);
                }
            } else {
                boolean isExists = false;
                // The same visible-position offset is applied as for checked rows, indexing
                // currTeamEvents.
                String eventID = currTeamEvents.get(lstTeamEvents.getFirstVisiblePosition() + i).get_eventID();
                String eventUserSubID = "";
                for (SettingParameter currParam : lstUserTeamEvents) {
                    if (currParam.getEventID().equalsIgnoreCase(eventID)) {
                        if (currParam.getValue().equals(currTeamCode)) {
                            if (currParam.getTeamLeagueId().equals(currLeagueCode)) {
                                isExists = true;
                                eventUserSubID = currParam.getUserSubID();
                            }
                        }
                    }
                }
                if (isExists) {
                    JSONObject objEvent = new JSONObject();
                    try {
                        objEvent.put("value", currTeamCode);
                        objEvent.put("sportID", ConfigReader.SportID);
                        objEvent.put("teamLeagueId", currLeagueCode);
                        objEvent.put("eventID", eventID);
                        objEvent.put("opt", ConfigReader.DeleteOptCode);
                        objEvent.put("subID", ConfigReader.Team_Level_Events);
                        objEvent.put("userSubID", eventUserSubID);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    arrRequest.put(objEvent);
                }
            }
        }
        return arrRequest;
    }

    public boolean matchAlertsAvailable(String leagueShortCode) {
        try {
            // Returns true when the short code matches any parsed league, ignoring case. A null
            // mLeagues or league list is caught and returns false.
            for (Notification_League currLeague : mLeagues.getArrLeagues()) {
                if (currLeague.get_leagueShortCode().equalsIgnoreCase(leagueShortCode)) {
                    return true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * This method processes match events
     *
     * @return
     */
    public JSONArray processMatchEvents(ListView lstMatchEvents, String currMatchCode, String currLeagueCode) {
        JSONArray arrRequest = new JSONArray();
        // The outer try returns the entries built before any exception, such as a missing checkbox
        // or a bad index, instead of throwing.
        try {
            for (int i = 0; i < lstMatchEvents.getChildCount(); i++) {
                LinearLayout layout = (LinearLayout) lstMatchEvents.getChildAt(i);
                CheckBox chkEvent = (CheckBox) layout.findViewById(R.id.chkEvent);
                if (chkEvent.isChecked()) {
                    boolean isExists = false;
                    // Match rows are matched by event ID and match code only. currLeagueCode is
                    // sent in teamLeagueId but is not part of the existence check.
                    String eventID = currMatchEvents.get(lstMatchEvents.getFirstVisiblePosition() + i).get_eventID();
                    for (SettingParameter currParam : lstUserMatchEvents) {
                        if (currParam.getEventID().equalsIgnoreCase(eventID)) {
                            if (currParam.getValue().equals(currMatchCode)) {
                                isExists = true;
                            }
                        }
                    }

                    if (!isExists) {
                        JSONObject objEvent = new JSONObject();
                        try {
                            objEvent.put("value", currMatchCode);
                            objEvent.put("sportID", ConfigReader.SportID);
                            objEvent.put("teamLeagueId", currLeagueCode);
                            objEvent.put("eventID", eventID);
                            objEvent.put("opt", ConfigReader.InsertOptCode);
                            objEvent.put("subID", ConfigReader.Match_Level_Events);
                            objEvent.put("userSubID", "0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        arrRequest.put(objEvent);
                    }
                } else {
                    boolean isExists = false;
                    String eventID = currMatchEvents.get(lstMatchEvents.getFirstVisiblePosition() + i).get_eventID();
                    String eventUserSubID = "";
                    for (SettingParameter currParam : lstUserMatchEvents) {
                        if (currParam.getEventID().equalsIgnoreCase(eventID)) {
                            if (currParam.getValue().equals(currMatchCode)) {
                                isExists = true;
                                eventUserSubID = currParam.getUserSubID();
                            }
                        }
                    }

                    // As in the other process methods, a delete is emitted only for an existing
                    // subscription and carries its stored userSubID.
                    if (isExists) {
                        JSONObject objEvent = new JSONObject();
                        try {
                            objEvent.put("value", currMatchCode);
                            objEvent.put("sportID", ConfigReader.SportID);
                            objEvent.put("teamLeagueId", currLeagueCode);
                            objEvent.put("eventID", eventID);
                            objEvent.put("opt", ConfigReader.DeleteOptCode);
                            objEvent.put("subID", ConfigReader.Match_Level_Events);
                            objEvent.put("userSubID", eventUserSubID);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        arrRequest.put(objEvent);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return arrRequest;
    }

    /**
     * Fills the Arabic league name for each saved team, using its teamLeagueId, and for each saved
     * league, using its value. Both are looked up in the main module's league data, ignoring case.
     * Both lists must already be filled by getUserNotifications.
     */
    public void setArabicUserLeagueNames() {
        ArrayList<LeagueData> leagues = MainLevelDataAccess.getInstance().getLeagueData();

        for (SettingParameter currParam : lstUserTeams) {
            String currLeagueCode = currParam.getTeamLeagueId();
            for (int i = 0; i < leagues.size(); i++) {
                // The first matching league wins because of the break. Entries with no match keep
                // their current Arabic name.
                if (leagues.get(i).leagueCode.equalsIgnoreCase(currLeagueCode)) {
                    currParam.setTeamLeagueNameAR(leagues.get(i).leagueName);
                    break;
                }
            }
        }

        for (SettingParameter currUserLeague : lstUserLeagues) {
            String currLeagueCode = currUserLeague.getValue();
            for (int i = 0; i < leagues.size(); i++) {
                if (leagues.get(i).leagueCode.equalsIgnoreCase(currLeagueCode)) {
                    currUserLeague.setTeamLeagueNameAR(leagues.get(i).leagueName);
                    break;
                }
            }
        }
    }

    private void setArabicNotificationLeagueNames() {
        // Looked up in the application's Arabic league configuration by short code, ignoring case,
        // with the first match winning. Called from parseLeagueInfo only after the new list is
        // stored.
        ArrayList<LeagueData> leagues = GlobalApplication.getInstance().getConfigLeagueDataArabic();
        ArrayList<Notification_League> arrLeagues = mLeagues.getArrLeagues();
        for (Notification_League currLeague : arrLeagues) {
            String currLeagueCode = currLeague.get_leagueShortCode();
            for (int i = 0; i < leagues.size(); i++) {
                if (leagues.get(i).leagueCode.equalsIgnoreCase(currLeagueCode)) {
                    currLeague.set_leagueNameAR(leagues.get(i).leagueName);
                    break;
                }
            }
        }
    }

    /**
     * Maps six known English alert names, ignoring case, to fixed Arabic labels. Any other name is
     * returned unchanged. A null alert throws inside the try and the method returns the empty
     * string.
     */
    public static String getAlertsAR(String alert) {
        String alertAR = "";
        try {
            if (alert.equalsIgnoreCase("Match Start")) {
                alertAR = "بداية المباراة";
            } else if (alert.equalsIgnoreCase("Goals")) {
                alertAR = "أهداف";
            } else if (alert.equalsIgnoreCase("Half Time")) {
                alertAR = "نهاية الشوط الأول";
            } else if (alert.equalsIgnoreCase("Full Time")) {
                alertAR = "نهاية المباراة";
            } else if (alert.equalsIgnoreCase("Yellow Cards")) {
                alertAR = "إنذارات";
            } else if (alert.equalsIgnoreCase("Red Cards")) {
                alertAR = "طرد";
            } else {
                alertAR = alert;
            }

        } catch (Exception ex) {
            ex.getLocalizedMessage();
        }
        return alertAR;
    }

    public boolean sendNotificationEnableStatus(String value) {
        try {
            // The JSON body carries the device token, the fixed app ID and the given value as
            // DataVal. The value is inserted as text without escaping.
            String urlParameters = "{\"vUserToken\":{\"DeviceToken\":\"" + GlobalApplication.getInstance().getDeviceToken() + "\",\"AppID\":\"21\",\"DataVal\":\"" + value + "\"}}";
            String request = "http://alerts.stats.com/services/NotifierService.svc/UserNotifyStatus";
            URL url = new URL(request);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("charset", "utf-8");
            connection.setUseCaches(false);


            DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
            wr.writeBytes(urlParameters);
            wr.flush();
            wr.close();


            InputStream inputStream = connection.getInputStream();
            BufferedReader br = null;
            InputStreamReader streamReader = new InputStreamReader(inputStream);
            //create a new buffered reader
            br = new BufferedReader(streamReader);
            String sCurrentLine, result = null;
            // Every response line is read and only the last is kept. Success means that last line
            // is exactly "0".
            while ((sCurrentLine = br.readLine()) != null) {
                Log.d("gcmtest", "Service Enable" + sCurrentLine);
                result = sCurrentLine;
            }
            connection.disconnect();
            if ("0".equals(result)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // Any failure while connecting, writing or reading is reported as false rather than
            // thrown.
            return false;
        }
    }

    public void updateAlertsLang(String langID) {
        try {
            String url = "http://alerts.stats.com/services/NotifierService.svc/UserNotifyStatus";
            URL connURL = new URL(url);
            HttpURLConnection objConn = (HttpURLConnection) connURL.openConnection();
            objConn.setRequestMethod("POST");
            objConn.setRequestProperty("Content-Type", "application/json");
            objConn.setRequestProperty("charset", "utf-8");
            objConn.setUseCaches( false );
            objConn.setDoOutput(true);
            objConn.setDoInput(true);
            objConn.setInstanceFollowRedirects( false );


            // Uses the same endpoint as sendNotificationEnableStatus, but with AppID "-1" and the
            // language ID as DataVal.
            String requestJSON = "{\"vUserToken\" :{\"DeviceToken\":\"" + GlobalApplication.getInstance().getDeviceToken() + "\",\"AppID\":\"-1\",\"DataVal\":\"" + langID + "\"} }";
            DataOutputStream outStream = new DataOutputStream( objConn.getOutputStream());

            outStream.writeBytes(requestJSON);
            outStream.flush();
            outStream.close();

            InputStream inputStream = objConn.getInputStream();
            BufferedReader br = null;
            InputStreamReader streamReader = new InputStreamReader(inputStream);
            //create a new buffered reader
            br = new BufferedReader(streamReader);
            String sCurrentLine, result = null;
            // The response is read to the end and the connection then closed. No result is
            // returned, and exceptions are swallowed by the catch.
            while ((sCurrentLine = br.readLine()) != null){
                result = sCurrentLine;
            }
            objConn.disconnect();
            if("0".equals(result))
            {
            }
        }
        catch (Exception ex) {
            ex.getLocalizedMessage();
        }
    }
}
