/*
 * Two MD5 helpers that render the 16-byte digest as 32 hex characters. md5Hex hashes a string's
 * UTF-8 bytes and returns upper case, while toHexMd5 hashes raw bytes and returns lower case. Both
 * return null if hashing fails.
 */
package com.valsavia.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class Md5Utils {
	/**
	 * 对字符串进行MD5加密32位，返回大写十六进制
	 * @param str 需要加密的字符串
	 * @return 加密后的字符串
	 */
	public static String md5Hex(String str){
        MessageDigest md5 = null;
        String md5Str = null;
        
        try {
            md5 = MessageDigest.getInstance("MD5");
             md5.update(str.getBytes("UTF-8"));
            byte[] b = md5.digest();
            int i;
            
            StringBuffer sb = new StringBuffer("");
            
            for(int offset=0; offset<b.length; offset++){
                // Adding 256 turns a signed byte into 0 to 255, and values below 16 get a leading
                // zero: byte -1 becomes 255 and "ff", and byte 10 becomes "0a".
                i = b[offset];
                if(i<0)
                    i+=256;
                if(i<16)
                    sb.append("0");
                
                sb.append(Integer.toHexString(i));
            }
            
            md5Str = sb.toString().toUpperCase(Locale.US);
            
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
        return md5Str;
    }
	/**
	 * MD5加密，32位
	 */
	public static final String toHexMd5(byte[] cp) {
	    final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
	        '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	    String resultString = null;
	    try {
	      MessageDigest messageDigest = MessageDigest.getInstance("MD5");
	      messageDigest.update(cp);
	      byte[] bytes = messageDigest.digest();
	      int j = bytes.length;
	      char[] str = new char[j * 2];
	      int k = 0;
	      for (int i = 0; i < j; i++) {
	        byte byte0 = bytes[i];
	        // The high nibble is masked after the shift, so sign extension does not matter: byte
	        // -1 gives indexes 15 and 15, which is "ff".
	        str[k++] = hexDigits[byte0 >>> 4 & 0xf];
	        str[k++] = hexDigits[byte0 & 0xf];
	      }
	      resultString = new String(str);
	    }catch (Exception e) {
	      }

	    return resultString;
	}
}
