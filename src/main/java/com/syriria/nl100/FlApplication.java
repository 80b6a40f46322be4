package com.syriria.nl100;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.config.CommCache;
import com.syriria.nl100.db.CmdDbUtil;
import com.syriria.nl100.dialog.CustomDialog;
import com.syriria.nl100.net.response.UserInfoResponse;
import com.syriria.nl100.utils.LanguageHelper;
import com.syriria.nl100.utils.PreferencesUtil;
import com.syriria.nl100.utils.UpdateHelper;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.ArrayList;
import java.util.List;

public class FlApplication extends Application {
    public static FlApplication sInstance;
    public static String sToken;

    private final List<Activity> mActivities = new ArrayList<>();
    private final List<CustomDialog> mDialogs = new ArrayList<>();
    private List<String> mSupportedPids = new ArrayList<>();
    private UserInfoResponse.DataBean mUserInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        sToken = CommCache.getToken(this);
        UpdateHelper.init(this);
        FileDownloader.setup(this);
        if (!CommCache.IsDBOk(this)) {
            CmdDbUtil.init();
            CommCache.saveDBOk(this, true);
        }
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public void addDialog(CustomDialog dialog) {
        mDialogs.add(dialog);
    }

    public void dismissDialog() {
        for (CustomDialog dialog : mDialogs) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        mDialogs.clear();
    }

    /**
     * 首次运行还没有选择语言时，采用系统语言；选择的语言也决定故障码库（AppFilePath.ROOT_LANGUAGE）
     */
    public void setLanguage() {
        String language = PreferencesUtil.getLanguagePreferences(this);
        if (TextUtils.isEmpty(language)) {
            language = LanguageHelper.getSysLanguage(this);
            PreferencesUtil.setLanguagePreferences(this, language);
        }
        AppFilePath.ROOT_LANGUAGE = language;
        LanguageHelper.setLanguage(this, language);
    }

    public List<String> getSupportedPids() {
        return mSupportedPids;
    }

    public void setSupportedPids(List<String> supportedPids) {
        mSupportedPids = supportedPids;
    }

    public UserInfoResponse.DataBean getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UserInfoResponse.DataBean userInfo) {
        mUserInfo = userInfo;
    }
}
