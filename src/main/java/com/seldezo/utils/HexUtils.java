/*
 * Turns a long into 16 lowercase hex digits, least significant byte first, and parses such text
 * back into a long.
 */
package com.seldezo.utils;

public class HexUtils 
{
	private static String toHexByte(int value)
	{
		int valueHigh = value >> 4;
		// Expects a value in 0..255; 48 is '0' and 87 + 10 is 'a', so 0xAB gives "ab".
		int valueLow = value - (valueHigh << 4);
		String result = "";
		result += (char)((valueHigh < 10) ? (48 + valueHigh) : (87 + valueHigh));
		result += (char)((valueLow < 10) ? (48 + valueLow) : (87 + valueLow));
		return result;
	}
	
	public static String toHex(long id)
	{
        String res = toHexByte((int)((id & 0xFF)));
        res += toHexByte((int)((id & 0xFF00) >> 8)); 
        res += toHexByte((int)((id & 0xFF0000) >> 16)); 
        res += toHexByte((int)((id & 0xFF000000L) >> 24)); 
        res += toHexByte((int)((id & 0xFF00000000L) >> 32)); 
        res += toHexByte((int)((id & 0xFF0000000000L) >> 40)); 
        res += toHexByte((int)((id & 0xFF000000000000L) >> 48)); 
        // The unsigned shift keeps the top byte in 0..255 instead of sign-extending it.
        res += toHexByte((int)((id & 0xFF00000000000000L) >>> 56)); 
        return res;
	}
	
	private static int hexDigitValue(int digit)
	{
		if (digit >= 48 && digit <= 57)
			return digit - 48;
		if (digit >= 97 && digit <= 102)
			return 10 + digit - 97;
		if (digit >= 65 && digit <= 70) 
			return 10 + digit - 65;
		return 0;
	}
	
	public static long fromHex(String value)
	{
		long res = 0;
		if (value != null)
		{
			int count = value.length();
			if (count > 16)
				count = 16;
			int shift = 0;
			// Each pair of characters fills the next byte up, so "3412" gives 0x1234. A lone last
			// character becomes a high nibble, characters past 16 are dropped, and non-hex
			// characters read as 0.
			for (int i = 0; i < count; i+=2)
			{
				int digit = hexDigitValue(value.charAt(i)) << 4;
				if (i < count - 1)
					digit += hexDigitValue(value.charAt(i + 1));
				res += ((long)digit) << shift;
				shift += 8;
			}
		}
		return res;
	}
}
