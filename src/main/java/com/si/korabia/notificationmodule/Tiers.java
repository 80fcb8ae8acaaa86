/*
 * Keeps one shared list of Notification_Tier objects in a lazily created singleton.
 */
package com.si.korabia.notificationmodule;

import java.util.ArrayList;

public class Tiers 
{

	static Tiers _tiersInstance;
	private ArrayList<Notification_Tier> _lstTiers;
	
	/**
	 * The private constructor makes tiersInstance the only way to get an instance.
	 */
	private Tiers()
	{
		
	}
	public static Tiers tiersInstance()
	{
		// The instance is created on the first call, and later calls return the same one.
		if(_tiersInstance==null)
			_tiersInstance = new Tiers();
		return _tiersInstance;
	}
	
	/**
	 * Null until set_lstTiers is called.
	 */
	public ArrayList<Notification_Tier> get_lstTiers() {
		return _lstTiers;
	}

	public void set_lstTiers(ArrayList<Notification_Tier> _lstTiers) {
		this._lstTiers = _lstTiers;
	}

}
