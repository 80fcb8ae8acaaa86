/*
 * Plain holder of one match's display values (team names, ids, scores, colours, image URLs,
 * status, penalty, commentary and live flags) as public fields with no behaviour.
 */
package com.si.korabia.MainModule;

public class MatchBox {

	public String DateTime;
	public String HomeTeamName;
	public String AwayTeamName;
	
	public String HomeTeamScore;
	public String AwayTeamScore;
	public String HomeTeamColor;
	public String AwayTeamColor;
	public String AwayTeamId;
	public String HomeTeamId;
	public String MatchStatus;
	public boolean IsPenaltyPresent;
	public boolean isPrematch;
	public String PenaltyValue;
	public String CommentaryValue;
	public String HomeTeamImageUrl;
	public String AwayTeamImageUrl;
	public boolean Live;
	public String UpdateValue;
	
}
