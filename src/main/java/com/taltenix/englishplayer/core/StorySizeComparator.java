/*
 * Orders stories by fileSize, with the long difference narrowed to int and direction chosen at
 * construction. Ties fall back to ascending title, and null stories compare as equal.
 */
package com.taltenix.englishplayer.core;

import java.util.Comparator;

public final class StorySizeComparator implements Comparator
{	
	public StorySizeComparator(boolean asc){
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
			i = (int)(s1.fileSize - s2.fileSize);
			if (i == 0){
				i = s1.title.compareTo(s2.title);
			}
			else{
				int dir = ascending ?1:-1;
				i = dir * i;
			}
		}
		return i;
	}

}
