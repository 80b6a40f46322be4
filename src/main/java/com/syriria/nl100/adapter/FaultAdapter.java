/*
 * Shows fault codes from a JSON array, one row per object, as the code, its statuses in
 * parentheses, and the explanation on the next line. Numeric statuses are turned into localized
 * words and joined together. A JSON error during binding is printed and leaves that row's text
 * unchanged, and a null array gives an empty list.
 */
package com.syriria.nl100.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syriria.nl100.R;
import com.syriria.nl100.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 故障码
 */
public class FaultAdapter extends RecyclerView.Adapter<FaultAdapter.MyTVHolder> {

    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private JSONArray mJsonArray;

    public FaultAdapter(Context context, JSONArray jsonArray) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mJsonArray = jsonArray;
    }

    @Override
    public MyTVHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyTVHolder(mLayoutInflater.inflate(R.layout.activity_yanwu_test_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyTVHolder viewHolder, int i) {

        // 绑定数据

        try {
            // Each element must be a JSONObject with "status", "code" and "explain"; a missing key
            // throws a JSONException, which the catch below handles.
            JSONObject jsonObject = (JSONObject) mJsonArray.get(i);
            JSONArray jsonArraysubtitle = jsonObject.getJSONArray("status");

            String state = "";
            for (int i1 = 0; i1 < jsonArraysubtitle.length(); i1++) {
                // Each status entry is cast to int, so it must be stored as an integer value.
                int state1 = (int) jsonArraysubtitle.get(i1);
                // The joining word goes before every status except the first, so [0, 2] gives the
                // stored string, the "and" string, then the permanent string.
                if (i1 != 0) {
                    state += " " + mContext.getString(R.string.and) + " ";
                }
                // 0 means stored and 1 means pending; any other number is treated as permanent.
                if (state1 == 0)
                    state += mContext.getString(R.string.stored);
                else if (state1 == 1)
                    state += mContext.getString(R.string.pending);
                else
                    state += mContext.getString(R.string.permanent);
            }

            viewHolder.tv_yanwu_1.setText(jsonObject.getString("code") + "(" + state + ")" + "\n" + jsonObject.getString("explain"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Logs the count on every call, which happens whenever the list lays out.
        LogUtil.i("getItemCount=", String.format("%d", mJsonArray != null ? mJsonArray.length() : 0));
        if (mJsonArray != null) {
            return mJsonArray.length();
        } else {
            return 0;
        }
    }

    class MyTVHolder extends RecyclerView.ViewHolder {

        TextView tv_yanwu_1;
        TextView tv_yanwu_2;

        MyTVHolder(View itemView) {
            super(itemView);

            tv_yanwu_1 = itemView.findViewById(R.id.tv_yanwu_1);
            tv_yanwu_2 = itemView.findViewById(R.id.tv_yanwu_2);
        }
    }

}
