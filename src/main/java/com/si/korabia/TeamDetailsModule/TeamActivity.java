/*
 * Shows one team's details on three swipeable pages (matches, squad, stats) and lets the user
 * switch teams through an action-bar spinner that a background download of the league's team list
 * fills. onCreate picks the Arabic or English layouts and stores the launching intent's league and
 * team ids in the shared TeamLevelDataAccess instance. It then builds a side drawer with a league
 * list and settings buttons, and starts TeamListAccess if a connection exists. When the list
 * arrives, each spinner choice pushes the chosen team id into all three fragments. Going back or
 * destroying the screen clears the shared data-access state through setNull.
 */
package com.si.korabia.TeamDetailsModule;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.facebook.AppEventsLogger;
import com.si.korabia.GlobalApplication;
import com.si.korabia.LeagueData;
import com.si.korabia.LeagueDetailsModule.LeagueLevelActivity;
import com.si.korabia.MainModule.ChooseLeagueListItemAdapter;
import com.si.korabia.MainModule.MainLevelDataAccess;
import com.si.korabia.R;
import com.si.korabia.Util.Connectivity;
import com.si.korabia.notificationmodule.NotificationActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

/**
 * Drawer, auto-refresh dialog, pager and team spinner are all wired in onCreate; the spinner gets
 * its adapter only later, in TeamListAccess.onPostExecute.
 */
public class TeamActivity extends ActionBarActivity {
	private ImageView			imgActionBarArrow;
	private View				addView;
	private LinearLayout		layleft_drawer;
	/**
	 * League list shown in the drawer, taken from the language-specific configuration by
	 * getLeagueData.
	 */
	ArrayList<LeagueData>		leagueData;
	private TextView spineerTxt;

	private ActionBarDrawerToggle	mDrawerToggle;
	private DrawerLayout			mDrawerLayout;
	public static final String LEAGUE_ID = "leagueid";
	public static final String TEAM_ID = "teamid";
	/**
	 * Set in onCreate to 90% of the screen width and used as the width of the auto-refresh dialog;
	 * static, so every instance shares and overwrites it.
	 */
	static int					dialogWidht;
	static int					dialogHeight;
	private ListView				listSlidingDrawer;
	Spinner						spin;
	private Button					btnSliding;
	ToggleButton					toggleButton;
	private Button					btnLanguageSwitch;
	int deviceheight;
	int devicewidth;
	/**
	 * Incremented on every toggle change in the auto-refresh dialog; nothing else in this class
	 * reads it.
	 */
	int toggleChangeCount=0;
    /**
     * Stored rate read from the "refreshRate" preference each time the refresh dialog opens.
     */
    private int refreshInterval;
	private boolean isDataRefreshOn;
    /**
     * Rate in seconds shown and edited in the refresh dialog; the seek bar progress is this value
     * minus 20.
     */
    int mRefresh_rate=0;
    private TextView				txtAutoUpdate;
	private TextView				txtAutoRefreshHeader;
    SharedPreferences.Editor editor;
    
	ArrayList<Object> teamArraylistData;
	TeamListAccess asyncTeamListAccess;
	TeamLevelDataAccess teamLevelDataAccess;
	TeamDropdownAdapter drpDwnadapter;
	private ArrayList<Fragment> teamLevelFragmentsList;
	private TeamLevelFragmentsAdapter fragmentsPagerAdapter;
	private ViewPager fragmentViewPager;
	private PagerTitleStrip fragmentTitleStrip; 
	private ArrayList<String> fragmentTitleStrings;
	private TeamMacthesFragment teamMacthesFragment;
	private TeamSquadFragment teamSquadFragment;
	private TeamStatsFragment teamStatsFragment;
	/**
	 * Filled from TeamLevelDataAccess.teamsData results as parallel lists: spinner position N has
	 * its name in teamNamesVec and its id in teamIdsVec at the same N.
	 */
	Vector teamNamesVec;
	Vector teamIdsVec;
	String leagueID;
	String teamId;
	String teamName;
	private Button btnDataRefresh,btnSupportEmail,btnNotifications,btnOtherApps;
	private TextView txtLeagueList;
	private TextView txtSetting;
	private Button shareButton;
	/**
	 * Set by a drawer list click and consumed by onDrawerClosed, so league navigation happens only
	 * after the drawer finishes closing.
	 */
	private boolean isListClickedForSlidingMenu=false;
	int leaguePositionInSliding=0;
	private Typeface				mTypeface_RobotoMedium;
	/**
	 * Static count of spinner selections, shared across instances and incremented on every
	 * selection whether or not a network is available.
	 */
	static int teamSelectCount = 0;
    SharedPreferences pref;
	
    @SuppressLint("NewApi")
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		// Both layout pairs must define the same view ids, because every later findViewById call
		// is language-neutral.
		if ( true == GlobalApplication.getInstance().isArabicOn() )
		{
			setContentView( R.layout.customsliding_layout_ar );
			addView = getLayoutInflater( ).inflate( R.layout.teamlevel_teams_actionbar_ar, null );
		}
		else
		{
			setContentView( R.layout.customsliding_layout_en );
			addView = getLayoutInflater( ).inflate( R.layout.teamlevel_teams_actionbar, null );

		}
		// Must run before the pager and TeamListAccess: it stores the ids in the data-access
		// singleton, and leagueID builds the team-list URL.
		getDataFromPreviousScreen( );
		getSupportActionBar( ).setCustomView( addView );
		getSupportActionBar( ).setDisplayOptions( ActionBar.DISPLAY_SHOW_CUSTOM );
		// Setting background color:
		getSupportActionBar( ).setBackgroundDrawable( getResources( ).getDrawable( R.color.actionbar_bg_color ) );

		imgActionBarArrow = (ImageView) addView.findViewById( R.id.imgActionBarArrow );

		imgActionBarArrow.setOnClickListener( new OnClickListener( ) {

			@Override
			public void onClick( View v )
			{

				onBackPressed( );
			}
		} );

		//sliding 

		listSlidingDrawer = (ListView) findViewById( R.id.listSlidingDrawer );
		mDrawerLayout = (DrawerLayout) this.findViewById( R.id.drawer_layout );
		layleft_drawer = (LinearLayout) findViewById( R.id.left_Drawer);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

		mDrawerToggle = new ActionBarDrawerToggle( this, mDrawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close ) {

			/** Called when a drawer has settled in a completely closed state. */
			@Override
			public void onDrawerClosed( View view )
			{
				// Only a close caused by a list click leads anywhere; the flag is cleared first so
				// later plain closes do not navigate again.
				if( isListClickedForSlidingMenu )
				{
					isListClickedForSlidingMenu=false;
					
					ArrayList< LeagueData > leagueData = MainLevelDataAccess.getInstance().getLeagueData();

					Intent leagueIntent = new Intent( TeamActivity.this, LeagueLevelActivity.class );
					// The stored position indexes the league list held by MainLevelDataAccess, not
					// this activity's leagueData field.
					leagueIntent.putExtra( "league_code", leagueData.get( leaguePositionInSliding ).leagueCode );
					// With CLEAR_TOP, if a LeagueLevelActivity is already in the task, the
					// activities above it are removed instead of a new copy being stacked.
					leagueIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
					// Connectivity is checked only when navigating, so a choice made while offline
					// shows the dialog and keeps this screen.
					if ( false ==Connectivity.checkConnection( TeamActivity.this ) )
						{
							showNoNetworkDialog( );
						}
						else
						{
							startActivity( leagueIntent );
							overridePendingTransition( R.anim.slide_in_right, R.anim.slide_out_left );
							
						}
				
				}

			}

			/** Called when a drawer has settled in a completely open state. */
			@Override
			public void onDrawerOpened( View drawerView )
			{

			}
		};
		mDrawerLayout.setDrawerListener( mDrawerToggle );

		Display display = getWindowManager( ).getDefaultDisplay( );	
	
		// From Honeycomb on, the width comes from Display.getSize and the home logo view is
		// replaced directly; older versions set the action bar icon and use the older getWidth
		// call.
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB )
		{
			ImageView logo = (ImageView) findViewById( android.R.id.home );
			logo.setImageDrawable( getResources( ).getDrawable( R.drawable.action_arrow ) );
			Point size = new Point( );
			display.getSize( size );
			devicewidth = size.x;
		}
		else
		{
			getSupportActionBar( ).setIcon( getResources( ).getDrawable( R.drawable.action_arrow ) );
			devicewidth = display.getWidth( );
		}
		// Integer percentage: a 1080 px wide screen gives a dialog width of 972 px.
		dialogWidht = ( devicewidth * 90 ) / 100;

		SharedPreferences prefs =  GlobalApplication.getInstance( ).getAppPreferences( );
		 spineerTxt = (TextView) addView.findViewById(R.id.particularteamSpinner01_text);
		 spineerTxt.setVisibility(View.INVISIBLE);
		shareButton=(Button)addView.findViewById( R.id.btn_share );
		shareButton.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button is disabled only while the chooser is started; startActivity returns
				// at once, so it is re-enabled right away.
				shareButton.setClickable( false );
				// The shared text is a fixed Unicode-escaped string and is used in both language
				// modes.
				String msgText="\u0627\u0644\u062d\u0635\u0648\u0644 \u0639\u0644\u0649 \u062a\u062d\u062f\u064a\u062b\u0627\u062a \u0641\u064a \u0627\u0644\u0648\u0642\u062a \u0627\u0644\u062d\u0642\u064a\u0642\u064a \u0644\u0643\u0631\u0629 \u0627\u0644\u0642\u062f\u0645 \u0639\u0644\u0649 \u0627\u0644\u062a\u0637\u0628\u064a\u0642 \u0627\u062d\u0635\u0627\u0626\u064a\u0627\u062a \u0643\u0648\u0631\u0627\u0628\u064a\u0627 \u0644\u0627\u0644\u0631\u0648\u0628\u0648\u062a!";
				
				Intent shareIntent = new Intent( Intent.ACTION_SEND );
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				
				shareIntent.putExtra(Intent.EXTRA_TEXT, msgText);
				startActivity(Intent.createChooser(shareIntent, "\u0634\u0627\u0631\u0643....."));
				shareButton.setClickable( true );
			}
		} );
		
		btnDataRefresh=(Button) findViewById( R.id.btnDataRefresh );
		btnSupportEmail=(Button) findViewById( R.id.btnSupportEmail );
		btnOtherApps	=(Button)findViewById(R.id.btnOtherApps);
		btnNotifications=(Button)findViewById(R.id.btnNotification);
		btnSliding=(Button) addView.findViewById( R.id.btn_refresh1 );
		txtLeagueList=(TextView) findViewById( R.id.txtleaugueList );
		txtSetting=(TextView) findViewById( R.id.txtSetting );
	
		// In Arabic mode six labels come from "_AR" preference keys; in English only the settings
		// title is set and the other labels keep their layout text. A missing key gives an empty
		// label.
		if ( true == GlobalApplication.getInstance().isArabicOn( ) )
		{

			btnDataRefresh.setText( prefs.getString( "DataRefresh_AR", "" ) );
			btnSupportEmail.setText( prefs.getString( "Support_Email_AR", "" ) );
			btnOtherApps.setText( prefs.getString( "OtherApps_AR", "" ) );
			btnNotifications.setText( prefs.getString("NoMatchTag_ar", ""));
			txtLeagueList.setText( prefs.getString( "ChooseLeague_ar", "" ) );
			txtSetting.setText(prefs.getString( "Setting_Title_AR", "" ));
		}
		else
		{
			txtSetting.setText(prefs.getString( "Setting_Title_EN", "" ));
		}

		leagueData = getLeagueData( );

		// The adapter field is declared further down, beside sendSupportEmail.
		adapter =  new ChooseLeagueListItemAdapter( TeamActivity.this, leagueData );
		listSlidingDrawer.setAdapter( adapter );

		btnSliding.setOnClickListener( new OnClickListener( ) {
			@Override
			public void onClick( View v )
			{

				// The action-bar button simply toggles the left drawer.
				if ( mDrawerLayout.isDrawerOpen( layleft_drawer ) )
				{
					mDrawerLayout.closeDrawer( layleft_drawer );
				}
				else
				{
					mDrawerLayout.openDrawer( layleft_drawer );
				}
			}

		} );
		listSlidingDrawer.setOnItemClickListener( new OnItemClickListener( ) {
			@Override
			public void onItemClick( AdapterView<?> parent, View view, int position, long id )
			{
				// The league screen is opened once the drawer has closed
				isListClickedForSlidingMenu=true;
				// Saved here and read in onDrawerClosed, after the close animation finishes.
				leaguePositionInSliding=position;
				// The list sits inside the open drawer, so this normally closes it and triggers
				// onDrawerClosed.
				if ( mDrawerLayout.isDrawerOpen( layleft_drawer ) )
				{
					mDrawerLayout.closeDrawer( layleft_drawer );
				}
				else
				{
					mDrawerLayout.openDrawer( layleft_drawer );
				}

			}
		} );
		
		btnDataRefresh.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// A new dialog is built on every click, and the refresh settings are read again
				// from preferences each time.
				final Dialog dialog=new Dialog(TeamActivity.this);
				dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
				// Refresh settings live in the default shared preferences, while labels come from
				// GlobalApplication's app preferences, a separate store.
				pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				editor=pref.edit();
				// With no stored values, auto refresh counts as on and the rate as 0.
				isDataRefreshOn = pref.getBoolean("isAutoRefreshOn",true);
				refreshInterval=pref.getInt("refreshRate",0);
				Log.d("CustomSlidingActivity", "fmb CustomSliding refreshinterval:" + refreshInterval);
				
				// 15 is the rate written when auto refresh is switched off, so it maps back to the
				// default interval in seconds, as does the default itself. Any other stored value
				// is used as is: stored 45 gives 45.
				if (refreshInterval == ((GlobalApplication.getInstance().getDefaultRefreshInterval())/1000))
                {
					mRefresh_rate = ((GlobalApplication.getInstance().getDefaultRefreshInterval())/1000);
                }
                else if(refreshInterval == 15)
                {
                	mRefresh_rate = ((GlobalApplication.getInstance().getDefaultRefreshInterval())/1000);
                }   
                else 
                {
                	mRefresh_rate  = refreshInterval;
                }
				if ( true == GlobalApplication.getInstance().isArabicOn( ) )
				{
					dialog.setContentView( R.layout.autoref_ar );
				}
				else
				{
					dialog.setContentView( R.layout.autoref);
				}
				// Width fixed to 90% of the screen; height follows the content.
				dialog.getWindow().setLayout(dialogWidht,
		                LayoutParams.WRAP_CONTENT);
		        final LinearLayout mSeekBarLinearLayout = (LinearLayout) dialog.findViewById(R.id.seeklayout);
		        mSeekBarLinearLayout.setVisibility(View.INVISIBLE);
		        final SeekBar seekBar = (SeekBar)dialog.findViewById(R.id.seekbar);
		        final TextView textView = (TextView)dialog.findViewById(R.id.txtSeekBarValue);
		        toggleButton = (ToggleButton)dialog.findViewById(R.id.toggleButton);
		        
		        txtAutoUpdate  	    = (TextView) dialog.findViewById( R.id.txtAutoUpdate );
		        txtAutoRefreshHeader 	= (TextView) dialog.findViewById( R.id.txtAutoRefreshHeader );
		        
		        // This local pref shadows the field and reads the app preferences that hold the
		        // localized labels.
		        SharedPreferences  pref = GlobalApplication.getInstance( ).getAppPreferences( );
		        if ( true == GlobalApplication.getInstance( ).isArabicOn( ) )
				{
		        	txtAutoUpdate.setText( pref.getString( "AutoUpdate_AR", "" ) );
		        	txtAutoRefreshHeader.setText( pref.getString( "DataRefresh_AR", "" ) );
				}
		        else
		        {
		        	txtAutoUpdate.setText( pref.getString( "AutoUpdate_EN", "" ) );
		        	txtAutoRefreshHeader.setText( pref.getString( "DataRefresh_EN", "" ) );
		        }
		        mSeekBarLinearLayout.setVisibility(View.VISIBLE);
		        
                // Off: the toggle is unchecked, the seek bar hidden, and the rate reset to the
                // default. 15 is written as the marker value that the mapping above turns back
                // into the default.
                if(isDataRefreshOn ==false )
                {
                    toggleButton.setChecked(false);
                    mSeekBarLinearLayout.setVisibility(View.INVISIBLE);
                    mRefresh_rate = ((GlobalApplication.getInstance().getDefaultRefreshInterval())/1000);

                    editor.putBoolean("isAutoRefreshOn",false);
                    editor.putInt("refreshRate",15);
                    editor.commit();

                    Log.d("IF Condition Auto Update ", "OFF");
                }
                else if(isDataRefreshOn ==true)
                {
                    toggleButton.setChecked(true);
                    mSeekBarLinearLayout.setVisibility(View.VISIBLE);
                    // The seek bar starts at a 20 second rate
                    seekBar.setProgress(mRefresh_rate-20);
                    textView.setText(new StringBuilder().append(mRefresh_rate).toString());
                    editor.putBoolean("isAutoRefreshOn", true);
                    editor.putInt("refreshRate", mRefresh_rate);
                    // Committing on open saves the mapped rate even if the user changes nothing.
                    editor.commit();
                    // Every progress change is committed at once; the dialog has no save button.
                    // Progress 10 stores 30 seconds.
                    seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
						
						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
							
						}
						
						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
							
						}
						
						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							 textView.setText(Integer.toString(seekBar.getProgress() + 20));
			                    mRefresh_rate =  (seekBar.getProgress() + 20);
			                    editor.putBoolean("isAutoRefreshOn", true);
			                    editor.putInt("refreshRate", mRefresh_rate);
			                    editor.commit();
						}
					});
                }
                // Attached after the initial setChecked, so setting up the dialog does not fire
                // this listener.
                toggleButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                    
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                            boolean isChecked) {
                    	
                        boolean check =  buttonView.isChecked();
                       
                        // Turning on restores the bar from mRefresh_rate, which equals the default
                        // interval after a previous switch off, and attaches the same
                        // progress-to-seconds listener again.
                        if(check==true)
                        {
                            mSeekBarLinearLayout.setVisibility(View.VISIBLE);
                            seekBar.setProgress(mRefresh_rate-20);
                            textView.setText(new StringBuilder().append(mRefresh_rate).toString());
                            editor.putBoolean("isAutoRefreshOn", true);
                            editor.putInt("refreshRate", mRefresh_rate);
                            editor.commit();
                            seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
    							
    							@Override
    							public void onStopTrackingTouch(SeekBar seekBar) {
    								
    							}
    							
    							@Override
    							public void onStartTrackingTouch(SeekBar seekBar) {
    								
    							}
    							
    							@Override
    							public void onProgressChanged(SeekBar seekBar,
    									int progress, boolean fromUser) {
    								 textView.setText(Integer.toString(seekBar.getProgress() + 20));
    				                    mRefresh_rate =  (seekBar.getProgress() + 20);
    				                    editor.putBoolean("isAutoRefreshOn", true);
    				                    editor.putInt("refreshRate", mRefresh_rate);
    				                    editor.commit();
    							}
    						});
                        }
                        else if(check==false)
                        {
                            textView.clearComposingText();
                            mSeekBarLinearLayout.setVisibility(View.INVISIBLE);
                            // Off resets the rate to the default and writes the same false/15 pair
                            // as the initial off branch.
                            mRefresh_rate = ((GlobalApplication.getInstance().getDefaultRefreshInterval())/1000);

                            editor.putBoolean("isAutoRefreshOn",false);
                            editor.putInt("refreshRate",15);
                            editor.commit();
                        }
                        toggleChangeCount++;
                    }
                });
				dialog.show();
			}
		});
		
		btnSupportEmail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendSupportEmail();
			}
		});
		
		btnNotifications.setOnClickListener( new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the notifications screen; the drawer is toggled as well, which closes it
				// when the button was pressed inside it.
				Intent inNotifications = new Intent(TeamActivity.this,NotificationActivity.class);
				startActivity(inNotifications);
				overridePendingTransition( R.anim.slide_in_right, R.anim.slide_out_left );

				if ( mDrawerLayout.isDrawerOpen( layleft_drawer ) )
				{
					mDrawerLayout.closeDrawer( layleft_drawer );
				}
				else
				{
					mDrawerLayout.openDrawer( layleft_drawer );
				}
			}
		} );
		
		
		// The spinner lives in the custom action-bar view and stays without an adapter until
		// TeamListAccess finishes.
		spin = (Spinner) addView.findViewById( R.id.teams_spin );
		
		fragmentViewPager  = (ViewPager) findViewById(R.id.fragment_pager);
		fragmentTitleStrip = (PagerTitleStrip) findViewById(R.id.fragmentpager_title_strip);
		teamLevelFragmentsList = new ArrayList<Fragment>();
		fragmentTitleStrings = new ArrayList<String>();
		
		teamMacthesFragment = new TeamMacthesFragment();
		teamSquadFragment = new TeamSquadFragment();
		System.out.println("TeamActivity OnCreate");
		teamStatsFragment = new TeamStatsFragment();

		// Page order is matches, squad, stats and must match the title order added below.
		teamLevelFragmentsList.add(teamMacthesFragment);
		teamLevelFragmentsList.add(teamSquadFragment);
		teamLevelFragmentsList.add(teamStatsFragment);
		
		SharedPreferences teampref=GlobalApplication.getInstance().getAppPreferences();
		String matchesTabTitle=teampref.getString("matches_tab_title", " ");
		fragmentTitleStrings.add(matchesTabTitle);
		
		String squadTabTitle=teampref.getString("team_squad", "  ");
		fragmentTitleStrings.add(squadTabTitle);
		
		String teamstatstabtitle=teampref.getString( "Team_stats", "");
		// The stats title may contain HTML markup; fromHtml reduces it to plain text for the title
		// strip.
		fragmentTitleStrings.add(Html.fromHtml(teamstatstabtitle).toString());
		
		if(GlobalApplication.getInstance().isArabicOn()){
			
			  // Right-to-left: tabs in reverse order, starting on the last page
			  Collections.reverse(fragmentTitleStrings);
			  // Both lists are reversed together so each title stays paired with its fragment.
			  Collections.reverse(teamLevelFragmentsList);
			  fragmentsPagerAdapter = new TeamLevelFragmentsAdapter(getSupportFragmentManager(), fragmentTitleStrings, teamLevelFragmentsList);
			  fragmentViewPager.setAdapter(fragmentsPagerAdapter);
			  
			  // With three pages, a limit of 3 keeps every page's fragment alive once created, so
			  // spinner updates reach all three.
			  fragmentViewPager.setOffscreenPageLimit(3);
			  
				// After reversal, index 2 is the matches page, the first page in reading order.
				fragmentViewPager.setCurrentItem(2);
		  }else{
			  
			  fragmentsPagerAdapter = new TeamLevelFragmentsAdapter(getSupportFragmentManager(), fragmentTitleStrings, teamLevelFragmentsList);
			  fragmentViewPager.setAdapter(fragmentsPagerAdapter);
			  
			  fragmentViewPager.setOffscreenPageLimit(3);

				fragmentViewPager.setCurrentItem(0);
			  
		  }
		asyncTeamListAccess=new TeamListAccess();
		// When offline at start, the team list is never fetched and nothing here retries, so the
		// spinner stays empty.
		if ( true == Connectivity.checkConnection( TeamActivity.this ))
		{
			asyncTeamListAccess.execute( new String[] { "" } );
		}else
		{
			showNoNetworkDialog( );
		}
	
	}

	public void getDataFromPreviousScreen( )
	{
		// Assumes the launching intent carries extras; a missing key leaves the id null.
		teamId = getIntent( ).getExtras( ).getString( TEAM_ID );
		leagueID = getIntent( ).getExtras( ).getString( LEAGUE_ID );
		TeamLevelDataAccess.getInstance(this).setLeagueid(leagueID);
		TeamLevelDataAccess.getInstance(this).setTeamid(teamId);
	}

	/**
	 * Returns the configured league list for the current language, or whatever GlobalApplication
	 * returns, including null.
	 */
	public ArrayList< LeagueData > getLeagueData( )
	{
		ArrayList< LeagueData > leagueData = null;
		if ( true == GlobalApplication.getInstance( ).isArabicOn( ) )
		{
			leagueData = GlobalApplication.getInstance( ).getConfigLeagueDataArabic( );
		}
		else
		{
			leagueData = GlobalApplication.getInstance( ).getConfigLeagueDataEnglish( );
		}

		return leagueData;
	}
	/**
	 * Loads the team list off the UI thread; the string parameter and the result are unused, and
	 * the data travels through the teamArraylistData field.
	 */
	public class TeamListAccess extends AsyncTask< String, Void, String>
	{
		@Override
		protected String doInBackground( String... params )
		{

			// For leagueID "5" the URL is the base URL followed by "5_teamlist.txt".
			String team_url =GlobalApplication.getInstance( ).getBaseURL( )+leagueID+"_teamlist.txt";
			
			// Written on the background thread and read in onPostExecute on the UI thread after
			// the task ends.
			teamArraylistData=TeamLevelDataAccess.getInstance(TeamActivity.this).teamsData(teamId,team_url);
			
			return null;
		}
		
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// A failed load leaves the spinner without an adapter and its label hidden.
			if ( teamArraylistData == null )
			{
				asyncTeamListAccess = null;
			}
			else
			{
				
				try{
					
					teamNamesVec=new Vector<>();
					teamIdsVec=new Vector<>();
					
					// Element 0 holds the names and element 1 the ids, in the same order; a cast
					// failure is caught below.
					teamNamesVec=(Vector) teamArraylistData.get(0);
					teamIdsVec=(Vector) teamArraylistData.get(1);
					
					Log.d("Team teamNamesVec: ", teamNamesVec.size()+"");
					drpDwnadapter=new TeamDropdownAdapter( TeamActivity.this,teamNamesVec );
					spineerTxt.setVisibility(View.VISIBLE);
					spin.setAdapter(drpDwnadapter);
					// A spinner normally reports its initial selection once an adapter is set, so
					// the first team's data is typically sent to the fragments without user
					// action.
					spin.setOnItemSelectedListener(new OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

								// Connectivity is checked on each selection; when offline, the
								// fragments keep their previous team.
								if (Connectivity.checkConnection( TeamActivity.this ))
								{ 
									parent.getItemAtPosition(position).toString();
									// This local teamId shadows the field, which keeps the id the
									// screen was launched with.
									String teamId=teamIdsVec.elementAt(position).toString();
									
									teamMacthesFragment.showteamsSchedule(teamId);
									teamSquadFragment.teamSquad(teamId);
									teamStatsFragment.teamStats(teamId);
									
								}
								else
								{

									showNoNetworkDialog( );

								}	
							teamSelectCount++;
						}

						@Override
						public void onNothingSelected(AdapterView<?> parentView) {

						}
					});
				}catch(Exception e){
					
					// Any failure here is only logged; the screen stays with whatever parts were
					// set before the exception.
					e.printStackTrace();
				}
				
				// The reference is dropped because an AsyncTask instance can run only once.
				asyncTeamListAccess=null;
			}
			
		}
	}

	@Override
	public void onBackPressed( )
	{
		// Shared team data is cleared before finishing, so the next team screen starts from empty
		// state.
		TeamLevelDataAccess.getInstance(this).setNull();	
		finish( );
		overridePendingTransition( R.anim.slide_in_left, R.anim.slide_out_right );
		super.onBackPressed( );
	}
	@Override
	protected void onDestroy( )
	{
		 super.onDestroy( );
		// Cleared here too, because the activity can be destroyed without a back press.
		TeamLevelDataAccess.getInstance(this).setNull();	
	}
	
	  /**
	   * Public with a View parameter so a layout can bind it as an onClick handler.
	   */
	  public void backPressAction(View view)
	  {
		  onBackPressed( );
	  }
	  
		/**
		 * Plain alert with the no-network message; its only button dismisses it.
		 */
		public void showNoNetworkDialog( )
		{
			AlertDialog.Builder dialog = new AlertDialog.Builder( this );
			dialog.setMessage( getString( R.string.no_network_msg ) );
			dialog.setPositiveButton( "Ok", new DialogInterface.OnClickListener( ) {

				@Override
				public void onClick( DialogInterface dialog, int which )
				{
					dialog.dismiss( );

				}
			} );
			dialog.show( );
		}
		private ChooseLeagueListItemAdapter adapter;
		/**
		 * Builds a send intent to the support address from the "SupportEmail" preference, with a
		 * built-in fallback, and shows a chooser titled in the current language.
		 */
		private void sendSupportEmail()
		{
			String mSendMail;
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			SharedPreferences prefs = GlobalApplication.getInstance().getAppPreferences();

			String emailId = prefs.getString("SupportEmail","support@mail.example");
			String[] aEmailList = { emailId };

			String[] aEmailCCList = { "", "" };
			String[] aEmailBCCList = { "" };

			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
			emailIntent.putExtra(android.content.Intent.EXTRA_CC, aEmailCCList);
			emailIntent.putExtra(android.content.Intent.EXTRA_BCC, aEmailBCCList);

			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject"); 

			// The email subject and body are fixed placeholder strings; the chooser lists apps
			// that accept this type.
			emailIntent.setType("plain/text");

			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Message body."); 

			if (GlobalApplication.getInstance().isArabicOn())
			{
				mSendMail = GlobalApplication.getInstance().getAppPreferences().getString("SendMail_AR","");
			}else
			{
				mSendMail = GlobalApplication.getInstance().getAppPreferences().getString("SendMail_EN","");
			}
			startActivity(Intent.createChooser(emailIntent, mSendMail));

		}
		@Override
		protected void onResume() {
			super.onResume();
			// Activates the app-events logger with the app id stored in the "FACEBOOKID"
			// preference; any exception is ignored, so logging never stops the screen from
			// resuming.
			try{
				AppEventsLogger.activateApp(this,GlobalApplication.getInstance().getAppPreferences().getString("FACEBOOKID", "YOUR_FACEBOOK_APP_ID"));
			}catch(Exception e){}
		}
}
