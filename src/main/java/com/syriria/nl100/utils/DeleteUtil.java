/*
 * Hands each delete request to one shared background thread as a DeleteRunnable, so requests run
 * one at a time in the order they were submitted.
 */
package com.syriria.nl100.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DeleteUtil {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void delete(String filePath, boolean isDir, String filterName) {
        executor.execute(new DeleteRunnable(filePath, isDir, filterName));
    }
}
