package com.si.korabia.Scorecard;

import android.util.Log;

/**
 * Goal events are ordered by minute parsed from eventTime, stoppage time after its minute ("45+2'"
 * after "45'" and before "46'"); null or unparsable times come last. Ties keep no other order.
 */
public class ScorecardGoalEvent implements Comparable<ScorecardGoalEvent> {
    public static String LOG_TAG ="ScorecardGoalEvent";
    public enum GOAL_TYPE {
        GOAL,
        OWN_GOAL,
        PEN_GOAL,
        PEN_MISSED
    }

    public enum TEAM_ENUM {
        HOME,
        AWAY
    }


    public String eventTime;
    public GOAL_TYPE goalType; //goal, own goal or penalty

    public String playerName;
    public String playerJerseyNo;

    public String assistSting;

    public TEAM_ENUM eventByTeam; //home vs AWAY



    @Override
    public int compareTo(ScorecardGoalEvent otherGoal){
        int result = 0;
        if(otherGoal==null){
            Log.d(LOG_TAG,"Comparing Goals :ERROR: other goal is null");
        } else {
            try{
                int thisGoalTime = minutes(eventTime);
                int otherGoalTime = minutes(otherGoal.eventTime);

                if(thisGoalTime != otherGoalTime){
                    if(thisGoalTime < otherGoalTime){
                        result = -1;
                    } else if(thisGoalTime >otherGoalTime){
                        result = 1;
                    }
                }
            }catch (Exception e){
                Log.d(LOG_TAG,"jdoe Comparing Goals :ERROR: Exception" + e.getMessage());
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * An event time as a sort key: "45'" gives 4500 and "45+2'" gives 4502. A null or unparsable
     * time gives Integer.MAX_VALUE, so every such time sorts last and the order stays consistent.
     */
    static int minutes(String eventTime) {
        try {
            String[] parts = (eventTime + "+0").replace("'", "").split("[+]");
            return Integer.parseInt(parts[0].trim()) * 100 + Integer.parseInt(parts[1].trim());
        } catch (Exception e) {
            return Integer.MAX_VALUE;
        }
    }
}
