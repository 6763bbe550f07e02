/*
 * Orders strings by comparing trimmed text character by character: the first difference in
 * character class decides, digits before Hangul syllables before Latin letters before everything
 * else. Within the same class, a different character decides by its code value. For example, "3a"
 * against "a3" gives -1 because a digit comes first.
 */
package com.almero.app.skybacktracksettings2;

import java.text.Collator;
import java.util.Comparator;

public class StringComparator implements Comparator<Object>{
	public static final int SORT_BY_NUMERIC = 0;
	public static final int SORT_BY_KOREAN = 1;
	public static final int SORT_BY_EN_UPPER = 2;
	public static final int SORT_BY_EN_LOWER = 3;
	public static final int SORT_BY_ETC = 4;

	private final Collator sCollator = Collator.getInstance();

	@Override
	public int compare(Object object1, Object object2) {
		// Both arguments must be Strings, or the cast throws ClassCastException.
		String str0 = ((String)object1).trim();
		String str1 = ((String)object2).trim();
		int str0Len = str0.length();
		int str1Len = str1.length();
		int cnt = str0Len < str1Len ? str0Len : str1Len;
		for (int i=0; i<cnt; i++) {
			char c0 = str0.charAt(i);
			char c1 = str1.charAt(i);
			int type0 = getCharType(c0);
			int type1 = getCharType(c1);
			if (type0 != type1)
				return (type0 > type1) ? 1 : -1;
			if (c0 != c1)
				return (c0 > c1) ? 1 : -1;
		}
		// Reached only when one string is a prefix of the other or they are equal, so the locale
		// Collator decides.
		return sCollator.compare(str0, str1);
	}
	
	public int getCharType(char c) {
		if ('0' <= c && c <= '9')
			return SORT_BY_NUMERIC;
		if ('\uAC00' <= c && c <= '\uD7A3')
			return SORT_BY_KOREAN;
		if (('a' <= c && c <= 'z')
			|| ('A' <= c && c <= 'Z'))
			return SORT_BY_EN_LOWER;
		return SORT_BY_ETC;
	}
}
