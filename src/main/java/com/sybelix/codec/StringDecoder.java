/*
 * Decodes byte arrays to strings in a named charset and returns null for null input. An
 * unsupported charset becomes an unchecked IllegalStateException whose message is the charset
 * name, ": " and the original exception.
 */
package com.sybelix.codec;

import java.io.UnsupportedEncodingException;

public class StringDecoder
{
  private static IllegalStateException wrapEncodingError(String charsetName, UnsupportedEncodingException cause)
  {
	StringBuffer output = new StringBuffer();
	output.append(charsetName);
	output.append(": ");
	output.append(cause);
	IllegalStateException wrapped = new IllegalStateException(output.toString());
    return wrapped;
  }

  public static String decodeUtf8(byte[] bytes)
  {
    return decode(bytes, "UTF-8");
  }

  public static String decode(byte[] bytes, String charsetName)
  {
    String str = null;
    try
    {
      if (bytes != null)
        str = new String(bytes, charsetName);
      return str;
    }
    catch (UnsupportedEncodingException encodingError)
    {
      throw wrapEncodingError(charsetName, encodingError);
    }
  }
}
