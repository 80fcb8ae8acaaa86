/*
 * Links a subscription ID to a list of Event objects. Notification_Tier holds lists of these.
 */
package com.si.korabia.notificationmodule;

import java.util.ArrayList;

public class SubscriptionType {
	private String _subscriptionID;
	private ArrayList<Event> _arrEvents;
	
	public String get_subscriptionID() {
		return _subscriptionID;
	}

	public void set_subscriptionID(String _subscriptionID) {
		this._subscriptionID = _subscriptionID;
	}

	/**
	 * Returns the stored list itself, which is null until set.
	 */
	public ArrayList<Event> get_arrEvents() {
		return _arrEvents;
	}

	public void set_arrEvents(ArrayList<Event> _arrEvents) {
		this._arrEvents = _arrEvents;
	}

}
