package com.si.korabia.Lineups;

import android.app.Activity;
import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The lineups spinner: home team at 0, away team at 1. It reads the caller's array itself, so
 * names written into it show after notifyDataSetChanged.
 */
public class LineupsSpinerAdapter extends ArrayAdapter<String> {
	public LineupsSpinerAdapter(Context context, String[] teamNames, Activity activity) {
		// ArrayAdapter reads the caller's array in place, so its length fixes the number of
		// spinner entries.
		super(activity, android.R.layout.simple_spinner_item, teamNames);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
}
