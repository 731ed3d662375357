/*
 * String helpers that translate colour codes marked with & and repeat a string into one char
 * array.
 */
package unnamed;

import org.bukkit.ChatColor;

public final class TextUtil {

	private TextUtil(){}

	public static String colorize(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }

	public static String repeat(final String s, final int n) {
	    if(n <= 1){
	        return n == 0 ? "" : s;
	    }
	
	    final int sLen = s.length();
	    // The product is computed as a long, so an overflowing length shows up as a mismatch after
	    // the int cast.
	    final long l = (long)sLen * n;
	    final int size = (int) l;
	    if (size != l) {
	        throw new ArrayIndexOutOfBoundsException("Required array size too large: " + l);
	    }
	    final char[] array = new char[size];
	    s.getChars(0, sLen, array, 0);
	    int i;
	    // doubles the filled part on every pass
	    for (i = sLen; i < size - i; i <<= 1) {
	        System.arraycopy(array, 0, array, i, i);
	    }
	    // After the doubling passes, this copies the remainder. For "ab" with n 5, the passes fill
	    // 4 and then 8 chars, and this step copies the last 2.
	    System.arraycopy(array, 0, array, i, size - i);
	    return new String(array);
	}

}
