/*
 * Orders StoryBook objects by title with String.compareTo, which is case-sensitive, ascending or
 * descending as chosen at construction. A pair where either story or either title is null compares
 * as equal.
 */
package com.taltenix.englishplayer.core;

import java.util.Comparator;

public final class StoryNameComparator implements Comparator
{
	public StoryNameComparator(boolean asc){
		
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
			if (s1.title == null || s2.title == null){
				i = 0;
			}
			else
			{
				if (ascending){
					i = s1.title.compareTo(s2.title);
				}
				else{
					i = s2.title.compareTo(s1.title);
				}
			}
		}
		return i;
	}

}
