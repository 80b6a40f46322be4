/*
 * Lists history reports from a JSON array, showing each entry's "date". Tapping a row opens
 * HistorReportThreeActivity with that entry's "id" as an extra. During binding the element is read
 * into the shared jsonObject field and then captured in a final local, so each click listener
 * keeps its own row's object. If an element cannot be read, the row is blanked and made
 * unclickable.
 */
package com.syriria.nl100.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syriria.nl100.R;
import com.syriria.nl100.activity.HistorReportThreeActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史 报告
 */
public class HistorReport2Adapter extends RecyclerView.Adapter<HistorReport2Adapter.MyTVHolder> {

    /**
     * Overwritten on every bind, so it only holds the row bound last; click handlers use the
     * captured local instead.
     */
    private JSONObject jsonObject;
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private JSONArray mJsonArray;
    private String mSize;

    public HistorReport2Adapter(Context context, JSONArray jsonArray, String size) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mJsonArray = jsonArray;
        mSize = size;
    }

    @Override
    public MyTVHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyTVHolder(mLayoutInflater.inflate(R.layout.activity_history_report2_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyTVHolder viewHolder, int i) {

        // 绑定数据

        try {
            jsonObject = mJsonArray.getJSONObject(i);
            // 保存当前条目的数据, 点击时使用
            final JSONObject itemObject = jsonObject;
            viewHolder.tv_content_1.setText(jsonObject.getString("date"));

            viewHolder.lin_history_report_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, HistorReportThreeActivity.class);

                    try {
                        // The id is turned into a string by concatenation. If "id" is missing, the
                        // exception is printed and the activity still starts without that extra.
                        intent.putExtra("id", itemObject.getString("id") + "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mContext.startActivity(intent);

                }
            });
        } catch (JSONException e) {
            // Clears the text and the listener so a recycled holder neither shows nor opens a
            // previous row's report.
            e.printStackTrace();
            viewHolder.tv_content_1.setText("");
            viewHolder.lin_history_report_item.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty list.
        if (mJsonArray != null) {
            return mJsonArray.length();
        } else {
            return 0;
        }
    }

    class MyTVHolder extends RecyclerView.ViewHolder {

        TextView tv_content_1;
        LinearLayout lin_history_report_item;

        MyTVHolder(View itemView) {
            super(itemView);

            tv_content_1 = itemView.findViewById(R.id.tv_content_1);
            lin_history_report_item = itemView.findViewById(R.id.lin_history_report_item);
        }
    }

}
