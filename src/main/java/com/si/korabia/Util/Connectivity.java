/*
 * Fetches a URL's body as one string over HttpURLConnection, asking for gzip and unzipping when
 * the server used it, and also checks whether the device has an active network. getStringData is
 * the entry point: it clears the public response field and calls getGZIPData, which sets response
 * from the HTTP code or from the exception caught, then adds a string-level status on top. Because
 * response lives on the instance, concurrent calls on one instance overwrite each other's status,
 * so read it right after getStringData returns.
 */
package com.si.korabia.Util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.BufferOverflowException;
import java.util.zip.GZIPInputStream;

import org.xml.sax.InputSource;

public class Connectivity {
    /**
     * Returns true only when a non-null context yields an active network that is connected or
     * still connecting; a null context or no active network gives false.
     */
    public static boolean checkConnection(Context context){
        boolean result = false;

        if(context != null){

            ConnectivityManager cManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = cManager.getActiveNetworkInfo();

            if(activeNetInfo != null && activeNetInfo.isConnectedOrConnecting()){
                result = true;
            }
        }

        return result;
    }

    /**
     * Status of the last getStringData call; after it returns, CONNECTION_OK has always been
     * replaced, by STRING_DATA_OK on success or by the status of an exception caught while reading
     * the body.
     */
    public CONNECTION_RESPONSE response;
    /**
     * In milliseconds, so 20 seconds, applied both to connecting and to each blocking read.
     */
    private static final int CONNECTION_TIMEOUT = 20000;
    /**
     * Wraps getGZIPData; a null result keeps the more specific status getGZIPData stored, or sets
     * STRING_DATA_NULL where it stored none.
     */
    public String getStringData(String url) {

        // Cleared first so a status left by an earlier call cannot be mistaken for this call's.
        response = null;
        String stringData = getGZIPData(url);
        if(stringData != null) {

            response = CONNECTION_RESPONSE.STRING_DATA_OK;
            return stringData;

        }else{
            if (response == null)
                response = CONNECTION_RESPONSE.STRING_DATA_NULL;
            return null;
        }

    }

    private String getGZIPData(String urlLink) {

        String gzipData;
        StringBuilder total = new StringBuilder();
        HttpURLConnection urlConn = null;

        try {

            // Sets a process-wide system property on every call, so it affects every
            // HttpURLConnection opened afterwards, not just this one.
            System.setProperty("http.keepAlive", "true");

            URL url = new URL(urlLink);
            urlConn = (HttpURLConnection) url.openConnection();

            urlConn.setReadTimeout(CONNECTION_TIMEOUT);
            urlConn.setConnectTimeout(CONNECTION_TIMEOUT);

            urlConn.setRequestProperty("Accept-Encoding", "gzip");

            // getResponseCode sends the request and blocks until the status line arrives, so both
            // timeouts can fire here.
            switch (urlConn.getResponseCode()) {
                case HttpURLConnection.HTTP_OK:

                    response = CONNECTION_RESPONSE.CONNECTION_OK;

                    InputStream inputStream = urlConn.getInputStream();
                    // The body is unzipped only when Content-Encoding is exactly gzip; otherwise
                    // the raw stream is read as is.
                    if("gzip".equals(urlConn.getContentEncoding())) {
                        inputStream = new GZIPInputStream(inputStream);
                    }

                    InputSource is = new InputSource(inputStream);
                    BufferedInputStream in = new BufferedInputStream(is.getByteStream());

                    // An InputStreamReader built without a charset decodes with the platform
                    // default charset.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));

                    String line;
                    // readLine drops line terminators, so lines are joined with nothing between
                    // them: a body of "a\nb" comes back as "ab".
                    while ((line = reader.readLine()) != null) {

                        total.append(line);

                    }

                    in.close();

                    gzipData = total.toString();
                    break;

                case HttpURLConnection.HTTP_BAD_REQUEST:

                    response = CONNECTION_RESPONSE.CONNECTION_BAD_REQUEST;
                    return null;

                case HttpURLConnection.HTTP_NOT_FOUND:

                    response = CONNECTION_RESPONSE.URL_INCORRECT;
                    return null;

                case HttpURLConnection.HTTP_INTERNAL_ERROR:

                    response = CONNECTION_RESPONSE.CONNECTION_INTERNAL_SERVER_ERROR;
                    return null;

                // Any other status returns null without setting response, so getStringData
                // reports it as STRING_DATA_NULL.
                default:
                    return null;
            }


        } catch (BufferOverflowException e) {
            response = CONNECTION_RESPONSE.STRING_DATA_NOT_OK;
            e.printStackTrace();
            return null;

        } catch (SocketTimeoutException e) {
            response = CONNECTION_RESPONSE.CONNECTION_TIME_OUT;
            e.printStackTrace();
            return null;

        } catch (IOException e) {
            response = CONNECTION_RESPONSE.STRING_DATA_NOT_OK;
            e.printStackTrace();
            return null;

        }  catch (Exception e) {
            response = CONNECTION_RESPONSE.STRING_DATA_NOT_OK;
            e.printStackTrace();
            return null;

        } finally {
            // Runs on every exit path, including the early returns inside the switch, so the
            // connection is released after each attempt.
            if (urlConn != null) {
                urlConn.disconnect();
            }
        }

        return gzipData;

    }

    public enum CONNECTION_RESPONSE {
        CONNECTION_OK,
        CONNECTION_BAD_REQUEST,
        CONNECTION_INTERNAL_SERVER_ERROR,
        CONNECTION_TIME_OUT,
        URL_INCORRECT,
        STRING_DATA_OK,
        STRING_DATA_NULL,
        STRING_DATA_NOT_OK
    }

}
