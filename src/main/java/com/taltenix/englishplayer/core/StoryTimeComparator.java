/*
 * Orders stories by lastModified; Long.signum turns any gap into -1, 0 or 1 before the direction
 * is applied. Ties fall back to ascending title.
 */
package com.taltenix.englishplayer.core;

import java.util.Comparator;

public final class StoryTimeComparator implements Comparator
{	
	public StoryTimeComparator(boolean asc){
		ascending = asc;
	}
	boolean ascending;

	@Override
	public final int compare(Object o1, Object o2)
	{
		int i;
		StoryBook s1 = (StoryBook)o1;
		StoryBook s2 = (StoryBook)o2;
		if (s1 == null || s2 == null){
			i = 0;
		}
		else
		{
			i = Long.signum(s1.lastModified - s2.lastModified);
			if (i == 0)
				i = s1.title.compareTo(s2.title);
			else{
				int dir = ascending ?1:-1;
				i = dir * i;
			}
		}
		return i;
	}

}
