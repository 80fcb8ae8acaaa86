/*
 * Plain data holder for one match's lineups: the two team names and a player list per team, where
 * each player has a shirt number, substitute flag, side and shirt colour.
 */
package com.si.korabia.Lineups;

import java.util.ArrayList;

public class Lineups {
    public static enum TEAM_ENUM { HOME,AWAY;}

    public ArrayList<PlayerDetails> homeTeamDetails;
    public ArrayList<PlayerDetails> awayTeamDetails;
    public String homeTeamName;
    public String awayTeamName;

    public static class PlayerDetails{
        public String playerId;
        public String playerName;
        public boolean isSubstitute;
        public String jerseyId;
        public TEAM_ENUM team;
        public String jerseyColor;
    }
}
