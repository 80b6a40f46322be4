/*
 * Binds each JSON object of a JSONArray to a two-text row showing its "name" and a message chosen
 * from its "status". onCreateViewHolder inflates activity_yanwu_test_item, and MyTVHolder caches
 * both TextViews. onBindViewHolder reads the element at the position and styles the row from its
 * status.
 */
package com.syriria.nl100.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syriria.nl100.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YanWuTestAdapter extends RecyclerView.Adapter<YanWuTestAdapter.MyTVHolder> {

    private final LayoutInflater mLayoutInflater;
    private JSONArray mJsonArray;
    private final Context mContext;

    public YanWuTestAdapter(Context context, JSONArray arry) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mJsonArray = arry;
    }

    /**
     * Holds the name view and the status view of one row.
     */
    class MyTVHolder extends RecyclerView.ViewHolder {
        TextView tv_yanwu_1;
        TextView tv_yanwu_2;

        MyTVHolder(View view) {
            super(view);
            tv_yanwu_1 = (TextView) view.findViewById(R.id.tv_yanwu_1);
            tv_yanwu_2 = (TextView) view.findViewById(R.id.tv_yanwu_2);
        }
    }

    @Override
    public MyTVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyTVHolder(mLayoutInflater.inflate(R.layout.activity_yanwu_test_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyTVHolder holder, int position) {
        // Status "-1" darkens the name with black_5c and hides the status view. "0", "1" and "2"
        // each pick a string resource and show the view, with the name in gray_text; any other
        // status keeps the raw text set just before. A missing key or out-of-range index throws
        // JSONException, which is printed and stops binding, so the row may keep values from its
        // previous use.
        try {
            JSONObject jObject = (JSONObject) mJsonArray.get(position);
            holder.tv_yanwu_1.setText(jObject.getString("name"));
            holder.tv_yanwu_2.setText(jObject.getString("status"));

            if (jObject.getString("status").equals("-1")) {
                holder.tv_yanwu_1.setTextColor(mContext.getResources().getColor(R.color.black_5c));
                holder.tv_yanwu_2.setVisibility(View.GONE);
            } else {

                if (jObject.getString("status").equals("0")) {
                    holder.tv_yanwu_2.setText(R.string.vehicle_not_supported_this_test);
                } else if (jObject.getString("status").equals("1")) {
                    holder.tv_yanwu_2.setText(R.string.this_is_completed);
                } else if (jObject.getString("status").equals("2")) {
                    holder.tv_yanwu_2.setText(R.string.vehicle_has_not_yet_completed_this_test);
                }
                holder.tv_yanwu_1.setTextColor(mContext.getResources().getColor(R.color.gray_text));
                holder.tv_yanwu_2.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null array counts as empty, so no rows are drawn.
        return mJsonArray == null ? 0 : mJsonArray.length();
    }
}
