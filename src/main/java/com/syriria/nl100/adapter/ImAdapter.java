/*
 * Feeds a ListView with ImBean rows of two kinds: a row whose status is -1 is drawn as a section
 * title, and every other row as a test item with a name, a status icon and a status text.
 * getItemViewType picks the kind for a position. getView then inflates or reuses a layout of that
 * kind, caches its child views in a matching holder stored as the view's tag, and fills it from
 * the bean at that position.
 */
package com.syriria.nl100.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syriria.nl100.R;
import com.syriria.nl100.bean.ImBean;

import java.util.List;

public class ImAdapter extends BaseAdapter {
    /**
     * View type values must lie between 0 and getViewTypeCount()-1, which is why they are 0 and 1.
     */
    private static final int TYPE1 = 0;
    private static final int TYPE2 = 1;//type1是item，type2是标题
    /**
     * The list reference is kept as given, so getCount reads its current size on every call.
     */
    private List<ImBean> mData;
    private Context mContext;


    public ImAdapter(Context context, List<ImBean> mData) {
        mContext = context;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts mean the list keeps separate recycle pools, so a convertView handed to
        // getView was built for the same type as its position.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (mData.get(position).getStatus() == -1) {
            return TYPE2;
        } else {
            return TYPE1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder1 viewHolder1 = null;
        ViewHolder2 viewHolder2 = null;
        int type = getItemViewType(position);
        if (convertView == null) {
            if (type == TYPE1) {
                viewHolder1 = new ViewHolder1();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_smogcheck, parent, false);
                viewHolder1.ivState = (ImageView) convertView.findViewById(R.id.iv_state);
                viewHolder1.tvState = (TextView) convertView.findViewById(R.id.tv_state);
                viewHolder1.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(viewHolder1);
            } else {
                viewHolder2 = new ViewHolder2();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_smogcheck_title, parent, false);
                viewHolder2.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(viewHolder2);
            }
        } else {
            // The tag cast matches because the list only hands back a view previously built for
            // this same view type.
            if (type == TYPE1) {
                viewHolder1 = (ViewHolder1) convertView.getTag();
            } else {
                viewHolder2 = (ViewHolder2) convertView.getTag();
            }
        }
        // Title rows show only the bean's name; item rows also get an icon and text chosen from
        // the status.
        if (type == TYPE2) {
            viewHolder2.tvTitle.setText(mData.get(position).getName());
        } else {
            ImBean mBean = mData.get(position);

            viewHolder1.tvName.setText(mBean.getName());
            // Status 0 shows not supported, 1 shows completed and 2 shows not yet completed. For
            // example, a bean with status 2 gets the failed icon and the not-yet-completed text,
            // and any other value sets neither view.
            switch (mBean.getStatus()){
                case 0:
                    viewHolder1.ivState.setImageResource(R.mipmap.res_im_ico_na);
                    viewHolder1.tvState.setText(R.string.vehicle_not_supported_this_test);
                    break;
                case 1:
                    viewHolder1.ivState.setImageResource(R.mipmap.res_im_ico_pas);
                    viewHolder1.tvState.setText(R.string.this_is_completed);
                    break;
                case 2:
                    viewHolder1.ivState.setImageResource(R.mipmap.res_im_ico_fal);
                    viewHolder1.tvState.setText(R.string.vehicle_has_not_yet_completed_this_test);
                    break;
            }


        }
        return convertView;
    }

    static class ViewHolder1 {
        ImageView ivState;
        TextView tvState;
        TextView tvName;
    }

    static class ViewHolder2 {
        TextView tvTitle;
    }
}
