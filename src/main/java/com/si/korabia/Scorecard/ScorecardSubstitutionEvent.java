/*
 * Holds one substitution: the side, the time text, and the name and jersey number of the player
 * leaving and the player coming on. Substitutions are ordered through ScorecardGoalEvent.minutes,
 * so they read the same time format as goals.
 */
package com.si.korabia.Scorecard;

import android.util.Log;

/**
 * Substitutions are ordered by minute parsed from eventTime, as goals are (see
 * ScorecardGoalEvent.minutes); ties compare as equal.
 */
public class ScorecardSubstitutionEvent implements Comparable<ScorecardSubstitutionEvent> {

    /**
     * Class variables
     **/
    private static final String LOG_TAG = "ScorecardSubstitutionEvent";
    public TEAM_ENUM eventByTeam; //home vs AWAY
    /**
     * This one text is both shown and parsed for ordering, for example "45+2'".
     */
    public String eventTime;

    public String playerOUTName;
    public String playerOUTJerseyNo;

    public String playerINName;
    public String playerINJerseyNo;

    public enum TEAM_ENUM {
        HOME,
        AWAY
    }



    /**
     * Comparing with null logs the case and returns 0. Otherwise, for example, "70'" (7000) sorts
     * before "90+3'" (9003), and an unparsable time sorts after both.
     */
    @Override
    public int compareTo(ScorecardSubstitutionEvent otherSubEvent) {
        int result = 0;
        Log.d(LOG_TAG, "jdoe Comparing Substitutions ");
        if (otherSubEvent == null) {
            Log.d(LOG_TAG, "Comparing Substitutions :ERROR: otherSubEvent is null");
        } else {
            try {
                int thisEventTime = ScorecardGoalEvent.minutes(eventTime);
                int otherEventTime = ScorecardGoalEvent.minutes(otherSubEvent.eventTime);


                if (thisEventTime != otherEventTime) {
                    if (thisEventTime < otherEventTime) {
                        result = -1;
                    } else if (thisEventTime > otherEventTime) {
                        result = 1;
                    }
                }

            } catch (Exception e) {
                Log.d(LOG_TAG, "jdoe Comparing Substitutions  :ERROR: Exception" + e.getMessage());
                e.printStackTrace();
            }
        }

        return result;
    }
}
