/*
 * Manages the app's files on local storage. It copies a bundled raw database into the database
 * folder on a background thread unless a readable copy is already there. It also deletes files and
 * folder trees, lists saved images and videos by suffix, saves the window's root view as a PNG,
 * reads UTF-16 text files to check a version line, and writes bitmaps as JPEG. The three capture
 * methods use the same steps: make sure the save folder exists, name the file from
 * TextPinyinUtil.getSystemTime(), read the root view's drawing cache, compress it, and recycle the
 * bitmap.
 */
package com.syriria.nl100.utils;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.syriria.nl100.config.AppFilePath;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
    private static final String FILESFFIX_IMAGE = ".png";
    // 视频文件后缀
    private static final String FILESFFIX_VIDEO = ".mp4";

    /**
     * The callback runs on the new worker thread, not on the caller's thread. It gets true when an
     * openable database already exists; otherwise it gets the result of the copy. The callback
     * must not be null.
     */
    public static void initDatabase(String dbName, int resId, Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ret = false;
                if (!checkDataBase(dbName)) {
                    ret = copyDataBase(resId, dbName);
                    callback.onResult(ret);
                } else {
                    callback.onResult(true);
                }
            }
        }).start();
    }

    /**
     * Works only as a probe. It returns true only when the file exists and opens read-only without
     * an SQLiteException, and the handle is closed at once. A file that exists but cannot be
     * opened returns false, so initDatabase copies the resource over it.
     */
    private static boolean checkDataBase(String dbName) {
        SQLiteDatabase sqLiteDatabase = null;

        try{
            String path = AppFilePath.DATABASE_PATH + dbName;
            if (fileIsExists(path)) {
                sqLiteDatabase = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        if (sqLiteDatabase != null) {
            sqLiteDatabase.close();
        }
        return sqLiteDatabase == null ? false : true;
    }

    private static boolean copyDataBase(int resId, String dbName) {
        String outFileName = AppFilePath.DATABASE_PATH + dbName;
        // mkdir creates only the last folder level, so the parent of DATABASE_PATH must already
        // exist.
        File f = new File(AppFilePath.DATABASE_PATH);
        if (!f.exists()) {
            f.mkdir();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(outFileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        InputStream in = ResUtil.getResources().openRawResource(resId);
        byte[] buffer = new byte[8192];
        int len = 0;
        try {
            // read returns -1 at end of stream, which ends the loop. The copy moves 8192 bytes at
            // a time, and each chunk is flushed straight after it is written.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
                out.flush();
            }
        } catch (Exception e) {
            try { in.close(); } catch (Exception ignored) { }
            try { if (out != null) out.close(); } catch (Exception ignored) { }
            // After a failed copy, the partly written file is removed, so no truncated database is
            // left for the next checkDataBase call.
            new File(outFileName).delete();
            return false;
        }
        // Once the full copy is done, errors while closing are only logged, and the method still
        // returns true.
        try {
            in.close();
            out.close();
        } catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Deletes depth-first: children are removed before their folder, because File.delete fails on
     * a folder that is not empty. A path that does not exist matches neither branch and is left
     * alone. The delete results are ignored, so failures give no sign.
     */
    public static void DeleteFile(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            // listFiles returns null when the folder cannot be listed. In that case only the
            // folder itself is tried.
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }
            for (File childFile : childFiles) {
                DeleteFile(childFile);
            }
            file.delete();
        }
    }

    /**
     * Only deletes a regular file. A folder or a missing path returns false and is not touched.
     */
    public static boolean deleteFile( String filePath) {
        File file = new File(filePath);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }


    /**
     * 获取所有保存的车辆信息图片
     */
    public static List<String> getAllCarPath(){
        // Walks exactly two levels under PATH_SYRIRIA_SCAN. Every entry inside each subfolder is
        // added, with no suffix filter. A regular file at the top level gives null from listFiles
        // and is skipped. The order is whatever listFiles returns.
        List<String> rlt=new ArrayList<>();
       File files[] =new File(AppFilePath.PATH_SYRIRIA_SCAN).listFiles();
       if (files == null) {
           return rlt;
       }
       for(int i=0;i<files.length;i++) {

           LogUtil.v("MAC1="+files[i]);
           String xx[] = ("" + files[i]).split("\\/");
           int n = xx.length;

           File Files2[] = new File(files[i]+"/").listFiles();
           if(Files2!=null) {
               for (int k = 0; k < Files2.length; k++) {
                   LogUtil.v("MAC2=" + Files2[k]);
                   String imgurl = "" + Files2[k];
                   LogUtil.i("GetImagePath " +imgurl );
                   rlt.add(imgurl);

               }
           }
       }
        return rlt;
    }

    // 获取系统默认保存跟识别图片
    public static ArrayList<String> getNativeImagePath() {
       return scanFile(FILESFFIX_IMAGE, AppFilePath.PATH_SYRIRIA_SAVEIMAGE);
    }

    // 获取系统默认保存的视频
    public static ArrayList<String> getNativeVideoPath() {
        return scanFile(FILESFFIX_VIDEO, AppFilePath.PATH_RECORD);
    }

    /**
     * Does not look into subfolders, and the suffix match is case-sensitive. For example, with
     * filePath "/x", the entry "a.png" gives "/x/a.png", while "A.PNG" is left out. A missing or
     * empty folder gives an empty list.
     */
    private static ArrayList<String> scanFile(String filesffix,String filePath){
        ArrayList<String> data = new ArrayList<>();
        File file = new File(filePath);
        String[] files = file.list();
        if (files != null && files.length != 0) {
            for (String f : files) {
                if (f.endsWith(filesffix)) {
                    data.add(filePath + File.separator + f);
                    LogUtil.d("文件路径：" +f);
                }
            }
        }
        return data;
    }

    /**
     * Captures the whole window by way of the root view, not only v. It returns false when the
     * folder cannot be created, when the drawing cache is null, or when writing or broadcasting
     * throws.
     */
    public static boolean saveImage(View v, Context mContext) {
        boolean saved = true;
        File file = new File(AppFilePath.PATH_SYRIRIA_SAVEIMAGE);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return false;
            }
        }
        String picPath = AppFilePath.PATH_SYRIRIA_SAVEIMAGE + File.separator + TextPinyinUtil.getSystemTime()+".png";
        v=v.getRootView();
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap bitmap =v.getDrawingCache();
        if(bitmap != null){
            try {

                //将图片保存到SD卡
                FileOutputStream fos = new FileOutputStream(picPath);
                // PNG is lossless, so Android ignores the quality value of 100 here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();

                // The broadcast asks the media scanner to index the new file. getUriForFile throws
                // IllegalArgumentException unless that authority matches a provider declared in
                // the manifest. The exception is caught and the method returns false, but the PNG
                // has already been written by then.
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                Uri photoURI = FileProvider.getUriForFile(mContext, "com.nexzgroup.nexzscan.fileprovider", new File(picPath));
                intent.setData(photoURI);
                mContext.sendBroadcast(intent);
                LogUtil.d("保存的图片=="+ picPath);

                v.setDrawingCacheEnabled(false);
            }catch (Exception e){
                saved = false;
                e.printStackTrace();
            }finally {
                // The finally block recycles the captured bitmap on both the success path and the
                // failure path.
                bitmap.recycle();
                bitmap = null;
            }
            return saved;
        }
        return false;
    }

    public static String saveImage2(View v, Context mContext) {
        File file = new File(AppFilePath.PATH_SYRIRIA_SAVEIMAGE);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return "";
            }
        }
        String picPath = AppFilePath.PATH_SYRIRIA_SAVEIMAGE + File.separator + TextPinyinUtil.getSystemTime()+".png";
        v=v.getRootView();
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap bitmap =v.getDrawingCache();
        if(bitmap != null){
            try {
                //将图片保存到SD卡
                FileOutputStream fos = new FileOutputStream(picPath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();

                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                Uri photoURI = Uri.fromFile(new File(picPath));
                intent.setData(photoURI);
                mContext.sendBroadcast(intent);
                LogUtil.d("保存的图片=="+ picPath);
                v.setDrawingCacheEnabled(false);
            }catch (Exception e){
                e.printStackTrace();
                return "";
            }finally {
                bitmap.recycle();
                bitmap = null;
            }
            return picPath;
        }
        return "";
    }
    
    /**
     * Does the same capture without notifying the media scanner. The return inside try still runs
     * the finally block, so the bitmap is recycled after the path is chosen. Errors are logged,
     * and the method then returns "".
     */
    public static String getImage(View v) {
    	final String rootPath = AppFilePath.PATH_SYRIRIA_SAVEIMAGE;
    	boolean bool;
    	File file = new File(rootPath);
    	if(!file.exists()){
    		bool = file.mkdirs();
    		if(!bool) return "";
    	}
        String picPath = rootPath + File.separator + TextPinyinUtil.getSystemTime()+".png";
        
        v=v.getRootView();
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap bitmap =v.getDrawingCache();
        if(bitmap != null){
            try {
                //将图片保存到SD卡
                FileOutputStream fos = new FileOutputStream(picPath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

                LogUtil.d("保存的图片=="+ picPath);
                fos.close();
                v.setDrawingCacheEnabled(false);
                return picPath;
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                bitmap.recycle();
                bitmap = null;
            }
        }
        return "";
    } 

    /**
     * 读取某个路径下面的内容
     */
    public static String readTxtFile(String path, int rows) {
        StringBuilder ret = new StringBuilder();
        File file = new File(path);
        if (file.exists()) {
            try {
                InputStream is = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(is, "UTF-16");
                BufferedReader br = new BufferedReader(isr);

                String line = "";
                int n = 0;
                String first = "";
                while ((line = br.readLine()) != null) {
                    n++;
                    if (n == 1) {
                        first = line;
                    } else {
                        ret.append(line);
                        ret.append("\n");
                    }

                }
                is.close();
                if (rows == 1) {
                    ret = new StringBuilder(first);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret.toString();
    }

    /**
     * A null path makes the File constructor throw NullPointerException, which is caught and
     * returns false.
     */
    public static boolean fileIsExists(String strFile) {
        try {
            File file = new File(strFile);
            if (!file.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * The first line must equal "V" + version exactly, matching case. For example, version "2.1"
     * matches "V2.1", but not "v2.1" or "V2.1 ".
     */
    public static boolean isVersion(String pathFile, String version) {
        boolean exist = false;
        if (!new File(pathFile).exists()) return false;
        try {
            exist = (readTxtFile(pathFile, 1).equals("V" + version));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exist;
    }


    /**
     * Writes a JPEG at quality 90 to PATH_SYRIRIA_SAVEIMAGE/strFileName and replaces any file
     * already there. The path is returned in every case, including when an exception was caught,
     * so callers must check the file itself if they need to know whether the write worked.
     */
    public static String saveBitmap(Bitmap b, String strFileName) {
        String path = AppFilePath.PATH_SYRIRIA_SAVEIMAGE;
        File folder = new File(path);
        try {
            if (!folder.exists())
                folder.mkdir();
            File myCaptureFile = new File(path, strFileName);
            if (myCaptureFile.exists()) {
                myCaptureFile.delete();
            }
            FileOutputStream fos = new FileOutputStream(myCaptureFile);
            b.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path + File.separator + strFileName;
    }


    /**
     * Receives the initDatabase result on the worker thread.
     */
    public interface Callback {
        void onResult(boolean result);
    }
}
