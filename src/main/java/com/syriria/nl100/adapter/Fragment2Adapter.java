/*
 * Fills a list of icon-and-label tiles from CommonBean items, using each bean's id as an image
 * resource and its name as the label. Every row gets the same fixed height, derived from the
 * screen width when the adapter is constructed.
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
import com.syriria.nl100.bean.CommonBean;
import com.syriria.nl100.utils.DensityUtil;

import java.util.List;

public class Fragment2Adapter extends BaseAdapter {

    private Context mContext;
    private List<CommonBean> mData;
    private int mHeight;

    public Fragment2Adapter(Context Context, List<CommonBean> Data) {
        this.mContext = Context;
        mData = Data;
        // A third of the screen width plus 5; for example, a width of 1080 gives 1080 / 3 + 5 =
        // 365.
        mHeight = (DensityUtil.getScreenWidth(mContext) / 3) + 5;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so the height override is applied to each row
        // returned.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_fragment2, parent, false);
        view.getLayoutParams().height = mHeight;
        // 绑定XML中的ID
        ImageView mImageView = view.findViewById(R.id.iv_icon);
        TextView mTextView = view.findViewById(R.id.tv_name);
        // 接收数据
        CommonBean commonBean = mData.get(position);
        // 加载显示
        mImageView.setImageResource(commonBean.getId());
        mTextView.setText(commonBean.getName());
        return view;
    }
}
