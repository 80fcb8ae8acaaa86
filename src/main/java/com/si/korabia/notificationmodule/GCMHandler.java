/*
 * Registers the device with Google Cloud Messaging and reports the outcome to the context, which
 * must implement onGCMRegistered. checkGCMRegID reads the stored device token and keeps it only if
 * the app version saved beside it matches the installed one; regsiterGCM registers on a background
 * thread, saves the new token and version, then calls the listener. checkGCMRegID must run before
 * regsiterGCM, since it assigns mPrefs, which the background task writes to. One gcm_result object
 * is shared by both paths and reused across calls.
 */
package com.si.korabia.notificationmodule;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.si.korabia.GlobalApplication;

public class GCMHandler {

    /**
     * isExists is true only when checkGCMRegID found a stored token still valid for this app
     * version; after a failed registration regId holds the error message instead of a token.
     */
    public class gcmDetails {
        public String regId;
        public boolean isExists;
    }

    public interface onGCMRegistered {
        public void onTaskCompleted(gcmDetails details);
    }

    /**
     * Request code handed to getErrorDialog so the activity's result callback can tell this dialog
     * apart.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private final static String TAG = "GCMHandler";
    private static final String PROPERTY_APP_VERSION = "appVersion";
    SharedPreferences mPrefs;
    Context mContext;
    String mServerURL = "";

    GoogleCloudMessaging gcm;
    private String SENDER_ID = "";
    gcmDetails gcm_result;
    String regid = "";
    private GCMHandler.onGCMRegistered mListener;


    public GCMHandler(Context context){
        mContext = context;
        gcm_result = new gcmDetails();
        gcm_result.regId = "";
        gcm_result.isExists = false;
        // The cast fails with ClassCastException if the context is not a listener; each handler
        // reports to its own context.
        mListener = (GCMHandler.onGCMRegistered)context;


    }

    /**
     * Returns false for any result other than SUCCESS; a user-recoverable error also shows the
     * Play Services dialog, which needs mContext to be an Activity or the cast throws.
     */
    public boolean checkPlayServices(){
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext);
        if (resultCode != ConnectionResult.SUCCESS) {
            System.out.println("GCMHandler CheckPlayServices Error: Result Code "+resultCode);
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, (Activity)mContext,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
                System.out.println("GCMHandler CheckPlayServices Dialog Displayed");
            } else {
                Log.i(TAG, "CheckPlayServices Error: This device is not supported.");
            }
            Log.i(TAG, "CheckPlayServices Error: No valid Google Play Services APK found.");
            return false;
        }
        else{
            System.out.println("GCMHandler CheckPlayServices Success: Result Code "+resultCode);
        }
        return true;
    }

    public void regsiterGCM(){

        registerInBackground();
    }

    /**
     * Leaves gcm_result untouched when no valid token is found, so it still carries whatever an
     * earlier call stored there.
     */
    public gcmDetails checkGCMRegID(){
        mPrefs = GlobalApplication.getInstance().getAppPreferences();
        gcm = GoogleCloudMessaging.getInstance(mContext);
        regid = getRegistrationId();

        if (!regid.isEmpty()) {
            gcm_result.regId = regid;
            gcm_result.isExists = true;
        }
        return gcm_result;
    }

    /**
     * Returns an empty string when there is no token or when the saved app version differs from
     * the installed one, forcing a new registration; with no version saved yet, the current one is
     * stored and the token is accepted.
     */
    private String getRegistrationId() {

        String registrationId = "";

        registrationId = GlobalApplication.getInstance().getDeviceToken();

        if (registrationId.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            return "";
        }
        else{

            int registeredVersion;
            int currentVersion;
            if(mPrefs.contains(PROPERTY_APP_VERSION)) {
                registeredVersion = mPrefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
                currentVersion = getAppVersion();
                if (registeredVersion != currentVersion) {
                    Log.i(TAG, "App version changed.");
                    return "";
                }
            }
            else{


                currentVersion = getAppVersion();
                SharedPreferences.Editor editor = mPrefs.edit();
                editor.putInt(PROPERTY_APP_VERSION, currentVersion);
                editor.commit();

            }
        }

        return registrationId;
    }

    private int getAppVersion() {
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    private void registerInBackground() {

        new AsyncTask<Object, Object, Object>() {

            // Runs off the main thread; whether the returned message starts with SUCCESS is the
            // only signal onPostExecute uses to choose its branch.
            @Override
            protected Object doInBackground(Object... params) {
                String msg = "";
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(mContext);
                    }

                    if(readConfigFile()){

                        regid = gcm.register(SENDER_ID);
                        System.out.println("GCM Handler Registration Success. Registration ID: "+regid);
                        msg = "SUCCESS: Device registered, registration ID=" + regid;
                        // isExists stays false for a freshly registered token; only a token found
                        // in storage sets it true.
                        gcm_result.regId = regid;
                        gcm_result.isExists = false;
                        int currVersion = getAppVersion();
                        // Saving the version is what lets getRegistrationId accept this token on
                        // the next check; mPrefs must already be set here.
                        SharedPreferences.Editor editor = mPrefs.edit();
                        editor.putInt(PROPERTY_APP_VERSION, currVersion);
                        editor.commit();


                    }else{
                        System.out.println("GCM Handler Read Config Failed");
                        msg = "ERROR: SENDER ID not set. Check Config File.";
                    }


                } catch (Exception ex) {
                    // Any failure, from register or from the preferences write, becomes an ERROR
                    // message with the exception's localized text.
                    msg = "ERROR: "+ex.getLocalizedMessage();
                }
                return msg;
            }

            // Runs on the main thread. On success the token is saved globally and the listener
            // gets null; on failure it gets gcm_result with regId set to the message, for example
            // "ERROR: SENDER ID not set. Check Config File.".
            @Override
            protected void onPostExecute(Object result) {
                String res = String.valueOf(result);
                System.out.println("GCMHandler RegisterInBackground OnPostExecute result "+res);
                if(res.startsWith("SUCCESS")){
                    GlobalApplication.getInstance().setDeviceToken(gcm_result.regId);
                    mListener.onTaskCompleted(null);
                }
                else{
                    gcm_result.regId = res;
                    gcm_result.isExists = false;
                    mListener.onTaskCompleted(gcm_result);

                }

            }
        }.execute();
    }

    /**
     * Fills SENDER_ID, which gcm.register reads; its return value decides whether registration is
     * attempted.
     */
    public  boolean readConfigFile(){
        SENDER_ID = "YOUR_GCM_SENDER_ID";
        return true;
    }
}
