package com.si.korabia.Scorecard;

import android.util.Log;

/**
 * Substitutions are ordered by minute parsed from eventTime; ties, null or unparsable times
 * compare as equal.
 */
public class ScorecardSubstitutionEvent implements Comparable<ScorecardSubstitutionEvent> {

    /**
     * Class variables
     **/
    private static final String LOG_TAG = "ScorecardSubstitutionEvent";
    public TEAM_ENUM eventByTeam; //home vs AWAY
    public String eventTime;

    public String playerOUTName;
    public String playerOUTJerseyNo;

    public String playerINName;
    public String playerINJerseyNo;

    public enum TEAM_ENUM {
        HOME,
        AWAY
    }



    @Override
    public int compareTo(ScorecardSubstitutionEvent otherSubEvent) {
        int result = 0;
        Log.d(LOG_TAG, "jdoe Comparing Substitutions ");
        if (otherSubEvent == null) {
            Log.d(LOG_TAG, "Comparing Substitutions :ERROR: otherSubEvent is null");
        } else {
            try {
                // Stripping apostrophes lets a time like "60'" parse as 60; a value such as
                // "90+1'" still fails to parse and falls through to the catch, giving 0.
                String thisEventTime_str = eventTime.replace("'", "");
                String otherEventTime_str = otherSubEvent.eventTime.replace("'", "");
                int thisEventTime = Integer.parseInt(thisEventTime_str);
                int otherEventTime = Integer.parseInt(otherEventTime_str);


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
