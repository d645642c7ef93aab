/*
 * Holds a ContextWrapper reference, set only through the package-private constructor.
 */
package com.taltenix.service;

import android.content.ContextWrapper;

public final class ContextHolder 
{
	ContextWrapper context;
	
	ContextHolder(ContextWrapper c)
	{
		this.context = c;
	}
}
