/*
 * Settings screen with three entries: system info, language and search engine. The search type
 * stored in CommCache drives both the label on this screen and the preselected choice in the
 * dialog. Picking a choice saves it and refreshes the label.
 */
package com.syriria.nl100.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.syriria.nl100.R;
import com.syriria.nl100.config.CommCache;

/**
 * 系统设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {


    private TextView mTvSearchEngine;

    /**
     * Last type read from CommCache: 0 shows the Google label and 1 the Baidu label. It is also
     * the dialog's preselected index.
     */
    private int typeSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
    }

    private void initView() {

        mTitle.tvTitle.setText(R.string.settings);
        mTvSearchEngine=findViewById(R.id.tv_search_engine);
        findViewById(R.id.ll_system_info).setOnClickListener(this);
        findViewById(R.id.ll_search_engine).setOnClickListener(this);
        findViewById(R.id.ll_language).setOnClickListener(this);
        getSearchType();

    }

    private void getSearchType() {
        typeSearch= CommCache.getQueryType(mContext);
        // Any value other than 0 or 1 leaves the label's text unchanged.
        if (typeSearch==0){
            mTvSearchEngine.setText(R.string.search_type_google);
        }else if (typeSearch==1){
            mTvSearchEngine.setText(R.string.search_type_baidu);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_system_info:
                    startActivity(new Intent(mContext,SystemActivity.class));
                break;

            case R.id.ll_language:
                startActivity(new Intent(mContext, LanguageActivity.class));
                break;
            case R.id.ll_search_engine:
                // Falls through to default, which only breaks, so nothing else runs.
                showSearchDialog();
                default:
                break;
        }
    }

    private void showSearchDialog() {
        new AlertDialog.Builder(SettingActivity.this)
                .setTitle(this.getString(R.string.dialog_search_engine))
                .setSingleChoiceItems(new String[]{getString(R.string.search_type_google), getString(R.string.search_type_baidu)}
                        , typeSearch, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The item index equals the stored type, so choice 0 saves 0
                                    // and choice 1 saves 1.
                                    switch (which) {
                                        case 0:
                                            CommCache.saveQueryType(mContext,0);
                                            break;
                                        case 1:
                                            CommCache.saveQueryType(mContext,1);
                                            break;
                                        default:
                                            break;
                                    }
                                    // Re-reads the saved type so the label and typeSearch match
                                    // the new choice before the dialog closes.
                                    getSearchType();
                                    dialog.dismiss();
                                }
                            }
                )
                .setNegativeButton(getString(R.string.dialog_cancel), null)
                .show();
    }
}
