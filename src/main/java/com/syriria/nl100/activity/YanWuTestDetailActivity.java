/*
 * Shows a local test report from a JSON array string passed in the "data" extra, with one
 * RecyclerView row per array element through YanWuTestAdapter. initData sets the title, attaches a
 * vertical LinearLayoutManager, then parses the string and attaches the adapter.
 */
package com.syriria.nl100.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syriria.nl100.R;
import com.syriria.nl100.adapter.YanWuTestAdapter;

import org.json.JSONArray;
import org.json.JSONException;

public class YanWuTestDetailActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclew_yanwu;
    private YanWuTestAdapter adapter;
    private String data;
    private JSONArray jsonArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yanwu_test_detail);
        initView();
        initData();
    }

    private void initData() {

        data = getIntent().getStringExtra("data");
        mTitle.tvTitle.setText(R.string.local_yanwu_report);
        recyclew_yanwu = findViewById(R.id.recyclew_yanwu);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclew_yanwu.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        try {
            // If the string is not a valid JSON array, the exception is printed and no adapter is
            // attached, so the list stays empty.
            jsonArray = new JSONArray(data);
            adapter = new YanWuTestAdapter(this, jsonArray);
            recyclew_yanwu.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void initView() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }
}
