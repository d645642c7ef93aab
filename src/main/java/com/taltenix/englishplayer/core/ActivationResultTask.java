/*
 * Posted to the app handler after an activation request, it reads the parsed result and calls
 * notifyStart when activated is true, notifyEnd otherwise.
 */
package com.taltenix.englishplayer.core;

final class ActivationResultTask implements Runnable
{

    ActivationResultTask(ActivationTask activationTask)
    {
        task = activationTask;
    }

	@Override
	public final void run()
    {
        if(task.activated)
        	task.notifyStart();
        else
        	task.notifyEnd();
    }

	final ActivationTask task;
}
