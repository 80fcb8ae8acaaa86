package com.si.korabia.MatchDetailsModule;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.si.korabia.MainModule.MainLevelFragmentsAdapter;

import java.util.ArrayList;

/** The match screen's pager adapter: MainLevelFragmentsAdapter under this screen's name. */
public class MatchDetailFragmentAdapter extends MainLevelFragmentsAdapter {
	/**
	 * Adds nothing: the lists go to the parent as they are, under its rules.
	 */
	public MatchDetailFragmentAdapter(FragmentManager fm, ArrayList<String> titles, ArrayList<Fragment> fragments) {
		super(fm, titles, fragments);
	}
}
