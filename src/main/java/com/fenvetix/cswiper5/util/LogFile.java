/*
 * Appends text lines and raw byte blocks to files in one directory under the external storage
 * root. Both writers build the same directory and file path on every call. They create the
 * directory on first use and swallow I/O exceptions, so a failed write never reaches the caller.
 */
package com.fenvetix.cswiper5.util;

import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;

public class LogFile {
	/**
	 * Name of the subdirectory under external storage that both writers share.
	 */
	private static String logDirName = new String("LogOfSwipJar"); 
	
	/**
	 * Writes to a fixed file name, so all string logs go to one file.
	 */
	public static void writeStringLog(String tag, String info){
		appendLog("StringLog.txt",tag,info);
	}
	//公共方法
	static public void appendLog(String fileName, String tag, String info) { 
		File dir = Environment.getExternalStorageDirectory();
		File dirFile = new File(dir.getPath()+File.separator+logDirName);
		//设置目录和文件名
		File file = new File(dir.getPath()+File.separator+logDirName+File.separator+fileName);

		// The file is created in advance only when the directory is missing; otherwise the writer
		// creates it if it is absent.
		if (!dirFile.exists())
		{
			dirFile.mkdirs();
			try {
				file.createNewFile();
			} catch (IOException e) {
			}
		}
		// Passing true opens in append mode, so earlier lines are kept. For example, tag "A" and
		// info "x" append "[A] : x" followed by CRLF.
		try (FileWriter fw = new FileWriter(file,true)) {//为true追加不清空,false清空
			String date = "[" + tag + "] : "; 
			fw.write(date + info+"\r\n"); 
		} catch (IOException e) { 
		} 
	}
	
	static public void writeBytes(String fileName, byte[] info) {
		// Always appends and never truncates.
		writeBytesAppend(fileName,info,true);
	}
	
	/**
	 * If edType is true, bytes are appended; if false, the file is truncated before the write.
	 */
	static public void writeBytesAppend(String fileName, byte[] info, boolean edType) {
		File dir = Environment.getExternalStorageDirectory();
		File dirFile = new File(dir.getPath()+File.separator+logDirName);
		//设置目录和文件名
		File file = new File(dir.getPath()+File.separator+logDirName+File.separator+fileName);
		if (!dirFile.exists())
		{
			dirFile.mkdirs();
			try {
				file.createNewFile();
			} catch (IOException e) {
			}
		}
		// 创建一个数据输出流对象 - 需要数据输出目标: file
		try (OutputStream fos = new FileOutputStream(file, edType);
				DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(fos))) {
			dos.write(info);
		} catch (Exception e) {
		}
	}

}
