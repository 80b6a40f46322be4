/*
 * Builds a local scan report screen from JSON strings passed in the launching Intent. onCreate
 * calls initView first, which fills three lists and the check-light panel from the extras
 * scan_data2, scan_data, scan_data6 and scan_data3. It then calls initData, which fills the
 * protocol, VIN and tag header rows from scan_data4 and posts the VIN to a lookup service whose
 * reply fills brand and year. The vin field links these steps: it is set while parsing scan_data4
 * and read when building the request map. JSON parse failures are only printed, leaving the
 * affected views as they were.
 */
package com.syriria.nl100.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.syriria.nl100.R;
import com.syriria.nl100.adapter.ChengLiangInfoAdapter;
import com.syriria.nl100.adapter.FaultAdapter;
import com.syriria.nl100.adapter.YanWuTestAdapter;
import com.syriria.nl100.net.HttpCallBack;
import com.syriria.nl100.net.HttpClient;
import com.syriria.nl100.net.response.VinInfoResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FastScanDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Raw JSON text from the Intent extras of the same names; each is re-read from the Intent
     * where it is parsed.
     */
    private String scan_data;
    private String scan_data2;
    private String scan_data6;

    private RecyclerView recyclew_yanwu;
    private YanWuTestAdapter yanWuTestAdapter;
    private FaultAdapter adapter;

    private RecyclerView recyclew_guzhangma;
    private RecyclerView recyclew_cheliang_info;

    private TextView tv_xieyi;
    private TextView tv_vin, tv_biao_tag, tv_biao_code, tv_time;
    private TextView tv_pinpai, tv_year;

    /**
     * Scratch holders reused by each parsing step in initView; every step overwrites what the
     * previous one left.
     */
    private JSONArray jsonArray;
    private JSONObject jsonObject;
    /**
     * vin comes from entry 1 of scan_data4 and stays null if that array is short or fails to
     * parse; time is the "time" extra shown as-is.
     */
    private String vin, time;

    private ListView mLv;

    private String scan_data3;
    private String scan_data4;
    private TextView tv_check_deng;
    private TextView tv_guzhang_run_time;
    private TextView tv_check_deng_distance;
    private TextView tv_clear_time;
    private TextView tv_clear_distance;
    private TextView tv_yin_start_tim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_scan_detail);
        initView();
        initData();
    }

    private void initData() {
        mTitle.tvTitle.setText(R.string.local_scan_report);

        recyclew_yanwu = findViewById(R.id.recyclew_yanwu);

        tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
        tv_vin = (TextView) findViewById(R.id.tv_vin);
        tv_biao_tag = (TextView) findViewById(R.id.tv_biao_tag);
        tv_biao_code = (TextView) findViewById(R.id.tv_biao_code);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_pinpai = (TextView) findViewById(R.id.tv_pinpai);
        tv_year = (TextView) findViewById(R.id.tv_year);
        scan_data = getIntent().getStringExtra("scan_data");
        scan_data2 = getIntent().getStringExtra("scan_data2");

        scan_data3 = getIntent().getStringExtra("scan_data3");
        scan_data4 = getIntent().getStringExtra("scan_data4");


        time = getIntent().getStringExtra("time");
        // Concatenating with "" shows the text "null" when the extra is absent, instead of passing
        // null to setText.
        tv_time.setText(time + "");

        try {
            // scan_data4 is read as an array of objects, each with a "value" key; positions 0 to 3
            // feed the protocol, VIN, tag and code views in that order.
            JSONArray jsonArray = new JSONArray(scan_data4);
            for (int i = 0; i < jsonArray.length(); i++) {
                // With fewer than four entries nothing is shown. For example, three entries leave
                // all four views blank and vin null. Entries from index 4 on are read but match no
                // branch.
                if (jsonArray.length() >= 4) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    if (i == 0) {
                        tv_xieyi.setText(jsonObject.getString("value"));
                    } else if (i == 1) {
                        tv_vin.setText(jsonObject.getString("value"));
                        // Kept in the field so the VIN request map below can send it.
                        vin = jsonObject.getString("value");
                    } else if (i == 2) {
                        tv_biao_tag.setText(jsonObject.getString("value"));
                    } else if (i == 3) {
                        tv_biao_code.setText(jsonObject.getString("value"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 通过 VIN 获取品牌年份信息
        HttpClient httpClient = new HttpClient.Builder()
                .setUrl("http://vin-service.example/api/public/faslink/vin/info/")
                .create();
        Map<String, String> map = new HashMap<>();
        // Sent as the "vin" form field; the listener set next handles the reply on success or
        // failure.
        map.put("vin", vin);
        httpClient.requestPost(map, null);
        httpClient.setHttpListener(new HttpCallBack() {
            @Override
            public void onSuccess(String message) {
                Gson gson = new Gson();
                VinInfoResponse vinInfoResponse = null;
                try {
                    // A body Gson cannot map leaves vinInfoResponse null, and the null check below
                    // returns without touching the views.
                    vinInfoResponse = gson.fromJson(message, VinInfoResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (vinInfoResponse == null) {
                    return;
                }
                List<VinInfoResponse.VininfoBean> vininfo = vinInfoResponse.getVininfo();
                if (vininfo == null) {
                    return;
                }
                // Labels are matched by substring. The continue means a label containing both
                // "Make" and "Year" fills only the brand view.
                for (VinInfoResponse.VininfoBean vininfoBean : vininfo) {
                    String label = vininfoBean.getLabel();
                    if (label.contains("Make")) {
                        tv_pinpai.setText(vininfoBean.getValue());
                        continue;
                    }
                    if (label.contains("Year")) {
                        tv_year.setText(vininfoBean.getValue());
                    }
                }
            }

            @Override
            public void onFailure(String message) {

            }
        });

    }

    private void initView() {

        recyclew_yanwu = findViewById(R.id.recyclew_yanwu);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclew_yanwu.setLayoutManager(manager);
        manager.setOrientation(RecyclerView.VERTICAL);

        scan_data2 = getIntent().getStringExtra("scan_data2");
        try {
            // The whole scan_data2 array is handed to YanWuTestAdapter; if parsing fails, the list
            // gets no adapter.
            jsonArray = new JSONArray(scan_data2);
            yanWuTestAdapter = new YanWuTestAdapter(this, jsonArray);
            recyclew_yanwu.setAdapter(yanWuTestAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        tv_check_deng = ((TextView)findViewById(R.id.tv_check_deng_fast));
        tv_guzhang_run_time = ((TextView)findViewById(R.id.tv_guzhang_run_time));
        tv_check_deng_distance = ((TextView)findViewById(R.id.tv_check_deng_distance));
        tv_clear_time = ((TextView)findViewById(R.id.tv_clear_time));
        tv_clear_distance = ((TextView)findViewById(R.id.tv_clear_distance));
        tv_yin_start_tim = ((TextView)findViewById(R.id.tv_yin_start_tim));

        scan_data3 = getIntent().getStringExtra("scan_data3");
        try {
            // scan_data3 is one object with the six keys read below; getString also turns numeric
            // values into text.
            jsonObject = new JSONObject(scan_data3);
            // The "..." placeholder stays if "isLightOn" is missing, because getBoolean throws
            // before the on/off text is set and the five fields after it stay unset.
            tv_check_deng.setText("...");
            if (jsonObject != null) {
                boolean lightOn = jsonObject.getBoolean("isLightOn");
                if (!lightOn) {
                    tv_check_deng.setText(getText(R.string.off));
                } else {
                    tv_check_deng.setText(getText(R.string.on));
                }
                tv_guzhang_run_time.setText(jsonObject.getString("timeWithLightOn"));
                tv_check_deng_distance.setText(jsonObject.getString("distanceWithLightOn"));
                tv_clear_time.setText(jsonObject.getString("timeSinceCodesCleared"));
                tv_clear_distance.setText(jsonObject.getString("distanceSinceCodesCleared"));
                tv_yin_start_tim.setText(jsonObject.getString("timeSinceEngineStart"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        recyclew_guzhangma = findViewById(R.id.recyclew_guzhangma2);
        // 创建线性布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        recyclew_guzhangma.setLayoutManager(layoutManager);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        scan_data = getIntent().getStringExtra("scan_data");
        try {
            if (scan_data != null && scan_data.length() > 0) {

                // Drops the first and last character, so a one-element wrapper such as
                // [{"data":[...]}] becomes {"data":[...]} before being parsed as an object.
                scan_data = scan_data.substring(1, scan_data.length() - 1);

                jsonObject = new JSONObject(scan_data);

                // getJSONArray throws when "data" is missing or not an array; the catch below then
                // leaves the fault list without an adapter.
                jsonArray = jsonObject.getJSONArray("data");
                adapter = new FaultAdapter(this, jsonArray);
                if (jsonArray != null) {
                    recyclew_guzhangma.setAdapter(adapter);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        recyclew_cheliang_info = findViewById(R.id.recyclew_cheliang_info);
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        recyclew_cheliang_info.setLayoutManager(manager2);
        manager2.setOrientation(RecyclerView.VERTICAL);
        scan_data6 = getIntent().getStringExtra("scan_data6");
        // Starts from an empty array so the adapter built after the try still gets a list when
        // scan_data6 fails to parse. A failure part-way through the loop passes the partly
        // filtered array.
        jsonArray = new JSONArray();
        try {
            jsonArray = new JSONArray(scan_data6);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject2 = (JSONObject) jsonArray.get(i);
                String name = jsonObject2.getString("name");
                // Keeps only entries whose name contains "PID" in any letter case. After a
                // removal, i-- re-reads the same index because later entries shift down. For
                // example, with names [PID1, RPM, PID2], i=1 removes RPM, steps back to 0, then
                // reads PID2 at index 1.
                if (!name.toUpperCase().contains("PID")) {
                    jsonArray.remove(i);
                    i--;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ChengLiangInfoAdapter cliAdapter = new ChengLiangInfoAdapter(this, jsonArray);
        recyclew_cheliang_info.setAdapter(cliAdapter);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


}
