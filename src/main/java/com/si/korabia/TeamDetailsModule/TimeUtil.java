/*
 * Static helpers that reshape date strings for display. One parses a "dd-MM-yyyy HH:mm" GMT time
 * and formats it in a caller-given pattern. The rest cut a year, month and day from the first
 * eight characters of a yyyyMMdd-style string and rebuild them. Month labels come from the app
 * preferences under short keys with English defaults, and monthValue maps such a label back to its
 * two-digit number.
 */
package com.si.korabia.TeamDetailsModule;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.util.Log;

import com.si.korabia.GlobalApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class TimeUtil{

	/**
	 * The output formatter is created with the device's default zone, so the result is local time.
	 * A GMT input ending "18:30" with pattern "HH:mm" gives "21:30" in a zone three hours ahead.
	 * Unparseable input is logged and returns an empty string.
	 */
	public static String convertGMTtoLocalTime(String pGMT,String requiredDateFormat) {
		String dateString = "";
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		Date date;
		try {
			date = sdf.parse(pGMT);
		} catch (ParseException e) {
			Log.e("TimeUtil", "Exception", e);
			return dateString;
		}
		sdf.setTimeZone(TimeZone.getDefault());
		SimpleDateFormat dateFormatter = new SimpleDateFormat(requiredDateFormat);
		dateString = dateFormatter.format(date);
		return dateString;
	}
	
	/**
	 * Input shorter than eight characters throws StringIndexOutOfBoundsException, and a
	 * non-numeric month throws NumberFormatException. Month "03" becomes index 2, whose medium
	 * name, such as "Mar", gives "DD Mar, YYYY".
	 */
	public static String getDateInFormat(String pDate)
	{
		String month = "";
		String date = "";
		String year = "";
		String commonDate = "";
		String returnedDate = "";
	
		year = pDate.substring(0, 4);
		month = pDate.substring(4, 6);
		date = pDate.substring(6, 8);
		
		commonDate = DateUtils.getMonthString(Integer.parseInt( month ) - 1, DateUtils.LENGTH_MEDIUM);
		
		returnedDate = date + " " + commonDate +", " + year;
		return returnedDate;	
	}
	
	/**
	 * Digits are only reordered, not checked: characters 6-7, 4-5 and 0-3 are joined with dashes.
	 */
	public static String getDateInFormatForMatch(String pDate)
	{
		String month = "";
		String date = "";
		String year = "";
		String returnedDate = "";
	
		year = pDate.substring(0, 4);
		month = pDate.substring(4, 6);
		date = pDate.substring(6, 8);
		returnedDate = date + "-" + month + "-" + year;
		return returnedDate;	
	}
	
	public static String getMatchDateInFormat(String pDate) throws ParseException{
		
		SharedPreferences Sch_pref = GlobalApplication.getInstance().getAppPreferences();
		
		String month = "";
		String date = "";
		String year = "";
		String commonDate = "";
		String returnedDate = "";
	
		year = pDate.substring(0, 4);
		month = pDate.substring(4, 6);
		date = pDate.substring(6, 8);
		
		// A month outside 01-12, such as "13", falls to the last branch and is shown as its raw
		// digits.
		if(month.equalsIgnoreCase("01") || month.equalsIgnoreCase("1")){
			commonDate = Sch_pref.getString("jan","Jan");
		}else if(month.equalsIgnoreCase("02") || month.equalsIgnoreCase("2")){
			commonDate = Sch_pref.getString("feb","Feb");
		}else if(month.equalsIgnoreCase("03") || month.equalsIgnoreCase("3")){
			commonDate = Sch_pref.getString("mar","Mar");
		}else if(month.equalsIgnoreCase("04") || month.equalsIgnoreCase("4")){
			commonDate = Sch_pref.getString("apr","Apr");
		}else if(month.equalsIgnoreCase("05") || month.equalsIgnoreCase("5")){
			commonDate = Sch_pref.getString("may","May");
		}else if(month.equalsIgnoreCase("06") || month.equalsIgnoreCase("6")){
			// June alone is read under the key "Jun" rather than a lowercase one; monthValue reads
			// the same key.
			commonDate = Sch_pref.getString("Jun","Jun");
		}else if(month.equalsIgnoreCase("07") || month.equalsIgnoreCase("7")){
			commonDate = Sch_pref.getString("jul","Jul");
		}else if(month.equalsIgnoreCase("08") || month.equalsIgnoreCase("8")){
			commonDate = Sch_pref.getString("aug","Aug");
		}else if(month.equalsIgnoreCase("09") || month.equalsIgnoreCase("9")){
			commonDate = Sch_pref.getString("sep","Sep");
		}else if(month.equalsIgnoreCase("10")){
			commonDate = Sch_pref.getString("oct","Oct");
		}else if(month.equalsIgnoreCase("11")){
			commonDate = Sch_pref.getString("nov","Nov");
		}else if(month.equalsIgnoreCase("12")){
			commonDate = Sch_pref.getString("dec","Dec");
		}else
		{
			commonDate = month;
		}
		
		// Non-digit parts throw NumberFormatException here, and an unparseable rebuilt date throws
		// the declared ParseException, so bad input is reported by throwing rather than by the
		// return value.
		int year1=Integer.parseInt(year);
		int month1=Integer.parseInt(month);
		int day1=Integer.parseInt(date);
		String dateString = String.format("%d-%d-%d",year1,month1,day1);
		SimpleDateFormat sdf= new SimpleDateFormat("yyyy-M-d");
		Date dt = sdf.parse(dateString);
		SimpleDateFormat sdfDay = new SimpleDateFormat("E",Locale.ENGLISH);
		String currenttDay = sdfDay.format(dt);

		// The day keeps its leading zero from the substring: month "03" with day "05" and the
		// default label gives "Mar 05, YYYY".
		returnedDate = commonDate + " " + date +", " + year;

		return returnedDate;	
	}
	
	
	/**
	 * Compares case-insensitively with each month's stored label in calendar order and returns the
	 * first match, so with default labels "mar" gives "03"; an unmatched name gives an empty
	 * string.
	 */
	public static String monthValue(String monthName){
		SharedPreferences Sch_pref = GlobalApplication.getInstance().getAppPreferences();
		String month = "";
		if(monthName.equalsIgnoreCase(Sch_pref.getString("jan","Jan"))){
			month = "01";
		}else if(monthName.equalsIgnoreCase(Sch_pref.getString("feb","Feb"))){
			month = "02";
		}else if(monthName.equalsIgnoreCase(Sch_pref.getString("mar","Mar"))){
			month = "03";
		}else if(monthName.equalsIgnoreCase(Sch_pref.getString("apr","Apr"))){
			month = "04";
		}else if(monthName.equalsIgnoreCase(Sch_pref.getString("may","May"))){
			month = "05";
		}else if(monthName.equalsIgnoreCase(Sch_pref.getString("Jun","Jun"))){
			month = "06";
		}else if(monthName.equalsIgnoreCase(Sch_pref.getString("jul","Jul"))){
			month = "07";
		}else if(monthName.equalsIgnoreCase(Sch_pref.getString("aug","Aug"))){
			month = "08";
		}else if(monthName.equalsIgnoreCase(Sch_pref.getString("sep","Sep"))){
			month = "09";
		}else if(monthName.equalsIgnoreCase(Sch_pref.getString("oct","Oct"))){
			month = "10";
		}else if(monthName.equalsIgnoreCase(Sch_pref.getString("nov","Nov"))){
			month = "11";
		}else if(monthName.equalsIgnoreCase(Sch_pref.getString("dec","Dec"))){
			month = "12";
		}
		return month;
	}
}
