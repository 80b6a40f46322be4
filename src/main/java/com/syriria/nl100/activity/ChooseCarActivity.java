/*
 * Shows a grid of car brands read from the bundled car.json asset and returns the tapped brand's
 * name to the calling activity. initView builds the list with a fixed "other brand" entry first,
 * followed by the brands Gson parses from the asset text, and hands it to CarAdapter. A tap sends
 * the item's name back under the "car" extra with RESULT_OK. The title back arrow and the system
 * back key both go through cancel, which sets RESULT_CANCELED before finishing.
 */
package com.syriria.nl100.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.syriria.nl100.R;
import com.syriria.nl100.adapter.CarAdapter;
import com.syriria.nl100.bean.BrandBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ChooseCarActivity extends BaseActivity {
    private GridView mGv;
    /**
     * Backing list for the grid, so a grid position indexes straight into it.
     */
    private List<BrandBean.CarBean> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_car);
        initView();
    }

    private void initView() {
        mGv = (GridView) findViewById(R.id.gv_choose_car);
        mData = new ArrayList<>();
        mTitle.tvTitle.setText(R.string.vehicle);
        mTitle.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        String json = getJson();
        BrandBean bean = new Gson().fromJson(json, BrandBean.class);
        // Synthetic entry placed at index 0 before the parsed brands, so tapping position 0
        // returns the localized other-brand string as the car name.
        BrandBean.CarBean carBean = new BrandBean.CarBean();
        carBean.setCnName(getString(R.string.other_brand));
        carBean.setTwName(getString(R.string.other_brand));
        carBean.setName(getString(R.string.other_brand));
        mData.add(carBean);
        mData.addAll(bean.getCar());
        CarAdapter adapter = new CarAdapter(mContext, mData);
        mGv.setAdapter(adapter);
        mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BrandBean.CarBean item = mData.get(position);
                Intent intent = new Intent();
                // Only getName is sent back; the Chinese and Taiwanese names set on the entry are
                // not part of the result.
                intent.putExtra("car", item.getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private String getJson() {
        // Lines are appended without separators, which does not change the parsed JSON. If opening
        // or reading throws, the trace is printed and whatever was read so far, possibly nothing,
        // is returned.
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager am = getResources().getAssets();
            InputStream is = am.open("car.json");
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key through cancel, so the caller gets RESULT_CANCELED just as it
        // does for the title back arrow.
        cancel();
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
