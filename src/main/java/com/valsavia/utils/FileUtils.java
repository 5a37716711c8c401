/*
 * Static file helpers that read and write whole text files in an activity's private files
 * directory, copy one file to another and close streams while swallowing errors. Each method
 * catches and logs its own I/O errors instead of throwing, and closeQuietly in finally closes any
 * stream an exception left open.
 */
package com.valsavia.utils;

import android.app.Activity;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
	
	/**
	 * 读文件
	 */
	public static String readFile(String fileName,Activity activity) {
		FileInputStream in = null;
		StringBuffer sb=new StringBuffer();
		byte[] buffer = new byte[1024];
		try {
			// A missing file or a read error yields an empty string, never null.
			if(new File(activity.getFilesDir(), fileName).exists()){
				in = activity.openFileInput(fileName);
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				int length=0;
				while ((length = in.read(buffer)) != -1) {
					bytes.write(buffer, 0, length);
				}
				// The bytes are decoded with the platform default charset, matching writeFile's
				// getBytes().
				sb.append(bytes.toString());
				in.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(in);
		}

		return sb.toString();

	}
	
	/**
	 * 写文件
	 */
	public static void writeFile(String fileName,String reString,Activity activity) {
		FileOutputStream out = null;
		try {
			// MODE_PRIVATE replaces any existing content of the file rather than appending to it.
			out = activity.openFileOutput(fileName, activity.MODE_PRIVATE);
			out.write(reString.getBytes());
			out.close();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(out);
		}
	}
	public static void copyFile(File sourceFile, File targetFile, Boolean overwrite){
		if (sourceFile.exists() && sourceFile.isFile() && sourceFile.canRead()){
			if (!targetFile.getParentFile().exists()){
				targetFile.getParentFile().mkdirs();
			}
			// With overwrite true, an existing target is deleted first; otherwise an existing
			// target is left as it is and nothing is copied. overwrite is unboxed only when the
			// target exists, so a null overwrite then throws NullPointerException.
			if (targetFile.exists() && overwrite){
				targetFile.delete();
			} else if (targetFile.exists()) {
				return;
			}
			FileInputStream inputStream = null;
			FileOutputStream outputStream= null;
		 	try {
		 		inputStream =  new FileInputStream(sourceFile);
     		    outputStream = new FileOutputStream(targetFile);
		 	 	int temp = 0;
		 	 	byte[] buffer = new byte[1024];
		 	 		// Copies 1024-byte chunks until read returns -1 at end of file.
		 	 		while((temp = inputStream.read(buffer)) > 0) {
		 	 			outputStream.write(buffer, 0, temp);
		 	 		}
		 	 		inputStream.close();
		 	 		outputStream.close();

		 	 	} catch (Exception e) {
		 	 		Log.e("readfile",e.getMessage());
		 	 	} finally {
		 	 		// This covers the exception path, and closing a file stream that is already
		 	 		// closed has no effect.
		 	 		closeQuietly(inputStream);
		 	 		closeQuietly(outputStream);
		 	 	}
		}
	}

	public static String getContext(String fileName, Activity activity) {
		return readFile(fileName, activity);
	}

	public static void writeContext(String fileName, String content, Activity activity) {
		writeFile(fileName, content, activity);
	}

	public static void copyfile(File sourceFile, File targetFile, Boolean overwrite) {
		copyFile(sourceFile, targetFile, overwrite);
	}

	static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
