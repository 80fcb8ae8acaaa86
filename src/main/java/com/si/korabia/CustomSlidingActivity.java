/*
 * Base activity that builds a custom action bar and a left navigation drawer, picking Arabic or
 * English layouts and labels from GlobalApplication's language flag and from strings stored in its
 * app preferences. onCreate does all the wiring: it measures the screen to size dialogs, fills the
 * drawer list with that language's league data, and attaches click handlers for the drawer button,
 * the auto-refresh dialog, support email, other apps and notifications. The auto-refresh dialog
 * writes the on/off flag and a rate in seconds to the default shared preferences on every change,
 * with the seek bar offset by 20. Code outside this class reaches the drawer, list, arrow and
 * share views through the public and protected fields, and can change the title with
 * setActionbarTitle.
 */
package com.si.korabia;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.si.korabia.MainModule.ChooseLeagueListItemAdapter;
import com.si.korabia.notificationmodule.NotificationActivity;

import java.util.ArrayList;

/**
 * CustomSlidingActivity is a base activity used for showing the
 * custom sliding menu 
 */
public class CustomSlidingActivity extends ActionBarActivity  {
	/**
	 * Drawer panel passed to every isDrawerOpen, openDrawer and closeDrawer call on mDrawerLayout.
	 */
	public LinearLayout layleft_drawer;	

	protected ListView listSlidingDrawer;
	protected ImageView imgActionBarArrow;

	protected Button shareButton;

	
	private Button btnNotifications;
	
	/**
	 * Reloaded from the default preferences each time the refresh dialog opens, so it reflects the
	 * last saved toggle state.
	 */
	private boolean isDataRefreshOn;
	private int refreshInterval;
	/** The adapter. */
	private ChooseLeagueListItemAdapter adapter;

	public DrawerLayout mDrawerLayout;
	private Button btnDataRefresh, btnSupportEmail, btnOtherApps;

	private Button btnSliding, btnLanguageSwitch;

	private TextView txtActionBarTitle, txtAutoUpdate, txtAutoRefreshHeader,
			txtSetting, txtLeagueList;

	private Typeface mTypeface_RobotoMedium;

	/**
	 * The lint suppression covers Display.getSize, which is only reached behind the SDK check
	 * below.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout is chosen once here, so a language change is only picked up by an activity
		// created after it.
		if (GlobalApplication.getInstance().isArabicOn()) {
			setContentView(R.layout.customsliding_layout_ar);
		} else {
			setContentView(R.layout.customsliding_layout_en);
		}

		final Display display = getWindowManager().getDefaultDisplay();

		// Display.getSize needs API 13, which is why the check is "greater than HONEYCOMB_MR1"
		// (API 12); older devices fall back to the deprecated getters.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) {
			Point size = new Point();
			display.getSize(size);
			deviceheight = size.y;
			devicewidth = size.x;
		} else {

			deviceheight = display.getHeight(); // deprecated
			devicewidth = display.getWidth(); // deprecated

		}

		// Dialogs are sized to 90% of the screen width, for example 1080 px gives 972 px. The
		// field is static, so the most recently created instance sets it for all of them.
		dialogWidht = devicewidth * 90 / 100;
		LayoutInflater inflator = this
				.getLayoutInflater();
		View addView = inflator.inflate(R.layout.actionbar, null);

		getSupportActionBar().setCustomView(addView);
		// Passing only DISPLAY_SHOW_CUSTOM clears the other display flags, so the inflated
		// actionbar layout is the whole bar.
		getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setBackgroundDrawable(
				getResources().getDrawable(R.color.actionbar_bg_color));
		listSlidingDrawer = (ListView) findViewById(R.id.listSlidingDrawer);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		layleft_drawer = (LinearLayout) findViewById(R.id.left_Drawer);
		imgActionBarArrow = (ImageView) addView
				.findViewById(R.id.imgActionBarArrow);
		shareButton = (Button) addView
				.findViewById(R.id.btnShare);

		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				Gravity.START);


		SharedPreferences prefs = GlobalApplication.getInstance()
				.getAppPreferences();

		btnDataRefresh = (Button) findViewById(R.id.btnDataRefresh);
		btnSupportEmail = (Button) findViewById(R.id.btnSupportEmail);
		btnOtherApps = (Button) findViewById(R.id.btnOtherApps);
		btnNotifications = (Button) findViewById(R.id.btnNotification);

		btnSliding = (Button) addView.findViewById(R.id.btnSliding);

		txtActionBarTitle = (TextView) addView
				.findViewById(R.id.txtActionBarTitle);
		txtLeagueList = (TextView) findViewById(R.id.txtleaugueList);
		txtSetting = (TextView) findViewById(R.id.txtSetting);
		// Both language branches below overwrite this title with a stored AppName string, which is
		// an empty string when the key is missing.
		txtActionBarTitle.setTypeface(mTypeface_RobotoMedium);

		txtActionBarTitle.setText(getResources().getString(R.string.app_name));

		// Only the Arabic branch sets the four drawer button labels, so in English they keep the
		// text from the layout.
		if (GlobalApplication.getInstance().isArabicOn()) {
			btnDataRefresh.setText(prefs.getString("DataRefresh_AR", ""));
			btnSupportEmail.setText(prefs.getString("Support_Email_AR", ""));
			btnOtherApps.setText(prefs.getString("OtherApps_AR", ""));
			btnNotifications.setText(prefs.getString("NoMatchTag_ar", ""));

			txtLeagueList.setText(prefs.getString("ChooseLeague_ar", ""));
			txtSetting.setText(prefs.getString("Setting_Title_AR", ""));
			txtActionBarTitle.setText(prefs.getString("AppName_AR", ""));

		} else {

			txtSetting.setText(prefs.getString("Setting_Title_EN", ""));
			txtLeagueList.setText(prefs.getString("ChooseLeague_en", ""));
			txtActionBarTitle.setText(prefs.getString("AppName_EN", ""));
		}
		// Kept in a field so the adapter and getLeagueData use the same language-specific list.
		leagueData = getLeagueData();
		adapter = new ChooseLeagueListItemAdapter(this, leagueData);

		listSlidingDrawer.setAdapter(adapter);
		
		btnSliding.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mDrawerLayout.isDrawerOpen(layleft_drawer)) {
					mDrawerLayout.closeDrawer(layleft_drawer);
				} else {

					mDrawerLayout.openDrawer(layleft_drawer);
				}

			}
		});
		// Each click builds a new dialog from the current preferences. Nothing from an earlier
		// dialog is reused except the fields pref, editor, toggleButton and mRefresh_rate, which
		// are overwritten.
		btnDataRefresh.setOnClickListener(new View.OnClickListener() {

			
			@Override
			public void onClick(View v) {

				final Dialog dialog = new Dialog(CustomSlidingActivity.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// Toggle and rate are read from and written to the default shared preferences,
				// while the labels below come from GlobalApplication's app preferences.
				pref = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				editor = pref.edit();
				// A missing key counts as refresh on.
				isDataRefreshOn = pref.getBoolean("isAutoRefreshOn", true);
				refreshInterval = GlobalApplication.getInstance().getRefreshInterval();
				Log.d("CustomSlidingActivity", "fmb CustomSliding refreshinterval:" + refreshInterval);
				// The stored rate is in seconds, while getDefaultRefreshInterval() is in
				// milliseconds, hence the /1000. A stored 15 is the value written when refresh is
				// turned off, so it maps back to the default rate. A missing key reads as the
				// default rate.
				if(refreshInterval == GlobalApplication.getInstance().getDefaultRefreshInterval()/1000){
					mRefresh_rate = GlobalApplication.getInstance().getDefaultRefreshInterval()/1000;
				} else if ( refreshInterval == 15){
					mRefresh_rate = GlobalApplication.getInstance().getDefaultRefreshInterval()/1000;
				}
				else{
					
				mRefresh_rate = refreshInterval;
				}
				if (GlobalApplication.getInstance().isArabicOn())
					dialog.setContentView(R.layout.autoref_ar);
				else
					dialog.setContentView(R.layout.autoref);
				dialog.getWindow().setLayout(dialogWidht, LayoutParams.WRAP_CONTENT);

				final LinearLayout mSeekBarLinearLayout = (LinearLayout) dialog
						.findViewById(R.id.seeklayout);
				// The seek bar row starts hidden and is made visible or hidden again below once
				// the saved state is known.
				mSeekBarLinearLayout.setVisibility(LinearLayout.INVISIBLE);
				final SeekBar seekBar = (SeekBar) dialog
						.findViewById(R.id.seekbar);
				final TextView textView = (TextView) dialog
						.findViewById(R.id.txtSeekBarValue);
				toggleButton = (ToggleButton) dialog
						.findViewById(R.id.toggleButton);
				txtAutoUpdate = (TextView) dialog.findViewById(R.id.txtAutoUpdate);
				txtAutoRefreshHeader = (TextView) dialog
						.findViewById(R.id.txtAutoRefreshHeader);
				// This local shadows the pref field and is used only for the label strings. editor
				// still writes to the default preferences opened above.
				SharedPreferences pref = GlobalApplication.getInstance()
						.getAppPreferences();
				if (GlobalApplication.getInstance().isArabicOn()) {

					txtAutoUpdate.setText(pref.getString("AutoUpdate_AR", ""));

					txtAutoRefreshHeader.setText(pref.getString(
							"DataRefresh_AR", ""));

				} else {

					txtAutoUpdate.setText(pref.getString("AutoUpdate_EN", ""));

					txtAutoRefreshHeader.setText(pref.getString(
							"DataRefresh_EN", ""));

				}
				mSeekBarLinearLayout.setVisibility(LinearLayout.VISIBLE);
				// With refresh off, the rate in memory goes back to the default while 15 is stored
				// as the off marker, which the mapping above turns back into the default on the
				// next open.
				if (!isDataRefreshOn) {
					toggleButton.setChecked(false);
					mSeekBarLinearLayout.setVisibility(LinearLayout.INVISIBLE);
					
					mRefresh_rate = GlobalApplication.getInstance().getDefaultRefreshInterval()/1000;
					editor.putBoolean("isAutoRefreshOn", false);
					editor.putInt("refreshRate", 15 ); 
					editor.commit();
					Log.d("IF Condition Auto Update ", "OFF");

				} else {

					toggleButton.setChecked(true);
					mSeekBarLinearLayout.setVisibility(LinearLayout.VISIBLE);
					// Progress is stored as rate minus 20, so a rate of 60 seconds puts the bar at
					// 40.
					seekBar.setProgress(mRefresh_rate - 20);
					textView.setText(new StringBuilder().append(mRefresh_rate)
							.toString());
					editor.putBoolean("isAutoRefreshOn", true);
					editor.putInt("refreshRate", mRefresh_rate); 
					editor.commit();
					
					// This listener is attached only when the dialog opens with refresh on.
					// Turning the toggle on attaches an identical one, so the seek bar works in
					// both cases.
					seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

						public void onStopTrackingTouch(SeekBar seekBar) {
						}

						public void onStartTrackingTouch(SeekBar seekBar) {
						}

						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							// Progress 10 shows and saves a rate of 30 seconds. Every move commits
							// immediately, so the rate is saved without any confirm button.
							textView.setText(Integer.toString(progress + 20));
							mRefresh_rate = progress + 20;
							editor.putBoolean("isAutoRefreshOn", true);
							editor.putInt("refreshRate", mRefresh_rate);
							editor.commit();
						}
					});

				}

				// Toggling writes both keys at once, so the flag and the rate in preferences
				// always change together.
				toggleButton
						.setOnCheckedChangeListener(new OnCheckedChangeListener() {
							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked) {
								final boolean check = buttonView.isChecked();
								if (check) {

									mSeekBarLinearLayout
											.setVisibility(LinearLayout.VISIBLE);
									// mRefresh_rate still holds the default after an earlier
									// switch-off, so turning refresh back on starts the bar at the
									// default rate minus 20.
									seekBar.setProgress(mRefresh_rate - 20);
									textView.setText(new StringBuilder()
											.append(mRefresh_rate).toString());
									editor.putBoolean("isAutoRefreshOn", true);
									editor.putInt("refreshRate", mRefresh_rate);
									editor.commit();
									seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

										public void onStopTrackingTouch(
												SeekBar seekBar) {
										}

										public void onStartTrackingTouch(
												SeekBar seekBar) {
										}

										public void onProgressChanged(
												SeekBar seekBar, int progress,
												boolean fromUser) {
											textView.setText(Integer.toString(progress + 20));
											mRefresh_rate = progress + 20;
											editor.putBoolean("isAutoRefreshOn", true);
											editor.putInt("refreshRate", mRefresh_rate);
											editor.commit();
										}
									});

								} else {
									// Turning refresh off hides the bar and stores the same off
									// marker (15) as the branch above.
									textView.clearComposingText();
									mSeekBarLinearLayout
											.setVisibility(LinearLayout.INVISIBLE);
									mRefresh_rate = GlobalApplication.getInstance().getDefaultRefreshInterval()/1000;
									editor.putBoolean("isAutoRefreshOn", false);
									editor.putInt("refreshRate", 15); 
									editor.commit();

								}
								// toggleChangeCount counts toggle changes and is not read anywhere
								// in this class.
								toggleChangeCount++;
							}

						});

				dialog.show();

			}
		});

		btnSupportEmail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendSupportEmail();
			}
		});
		btnOtherApps.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showOtherAppsDialog();
			}
		});
		
		btnNotifications.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent inNotifications = new Intent(CustomSlidingActivity.this,
						NotificationActivity.class);
			    startActivity(inNotifications);
			    overridePendingTransition(R.anim.slide_in_right , R.anim.slide_out_left);
			    // Called after starting the notifications screen. CloseSlidingDrawer toggles the
			    // drawer, so it closes it only if it is open.
			    CloseSlidingDrawer();

			}
		});

	}

	/**
	 * Filled in onCreate from getLeagueData and handed to the drawer adapter.
	 */
	ArrayList<LeagueData> leagueData;
	int deviceheight;
	int devicewidth;
	
	int toggleChangeCount = 0;
	SharedPreferences pref;
	/**
	 * Set on each refresh dialog click; the toggle and seek bar listeners created there commit
	 * through it.
	 */
	SharedPreferences.Editor editor;
	ToggleButton toggleButton;
	static int dialogWidht, dialogHeight;
	/**
	 * Refresh rate in seconds, shared by the dialog and its listeners. It stays 0 until the
	 * refresh dialog is first opened.
	 */
	int mRefresh_rate = 0;
	
	/**
	 * Returns GlobalApplication's Arabic or English league list, depending on the current language
	 * flag.
	 */
	public ArrayList<LeagueData> getLeagueData() {
		ArrayList<LeagueData> arrLeaugeData;
		if (GlobalApplication.getInstance().isArabicOn()) {
			arrLeaugeData = GlobalApplication.getInstance()
					.getConfigLeagueDataArabic();

		} else {
			arrLeaugeData = GlobalApplication.getInstance()
					.getConfigLeagueDataEnglish();
		}
		return arrLeaugeData;
	}

	public void setActionbarTitle(String strTitle) {
		txtActionBarTitle.setText(strTitle);
	}

	/**
	 * Every options item, whatever its id, shows a toast and finishes the activity.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Toast.makeText(this, "enabled", Toast.LENGTH_LONG).show();
		finish();
		return true;
	}

	/**
	 * Shows the no network dialog.
	 */
	public void showNoNetworkDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(CustomSlidingActivity.this);
		dialog.setMessage(getString(R.string.no_network_msg));
		dialog.setPositiveButton("Ok",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	/**
	 * Opens the drawer if it is closed and closes it if it is open.
	 */
	public void CloseSlidingDrawer() {
		if (mDrawerLayout.isDrawerOpen(layleft_drawer)) {
			mDrawerLayout.closeDrawer(layleft_drawer);
		} else {
			mDrawerLayout.openDrawer(layleft_drawer);
		}
	}

	
		

	/**
	 * Send support email.
	 */
	private void sendSupportEmail() {
		final Intent emailIntent = new Intent(
				android.content.Intent.ACTION_SEND);
		// The support address comes from app preferences, with a built-in address used when the
		// key is missing.
		String emailId = GlobalApplication.getInstance().getAppPreferences()
				.getString("SupportEmail", "support@mail.example");

		final String[] aEmailList = { emailId };
		final String[] aEmailCCList = { "", "" };
		final String[] aEmailBCCList = { "" };
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
		emailIntent.putExtra(android.content.Intent.EXTRA_CC, aEmailCCList);
		emailIntent.putExtra(android.content.Intent.EXTRA_BCC, aEmailBCCList);
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject");
		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Message body.");
		String mSendMail;
		// The chooser title is the localized SendMail string, which is empty when the key is
		// missing.
		if (GlobalApplication.getInstance().isArabicOn()) {
			mSendMail = GlobalApplication.getInstance().getAppPreferences()
					.getString("SendMail_AR", "");
		} else {
			mSendMail = GlobalApplication.getInstance().getAppPreferences()
					.getString("SendMail_EN", "");
		}
		startActivity(Intent.createChooser(emailIntent, mSendMail));
	}

	/**
	 * Kept as a field so the item click listener indexes the same list that the adapter was given.
	 */
	ArrayList<OtherAppsDetail> otherAppsList;

	
	private void showOtherAppsDialog() {
		final Dialog dialog = new Dialog(CustomSlidingActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		Typeface typeface = null;
		String otherAppsText = null;
		String otherAppsListURL = null;
		if (GlobalApplication.getInstance().isArabicOn()) {
			dialog.setContentView(R.layout.applist_dialog_ar);
			// The Arabic dialog title uses the bundled Tahoma font, loaded from assets each time
			// the dialog opens. English uses the system sans-serif.
			typeface = Typeface.createFromAsset(getAssets(),
					"fonts/tahoma.ttf");
			otherAppsText = GlobalApplication.getInstance().getAppPreferences()
					.getString("OtherApps_AR", "");
			otherAppsListURL = getResources().getString(
					R.string.other_apps_list_url_ar);

		} else {
			dialog.setContentView(R.layout.applist_dialog);
			typeface = Typeface.SANS_SERIF;
			otherAppsText = GlobalApplication.getInstance().getAppPreferences()
					.getString("OtherApps_EN", "");
			otherAppsListURL = getResources().getString(
					R.string.other_apps_list_url_en);
		}

		ListView otherAppsListView = (ListView) dialog
				.findViewById(R.id.list_page);
		TextView title = (TextView) dialog.findViewById(R.id.title_league);
		title.setTypeface(typeface);
		title.setText(otherAppsText);

		if (GlobalApplication.getInstance().isArabicOn()) {
			otherAppsList = GlobalApplication.getInstance()
					.getOtherAppsDetailsListArabic();
		} else {
			otherAppsList = GlobalApplication.getInstance()
					.getOtherAppsDetailsListEnglish();
		}

		OtherAppsAdapter otherAppsAdapter = new OtherAppsAdapter(
				CustomSlidingActivity.this, otherAppsList);

		otherAppsListView.setAdapter(otherAppsAdapter);

		otherAppsListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// position maps straight to otherAppsList because the adapter was built from that
				// same list. Each app URL is opened with ACTION_VIEW.
				String otherAppURL = otherAppsList.get(position).appURL;
				final Intent viewIntent = new Intent(Intent.ACTION_VIEW);
				viewIntent.setData(Uri.parse(otherAppURL));
				startActivity(viewIntent);

			}
		});

		dialog.show();
	}

}
