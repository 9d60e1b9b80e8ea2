/*
 * Wraps Android external storage: its root path, its free space, whether it is mounted, and one
 * shared folder under it for pictures and recordings, created on the first request.
 */
package com.hikvision.sdk.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;

public class FileUtils {
	/**
	 * 获取sd卡路径
	 */
	public static File getSDCardPath() {
		File sdcardDir = Environment.getExternalStorageDirectory();
		return sdcardDir;
	}

	/**
	 * 获取sd卡剩余空间大小
	 */
	public static long getSDCardRemainSize() {
		// Free space in bytes is available blocks times block size, both held as long so the
		// product cannot overflow int; 1,000,000 free blocks of 4096 bytes give 4,096,000,000.
		StatFs sf = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		long blockSize = sf.getBlockSize();
		long freeBlocks = sf.getAvailableBlocks();

		return (freeBlocks * blockSize);
	}

	/**
	 * sd卡是否可用
	 */
	public static boolean isSDCardUsable() {
		boolean bsdCardPresent = false;
		boolean bsdCardPresentForWrite = false;
		bsdCardPresent = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		// Every state listed here differs from MEDIA_MOUNTED, so the result is true only when the
		// state read above is mounted.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_CHECKING)
				|| Environment.getExternalStorageState().equals(
						Environment.MEDIA_NOFS)
				|| Environment.getExternalStorageState().equals(
						Environment.MEDIA_REMOVED)
				|| Environment.getExternalStorageState().equals(
						Environment.MEDIA_SHARED)
				|| Environment.getExternalStorageState().equals(
						Environment.MEDIA_UNMOUNTED)) {
			bsdCardPresentForWrite = false;
		} else {
			bsdCardPresentForWrite = bsdCardPresent;
		}
		return bsdCardPresentForWrite;
	}

	/**
	 * 获取图片文件路径，并在该路径下创建存储图片的目录
	 * 
	 * @return 图片文件路径
	 */
	public static File getPictureDirPath() {
		// Uses the same folder as getVideoDirPath, and returns the File even when mkdir fails or
		// an exception is caught, so callers should check that it exists before writing.
		File imageDir = null;
		try {
			// 图片保存到sdcard的HIKVISION文件夹中
			String PHOTO_DIR = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + File.separator + "HIKVISION";
			imageDir = new File(PHOTO_DIR);
			if (!imageDir.exists()) {
				imageDir.mkdir();
				imageDir.createNewFile();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imageDir;
	}

	/**
	 * 获取录像文件路径，并在该路径下创建存储录像的目录
	 * 
	 * @return 录像文件目录
	 */
	public static File getVideoDirPath() {
		File videoDir = null;
		try {
			String PHOTO_DIR = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + File.separator + "HIKVISION";
			videoDir = new File(PHOTO_DIR);
			if (!videoDir.exists()) {
				videoDir.mkdir();
				videoDir.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return videoDir;
	}
}
