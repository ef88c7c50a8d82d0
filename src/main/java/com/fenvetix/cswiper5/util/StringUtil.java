/*
 * Byte helpers: compare a region of an array, convert shorts to little-endian bytes, and render
 * bytes as uppercase hex.
 */
package com.fenvetix.cswiper5.util;

import java.util.Arrays;

/**
 * 字符串工具类
 */
public class StringUtil {
	/**
	 * 比较2个字节数组对应区间的内容
	 */
	public static boolean regionEquals(byte[] src, int index,byte[] compareBuf, int size)
	{
		byte[] region = new byte[size];
		// Throws if index+size goes past src. Returns true only when compareBuf has exactly size
		// bytes, all of them equal.
		System.arraycopy(src, index, region, 0, size);
		return Arrays.equals(region, compareBuf);
	}
	
	public static byte[] shortToBytes(short number) {  
		byte[] b = new byte[2];  
		// Little-endian, low byte first: 0x1234 gives {0x34, 0x12}.
		b[0] = (byte) (number & 0xff);  
		b[1] = (byte) ((number & 0xff00) >> 8);  
		return b;  
	}  
	
	public static byte[] shortsToBytes(short[] s) {  
        
		byte[] b = new byte[s.length*2];    		
		for(int i=0; i<s.length; i++) {  		
			// Each short fills two adjacent bytes, so the output is twice the input length.
			byte[] bs = shortToBytes(s[i]);  		
			b[i*2] = bs[0];  		
			b[(i*2) + 1] = bs[1];  		
		}  
		return b;  
	}  
	
	
	/** 
	 * 字节数组转换成十六进制字符串
	 * */  
	public static String bytesToHex(byte[] bytes)
			{  
		StringBuilder ret = new StringBuilder(""); // 存放十六进制   
		for(int i = 0; i < bytes.length; i++)   
		{ 
			// Masking with 0xFF stops sign extension: (byte)-1 gives "ff", not "ffffffff".
			String hex = Integer.toHexString(bytes[i] & 0xFF);   
			
			// Pads single digits: 0x0A gives "a", which becomes "0a".
			if(hex.length() == 1)
			{  
				hex = '0' + hex;  // 每个字节8为，转为16进制标志，2个16进制位  
			}  
			ret.append(hex); 
		}  
		return ret.toString().toUpperCase().trim();  
			}  
}
