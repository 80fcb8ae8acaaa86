/*
 * Lazily created single instance holding the shared list of leagues; leaguesInstance creates it on
 * first call without any locking.
 */
package com.si.korabia.notificationmodule;

import java.util.ArrayList;

public class Leagues {
     //singleton
    static Leagues _leaguesInstance = null;


    private Leagues() {

    }

    public static Leagues leaguesInstance() {


        if (_leaguesInstance == null) {


            _leaguesInstance = new Leagues();

        }

        return _leaguesInstance;

    }

    /**
     * Null until setArrLeagues is called; the setter keeps the caller's list by reference.
     */
    private ArrayList<Notification_League> arrLeagues;

    public ArrayList<Notification_League> getArrLeagues() {
        return arrLeagues;
    }

    public void setArrLeagues(ArrayList<Notification_League> arrLeagues) {
        this.arrLeagues = arrLeagues;
    }
}
