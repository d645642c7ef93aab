/*
 * Runs one ad request on its own thread and reports the outcome through adCallback.a. It takes a
 * URL from c_2.access$100 and builds the request body with a_2.a. It then opens the connection
 * with c_2.access$200, writes the body with c_2.access$300 and reads the result with
 * c_2.access$000, in that order. Success gives status 0 with the object read; each handled failure
 * gives status 1 with a com.inmobi.androidsdk.e value.
 */
package com.inmobi.androidsdk.impl.b;

import android.util.Log;

import com.inmobi.androidsdk.impl.f;
import com.inmobi.androidsdk.impl.h;

import java.io.IOException;
import java.net.HttpURLConnection;

final class d extends Thread
{
    final c_2 a;
    private final h adRequest;
    private final e adListener;
    private final b_2 adCallback;

    d(c_2 adManager, h adRequest, e adListener, b_2 adCallback)
    {
        a = adManager;
        this.adRequest = adRequest;
        this.adListener = adListener;
        this.adCallback = adCallback;
    }

    public final void run()
    {
        String requestBody;
        try
        {
            String adServingUrl = c_2.access$100(a, adRequest);
            if(f.a)
                Log.d("InMobiAndroidSDK_3.0.1", (new StringBuilder("Ad Serving URL: ")).toString() + adServingUrl);
            requestBody = a_2.a(adRequest, adListener);
            // The request body is logged verbosely whether or not f.a is set, unlike the URL
            // above.
            Log.v("InMobiAndroidSDK_3.0.1", requestBody);
            HttpURLConnection connection = c_2.access$200(adServingUrl, adRequest);
            c_2.access$300(connection, requestBody);
            com.inmobi.androidsdk.impl.b_2 adResponse = c_2.access$000(a, connection);
            adCallback.a(0, adResponse);
            return;
        }
        catch(com.inmobi.androidsdk.impl.a_2 adServingException)
        {
            if(f.a)
                Log.d("InMobiAndroidSDK_3.0.1", "Exception Retriving Ad", adServingException);
            // Maps the exception's code: 100 to NO_FILL, 300 to INVALID_REQUEST and 200 to
            // INTERNAL_ERROR. Any other code returns without calling adCallback.
            switch(adServingException.a())
            {
                case 100:
                    adCallback.a(1, com.inmobi.androidsdk.e.NO_FILL);
                    return;
                case 300:
                    adCallback.a(1, com.inmobi.androidsdk.e.INVALID_REQUEST);
                    return;
                case 200:
                    adCallback.a(1, com.inmobi.androidsdk.e.INTERNAL_ERROR);
                    break;
            }
            return;
        }
        catch(IOException ioException)
        {
            if(f.a)
                Log.d("InMobiAndroidSDK_3.0.1", "Exception Retriving Ad", ioException);
            // Any IOException thrown in the try block is reported as NETWORK_ERROR. Every other
            // exception not caught above becomes INTERNAL_ERROR below.
            adCallback.a(1, com.inmobi.androidsdk.e.NETWORK_ERROR);
            return;
        }
        catch(Exception exception)
        {
            if(f.a)
                Log.d("InMobiAndroidSDK_3.0.1", "Exception Retriving Ad", exception);
            adCallback.a(1, com.inmobi.androidsdk.e.INTERNAL_ERROR);
            return;
        }
    }
}
