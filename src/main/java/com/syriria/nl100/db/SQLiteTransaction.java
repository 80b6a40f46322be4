/*
 * Runs a caller's database work inside one SQLite transaction, either on the calling thread
 * through execute or on a new thread through startWork. The transaction commits only if the task
 * returns without throwing, and the database is closed afterwards either way.
 */
package com.syriria.nl100.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * sqlite事务处理<br>
 * 线程版本
 */

public class SQLiteTransaction {
    public interface SQLiteTransactionTask {
        void doTransaction(SQLiteDatabase db) throws Exception;
    }

    /**
     * 开启子线程执行任务
     *
     * @param db
     * @param task
     */
    public static void startWork(final SQLiteDatabase db,
                                 final SQLiteTransactionTask task) {
        // startWork returns at once; errors show up only as printed stack traces on the new
        // thread.
        new Thread(new Runnable() {
            public void run() {
                execute(db, task);
            }
        }).start();
    }

    private static void begin(SQLiteDatabase db) {
        db.beginTransaction();
    }

    private static void doInBack(SQLiteDatabase db, SQLiteTransactionTask task)
            throws Exception {
        if (task != null) {
            task.doTransaction(db);
        }
    }

    private static void success(SQLiteDatabase db) {
        db.setTransactionSuccessful();
    }

    private static void end(SQLiteDatabase db) {
        db.endTransaction();
        db.close();
    }

    /**
     * 执行sqlite事务
     *
     * @param db
     * @param task
     */
    public static void execute(SQLiteDatabase db, SQLiteTransactionTask task) {
        // The class-wide lock lets only one execute run at a time, across all databases.
        synchronized (SQLiteTransaction.class) {
            begin(db);
            try {
                doInBack(db, task);
                success(db);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                end(db);
            }
        }
    }
}
