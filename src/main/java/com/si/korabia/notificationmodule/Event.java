/*
 * Plain data holder pairing an event identifier with its name; LeagueEventsAdapter shows the name
 * and checks subscriptions per Event.
 */
package com.si.korabia.notificationmodule;

public class Event {

    public String get_eventID() {
        return _eventID;
    }

    public void set_eventID(String _eventID) {
        this._eventID = _eventID;
    }

    public String get_name() {
        return _name;
    }

    public void set_name(String _name) {
        this._name = _name;
    }

    private String _eventID;

    private String _name;

}
