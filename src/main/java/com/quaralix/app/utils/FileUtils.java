/*
 * Static helpers for local files and images: checking whether a folder has entries, clearing or
 * recursively deleting folders, creating empty files, downloading an image and saving it, and
 * writing a Bitmap to disk as JPEG. download decodes the response into a Bitmap and passes it to
 * saveToSDCard, which re-encodes through Bitmap2Bytes at quality 60. createImage and
 * compressToSDCard write at quality 100. No state is shared between calls.
 */
package com.quaralix.app.utils;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.quaralix.czddsj.http.ApiClient;
import com.quaralix.czddsj.http.ResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

	/**
	 * True means fileUrl is an existing folder with at least one listed entry; a missing path
	 * gives false.
	 */
	public static boolean isStartFileEnable(String fileUrl) {
		boolean enable = false;
		File currentCacheFile = new File(fileUrl);
		if (currentCacheFile.exists()) {
			File[] files = currentCacheFile.listFiles();
			// Each pass overwrites enable, so the result comes from the last entry listed. A regular
			// file or an unreadable folder lists null and stays false.
			if (files != null) {
				for (File file : files) {
					enable = file != null && files.length > 0;
				}
			}
		}
		return enable;
	}

	public static void uploadFile(String fileUrl) {

	}

	/**
	 * A missing folder is created instead of cleared. An existing folder has its direct children
	 * deleted, each attempt logged, and delete results are ignored. A non-empty subfolder stays,
	 * because File.delete removes only empty directories.
	 */
	public static void deleteFiles(String dirPath) {
		File imageDir = new File(dirPath);
		if (!imageDir.exists()) {
			imageDir.mkdirs();
		} else {
			try {
				File[] files = imageDir.listFiles();
				if (files != null && files.length > 0) {
					for (File file : files) {
						if (file != null) {
							file.delete();
                            Log.i("BAIDUMAPFORTEST", "deleteFiles: delete");
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Deletes depth-first, children before their folder, since File.delete only removes empty
	 * directories. The result is true whenever the path existed, even when some deletion failed.
	 */
	public static boolean deleteFolder(String folderPath) {
		boolean result = false;
		File file = new File(folderPath);
		if (!file.exists()) {
			return result;
		} else {
			result = true;
			if (file.isFile()) {
				// 删除文件
				file.delete();
			} else {
				// 递归的方式删除文件夹
				File[] files = file.listFiles();
				for (int i = 0; files != null && i < files.length; i++) {
					deleteFolder(files[i].getAbsolutePath());// 递归删除子项
				}
				file.delete();
			}
		}
		return result;
	}

	/**
	 * The parent folder must already exist; otherwise createNewFile throws an IOException, which
	 * is printed and swallowed.
	 */
	public static void createFile(String imagePath) {
		File file = new File(imagePath);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns before the request completes. A body that does not decode as an image gives a null
	 * Bitmap and nothing is written, and failures are ignored. savePath is the full file path,
	 * because saveToSDCard joins it with an empty file name.
	 */
	public static void download(String url, final String savePath) {
		ApiClient.get(url, new ResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				ByteArrayInputStream bis = new ByteArrayInputStream(response);
				if (bis != null) {
					Bitmap bitmap = BitmapFactory.decodeStream(bis);
					if (bitmap != null) {
						try {
							saveToSDCard(savePath, bitmap);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
			}
		});
	}

	public static String createImage(String path, String name, Bitmap bitmap) {
		String filePicturePath = null;
		// The parts are joined without a separator, so path needs a trailing one: "/pics/" and
		// "a.jpg" give "/pics/a.jpg".
		String filePicture = path + name;
		FileOutputStream fos = null;
		try {
			File tcPicturePath = new File(path);
			if (!tcPicturePath.exists()) {
				tcPicturePath.mkdirs();
			}
			File tcPicture = new File(filePicture);
			if (!tcPicture.exists()) {
				tcPicture.createNewFile();
			}
			fos = new FileOutputStream(filePicture);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The path is returned only when the stream was opened and then flushed and closed
			// without error; otherwise the result stays null.
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
					filePicturePath = filePicture;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return filePicturePath;
	}

	/**
	 * Encodes as JPEG at quality 60. The logged size is the uncompressed Bitmap's byte count in
	 * KB, not the JPEG's, and getByteCount needs API level 12, which the annotation marks.
	 */
	@TargetApi(12)
	public static byte[] Bitmap2Bytes(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
		Log.i("BAIDUMAPFORTEST", "Bitmap2Bytes: " + bitmap.getByteCount() / 1024 + "k");
		return baos.toByteArray();
	}

	public static String saveToSDCard(String sdcardPicturePath, Bitmap bitmap) throws IOException {
		return saveToSDCard(sdcardPicturePath, "", bitmap);
	}

	/**
	 * Creates or overwrites the file and returns its absolute path; an empty filename makes the
	 * target sdcardPicturePath itself.
	 */
	public static String saveToSDCard(String sdcardPicturePath, String filename, Bitmap bitmap) throws IOException {
		File file = new File(sdcardPicturePath, filename);
		FileOutputStream fos = new FileOutputStream(file);
		byte[] bytesOfBitmap = Bitmap2Bytes(bitmap);
		fos.write(bytesOfBitmap);
		fos.close();
		return file.getAbsolutePath();
	}

	/**
	 * Writes at JPEG quality 100 into an existing folder; createNewFile throws an IOException when
	 * that folder is missing.
	 */
	public static String compressToSDCard(String sdcardPicturePath, String fileName, Bitmap bitmap) throws IOException{
		File file = new File(sdcardPicturePath,fileName);
		if (!file.exists()){
			file.createNewFile();
		}
		FileOutputStream fos = new FileOutputStream(file.getAbsolutePath());
		bitmap.compress(Bitmap.CompressFormat.JPEG,100,fos);
		fos.close();
		return file.getAbsolutePath();
	}
}
