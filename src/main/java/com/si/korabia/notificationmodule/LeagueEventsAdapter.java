/*
 * Adapter for a list of events with one checkbox each, ticked when the event is already stored as
 * a subscription. Which store is queried depends on the codes given to the constructor: league
 * only, team within a league, or match only. Row layout and label follow the app's Arabic setting.
 */
package com.si.korabia.notificationmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.si.korabia.GlobalApplication;
import com.si.korabia.R;

import java.util.ArrayList;

public class LeagueEventsAdapter extends BaseAdapter {

    ArrayList<Event> userData;
    LayoutInflater inflator;
    Context context;
    String mLeagueShortCode;
    String mTeamCode;
    String mMatchCode;
    NotificationsModuleDataAccess dataAccess;


    /**
     * Any of the three codes may be null; their null pattern picks the subscription check done in
     * getView.
     */
    public LeagueEventsAdapter(Context c, ArrayList<Event> data, String leagueCode,String teamCode, String matchCode){
        context = c;
        userData = data;
        inflator = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLeagueShortCode = leagueCode;
        mTeamCode = teamCode;
        mMatchCode = matchCode;
        dataAccess = NotificationsModuleDataAccess.notificationsdataaccessInstance();
    }

    @Override
    public int getCount() {
        return userData.size();
    }
    @Override
    public Object getItem(int position) {
        return userData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        TextView txtLeagueEventName;
        CheckBox chkLeagueEvent;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A row is inflated only when no recycled view is offered; a recycled row keeps the layout
        // it was first inflated with, even if the Arabic setting changed since.
        if(convertView == null){

            holder = new ViewHolder();
            if( GlobalApplication.getInstance().isArabicOn()) {
                convertView = inflator.inflate(R.layout.notifications_league_notifications_ar, null);
            }else{
                convertView = inflator.inflate(R.layout.notifications_league_notifications_en, null);
            }

            holder.txtLeagueEventName = (TextView)convertView.findViewById(R.id.txtEvent);
            holder.chkLeagueEvent = (CheckBox)convertView.findViewById(R.id.chkEvent);
            convertView.setTag(holder);
        }
        else{

            holder = (ViewHolder) convertView.getTag();

        }

        TextView txtLeagueEventName = holder.txtLeagueEventName;
        if(GlobalApplication.getInstance().isArabicOn()) {

            // In Arabic the stored name is mapped to its Arabic label through getAlertsAR; the
            // English row shows the name as stored.
            txtLeagueEventName.setText(NotificationsModuleDataAccess.getAlertsAR(userData.get(position).get_name()));

        }else{

            txtLeagueEventName.setText(userData.get(position).get_name());

        }



        // Team and match null means league mode; a team code with a league code means team mode; a
        // match code alone means match mode. Other combinations, such as a team code with a null
        // league, call no setChecked, so a recycled checkbox keeps its previous state.
        if(mTeamCode == null && mMatchCode == null ) {
            if(dataAccess.leagueEventExists(mLeagueShortCode, userData.get(position))){
                holder.chkLeagueEvent.setChecked(true);
            }
            else{
                holder.chkLeagueEvent.setChecked(false);
            }
        }
        else if(mTeamCode != null && mLeagueShortCode != null){
            if(dataAccess.teamEventExists(mTeamCode, userData.get(position),mLeagueShortCode)){
                holder.chkLeagueEvent.setChecked(true);
            }
            else{
                holder.chkLeagueEvent.setChecked(false);
            }
        }
        else if(mMatchCode != null && mTeamCode == null && mLeagueShortCode == null){
            if(dataAccess.matchEventExists(mMatchCode, userData.get(position))){
                holder.chkLeagueEvent.setChecked(true);
            }
            else{
                holder.chkLeagueEvent.setChecked(false);
            }
        }

        return convertView;
    }
}
