/*
 * One penalty event as ScorecardPenaltyAdapter shows it: the side, the taker, the score text, a
 * team id and the outcome. It has no ordering.
 */
package com.si.korabia.Scorecard;

public class ScorecardPenaltyEvent {
    public TEAM_ENUM eventByTeam; //home vs AWAY
    public String playerName;
    public String score;
    public String teamId;
    public OUTCOME outcome;

    public enum TEAM_ENUM {
        HOME,
        AWAY
    }

    public enum OUTCOME {
        GOAL,
        MISS
    }
}
