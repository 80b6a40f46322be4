/*
 * Shows a searchable list of country names read from the country.json asset and returns the one
 * the user taps to the calling activity. onCreate finds the views, then parses the asset with Gson
 * into mData, keeping one half of each hyphenated entry according to the language, and then
 * attaches the listeners. Typing rebuilds mShowData from mData by prefix and swaps in a new
 * adapter. A tap sends the adapter's item back as the "country" extra with RESULT_OK and finishes.
 */
package com.syriria.nl100.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.syriria.nl100.R;
import com.syriria.nl100.adapter.CountryAdapter;
import com.syriria.nl100.bean.CountryBean;
import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.view.ClearEditText;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CountryActivity extends BaseActivity {
    private ClearEditText mEt;
    private ListView mLv;
    private CountryAdapter mAdapter;

    /**
     * mData is the full list in asset order and is built once. mShowData holds the filtered subset
     * and is refilled on each non-empty input.
     */
    private List<String> mData;
    private List<String> mShowData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);
        // initView must run first because initData sets the adapter on mLv and initListener
        // attaches to mEt.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        mData = new ArrayList<>();
        mShowData = new ArrayList<>();

        String json = getJson();
        CountryBean countryBean = new Gson().fromJson(json, CountryBean.class);
        boolean isCN = AppFilePath.ROOT_LANGUAGE.equals("CN");
        List<String> countryList = countryBean.getCountry();
        for (int i = 0; i < countryList.size(); i++) {
            // Each entry is split on hyphens. Under CN the second piece is kept, otherwise the
            // first, so "A-B" yields "B" or "A". The CN branch needs at least one hyphen in every
            // entry.
            String[] splitArr = countryList.get(i).split("-");
            if (isCN) {
                mData.add(splitArr[1]);
            } else {
                mData.add(splitArr[0]);
            }
        }
        mAdapter = new CountryAdapter(mContext, mData);
        mLv.setAdapter(mAdapter);
    }

    private void initView() {
        mTitle.tvTitle.setText(R.string.country);
        mEt = findViewById(R.id.cet_country);
        mLv = findViewById(R.id.lv_country);
    }

    private void initListener() {
        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mAdapter = new CountryAdapter(mContext, mData);
                    mLv.setAdapter(mAdapter);
                } else {
                    // mShowData is cleared first because getShowData only appends.
                    mShowData.clear();
                    getShowData(s.toString());
                    mAdapter = new CountryAdapter(mContext, mShowData);
                    mLv.setAdapter(mAdapter);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent();
                // mAdapter is reassigned whenever the list's adapter changes, so position indexes
                // the list currently shown, filtered or not.
                it.putExtra("country", mAdapter.getItem(position));
                setResult(RESULT_OK, it);
                finish();
            }
        });
    }

    /**
     * Case-insensitive prefix match in mData order: the input "ge" keeps "Germany" but not
     * "Algeria".
     */
    private void getShowData(String str) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).toLowerCase().startsWith(str.toLowerCase())) {
                mShowData.add(mData.get(i));
            }
        }
    }

    private String getJson() {
        StringBuilder builder = new StringBuilder();
        try {
            BufferedReader reader;
            // Lines are appended without separators, which still leaves valid JSON. On IOException
            // the trace is printed and whatever text was read so far is returned.
            InputStream is = getResources().getAssets().open("country.json");
            reader = new BufferedReader(new InputStreamReader(is));
            String nextLine;
            while ((nextLine = reader.readLine()) != null) {
                builder.append(nextLine);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();

    }
}
