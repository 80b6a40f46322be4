/*
 * Turns a flat list of alternating option names and values into two-column rows, one row per pair.
 * Row n shows element 2n as the name and element 2n+1 as the value, in the layout resource passed
 * by the caller.
 */
package com.syriria.nl100.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syriria.nl100.R;

import java.util.ArrayList;

public class SelectionMenuAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater = null;

    private ArrayList<String> list;
    /**
     * Layout resource id from the constructor, inflated for each new row.
     */
    private int itemSystemSelect;
    // 上下文
    private Context mContext;

    public SelectionMenuAdapter(Context context, ArrayList<String> data, int layout) {
        this.mContext = context;
        this.list = data;
        this.itemSystemSelect = layout;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Integer division drops an odd trailing element; five strings give two rows, and the fifth is
     * never shown.
     */
    @Override
    public int getCount() {
        // list holds name/value pairs, one row per pair
        return list.size() / 2;
    }

    @Override
    public Object getItem(int position) {
        // 返回集合的position位元素
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String optionName = null;
        String optionValue = null;

        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();

            convertView = layoutInflater.inflate(itemSystemSelect, null, false);

            vh.tvLeft = (TextView) convertView.findViewById(R.id.item_left_option_name);
            vh.tvRight = (TextView) convertView.findViewById(R.id.item_option_content);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Copies out the pair for this row; position 1 reads elements 2 and 3.
        for (int k = 0; k < list.size() / 2; k++) {
            if (k == position) {
                if (k < list.size()/2) {
                    optionName = list.get(k*2);
                    optionValue = list.get(k*2 + 1);
                }
            }
        }



        vh.tvLeft.setText(optionName);
        // An empty value is shown as four spaces. A null value throws inside the try and is only
        // logged, so the row keeps whatever value text it already had.
        try {
                System.out.println("optionValue===" + optionValue);

            if (optionValue.isEmpty()) {

                vh.tvRight.setText("    ");
            } else {
                vh.tvRight.setText(optionValue);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The literal name "????" hides the name column so that only the value shows; visibility
        // is reset both ways because rows are recycled.
        if ("????".equals(optionName)) {
            vh.tvLeft.setVisibility(View.GONE);
        } else {
            vh.tvLeft.setVisibility(View.VISIBLE);
        }
        return convertView;
    }



    /**
     * Caches the row's two text views in its tag, so recycled rows skip findViewById.
     */
    public class ViewHolder {
        public TextView tvLeft;
        public TextView tvRight;
    }
}
