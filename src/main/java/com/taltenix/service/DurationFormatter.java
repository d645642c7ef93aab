/*
 * Formats a duration in seconds with a string resource pattern, picking the short pattern under
 * one hour and the long one from 3600 seconds up. All calls share one static builder, formatter
 * and argument array, so each call clears the builder before formatting.
 */
package com.taltenix.service;

import android.content.Context;

import com.taltenix.englishplayer.R;

import java.util.Formatter;
import java.util.Locale;

public final class DurationFormatter 
{
    private static StringBuilder builder = new StringBuilder();
    /**
     * The default locale is read once, when the class loads.
     */
    private static Formatter formatter = new Formatter(builder, Locale.getDefault());
    private static final Object[] args = new Object[5];
    
    public static String formatDuration(Context context, long durationInSec) 
    {
        final int formatResource;
        
        if (durationInSec < 3600) 
            formatResource = R.string.durationformatshort;
        else
            formatResource = R.string.durationformatlong;
        
        final String durationFormat = context.getString(formatResource);

        /*
         * Provide all the args all the time so we don't have to keep track of
         * what's needed
         */
        builder.setLength(0);
        // For 3725 seconds the arguments are 1, 62, 2, 3725 and 5; each pattern picks the
        // positions it needs.
        args[0] = durationInSec / 3600;
        args[1] = durationInSec / 60;
        args[2] = (durationInSec / 60) % 60;
        args[3] = durationInSec;
        args[4] = durationInSec % 60;
        return formatter.format(durationFormat, args).toString();
    }
}
