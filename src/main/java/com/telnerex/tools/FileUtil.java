/*
 * Checks a file extension against a fixed allow-list by exact, case-sensitive match, so "PNG" or
 * ".png" is rejected.
 */
package com.telnerex.tools;

//创建文件以及上传文件相关操作
public class FileUtil {
	public static String[] IMAGE_FILE_EXTD={"png","bmp","jpg","jpeg","pdf"};//文件允许格式
	public static boolean isFileAllowed(String fileExt){
        for (String ext : IMAGE_FILE_EXTD) {
            if (ext.equals(fileExt)) {
                return true;
            }
        }
        return false;
	}
}
