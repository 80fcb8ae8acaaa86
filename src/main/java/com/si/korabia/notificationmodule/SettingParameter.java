/*
 * Holds ten string fields for one setting, each exposed through a plain getter and setter with no
 * checks or conversion. They cover event, option, sport, subscription and user subscription IDs, a
 * value and its string form, and a team or league ID with plain and Arabic names. Every field is
 * null until its setter is called.
 */
package com.si.korabia.notificationmodule;

public class SettingParameter {
	
	private String eventID;
	private String opt;
	private String sportID;
	private String subID;
	private String userSubID;
	/**
	 * Set on its own; nothing here derives it from valueString or keeps the two in step.
	 */
	private String value;
	/**
	 * Together with the two name fields, this mirrors Notification_League's ID and plain/Arabic
	 * name pair.
	 */
	private String teamLeagueId;
	private String teamLeagueNameAR;
	private String teamLeagueName;
	private String valueString;
	public String getTeamLeagueName() {
		return teamLeagueName;
	}
	public void setTeamLeagueName(String teamLeagueName) {
		this.teamLeagueName = teamLeagueName;
	}
	public String getValueString() {
		return valueString;
	}
	public void setValueString(String valueString) {
		this.valueString = valueString;
	}
	public String getEventID() {
		return eventID;
	}
	public void setEventID(String eventID) {
		this.eventID = eventID;
	}
	public String getOpt() {
		return opt;
	}
	public void setOpt(String opt) {
		this.opt = opt;
	}
	public String getSportID() {
		return sportID;
	}
	public void setSportID(String sportID) {
		this.sportID = sportID;
	}
	public String getSubID() {
		return subID;
	}
	public void setSubID(String subID) {
		this.subID = subID;
	}
	public String getUserSubID() {
		return userSubID;
	}
	public void setUserSubID(String userSubID) {
		this.userSubID = userSubID;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getTeamLeagueId() {
		return teamLeagueId;
	}
	public void setTeamLeagueId(String teamLeagueId) {
		this.teamLeagueId = teamLeagueId;
	}
	public String getTeamLeagueNameAR() {
		return teamLeagueNameAR;
	}
	public void setTeamLeagueNameAR(String teamLeagueNameAR) {
		this.teamLeagueNameAR = teamLeagueNameAR;
	}

}
