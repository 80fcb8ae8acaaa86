/*
 * Holds one league's ID, name, short code, Arabic name and tier number as strings, through plain
 * getters and setters with no checks. NotificationsLeaguesAdapter reads the two names to label
 * each list row.
 */
package com.si.korabia.notificationmodule;

public class Notification_League 
{
	private String _leagueID;
	private String _leagueName;
	private String _leagueShortCode;
	/**
	 * The adapter shows this name only when Arabic is on and it is non-null; otherwise it falls
	 * back to _leagueName.
	 */
	private String _leagueNameAR;
	/**
	 * Kept as a String, the same type as Notification_Tier's tier number. Nothing here parses or
	 * checks it.
	 */
	private String _tierNumber;
	
	public String get_tierNumber() {
		return _tierNumber;
	}
	public void set_tierNumber(String _tierNumber) {
		this._tierNumber = _tierNumber;
	}
	public String get_leagueID() {
		return _leagueID;
	}
	public void set_leagueID(String _leagueID) {
		this._leagueID = _leagueID;
	}
	public String get_leagueName() {
		return _leagueName;
	}
	public void set_leagueName(String _leagueName) {
		this._leagueName = _leagueName;
	}
	public String get_leagueShortCode() {
		return _leagueShortCode;
	}
	public void set_leagueShortCode(String _leagueShortCode) {
		this._leagueShortCode = _leagueShortCode;
	}
	public String get_leagueNameAR() {
		return _leagueNameAR;
	}
	public void set_leagueNameAR(String _leagueNameAR) {
		this._leagueNameAR = _leagueNameAR;
	}
}
