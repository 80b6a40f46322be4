/*
 * Shows the app's selectable languages and marks the one saved in preferences. initView builds a
 * fixed list of nine language codes with localized names, looks for the entry whose code equals
 * the stored preference, and passes that index to LanguageAdapter.
 */
package com.syriria.nl100.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.syriria.nl100.R;
import com.syriria.nl100.adapter.LanguageAdapter;
import com.syriria.nl100.bean.Language;
import com.syriria.nl100.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class LanguageActivity extends BaseActivity {

    private List<Language> mData;
    private ListView mLv;
    private LanguageAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        initView();
    }

    private void initView() {
        mTitle.tvTitle.setText(R.string.language);
        mLv = (ListView) findViewById(R.id.lv_language_activity);
        mData = getLanguageData();
        String languane = PreferencesUtil.getLanguagePreferences(mContext);
        // Stays -1 when the stored value matches no code, for example a stored "JA" or a null
        // preference; in that case the adapter is given -1 as the selected index.
        int index = -1;
        for (int i = 0; i < mData.size(); i++) {
            Language language = mData.get(i);
            // The comparison is exact and case-sensitive; the codes are distinct, so at most one
            // entry can match.
            if (language.langueType.equals(languane)) {
                index = i;
            }
        }
        mAdapter = new LanguageAdapter(LanguageActivity.this, mData, index);
        mLv.setAdapter(mAdapter);
    }

    private List<Language> getLanguageData() {
        List<Language> data = new ArrayList<>();
        // The order of these entries fixes both the row order and the index computed in initView.
        data.add(new Language("EN", getString(R.string.languages_english)));// 英语
        data.add(new Language("DE", getString(R.string.languages_german)));// 德语
        data.add(new Language("SP", getString(R.string.languages_spanish)));// 西班牙
        data.add(new Language("FR", getString(R.string.languages_french)));// 法语
        data.add(new Language("PL", getString(R.string.languages_polish)));// 波兰语
        data.add(new Language("IT", getString(R.string.languages_italian)));// 意大利
        data.add(new Language("RU", getString(R.string.languages_russian)));// 俄语
        data.add(new Language("TW", getString(R.string.languages_chinese_traditional)));// 繁体中文
        data.add(new Language("CN", getString(R.string.languages_chinese_simplified)));// 简体中文
        return data;
    }
}
