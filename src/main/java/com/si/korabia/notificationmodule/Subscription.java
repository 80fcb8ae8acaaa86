/*
 * Pairs a subscription ID with a value, both strings, through plain getters and setters with no
 * checks.
 */
package com.si.korabia.notificationmodule;

public class Subscription 
{
	private String _subscriptionID;
	private String value;
	
	public String get_subscriptionID() {
		return _subscriptionID;
	}
	public void set_subscriptionID(String _subscriptionID) {
		this._subscriptionID = _subscriptionID;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
}
