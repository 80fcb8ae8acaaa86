/*
 * Builds the main screen: a two-page swipeable pager with the current-matches and choose-league
 * fragments, titled from stored preference strings and laid out right to left when Arabic is on. A
 * side drawer lists leagues. A tap records the row and closes the drawer, and only once closing
 * has settled does it open the league detail screen with that league's code, or a no-network
 * dialog when offline. The back key asks for confirmation using strings chosen in onCreate, so
 * onCreate must run first. The share button sends a fixed text, and onResume turns on app-events
 * logging.
 */
package com.si.korabia.MainModule;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import com.facebook.AppEventsLogger;
import com.si.korabia.CustomSlidingActivity;
import com.si.korabia.GlobalApplication;
import com.si.korabia.LeagueData;
import com.si.korabia.LeagueDetailsModule.LeagueLevelActivity;
import com.si.korabia.R;
import com.si.korabia.Util.Connectivity;

import java.util.ArrayList;
import java.util.Collections;

public class MainLevelActivity extends CustomSlidingActivity {

	private ActionBarDrawerToggle mDrawerToggle;

	public ViewPager fragmentViewPager;

	public ArrayList<String> fragmentTitleStrings;
	public ArrayList<Fragment> mainLevelFragmentsList;

	public MainLevelFragmentsAdapter fragmentsPagerAdapter;

	public PagerTitleStrip fragmentTitleStrip;
	private CurrentMatchesFragment currentMatchesFragment;
	private ChooseLeagueFragment chooseLeagueFragment;

	private SharedPreferences prefs;

	/**
	 * Set by a drawer tap and cleared in onDrawerClosed, so only a close caused by a tap opens a
	 * league.
	 */
	private boolean isListClickedForSlidingMenu = false;
	/**
	 * Last drawer row tapped, read in onDrawerClosed after the drawer has finished closing.
	 */
	int leaguePositionOnSliding = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prefs = GlobalApplication.getInstance().getAppPreferences();

		fragmentViewPager = (ViewPager) findViewById(R.id.fragment_pager);
		fragmentTitleStrip = (PagerTitleStrip) findViewById(R.id.fragmentpager_title_strip);

		mainLevelFragmentsList = new ArrayList<Fragment>();
		fragmentTitleStrings = new ArrayList<String>();

		currentMatchesFragment = new CurrentMatchesFragment();
		chooseLeagueFragment = new ChooseLeagueFragment();

		mainLevelFragmentsList.add(currentMatchesFragment);
		mainLevelFragmentsList.add(chooseLeagueFragment);

		if (GlobalApplication.getInstance().isArabicOn()) {
			dialog_content = getResources().getString(R.string.dialog_content_ar);
			dialog_btnyes = getResources().getString(R.string.dialog_btnyes_ar);
			dialog_btnno = getResources().getString(R.string.dialog_btnno_ar);
			fragmentTitleStrings.add(prefs.getString("CurrentMatches_ar", ""));
			fragmentTitleStrings.add(prefs.getString("ChooseLeague_ar", ""));	

		} else {
			dialog_content = getResources().getString(R.string.dialog_content_en);
			dialog_btnyes = getResources().getString(R.string.dialog_btnyes_en);
			dialog_btnno = getResources().getString(R.string.dialog_btnno_en);
			fragmentTitleStrings.add(prefs.getString("CurrentMatches_en", ""));
			fragmentTitleStrings.add(prefs.getString("ChooseLeague_en", ""));
		}
		
		if(GlobalApplication.getInstance().isArabicOn()){

			// Reversing both lists keeps each title paired with its page and gives right-to-left
			// order. Page 0 becomes choose-league and page 1 current-matches, so setCurrentItem(1)
			// opens on current matches, just as item 0 does in the English branch.
			Collections.reverse(mainLevelFragmentsList);
			Collections.reverse(fragmentTitleStrings);
			fragmentsPagerAdapter = new MainLevelFragmentsAdapter(getSupportFragmentManager(),fragmentTitleStrings,mainLevelFragmentsList);
			fragmentViewPager.setAdapter(fragmentsPagerAdapter);
			// With only two pages, a limit of 3 keeps both fragments alive while swiping.
			fragmentViewPager.setOffscreenPageLimit(3);
			fragmentViewPager.setCurrentItem(1,true);

		}
		else{
			fragmentsPagerAdapter = new MainLevelFragmentsAdapter(getSupportFragmentManager(),fragmentTitleStrings,mainLevelFragmentsList);
			fragmentViewPager.setAdapter(fragmentsPagerAdapter);
			fragmentViewPager.setOffscreenPageLimit(3);
			fragmentViewPager.setCurrentItem(0,true);
		}
		imgActionBarArrow.setVisibility(View.INVISIBLE);

		// remember the clicked league; it is opened once the drawer has closed
		listSlidingDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				isListClickedForSlidingMenu = true;
				leaguePositionOnSliding = position;
				CloseSlidingDrawer();
			}
		});

		
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close) {

			/** Called when a drawer has settled in a completely closed state. */
			public void onDrawerClosed(View view) {
				if(isListClickedForSlidingMenu){
					isListClickedForSlidingMenu = false;

					ArrayList<LeagueData> leagueData = MainLevelDataAccess.getInstance().getLeagueData();
					Intent leagueIntent = new Intent(MainLevelActivity.this, LeagueLevelActivity.class);
					// The drawer position indexes the active language's list from getLeagueData(),
					// so the drawer rows must match that list one to one and in the same order.
					leagueIntent.putExtra("league_code", leagueData.get(leaguePositionOnSliding).leagueCode);
					// The intent is built first but started only when a connection exists.
					// Otherwise the inherited no-network dialog is shown and the user stays on
					// this screen.
					if(Connectivity.checkConnection(MainLevelActivity.this)){
						startActivity(leagueIntent);
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					} else{
						showNoNetworkDialog();
					}
				}
			}

			/** Called when a drawer has settled in a completely open state. */
			public void onDrawerOpened(View drawerView) {

			}


		};

		// Without registering the toggle, onDrawerClosed would never run and drawer taps would
		// only close the drawer.
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		configureShareButton();

		
	}



	
	
	
	
	/**
	 * configures the share button
	 * whenever share button is being clicked it opens a share chooser
	 * with a promotional text message
	 */
	private void configureShareButton(){
		shareButton.setOnClickListener(new View.OnClickListener() {				
			public void onClick(View v) {
				// The button is disabled while the chooser is launched and enabled again as soon
				// as startActivity returns.
				shareButton.setClickable(false);
				String msgText="الحصول على تحديثات في الوقت الحقيقي لكرة القدم على التطبيق احصائيات كورابيا لالروبوت!";

				
				Intent shareIntent=new Intent(android.content.Intent.ACTION_SEND);
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_TEXT, msgText);

				startActivity(Intent.createChooser(shareIntent, "شارك....."));
				shareButton.setClickable(true);

			}
		});
	}
	
	
	
	
	
	
	
	
	
	/**
	 * Filled in onCreate in the active language; onBackPressed reads them.
	 */
	String dialog_content;
	String dialog_btnyes;
	String dialog_btnno;
	@Override
	public void onBackPressed() {
		// The dialog can't be cancelled, so only its two buttons dismiss it. Yes opens the home
		// screen and then ends the process with System.exit(0); no just closes the dialog.
		new AlertDialog.Builder(this)
		.setMessage(dialog_content)
		.setCancelable(false)
		.setPositiveButton(dialog_btnyes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				System.exit(0);
				finish();

			}
		})
		.setNegativeButton(dialog_btnno,null)
		.show();
	}
	ArrayList<LeagueData> leagueData;


	/**Fb Analytics**/
	@Override
	protected void onResume() {
		super.onResume();
		try{
			// The logger is activated with an id read from preferences. Any exception is
			// swallowed, so a failure here does not stop onResume.
			AppEventsLogger.activateApp(this,GlobalApplication.getInstance().getAppPreferences().getString("FACEBOOKID", "YOUR_FACEBOOK_APP_ID"));
		}catch(Exception e){

		}
	}


	public void backPressAction(View view) {

	}

}
