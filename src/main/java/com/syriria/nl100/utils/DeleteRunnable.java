package com.syriria.nl100.utils;

import java.io.File;

/**
 * 删除文件；isDir 时删除目录下名称包含 filterName 的文件（filterName 为空时全部删除）
 */
public class DeleteRunnable implements Runnable {
    private final String filePath;
    private final boolean isDir;
    private final String filterName;

    public DeleteRunnable(String filePath, boolean isDir, String filterName) {
        this.filePath = filePath;
        this.isDir = isDir;
        this.filterName = filterName;
    }

    @Override
    public void run() {
        File file = new File(filePath);
        if (!isDir) {
            file.delete();
            return;
        }
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }
        for (File child : files) {
            if (filterName == null || filterName.isEmpty() || child.getName().contains(filterName)) {
                child.delete();
            }
        }
    }
}
