/*
 * Shows a diagnostic report list built from a JSON string passed as the "data" extra. initData
 * sets both titles, gives the list a vertical layout, strips the extra's outer characters and
 * hands its "data" array to FaultAdapter; initView does nothing. Parse failures are printed and
 * leave the list empty.
 */
package com.syriria.nl100.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syriria.nl100.R;
import com.syriria.nl100.adapter.FaultAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaultDetailActivity extends BaseActivity implements View.OnClickListener {


    private RecyclerView recyclew_yanwu;

    private FaultAdapter adapter;
    private String data;
    private JSONArray jsonArray;

    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guzhang_detail);
        initView();
        initData();
    }

    private void initData() {
        data = getIntent().getStringExtra("data");
        mTitle.tvTitle.setText(R.string.local_dgnois_report);
        recyclew_yanwu = findViewById(R.id.recyclew_yanwu);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.local_dgnois_report));

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclew_yanwu.setLayoutManager(manager);
        manager.setOrientation(RecyclerView.VERTICAL);

        try {
            // A null or empty extra skips parsing, so the list gets no adapter.
            if (data != null && data.length() > 0) {
                // Removes the outer wrapper characters, e.g. [{"data":[...]}] becomes
                // {"data":[...]}.
                data = data.substring(1, data.length() - 1);
                JSONObject jsonObject = new JSONObject(data);

                // getJSONArray throws rather than returning null when "data" is absent or not an
                // array; the exception lands in the catch below.
                jsonArray = jsonObject.getJSONArray("data");
                if (jsonArray!=null) {
                    adapter = new FaultAdapter(this, jsonArray);
                }
                recyclew_yanwu.setAdapter(adapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    private void initView() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


}
