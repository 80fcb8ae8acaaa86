/*
 * Holds one statistic row: a title plus home and away value strings.
 */
package com.si.korabia.MatchDetailsModule.Stats;

public class Stats {

    public String title;
    public String homeStr;
    public String awayStr;
    public String totalStr;
    public String homeColorString;
    public String awayColorString;

}
