package com.si.korabia.MainModule;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter over the fragment instances it is given (the screens call methods on them later),
 * with the titles for the PagerTitleStrip, title i belonging to page i.
 */
public class MainLevelFragmentsAdapter extends FragmentPagerAdapter {
	private final ArrayList<String> titles;
	private final ArrayList<Fragment> fragments;

	/**
	 * Both lists are kept as given. Titles needs an entry for every fragment, or getPageTitle
	 * throws for the pages past its end.
	 */
	public MainLevelFragmentsAdapter(FragmentManager fm, ArrayList<String> titles, ArrayList<Fragment> fragments) {
		super(fm);
		this.titles = titles;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// Always the same instance for a position, so calls the screens make on it reach the page
		// shown.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
