/*
 * Binds each football match map to a list row, showing team names, remote badge images, scores, a
 * status label, a venue or aggregate line, a live marker and a notification icon, with an Arabic
 * or English layout. getView reads the row map and fills a cached ViewHolder. A tap on the
 * notification icon opens a dialog listing alert events for that match. Its save button sends the
 * chosen events through NotificationsModuleDataAccess on a background task, which on success
 * chains a second task that reloads the user's notifications. The dialog, the progress dialog and
 * the data-access object live in fields shared by the click handlers and both tasks.
 */
package com.si.korabia.MainModule;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.si.korabia.GlobalApplication;
import com.si.korabia.R;
import com.si.korabia.Util.ConfigReader;
import com.si.korabia.notificationmodule.LeagueEventsAdapter;
import com.si.korabia.notificationmodule.NotificationsModuleDataAccess;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * Each element of the backing list is one match, keyed by strings such as First_Team,
 * statusDisplay, NoLive, tier and gamecode.
 */
public class CurrentMatchesListItemAdapter extends BaseAdapter {
    public Context ctx;
    LayoutInflater inflator;
    ArrayList<HashMap<String, Object>> OgDataArrayL;
    public HashMap<String, Object> hmapTeamData;
    /**
     * Rewritten on every getView call, so these hold the values of the most recently bound row,
     * not of any particular row.
     */
    public String sMatchStatus, sUpdate, sCastholder, sMatchCondition,
            sLeaguecode, Status_Display, sStatusDisplay, sLeagueName,
            League_Name;
    public Typeface mTypeface_RobotoBold, mTypeface_RobotoMedium,
            mTypeface_RobotoCondensed, mTypeface_RobotoLight;

    /**
     * Caches the views found in one inflated row so recycled rows skip findViewById; the string
     * fields record values of the row last bound to it.
     */
    public class ViewHolder {
        public TextView txtMatchVenue;
        public TextView txtHomeTeam;
        public TextView txtHomeTeamScore;
        public TextView txtAwayTeam;
        public TextView txtAwayTeamScore;
        public TextView txtAggScore;
        public TextView txtMatchStatus;
        public ImageView imgHomeTeam;
        public ImageView imgAwayTeam;
        public String Lague_code;
        public String TeamA, gamecode;
        public String TeamB;
        public String First_Team_Score;
        public String Second_Team_Score;
        public String Agg;
        public String Cast;
        public String Match_Cast;
        public String Match_ID;
        public String Team_B;
        public TextView AvsB;
        public String sMatch_Status1;
        public TextView txtMatchTime;
        public TextView txtLeagueName;
        public RelativeLayout linearLayout;
        public TextView notificationIcon;
        public String tierNo;
        public String commentaryValue;
    }

    /**
     * The data-access object is fetched on each icon click; the dialog and progress dialog are
     * shared with the two background tasks below.
     */
    NotificationsModuleDataAccess dataAccess;
    Dialog matchEventsDialog;
    ProgressDialog pdLoading;
    SharedPreferences pref;

    public CurrentMatchesListItemAdapter(Context ctx,
                                         ArrayList<HashMap<String, Object>> arrayList) {
        this.ctx = ctx;
        this.OgDataArrayL = arrayList;
        this.inflator = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Built once and reused for every save, so only one progress dialog exists per adapter.
        pdLoading = new ProgressDialog(ctx, 0);
        pref = GlobalApplication.getInstance().getAppPreferences();
    }

    @Override
    public int getCount() {
        // Prints the list size to standard output on every call.
        System.out.println("listitemsize  " + OgDataArrayL.size());
        return OgDataArrayL.size();
    }

    @Override
    public Object getItem(int position) {
        return OgDataArrayL.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View sView = convertView;
        ViewHolder holder;
        // Overwrites the shared fields with this position's map before any view work.
        this.hmapTeamData = OgDataArrayL.get(position);
        sMatchStatus = hmapTeamData.get("statusDisplay") + "";
        sUpdate = hmapTeamData.get("update") + "";
        sCastholder = hmapTeamData.get("cast") + "";
        sMatchCondition = hmapTeamData.get("NoLive") + "";
        sLeaguecode = hmapTeamData.get("League_Code") + "";
        // A null convertView means a new row must be inflated; the language flag picks the layout
        // only at that moment, so a recycled row keeps the layout it was first built with.
        if (sView == null) {

            holder = new ViewHolder();
            if (GlobalApplication.getInstance().isArabicOn()) {
                sView = inflator.inflate(R.layout.mainlevel_currentmatches_listitem_row_ar,
                        null);
            } else {
                sView = inflator.inflate(R.layout.mainlevel_currentmatches_listitem_row,
                        null);

            }

            holder.imgHomeTeam = (ImageView) sView
                    .findViewById(R.id.imgTeam1);
            holder.imgAwayTeam = (ImageView) sView
                    .findViewById(R.id.imgTeam2);
            holder.txtHomeTeam = (TextView) sView
                    .findViewById(R.id.txtTeamName1);
            holder.txtHomeTeam.setTypeface(mTypeface_RobotoMedium);
            holder.txtHomeTeamScore = (TextView) sView
                    .findViewById(R.id.txtScore1);
            holder.txtHomeTeamScore.setTypeface(mTypeface_RobotoCondensed);
            holder.txtAwayTeam = (TextView) sView
                    .findViewById(R.id.txtTeamName2);
            holder.txtAwayTeam.setTypeface(mTypeface_RobotoMedium);
            holder.txtAwayTeamScore = (TextView) sView
                    .findViewById(R.id.txtScore2);
            holder.txtAwayTeamScore.setTypeface(mTypeface_RobotoCondensed);
            holder.txtAggScore = (TextView) sView
                    .findViewById(R.id.txtAggScore);
            holder.txtAggScore.setTypeface(mTypeface_RobotoMedium);
            holder.txtMatchStatus = (TextView) sView
                    .findViewById(R.id.txtMatchStatus);
            holder.txtMatchStatus.setTypeface(mTypeface_RobotoLight);
            holder.txtLeagueName = (TextView) sView.findViewById(R.id.txtLeagueName);
            holder.txtLeagueName.setTypeface(mTypeface_RobotoMedium);
            holder.txtMatchTime = (TextView) sView.findViewById(R.id.txtMatchTime);
            holder.linearLayout = (RelativeLayout) sView.findViewById(R.id.live_indicater_holder);
            holder.notificationIcon = (TextView) sView.findViewById(R.id.notificationicon);

            // An empty status is recorded in the holder as PRE MATCH; this runs only when the row
            // is first inflated.
            if (sMatchStatus.equalsIgnoreCase("")) {
                holder.sMatch_Status1 = "PRE MATCH";
            } else {
                holder.sMatch_Status1 = sMatchStatus;
            }
            sView.setTag(holder);
        } else {
            holder = (ViewHolder) sView.getTag();
        }


        holder.txtHomeTeam.setText(hmapTeamData.get("First_Team") + "");
        holder.txtAwayTeam.setText(hmapTeamData.get("Second_Team") + "");

        // Badge images are fetched by team id, with the default icon shown while each loads.
        Picasso.with(ctx).load("http://hosted.stats.com/ifb2009/badges/logos-91x91/" + hmapTeamData.get("First_Team_ID") + ".png").placeholder(R.drawable.default_team_icon).into(holder.imgHomeTeam);
        Picasso.with(ctx).load("http://hosted.stats.com/ifb2009/badges/logos-91x91/" + hmapTeamData.get("Second_Team_ID") + ".png").placeholder(R.drawable.default_team_icon).into(holder.imgAwayTeam);
        // All status comparisons ignore case; a pre-match row shows the stored gmt preference, or
        // GMT when none is saved.
        if (sMatchStatus.equalsIgnoreCase("PRE MATCH")) {
            holder.txtMatchStatus.setText(pref.getString("gmt", "GMT"));
        } else if (sMatchStatus.equalsIgnoreCase("FT")) {
            holder.txtMatchStatus.setText("FULL TIME");
        } else if (sMatchStatus.equalsIgnoreCase("HT")) {
            holder.txtMatchStatus.setText("HALF TIME");
        } else if (sMatchStatus.equalsIgnoreCase("Half Time")) {
            holder.txtMatchStatus.setText("HALF TIME");
        } else {
            // Other statuses are shown as is in Arabic; in English, apostrophes are stripped and a
            // numeric minute gets " '" appended, so "67'" becomes "67 '" and "ET" stays "ET".
            if (GlobalApplication.getInstance().isArabicOn()) {
                holder.txtMatchStatus.setText(sMatchStatus);
            } else {
                if (isInteger(sMatchStatus.replace("'", ""))) {
                    holder.txtMatchStatus.setText(sMatchStatus.replace("'", "") + " '");
                } else {
                    holder.txtMatchStatus.setText(sMatchStatus.replace("'", ""));
                }
            }
        }
        // Only the exact, case-sensitive value Live shows the indicator; INVISIBLE keeps the
        // indicator's space in the row.
        String checkLive = OgDataArrayL.get(position).get("NoLive") + "";
        if (checkLive != null) {
            if (checkLive.equals("Live")) {
                holder.linearLayout.setVisibility(View.VISIBLE);
            } else {
                holder.linearLayout.setVisibility(View.INVISIBLE);

            }
        }

        // Once a match has started, the kickoff time is hidden and the second line shows the
        // aggregate score or the venue.
        if (!(sMatchStatus.equalsIgnoreCase("PRE MATCH"))) {
            holder.txtMatchTime.setVisibility(View.GONE);

            // Concatenating a missing or null value yields the text "null", so this test catches
            // both an absent key and a null value.
            if (!(hmapTeamData.get("agg") + "").equals("null")) {
                holder.txtAggScore.setText("Aggregrated Score: "
                        + hmapTeamData.get("agg"));
            } else {
                holder.txtAggScore.setText(hmapTeamData.get("Match_Venue") + "");
            }

            // A postponed match, given in English, abbreviated or in Arabic, shows no scores; the
            // full English word is shortened to Ppnd and the other two forms are kept.
            if (sMatchStatus.equalsIgnoreCase("Postponed") || sMatchStatus.equalsIgnoreCase("Ppnd") || sMatchStatus.equalsIgnoreCase("تأجيل")) {
                holder.txtHomeTeamScore.setText("");
                holder.txtAwayTeamScore.setText("");
                if (sMatchStatus.equalsIgnoreCase("Postponed")) {
                    holder.txtMatchStatus.setText("Ppnd");
                } else {
                    holder.txtMatchStatus.setText(sMatchStatus);
                }
                holder.txtMatchTime.setText("-");
            } else {
                holder.txtHomeTeamScore.setText(hmapTeamData.get("First_Team_Score") + "");
                holder.txtAwayTeamScore.setText(hmapTeamData.get("Second_Team_Score")
                        + "");
            }

        } else {
            // Before kickoff only the first space-separated token of Match_Time is shown, so a
            // value of "19:45 +03" displays "19:45".
            holder.txtMatchTime.setVisibility(View.VISIBLE);
            holder.txtAggScore.setText(hmapTeamData.get("Match_Venue") + "");
            String[] time_array = (hmapTeamData.get("Match_Time") + "").split(" ");
            holder.txtMatchTime.setText(time_array[0]);


            holder.txtHomeTeamScore.setText("");
            holder.txtAwayTeamScore.setText("");

        }

        // Each row map must hold a notificationIcon value, since toString is called on it
        // directly.
        if (hmapTeamData.get("notificationIcon").toString().equalsIgnoreCase("visible")) {
            holder.notificationIcon.setVisibility(View.VISIBLE);
        } else {
            holder.notificationIcon.setVisibility(View.GONE);
        }

        // The row's raw values are copied into the holder as text, with absent keys becoming
        // "null".
        holder.gamecode = hmapTeamData.get("gamecode") + "";
        holder.TeamA = hmapTeamData.get("First_Team") + "";
        holder.TeamB = hmapTeamData.get("Second_Team") + "";
        holder.First_Team_Score = hmapTeamData.get("First_Team_Score") + "";
        holder.Second_Team_Score = (hmapTeamData.get("Second_Team_Score") + "");
        League_Name = hmapTeamData.get("League_Name") + "";
        holder.txtLeagueName.setText(League_Name);
        holder.Lague_code = hmapTeamData.get("League_Code") + "";
        holder.tierNo = hmapTeamData.get("tier") + "";
        Status_Display = hmapTeamData.get("statusDisplay") + "";
        holder.Match_Cast = hmapTeamData.get("cast") + "";
        holder.gamecode = hmapTeamData.get("gamecode") + "";
        holder.commentaryValue = hmapTeamData.get("commentaryValue") + "";

        // The row map rides on the icon's tag so the click uses that row's data, not the shared
        // fields that later getView calls overwrite.
        holder.notificationIcon.setTag(hmapTeamData);
        holder.notificationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read from the clicked view's tag, this map stays fixed for the dialog and its
                // save handler.
                final HashMap<String, Object> hSelectedTeamDetails = (HashMap<String, Object>) v.getTag();

                dataAccess = NotificationsModuleDataAccess.notificationsdataaccessInstance();
                // The tier must parse as an integer; this loads that tier's event list into
                // dataAccess.currMatchEvents, which must happen before the adapter below reads it.
                dataAccess.setCurrentTeamLeagueMatchEvents(Integer.parseInt(hSelectedTeamDetails.get("tier").toString()));
                // A new dialog is built on each click and stored in the shared field so the
                // background tasks can dismiss it.
                matchEventsDialog = new Dialog(ctx);
                matchEventsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                if (GlobalApplication.getInstance().isArabicOn()) {
                    matchEventsDialog.setContentView(R.layout.notifications_teamevents_ar);
                } else {
                    matchEventsDialog.setContentView(R.layout.notifications_teamevents_en);
                }
                // The dialog spans the full width with a transparent window background, and
                // touches outside it don't close it.
                matchEventsDialog.getWindow().getAttributes().windowAnimations = R.style.teamevents_dialog_animation;
                matchEventsDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                Drawable d = new ColorDrawable(Color.TRANSPARENT);
                matchEventsDialog.getWindow().setBackgroundDrawable(d);
                matchEventsDialog.setCanceledOnTouchOutside(false);

                TextView txtHeader = (TextView) matchEventsDialog.findViewById(R.id.txtTeamEventsHeader);
                final ListView lstMatchEvents = (ListView) matchEventsDialog.findViewById(R.id.lstTeamEvents);
                // The event list is bound to the selected match's gamecode.
                LeagueEventsAdapter leagueEventsAdapter = new LeagueEventsAdapter(ctx, dataAccess.currMatchEvents, null, null, hSelectedTeamDetails.get("gamecode").toString());
                lstMatchEvents.setAdapter(leagueEventsAdapter);
                Button btnSave = (Button) matchEventsDialog.findViewById(R.id.btnSave);


                // Button and header labels come from ConfigReader constants chosen by the language
                // flag.
                if (GlobalApplication.getInstance().isArabicOn()) {
                    btnSave.setText(ConfigReader.ar_Save);
                    txtHeader.setText(ConfigReader.ar_MatchAlerts);
                } else {
                    btnSave.setText(ConfigReader.en_Save);
                    txtHeader.setText(ConfigReader.en_MatchAlerts);
                }
                btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds the request from the selections in the event list, tagged with
                        // this match's gamecode and league code.
                        JSONArray arrRequest = dataAccess.processMatchEvents(lstMatchEvents, hSelectedTeamDetails.get("gamecode").toString(), hSelectedTeamDetails.get("League_Code").toString());
                        // An empty request has nothing to send, so the dialog just closes with no
                        // network call.
                        if (arrRequest.length() > 0) {
                            pdLoading.setTitle("Saving Notifications");
                            pdLoading.setMessage("Loading..");
                            pdLoading.show();

                            // The JSON text is sent off the main thread; the progress dialog stays
                            // up until one of the tasks ends.
                            new setUserEventsTask().execute(arrRequest.toString());
                        } else {
                            matchEventsDialog.dismiss();
                        }
                    }
                });
                matchEventsDialog.show();
            }
        });
        return sView;
    }

    /**
     * Returns true only when Integer.parseInt accepts the text: "45" is true, while "45+2", an
     * empty string and "99999999999" (beyond int range) are false.
     */
    public static boolean isInteger(String s) {
        boolean isValidInteger = false;
        try {
            Integer.parseInt(s);

            // s is a valid integer

            isValidInteger = true;
        } catch (NumberFormatException ex) {
            // s is not an integer
        }

        return isValidInteger;
    }

    /**
     * Posts the request JSON, passed as the single argument, and reports whether the server
     * accepted it.
     */
    private class setUserEventsTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... strings) {
            return dataAccess.setUserNotifications(strings[0]);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // On success the progress dialog stays open while the follow-up task reloads
            // preferences; on failure both dialogs close and an error alert is shown.
            if (success) {
                new updateUserPreferencesTask().execute();
            } else {
                pdLoading.dismiss();
                if (matchEventsDialog != null && matchEventsDialog.isShowing()) {
                    matchEventsDialog.dismiss();
                    matchEventsDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation_to_right;
                }

                AlertDialog alert = new AlertDialog.Builder(ctx).create();
                alert.setTitle("Error");
                alert.setMessage("Sorry. Unable to register for this game.");
                alert.show();
            }
        }
    }

    /**
     * Reloads the user's notification settings after a successful save, passing true to
     * getUserNotifications; its result is not used.
     */
    private class updateUserPreferencesTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected  Boolean doInBackground(Void... params) {
            return dataAccess.getUserNotifications(true);
        }

        @Override
        protected  void onPostExecute(Boolean result) {
            // Closes the progress dialog whatever the reload returned, then the events dialog if
            // it is still showing.
            pdLoading.dismiss();

            if (matchEventsDialog != null && matchEventsDialog.isShowing()) {
                matchEventsDialog.dismiss();
                matchEventsDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation_to_right;
            }
        }
    }
}
