/*
 * Shows a vertical list of history report entries passed in through the launching Intent. The
 * "data" extra is parsed as a JSON array and handed, together with the "size" extra, to
 * HistorReport2Adapter; parsing runs in onCreate before initView because the adapter is built from
 * the parsed array.
 */
package com.syriria.nl100.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syriria.nl100.R;
import com.syriria.nl100.adapter.HistorReport2Adapter;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 历史报告页面
 */
public class HistorReportTwoActivity extends BaseActivity {
    private RecyclerView recyclew_history;
    private HistorReport2Adapter adapter;
    private JSONArray jsonArray;
    private String mSize;
    private String data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_history_report);
        data = getIntent().getStringExtra("data");
        try {
            // If the string is not valid JSON the exception is only printed and jsonArray stays
            // null, and that null is what the adapter receives.
            jsonArray = new JSONArray(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSize = getIntent().getStringExtra("size");
        initView();
    }


    private void initView() {
        mTitle.tvTitle.setText(R.string.history_report);
        recyclew_history = findViewById(R.id.recyclew_history);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclew_history.setLayoutManager(linearLayoutManager);
        // Orientation is set after the manager is attached to the list; VERTICAL is also the
        // LinearLayoutManager default.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new HistorReport2Adapter(this, jsonArray, mSize);
        recyclew_history.setAdapter(adapter);
    }
}
