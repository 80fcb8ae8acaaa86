/*
 * Holds a single empty URL constant.
 */
package com.si.korabia;

public class MatchBuddyConstants 
{
	public static final String MAIN_LEVEL_LEAGUEFRAGMENT_URL = "";
}
