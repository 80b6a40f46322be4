/*
 * Static helpers for plain-file work on device storage: deleting a regular file, appending a line
 * to a file or overwriting it with a string, and reading a whole file, one chosen line or the line
 * count. Each method opens and closes its own streams, so no state is shared between calls. The
 * writers create missing parent folders and the file before opening it. The readers report a
 * missing file by returning null, zero or an empty string instead of throwing. Failures are caught
 * and logged or printed rather than passed to the caller.
 */
package com.syriria.nl100.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class HandleDataUtil {

    //删除文件
    public static boolean delFile(String path) {
        File file = new File(path);
        // Returns true only for an existing regular file once delete has been called on it; a
        // directory or a missing path is logged and gives false.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
                return true;
            }
            LogUtil.e("file is directory!");
        } else {
            LogUtil.e("file not find!");
        }
        return false;
    }


    //将字符串写到一个文件内
    //filePath 路径
    //fileName 文件名
    //content 字符串内容
    public static void saveStrToFile(String filePath,String fileName ,String content) {
        // Slashes are stripped so the name cannot point into a subfolder, for example "log/a.txt"
        // becomes "loga.txt" inside filePath.
        fileName = fileName.replaceAll("/","");
        File folder = new File(filePath,fileName);
        try {
            if (!folder.exists()) {
                //先得到文件的上级目录，并创建上级目录，在创建文件
                File parent = folder.getParentFile();
                //创建上一级目录
                parent.mkdirs();
                folder.createNewFile();
            }
            //构造输出流
            try (FileOutputStream fos = new FileOutputStream(folder.getAbsoluteFile(), true)) {
                // The stream is opened in append mode, so each call adds content plus a CRLF at
                // the end and earlier lines stay; the bytes use the platform default charset.
                fos.write(content.getBytes());
                fos.write("\r\n".getBytes());//换行
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //读取txt文件内的指定行
    public static String readFileToStr(String filePath, String fileName, int nLine) {
        String read = null;
        File folder = new File(filePath,fileName);
        if(!folder.exists()){
            LogUtil.e("file is not exists");
            return null;
        }

        FileReader fr;
        try {
            fr = new FileReader(folder.getAbsoluteFile());
            BufferedReader br = new BufferedReader(fr);
            int currentLine = 0;
            // Lines are counted from zero, so nLine 0 returns the first line. With a three-line
            // file and nLine 5, readLine reaches end of file and null is returned.
            for(;;currentLine++){
                read = br.readLine();
                if(read != null){
                    if(currentLine == nLine){//对比行数
                        break;
                    }
                } else {
                    break;
                }
            }
            fr.close();
            br.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return read;
    }

    //读取文件的总行数
    public static int readFileLineCount(String filePath, String fileName){
        int lineCount = 0;
        File folder = new File(filePath,fileName);
        if(!folder.exists()){
            LogUtil.e("file is not exists");
            return 0;
        }

        FileReader fr;
        try {
            fr = new FileReader(folder.getAbsoluteFile());
            BufferedReader br = new BufferedReader(fr);
            // Counts each line readLine returns, so a last line without a newline still counts; on
            // a read error the count reached so far is returned.
            while (br.readLine() != null){
                lineCount++;
            }
            fr.close();
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lineCount;
    }


    //存入字符串到指定txt
    //folderPath  路径
    //fileName    文件名
    //String  存入的文件内容
    public static void writeTextToFiles(String folderPath, String fileName, String str) {
        // Null or empty text returns early and leaves any existing file untouched.
        if (str == null || str.isEmpty()){
            return;
        }
        String write_path = folderPath + "/" + fileName;
        try {
            File folder = new File(write_path);
            //保证这个文件的父文件夹必须要存在
            if (!folder.exists()) {
                //先得到文件的上级目录，并创建上级目录，在创建文件
                File parent = folder.getParentFile();
                //创建上一级目录
                parent.mkdirs();
                try {
                    //创建文件
                    folder.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // 获取父目录
            File parentDir = folder.getParentFile();
            // 创建父目录及其所有子目录（如果不存在）
            if (parentDir != null && !parentDir.exists()) {
                boolean dirsCreated = parentDir.mkdirs();
                if (dirsCreated) {
                    Log.i("sgx", "创建文件成功: " + write_path);
                } else {
                    Log.i("sgx", "创建文件失败: " + write_path);
                }
            }
            // The stream below opens without append, so each call replaces the whole file with
            // str, unlike saveStrToFile, which appends.
            LogUtil.dt("FF222","write_path2: " +folder.getAbsoluteFile());
            //通过打开一个写入流，向这个txt文件中写入内容
            try (FileOutputStream fu = new FileOutputStream(folder);
                 DataOutputStream dos = new DataOutputStream(fu)) {
                //写入字符串内容（覆盖原有内容）
                if (str.getBytes().length > 0) dos.write(str.getBytes());

                dos.flush();
                dos.close();
                fu.close();
            }
        } catch (FileNotFoundException e) {
            LogUtil.dt("sgx","文件异常: FileNotFoundException");
        } catch (IOException e) {
            LogUtil.dt("sgx","输入输出异常");
        }

    }


    /**
     * @Title: 读取字符串
     *
     * @param context
     * @return String
     */
    public static String readTextFromFiles(Context context, String filePath) {
        try {
            StringBuilder stringBuffer = new StringBuilder();
            FileInputStream fis = new FileInputStream(filePath);//获得输入流
            // Reads in chunks sized by available() at open and decodes each chunk with the
            // platform default charset; any exception, including a missing path, yields an empty
            // string.
            byte[] buffer = new byte[fis.available()];
            int byteRead = fis.read(buffer);
            while (byteRead > 0) {
                stringBuffer.append(new String(buffer, 0, byteRead));
                byteRead = fis.read(buffer);//读取
            }

            fis.close();//关闭输入流
            LogUtil.dt("HandleDataUtil","stringBuffer:" + stringBuffer.toString());
            return stringBuffer.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


}
