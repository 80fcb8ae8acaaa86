package com.si.korabia.Scorecard;

import android.util.Log;

//Container for a Booking Event
public class ScorecardBookingsEvent implements Comparable<ScorecardBookingsEvent> {

	public enum CARD_TYPE_ENUM{
		YELLOW,RED
	}
	
	public enum TEAM_ENUM{
		HOME, AWAY
	}
		
    public TEAM_ENUM eventByTeam;
	public CARD_TYPE_ENUM cardType;
	public String eventTime;
	public String playerName;
	public String playerJerseyNo;	
	
	private static final String LOG_TAG = "ScorecardBookingsEvent";
	
    @Override
    public int compareTo(ScorecardBookingsEvent otherBookingEvent) {
	// Ascending order - Integer based
	
	int result = 0;
	Log.d(LOG_TAG, "jorin Comparing Bookings ");
	// A null argument also returns 0 instead of throwing.
	if(otherBookingEvent == null){
		Log.d(LOG_TAG, "Comparing Bookings :ERROR: otherbooking is null");
	}else{
	
	try {
		// Times are compared as goal times are: "45+2'" after "45'" and before "46'", and a null
		// or unparsable time last.
		int thisEventTime = ScorecardGoalEvent.minutes(this.eventTime);
		int otherEventTime = ScorecardGoalEvent.minutes(otherBookingEvent.eventTime);
	    
		if(thisEventTime == otherEventTime){
	    	result = 0;
	    }else if (thisEventTime < otherEventTime){
	    	result = -1;
	    }else if (thisEventTime > otherEventTime){
	    	result = 1;
	    }
	} catch (Exception e) {
		Log.d(LOG_TAG, "jorin Comparing Bookings  :ERROR: Exception" + e.getMessage());
		e.printStackTrace();
	}
	
	}	
	return result;
    }
	
}
