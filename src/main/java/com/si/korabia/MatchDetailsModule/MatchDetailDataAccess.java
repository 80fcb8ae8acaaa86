/*
 * Holds one match's detail data in a process-wide singleton and builds the URLs that data is
 * fetched from. Text-feed URLs join the base URL, league code, a feed name and game code with a
 * ".txt" suffix. HTML page URLs use query parameters plus a suffix from checkLangNLive. The update
 * methods fetch through MatchDetailParser and store the result for the matching getter;
 * updateMatchBox also sets the colors and live flag that later URLs read. leagueCode and gameCode
 * must be set before any URL is built.
 */
package com.si.korabia.MatchDetailsModule;

import android.content.Context;
import android.graphics.Color;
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

import java.util.ArrayList;
import java.util.Collections;

public class MatchDetailDataAccess {
	private static MatchDetailDataAccess singleton = null;
	/**
	 * Replaced on every getInstance call and passed to MatchDetailParser, so it holds whichever
	 * context last asked for the instance.
	 */
	private static Context context;

	private  final static String LOG_TAG = "MatchDetailDataAccess";

	private MatchBox matchBox;
	private Lineups lineupsData;
	private ScorecardEventsData scorecardEventsData;
	private ArrayList<Commentary> commentaryData;
	private ArrayList<Stats> statsData;


	private String aggvalue;
	private String commentaryValue;
	private String homeTeamName;
	private String awayTeamName;
	/**
	 * Packed color ints from Color.parseColor. Both updateMatchBox and updateStatsData write them,
	 * so whichever ran last wins.
	 */
	private int homeTeamColor;
	private int awayTeamColor;
	public int tier;
	private String leagueCode,gameCode;
	private boolean isLive;					//adds the refresh parameter to the html URLs
	private boolean isPreMatch;				//matchbox.isprematch

	//getters and setters================================================================================================

	public boolean isPreMatch() {
		return isPreMatch;
	}


	public void setPreMatch(boolean isPreMatch) {
		this.isPreMatch = isPreMatch;
	}


	public String getAggvalue() {
		return aggvalue;
	}
	public void setAggvalue(String aggvalue) {
		this.aggvalue = aggvalue;
	}
	public String getCommentaryValue() {
		return commentaryValue;
	}
	public void setCommentaryValue(String commentaryValue) {
		this.commentaryValue = commentaryValue;
	}
	public String getHomeTeamName() {
		return homeTeamName;
	}
	public void setHomeTeamName(String homeTeamName) {
		this.homeTeamName = homeTeamName;
	}
	public String getAwayTeamName() {
		return awayTeamName;
	}
	public void setAwayTeamName(String awayTeamName) {
		this.awayTeamName = awayTeamName;
	}
	public int getTier() {
		return tier;
	}
	public void setTier(int tier) {
		this.tier = tier;
	}
	public String getLeagueCode() {
		return leagueCode;
	}
	public void setLeagueCode(String leagueCode) {
		this.leagueCode = leagueCode;
	}
	public String getGameCode() {
		return gameCode;
	}
	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}
	public int getHomeTeamColor() {
		return homeTeamColor;
	}
	public void setHomeTeamColor(int homeTeamColor) {
		this.homeTeamColor = homeTeamColor;
	}
	public int getAwayTeamColor() {
		return awayTeamColor;
	}
	public void setAwayTeamColor(int awayTeamColor) {
		this.awayTeamColor = awayTeamColor;
	}
	public boolean isLive() {
		return isLive;
	}
	public void setLive(boolean isLive) {
		this.isLive = isLive;
	}

	//getters and setters over=============================================================================================


	public static class ScorecardEventsData{
		/**
		 * Filled from a ScorecardNLineup by updateScoreCardsNLineups, with the goal, booking and
		 * substitution lists sorted.
		 */
		public ArrayList<ScorecardGoalEvent> goalEvents;
		public ArrayList<ScorecardBookingsEvent> bookingEvents;
		public ArrayList<ScorecardSubstitutionEvent> subEvents;
		public ArrayList<ScorecardPenaltyEvent> penaltyEvents;
	}

	/**
	 * What the parser returns: lineups and all four event lists from the one lineups feed.
	 */
	public static class ScorecardNLineup{
		public Lineups lineupData;
		public ArrayList<ScorecardGoalEvent> goalEvents;
		public ArrayList<ScorecardBookingsEvent> bookingEvents;
		public ArrayList<ScorecardSubstitutionEvent> subEvents;
		public ArrayList<ScorecardPenaltyEvent> penaltyEvents;
	}

	protected MatchDetailDataAccess(){

	}

	/**
	 * Creates the instance on first call and returns that same one until setNull. Each call also
	 * overwrites the stored context.
	 */
	public static MatchDetailDataAccess getInstance(Context c){
		context = c;
		if(singleton==null){
			Log.d(LOG_TAG,"fmb MatchDetailDataAccess getting a new Instance");
			singleton=new MatchDetailDataAccess();
		}
		return singleton;
	}

	/**
	 * Gives the suffix for the HTML page URLs. The refresh parameter appears only when the match
	 * is live and data refresh is on. For example, a live match with interval 30 in Arabic gives
	 * "&refresh=30&lang=ar", and a finished match in English gives "&lang=en".
	 */
	public String checkLangNLive(){
		String refreshRate	= String.valueOf( GlobalApplication.getInstance().getRefreshInterval() );
		boolean isRefreshOn	= GlobalApplication.getInstance().isDataRefreshOn();

		if( isLive & isRefreshOn ){
			if( GlobalApplication.getInstance().isArabicOn() ){
				return ("&refresh=" + refreshRate + "&lang=ar");	
			}
			else{
				return ("&refresh=" + refreshRate+ "&lang=en" );
			}
		}
		else{
			if( GlobalApplication.getInstance().isArabicOn() ){
				return ("&lang=ar");	
			}
			else{
				return ("&lang=en");
			}
		}
	}


	/**
	 * Example: league "L1" and game "99" give the base URL + "L1_score_99.txt".
	 */
	public String getMatchBoxURL(){
		String url_Str = GlobalApplication.getInstance().getBaseURL() + 
				leagueCode + "_score_" + gameCode + ".txt";
		
		Log.d(LOG_TAG,"fmb Matchbox url:"+url_Str);
		return url_Str;
	}

	public String getScorecardNLineupsURL(){
		String url_str = GlobalApplication.getInstance().getBaseURL() + 
				leagueCode + "_lineups_" + gameCode + ".txt";

		Log.d(LOG_TAG,"fmb scorecard n Lineups URl:" + url_str);
		return url_str;
	}

	public String getCommentaryURL(){
		String url_str = "";
		Log.d(LOG_TAG,"fmb commentary commentaryvalue::" + getCommentaryValue());
		Log.d(LOG_TAG,"fmb commentary commentaryvalue1::" + commentaryValue);
		// A local copy, so the Arabic override below leaves the stored value unchanged.
		String commentaryValue = this.commentaryValue;
		// Arabic always uses the play-by-play feed, whatever commentaryValue holds.
		if( GlobalApplication.getInstance().isArabicOn() ){	
			commentaryValue="N";
		} 	

		// "Y" or "true", in any letter case, selects the commentary feed; every other value
		// selects "_pbp_".
		if (commentaryValue.equalsIgnoreCase("Y") || commentaryValue.equalsIgnoreCase("true")) {
			url_str = GlobalApplication.getInstance().getBaseURL() +
					leagueCode + "_commentary_" + gameCode + ".txt";
		}		
		else
		{
			url_str = GlobalApplication.getInstance().getBaseURL() +
					leagueCode + "_pbp_" + gameCode + ".txt";
		}

		Log.d(LOG_TAG,"fmb commentary url:" + url_str);
		return url_str;
	}


	public String getStatsURL(){
		String url_str = GlobalApplication.getInstance().getBaseURL() +
				leagueCode + "_matstat_" + gameCode + ".txt";

		Log.d(LOG_TAG,"fmb stats url:" + url_str);
		return url_str;
	}

	/**
	 * Built on the HTML base URL rather than the text base, with the page code placed before the
	 * query parameters.
	 */
	public String getFormationsURL(){
		String url_str = GlobalApplication.getInstance().getHtmlBaseURL() +
				"fmt&league=" + leagueCode + "&gc=" + gameCode + checkLangNLive();

		Log.d(LOG_TAG,"fmb formations url:" + url_str);
		return url_str;
	}

	public String getEventChartsURL(){
		String url_str = GlobalApplication.getInstance().getHtmlBaseURL() +
				"ec&league=" + leagueCode + "&gc=" + gameCode + checkLangNLive();

		Log.d(LOG_TAG,"fmb eventcharts url:" + url_str);
		return url_str;
	}

	/**
	 * Example: league "L1", game "99", not live, English gives the HTML base +
	 * "ke&league=L1&gc=99&lang=en".
	 */
	public String getKeyEventURL(){
		String url_str = GlobalApplication.getInstance().getHtmlBaseURL() +		
				"ke&league=" + leagueCode + "&gc=" + gameCode + checkLangNLive();

		Log.d(LOG_TAG,"fmb keyeventurl url:" + url_str);
		return url_str; 
	}

	/**
	 * If the parse returns null, the previous matchBox and all values derived from it stay
	 * unchanged.
	 */
	public void updateMatchBox(){
		MatchBox newMatchboxData ;
		String url_Str = getMatchBoxURL();

		newMatchboxData = MatchDetailParser.getInstance(context).parseMatchBoxData(url_Str);
		if(newMatchboxData != null){
			matchBox = newMatchboxData;
			// Color.parseColor throws IllegalArgumentException on an unrecognized string; by then
			// matchBox has already been replaced but the colors and flags have not.
			getInstance(context).setHomeTeamColor(Color.parseColor(matchBox.HomeTeamColor));
			getInstance(context).setAwayTeamColor(Color.parseColor(matchBox.AwayTeamColor));
			// checkLangNLive reads isLive, so it decides whether later HTML URLs carry the refresh
			// parameter.
			getInstance(context).setLive(matchBox.Live);
			getInstance(context).setPreMatch(matchBox.isPrematch);
		}
		else{
			Log.d(LOG_TAG,"fmb ERROR: updateMatchBox :: newMatchBoxdata is null");
		}
	}

	public MatchBox getMatchBoxData(){
		return matchBox;
	}

	public void updateCommentaryData(){
		Log.d(LOG_TAG,"fmb updateCommentaryData");
		ArrayList<Commentary> newData;
		String commentaryURL = getCommentaryURL();

		newData = MatchDetailParser.getInstance(context).parseCommentaryData(commentaryURL);
		// A null or empty fetch keeps the previously stored commentary.
		if(newData != null && newData.size()>0){
			commentaryData = newData;
		}
		else{
			Log.d(LOG_TAG,"fmb Error: updateCommentaryData:  commentarydata is NULL ");
		}		
	}

	public ArrayList<Commentary> getCommentaryData(){
		return commentaryData;
	}

	public void updateStatsData(){
		ArrayList<Stats> newData;
		// Reset before fetching, so a null or empty fetch leaves an empty list rather than the
		// previous stats.
		statsData = new ArrayList<Stats>();
		String statsURL = getStatsURL();

		newData = MatchDetailParser.getInstance(context).parseStatsData(statsURL);
		if(newData != null && newData.size()>0){			
			statsData = newData;
			// Team colors come from the first stats entry and replace those set by updateMatchBox.
			setHomeTeamColor(Color.parseColor(newData.get(0).homeColorString));
			setAwayTeamColor(Color.parseColor(newData.get(0).awayColorString));
		}
		else{
			Log.d(LOG_TAG,"fmb Error: newStatsData is null");
		}		
	}

	public ArrayList<Stats> getStatsData(){
		return statsData;
	}

	/**
	 * Both stored values start as fresh empty objects. They are then filled from the parse, or set
	 * to null if it throws or returns null, so getScorecardData and getLineupsData can return
	 * null.
	 */
	public void updateScoreCardsNLineups(){
		ScorecardNLineup scorecardNLineupData;
		lineupsData = new Lineups();
		scorecardEventsData = new ScorecardEventsData();
		String url = getScorecardNLineupsURL();

		try{
			scorecardNLineupData = MatchDetailParser.getInstance(context).parseScorecardNLineupsData(url);
		
		}catch (Exception e) {
			Log.d(LOG_TAG,"fmb ERROR: updateSCorecardsNLineups ");
			lineupsData = null;
			scorecardEventsData = null;
			e.printStackTrace();
			return;
		}
		if(scorecardNLineupData != null){
			lineupsData = scorecardNLineupData.lineupData;

			scorecardEventsData.goalEvents = scorecardNLineupData.goalEvents; 
			scorecardEventsData.bookingEvents = scorecardNLineupData.bookingEvents;
			scorecardEventsData.subEvents = scorecardNLineupData.subEvents;
			scorecardEventsData.penaltyEvents = scorecardNLineupData.penaltyEvents;

			// Sorted by their elements' natural ordering; penalty events keep the parser's order.
			Collections.sort(scorecardEventsData.goalEvents);
			Collections.sort(scorecardEventsData.bookingEvents);
			Collections.sort(scorecardEventsData.subEvents);
		}
		else{
			Log.d(LOG_TAG,"fmb ERROR: updateSCorecardsNLineups scorecard and / or lineups data is null");	
			lineupsData = null;
			scorecardEventsData = null;
		}		
	}

	public ScorecardEventsData getScorecardData(){
		return scorecardEventsData;
	}

	public Lineups getLineupsData(){
		return lineupsData;
	}

	/**
	 * Chooses black or white text for a background given as at least six hex digits, with an
	 * optional leading '#'.
	 */
	public String getTextColorForGivenBackground(String hex){
		char s = hex.charAt(0);
		String check = s + "";
		if(check.equalsIgnoreCase("#")){
			hex = hex.substring(1);
		}

		hex = hex.toUpperCase();
		String hex_alphabets="0123456789ABCDEF";
		ArrayList <String> value = new ArrayList<String>();

		// Turns each pair of hex digits into a 0–255 decimal string, in the order red, green,
		// blue.
		for(int i=0;i<6;i=i+2){
			int highDigit = hex_alphabets.indexOf(hex.charAt(i));
			int lowDigit = hex_alphabets.indexOf(hex.charAt(i+1));

			String add = (highDigit*16 + lowDigit) + "";
			value.add(add);
		}

		// weighted luminance of the background decides between black and white text
		double luminance;
		int r = Integer.parseInt( value.get(0) );
		int g = Integer.parseInt( value.get(1) );
		int b = Integer.parseInt( value.get(2) );
		// Example: "#FF0000" gives r=255, g=0, b=0, so luminance is 0.299 and darkness 0.701,
		// which means white text. "#FFFFFF" gives darkness 0, which means black text.
		luminance=(0.299 * r + 0.587 * g + 0.114 * b)/255;

		double darkness= 1-luminance;
		if(darkness<.5){
			return "#000000";
		}
		else {
			return "#ffffff";
		}
	}

	/**
	 * Drops the singleton, so the next getInstance builds an empty one and all stored match data
	 * is lost.
	 */
	public void setNull(){
		singleton=null;
	}






}
