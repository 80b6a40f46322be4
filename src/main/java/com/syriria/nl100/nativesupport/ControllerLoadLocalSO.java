package com.syriria.nl100.nativesupport;

import android.content.Context;

import com.syriria.nl100.FlApplication;
import com.syriria.nl100.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ControllerLoadLocalSO {
    private String TAG = "ControllerLoadLocalSO";

    public int loadData(String localPath, String savePathDir, Context context) {
        try {
            LogUtil.v(TAG, "LazyBandingLib localPath:" + localPath);
            String[] tokens = localPath.split(savePathDir);
            if (tokens == null || tokens.length <= 0
                || "".equals(tokens[tokens.length - 1])) {
                LogUtil.v(TAG, "");
                return -3;
            }
            File downFile = new File(localPath);
            if (!downFile.exists()) {
                LogUtil.v(TAG, downFile.getAbsolutePath() + " is not fond!");
                return 1;//下载的文件未找到
            }
            FileInputStream is = new FileInputStream(downFile);
            File dir = context.getDir("jniLibs", Context.MODE_PRIVATE);      // 没有jniLibs会自动创建
            File soPath = new File(dir, savePathDir);

            if (soPath.exists()) {   // 文件已存在,删除
                soPath.delete();
            }

            writeFile(soPath,tokens,is);
            is.close();
            LogUtil.i("LoadingSo", soPath.getAbsolutePath());
            System.load(soPath.getAbsolutePath());
        } catch (Exception e) {
            LogUtil.v("LoadingSo", "Exception   " + e.getMessage());
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    private void writeFile(File soPath, String[] tokens,FileInputStream is) throws IOException{
        LogUtil.v(TAG, "### " + soPath.getAbsolutePath() + " is not exists");
        FileOutputStream fos = new FileOutputStream(soPath);      //创建一个空的so文件
        LogUtil.v(TAG, "FileOutputStream:" + fos.toString() + ",tokens:" + tokens[tokens.length-1]);
        //遍历缓存目录下的文件
        String getCacheDir = FlApplication.sInstance.getCacheDir().getAbsolutePath();
        File fileLibs = new File(getCacheDir);
        File[] filesLibs = fileLibs.listFiles();

        for (int i = 0; i < filesLibs.length; i++) {
            LogUtil.v(TAG, "### " + filesLibs[i] + "############################");
        }

        byte[] buf = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = is.read(buf)) != -1) {
            bos.write(buf, 0, len);
        }
        fos.write(bos.toByteArray());
        bos.close();
        fos.close();
    }

    /**
     * 拷贝so lib到jniLibs目录
     */
    public String copySo2Libs(String localPath,String savePathDir,Context context) {
        try {
            String[] tokens = localPath.split(savePathDir);
            if (tokens == null || tokens.length <= 0
                    || "".equals(tokens[tokens.length - 1])) {
                return null;
            }
            File downFile = new File(localPath);
            if (!downFile.exists()) {
                return null;
            }
            FileInputStream is = new FileInputStream(downFile);
            File dir = context.getDir("jniLibs", Context.MODE_PRIVATE);      // 没有jniLibs会自动创建
            File soPath = new File(dir, savePathDir);

            if (soPath.exists()) {   // 文件已存在,删除
                soPath.delete();
            }

            writeFile(soPath,tokens,is);
            is.close();

            return soPath.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String deleteLibsSo(String soFileName,Context context) {
        File dir = context.getDir("jniLibs", Context.MODE_PRIVATE);
        File soPath = new File(dir, soFileName);
        if (soPath.exists()) {   // 文件已存在,删除
            soPath.delete();
            return soPath.getAbsolutePath();
        }
        return soPath.getAbsolutePath();
    }
}
