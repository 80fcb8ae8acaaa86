/*
 * Fetches a URL with a GET request and returns the whole response body as one string, or null when
 * opening, connecting or reading fails. ParsingJsonAcitvity opens the connection and hands its
 * input stream to convertStreamToString, which reads it line by line and closes it. The call
 * blocks on network I/O.
 */
package com.si.korabia.TeamDetailsModule;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

//connection handling
public class Connection {
	/**
	 * The result is shared and static; a failed request, or a body cut off while reading, returns
	 * null.
	 */
	static String result = null;

	/**
	 * This method is used to get JSON data from web service
	 * */

	public static String ParsingJsonAcitvity(String urlString) {
		URL url;
		HttpURLConnection con;
		InputStream is = null;
		try {
			url = new URL(urlString);
			con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod("GET");
			con.setDoInput(true);
			// An HTTP error status makes getInputStream throw, so that case also ends in the catch
			// and returns null.
			con.connect();
			System.out.println("CONNECTION:" + con.getResponseMessage());
			is = con.getInputStream();

		} catch (Exception e) {
			String errMessage = e.getLocalizedMessage();
			System.out.println("ParsingJsonActivity Error: "+errMessage);
			return null;
		}
		if (is != null)
			result = convertStreamToString(is);
		return result;
	}

	public static String convertStreamToString(InputStream is)
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(is),4096);
		StringBuilder sb = new StringBuilder();
		String line = null;
		try
		{
			while ((line = reader.readLine()) != null)
			{
				// Every line gets "\n" appended, so "a\r\nb" comes back as "a\nb\n".
				sb.append(line + "\n");
			}
		}
		catch (IOException e)
		{
			Log.d("IOException1"," [" + e + "]");
			e.printStackTrace();
			return null;
		}
		finally
		{
			try 
			{
				is.close();
			}
			catch (IOException e)
			{

				Log.d("IOException2"," [" + e + "]");
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
}
