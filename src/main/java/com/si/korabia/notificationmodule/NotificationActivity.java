/*
 * Hosts a two-page ViewPager with MyNotificationFragment and NotificationLeaguesFragment. In
 * Arabic both the fragment list and the title list are reversed, so the pages read right to left
 * and the pager opens on index 1, which is still MyNotificationFragment. When the user moves onto
 * that page while the static updatesDone flag is true, its list is reloaded. Every page change
 * then clears the flag.
 */
package com.si.korabia.notificationmodule;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.facebook.AppEventsLogger;
import com.si.korabia.CustomSlidingActivity;
import com.si.korabia.GlobalApplication;
import com.si.korabia.MainModule.MainLevelFragmentsAdapter;
import com.si.korabia.R;

import java.util.ArrayList;
import java.util.Collections;

public class NotificationActivity extends CustomSlidingActivity{

	private SharedPreferences prefs;
	public ViewPager fragmentViewPager;
	public ArrayList<String> fragmentTitleStrings;
	public ArrayList<Fragment> notificationsFragmentsList;
	public PagerTitleStrip fragmentTitleStrip;
	public MainLevelFragmentsAdapter fragmentsPagerAdapter;

	MyNotificationFragment mMyNotificationFragment;
	NotificationLeaguesFragment mNotificationLeaguesFragment;
	/**
	 * Static and public, so code outside this activity can mark that subscriptions changed. It is
	 * cleared on every page change, whether or not a reload happened.
	 */
	public static boolean updatesDone=false;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstancestate) {

		super.onCreate(savedInstancestate);
		prefs=GlobalApplication.getInstance().getAppPreferences();
		fragmentViewPager = (ViewPager) findViewById(R.id.fragment_pager);
		fragmentTitleStrip = (PagerTitleStrip) findViewById(R.id.fragmentpager_title_strip);
		notificationsFragmentsList=new ArrayList<Fragment>();
		fragmentTitleStrings=new ArrayList<String>();

		mMyNotificationFragment = new MyNotificationFragment();
		mNotificationLeaguesFragment=new NotificationLeaguesFragment();

		notificationsFragmentsList.add(mMyNotificationFragment);
		notificationsFragmentsList.add(mNotificationLeaguesFragment);

		if(GlobalApplication.getInstance().isArabicOn())
		{
			setActionbarTitle("اخطارتي");
			// Each title is read from app preferences, and the key's own text serves as the
			// default when nothing is stored.
			fragmentTitleStrings.add(prefs.getString("إخطاراتي", "إخطاراتي"));
			fragmentTitleStrings.add(prefs.getString("اخطارتي", "الإخطارات"));
		}
		else
		{
			setActionbarTitle("Notifications");
			fragmentTitleStrings.add(prefs.getString("My Notifications", "My Notifications"));
			fragmentTitleStrings.add(prefs.getString("Notifications", "Notifications"));
		}

		if(GlobalApplication.getInstance().isArabicOn())
		{
			// Both lists are reversed together, so each title stays paired with its fragment.
			Collections.reverse(notificationsFragmentsList);
			Collections.reverse(fragmentTitleStrings);
			fragmentsPagerAdapter = new MainLevelFragmentsAdapter(getSupportFragmentManager(),fragmentTitleStrings,notificationsFragmentsList);
			fragmentViewPager.setAdapter(fragmentsPagerAdapter);
			// A limit of 3 is more than two pages need, so both fragments stay alive and keep
			// their views when the user swipes between them.
			fragmentViewPager.setOffscreenPageLimit(3);
			fragmentViewPager.setCurrentItem(1, true);
		}

		else
		{
			fragmentsPagerAdapter = new MainLevelFragmentsAdapter(getSupportFragmentManager(),fragmentTitleStrings,notificationsFragmentsList);
			fragmentViewPager.setAdapter(fragmentsPagerAdapter);
			fragmentViewPager.setOffscreenPageLimit(3);
			fragmentViewPager.setCurrentItem(0, true);
		}

		fragmentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageSelected(int position)
			{
				// MyNotificationFragment is at index 0 in English and at index 1 in Arabic after
				// the reversal. Each branch matches only its own language.
				if(position==0 && !GlobalApplication.getInstance().isArabicOn())
				{
					if(updatesDone)
						mMyNotificationFragment.updateMyNotificationsList();
				}
				else if (position==1 && GlobalApplication.getInstance().isArabicOn())
				{
					if(updatesDone)
						mMyNotificationFragment.updateMyNotificationsList();
				}
				updatesDone=false;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	public void backPressAction(View view)
	{
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Logs app activation with the Facebook SDK, using an app id from preferences. Any
			// exception is caught and ignored, so logging can never stop the activity from
			// resuming.
			AppEventsLogger.activateApp(this,GlobalApplication.getInstance().getAppPreferences().getString("FACEBOOKID", "YOUR_FACEBOOK_APP_ID"));
		} catch (Exception e) {
		}
	}
}
