package com.si.korabia.TeamDetailsModule;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The team statistics list, declared in teamlevel_team_schedule. */
public class myListView extends ListView {
	/**
	 * The two-argument constructor lets the layout inflater build it from XML.
	 */
	public myListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
