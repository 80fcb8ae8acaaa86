package com.si.korabia.TeamDetailsModule;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.si.korabia.MainModule.MainLevelFragmentsAdapter;

import java.util.ArrayList;

/** The team screen's pager adapter: MainLevelFragmentsAdapter under this screen's name. */
public class TeamLevelFragmentsAdapter extends MainLevelFragmentsAdapter {
	/**
	 * Adds nothing: the lists go to the parent as they are, under its rules.
	 */
	public TeamLevelFragmentsAdapter(FragmentManager fm, ArrayList<String> titles, ArrayList<Fragment> fragments) {
		super(fm, titles, fragments);
	}
}
