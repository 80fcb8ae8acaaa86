/*
 * Groups a tier number with the list of SubscriptionType entries for that tier. Tiers keeps a list
 * of these.
 */
package com.si.korabia.notificationmodule;

import java.util.ArrayList;

public class Notification_Tier 
{
	private String _tierNumber;
	private ArrayList<SubscriptionType> _arrSubscriptionType;
	
	/**
	 * Returns the stored list itself, so a caller's changes show up here. It is null until set.
	 */
	public ArrayList<SubscriptionType> get_arrSubscriptionType() {
		return _arrSubscriptionType;
	}

	public void set_arrSubscriptionType(
			ArrayList<SubscriptionType> _arrSubscriptionType) {
		this._arrSubscriptionType = _arrSubscriptionType;
	}

	public String get_tierNumber() {
		return _tierNumber;
	}

	public void set_tierNumber(String _tierNumber) {
		this._tierNumber = _tierNumber;
	}

	
}
