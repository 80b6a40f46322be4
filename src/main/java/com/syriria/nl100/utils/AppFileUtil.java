/*
 * Lists the entries of a directory newest-first, either as report records holding a name and
 * absolute path, or as raw File objects for logs. Both methods share FileComparator, so the order
 * is always by last-modified time, descending.
 */
package com.syriria.nl100.utils;

import com.syriria.nl100.entity.AppData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 报告文件夹数据工具类
 */
public class AppFileUtil {

    /**
     * 获取指定文件夹内的文件，按修改时间从新到旧排列
     * @param dir 文件夹路径
     * @return
     */
	public static List<AppData> getUserSaveReportData(String dir) {
		List<AppData> list = new ArrayList<>();
		// listFiles returns null if the path is not a directory or cannot be read, and the method
		// then returns an empty list.
		File[] appFiles = new File(dir).listFiles();
		if (appFiles != null) {
			List<File> folders = new ArrayList<>();
			int length = appFiles.length;
			for (int i = 0; i < length; i++) {
				folders.add(appFiles[i]);
			}
			// Sorting happens before filtering, so the report list keeps newest-first order.
			Collections.sort(folders, new FileComparator());
			int len = folders.size();
			for (int i = 0; i < len; i++) {
				File file = new File(folders.get(i).getAbsolutePath());
				// Only regular files become AppData entries, so subdirectories are skipped.
				// getLogFileData keeps them instead.
				if (file.isFile()) {
					AppData data = new AppData();
					data.appName = file.getName();
					data.appPath = file.getAbsolutePath();
					list.add(data);
				}
			}
		}
		return list;
	}

    /**
     * 获取log文件夹内的文件
     * @param dir
     * @return
     */
	public static List<File> getLogFileData(String dir) {
		List<File> fileList = new ArrayList<>();
		File[] listFiles = new File(dir).listFiles();
		if (listFiles != null) {
			int length = listFiles.length;
			for (int i = 0; i < length; i++) {
				fileList.add(listFiles[i]);
			}
		}
		// An empty list sorts without error, so a missing directory simply yields an empty result.
		Collections.sort(fileList, new FileComparator());
		return fileList;
	}

    /**
     * Long.compare(rhs, lhs) reverses the natural order. For times 200 and 100 it places 200
     * first. lastModified gives 0 for a missing file, so such files sort last.
     */
    static class FileComparator implements Comparator<File> {

		@Override
		public int compare(File lhs, File rhs) {
			// 新文件排在前面
			return Long.compare(rhs.lastModified(), lhs.lastModified());
		}
    }
}
