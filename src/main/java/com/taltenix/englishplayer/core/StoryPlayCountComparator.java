/*
 * Orders stories by playCount, reversed when ascending is false, while ties fall back to title in
 * ascending order whatever the direction. For example, counts 5 and 2 in descending order give -3.
 */
package com.taltenix.englishplayer.core;

import java.util.Comparator;

public final class StoryPlayCountComparator implements Comparator
{	
	public StoryPlayCountComparator(boolean asc){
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
			i = s1.playCount - s2.playCount;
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
