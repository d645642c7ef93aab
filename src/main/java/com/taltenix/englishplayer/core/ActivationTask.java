/*
 * Builds one activation or recheck request from the catalog's licence address, the device id and
 * the entered code. When the response arrives, the login reply is parsed and the result is handed
 * to the app handler, so listeners are told on that thread. Callers set the code, and call
 * markRecheck if needed, before the request runs, because getUrl reads both each time it is
 * called.
 */
package com.taltenix.englishplayer.core;

import android.os.Handler;

import java.io.InputStream;

import com.taltenix.billing.AppContextHolder;
import com.taltenix.billing.HttpTask;

public final class ActivationTask extends HttpTask
{

    public ActivationTask()
    {
        code = "";
    }

    @Override
    public final String getUrl(int i)
    {
        // url is reassigned from scratch on every call, so repeated calls never pile up query
        // strings; the fixed host is used only when the catalog gives none.
        url = PlayerManager.getInstance().getLibrary().getCatalogInfo().lurl;
        if(url == null || url.length() == 0){
        	url = "http://server.example/actionapp.php";
        }
        if(recheck){
            url +=  "?action=recheck&id=";
        }
        else{
            url +=  "?action=act&id=";
        }
        url += AppSettings.getDeviceId(AppContextHolder.getInstance().getContext());
        return url + "&code=" + code;
    }

    @Override
    public final void onResponse(int i, InputStream inputstream, int j, int k)
    {
        // activated is written on the response side and read later by ActivationResultTask once
        // the post runs.
        activated = ResponseParser.parseLogin(inputstream);
        Handler handler = AppContextHolder.getInstance().getHandler();
        // The result is handed to the handler's thread rather than reported from here.
        handler.post(new ActivationResultTask(this));
    }

    public final void setCode(String s)
    {
        code = s;
    }
    
    @Override
    public final int getUrlCount()
    {
        return 1;
    }

    @Override
    public final void skip()
    {
    }

    @Override
    public final int getTimeout()
    {
        return 0;
    }
    
    public final void markRecheck(){
        recheck = true;
    }

    boolean activated;
    String code;
    String url;
    boolean recheck;
}
