/*
 * Lists SettingParameter entries as single-line rows, choosing the Arabic or English row layout
 * and label from the app's language setting. Rows are recycled through a ViewHolder kept in each
 * view's tag.
 */
package com.si.korabia.notificationmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.si.korabia.GlobalApplication;
import com.si.korabia.R;

import java.util.ArrayList;

public class MyLeaguesAdapter extends BaseAdapter {

    ArrayList<SettingParameter> userData;
    LayoutInflater inflator;
    Context context;

    /**
     * The list is kept by reference, not copied; getCount and getView read it directly.
     */
    public MyLeaguesAdapter(Context c, ArrayList<SettingParameter> data){
        context = c;
        userData = data;
        inflator = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return userData.size();
    }
    @Override
    public Object getItem(int position) {
        return userData.get(position);
    }


    /**
     * The position doubles as the id, so an item's id changes when the list is reordered.
     */
    @Override
    public long getItemId(int position) {

        return position;
    }

    public class ViewHolder {
        TextView txtLeagueName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // The layout is chosen only at inflation, so a recycled row keeps its earlier language
        // layout, while the text is set anew on every call.
        if(convertView == null){

            holder = new ViewHolder();
            if( GlobalApplication.getInstance().isArabicOn()) {
                convertView = inflator.inflate(R.layout.user_leaguealerts_listitem_ar, null);
            }else{
                convertView = inflator.inflate(R.layout.user_leaguealerts_listitem, null);
            }

            holder.txtLeagueName = (TextView)convertView.findViewById(R.id.txtLeagueNotification);
            convertView.setTag(holder);
        }
        else{

            holder = (ViewHolder) convertView.getTag();

        }

        TextView txtLeagueName = holder.txtLeagueName;
        // Arabic rows show getTeamLeagueNameAR and English rows getValueString of the same entry.
        if(GlobalApplication.getInstance().isArabicOn()) {

            txtLeagueName.setText(userData.get(position).getTeamLeagueNameAR());

        }else{

            txtLeagueName.setText(userData.get(position).getValueString());

        }

        return convertView;
    }
}
