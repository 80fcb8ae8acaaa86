package com.si.korabia.Scorecard;

import android.util.Log;

/**
 * Goal events are ordered by minute parsed from eventTime; ties, null or unparsable times compare
 * as equal, so sorting keeps no other order among them.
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
                // Stripping apostrophes lets a time like "45'" parse as 45; a value such as
                // "45+2'" still fails to parse and falls through to the catch, giving 0.
                String thisEventTime_str =  eventTime.replace("'", "");
                String otherEventTime_str = otherGoal.eventTime.replace("'", "");
                int thisGoalTime = Integer.parseInt(thisEventTime_str);
                int otherGoalTime = Integer.parseInt(otherEventTime_str);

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
}
