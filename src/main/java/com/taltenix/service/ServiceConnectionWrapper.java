/*
 * Publishes the bound MusicServiceBinder in ServiceHelper.serviceBinder around a caller's
 * connection callbacks; the delegate may be null.
 */
package com.taltenix.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class ServiceConnectionWrapper implements ServiceConnection
{

	ServiceConnection delegate;
	
	ServiceConnectionWrapper(ServiceConnection cb)
	{
		delegate = cb;
	}
		
	@Override
	public final void onServiceConnected(ComponentName className, IBinder service)  
	{
		// Set before delegating so the delegate already sees the binder.
		ServiceHelper.serviceBinder = (MusicServiceBinder) service;
		
		if( delegate != null )
			delegate.onServiceConnected(className, service);
	}
	
	@Override
	public final void onServiceDisconnected(ComponentName className)
	{
		if( delegate != null )
			delegate.onServiceDisconnected(className);
		
		// Cleared after delegating, so the delegate's disconnect handler can still reach the
		// binder.
		ServiceHelper.serviceBinder = null;
	}
}
