/*
 * Holds static, reassignable path fragments, each starting with a slash, for a zip file, its unzip
 * folder and two data folders.
 */
package com.peltevia.common;

public class FileConstants {

	/**
	 * zip文件路径
	 */
	public static String DOWNLOAD_ZIP_PATH = "/info.zip";
	
	/**
	 * 压缩文件的解压后路径
	 */
	public static String UNZIP_FILENAME = "/data";
	
	
	/**
	 * 所有等待下载的文件
	 */
	public static String ALL_DATA_FOLDER = "/all_data";
	
	/**
	 * 存放大图片的文件夹
	 */
	public static String HOME_PAGE_PIC_PATH = "/home_page";
	
}
