package com.inmobi.androidsdk.impl.b;

import android.util.Log;

import com.inmobi.androidsdk.impl.f;
import com.inmobi.androidsdk.impl.h;

import java.io.IOException;
import java.net.HttpURLConnection;

final class d extends Thread
{
    final c_2 a;
    private final h b;
    private final e c;
    private final b_2 d;

    d(c_2 adManager, h adRequest, e adListener, b_2 adCallback)
    {
        a = adManager;
        b = adRequest;
        c = adListener;
        d = adCallback;
    }

    /**
     * Builds and sends one ad request off the calling thread, then reports through the callback
     * with code 0 and the response on success, or code 1 and an error kind.
     */
    public final void run()
    {
        String s;
        try
        {
            String adServingUrl = c_2.access$100(a, b);
            if(f.a)
                Log.d("InMobiAndroidSDK_3.0.1", (new StringBuilder("Ad Serving URL: ")).toString() + adServingUrl);
            s = a_2.a(b, c);
            Log.v("InMobiAndroidSDK_3.0.1", s);
            HttpURLConnection connection = c_2.access$200(adServingUrl, b);
            c_2.access$300(connection, s);
            com.inmobi.androidsdk.impl.b_2 adResponse = c_2.access$000(a, connection);
            d.a(0, adResponse);
            return;
        }
        catch(com.inmobi.androidsdk.impl.a_2 adServingException)
        {
            if(f.a)
                Log.d("InMobiAndroidSDK_3.0.1", "Exception Retriving Ad", adServingException);
            // Codes 100, 300 and 200 map to no fill, invalid request and internal error; any other
            // code returns without calling the callback at all.
            switch(adServingException.a())
            {
                case 100:
                    d.a(1, com.inmobi.androidsdk.e.NO_FILL);
                    return;
                case 300:
                    d.a(1, com.inmobi.androidsdk.e.INVALID_REQUEST);
                    return;
                case 200:
                    d.a(1, com.inmobi.androidsdk.e.INTERNAL_ERROR);
                    break;
            }
            return;
        }
        catch(IOException ioException)
        {
            if(f.a)
                Log.d("InMobiAndroidSDK_3.0.1", "Exception Retriving Ad", ioException);
            d.a(1, com.inmobi.androidsdk.e.NETWORK_ERROR);
            return;
        }
        catch(Exception exception)
        {
            if(f.a)
                Log.d("InMobiAndroidSDK_3.0.1", "Exception Retriving Ad", exception);
            d.a(1, com.inmobi.androidsdk.e.INTERNAL_ERROR);
            return;
        }
    }
}
