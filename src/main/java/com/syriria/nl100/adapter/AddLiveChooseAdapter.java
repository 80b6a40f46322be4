/*
 * Lists saved live-data selections, one row per LiveBean, each showing its name and the names of
 * up to nine of its commands in two rows of child views. Each id in a LiveBean is turned into a
 * command name through ObdUtil. Tapping a row's menu icon calls showPopupWindow, which passes the
 * row position and the chosen menu index to the listener set with setOnPopClickListener and then
 * closes the popup.
 */
package com.syriria.nl100.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syriria.nl100.R;
import com.syriria.nl100.bean.LiveBean;
import com.syriria.nl100.command.utils.ObdUtil;
import com.syriria.nl100.dialog.SimplePopupWindow;

import java.util.List;

public class AddLiveChooseAdapter extends BaseAdapter {

    private Context mContext;
    private List<LiveBean> mData;
    /**
     * Receives popup menu choices; while it is null, a menu choice only closes the popup.
     */
    private OnPopClickListener mListener;

    public AddLiveChooseAdapter(Context mContext, List<LiveBean> data) {
        this.mContext = mContext;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return placeholders; getView reads each row straight from mData by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so layout1 and
        // layout2 always start empty before child views are added below.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_live_choose, parent, false);
        TextView tvName = (TextView) inflate.findViewById(R.id.tv_name);
        LinearLayout layout1 = (LinearLayout) inflate.findViewById(R.id.ll_layout1);
        LinearLayout layout2 = (LinearLayout) inflate.findViewById(R.id.ll_layout2);
        final ImageView ivMenu = (ImageView) inflate.findViewById(R.id.iv_menu);
        // Only the last row hides its menu: with 4 items, position 3 > 4 - 2 = 2, so row 3 has no
        // icon and rows 0 to 2 keep theirs.
        if (position > mData.size() - 2) {
            ivMenu.setVisibility(View.GONE);
        }else{
            ivMenu.setVisibility(View.VISIBLE);
        }
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(v, position);
            }
        });
        LiveBean liveBean = mData.get(position);
        tvName.setText(liveBean.getName());
        // A row whose name equals the localized all_supported_data string is hidden, though it
        // still counts in getCount.
        if (liveBean.getName().equals(mContext.getString(R.string.all_supported_data))) {
            inflate.setVisibility(View.GONE);
        } else {
            inflate.setVisibility(View.VISIBLE);
        }
        List<Long> ids = liveBean.getIds();
        int size = ids.size();
        // Ids are split over two rows. Under 6 ids all go in the first row. With 6 to 9, the first
        // five go in the first row and the rest in the second. With 10 or more, ids 0 to 4 and 5
        // to 8 are shown and a "more" view is appended, so 12 ids show nine names.
        if (size < 6) {
            for (int i = 0; i < size; i++) {
                long aLong = ids.get(i);
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_choose_child, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_live_name);
                textView.setText(ObdUtil.getObdCommandById(aLong).getName());
                layout1.addView(view);
            }
        } else if (size < 10) {
            for (int i = 0; i < 5; i++) {
                long aLong = ids.get(i);
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_choose_child, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_live_name);
                textView.setText(ObdUtil.getObdCommandById(aLong).getName());
                layout1.addView(view);
            }

            for (int i = 5; i < size; i++) {
                long aLong = ids.get(i);
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_choose_child, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_live_name);
                textView.setText(ObdUtil.getObdCommandById(aLong).getName());
                layout2.addView(view);
            }
        } else {
            for (int i = 0; i < 5; i++) {
                long aLong = ids.get(i);
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_choose_child, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_live_name);
                textView.setText(ObdUtil.getObdCommandById(aLong).getName());
                layout1.addView(view);
            }

            for (int i = 5; i < 9; i++) {
                long aLong = ids.get(i);
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_choose_child, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_live_name);
                textView.setText(ObdUtil.getObdCommandById(aLong).getName());
                layout2.addView(view);
            }

            View view = LayoutInflater.from(mContext).inflate(R.layout.more, null);
            layout2.addView(view);
        }

        return inflate;
    }

    public void setOnPopClickListener(OnPopClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Gets the row position the popup was opened from and the index of the popup item picked.
     */
    public interface OnPopClickListener {
        void onPopClick(int position, int menuPosition);
    }

    /**
     * A new popup is built for each tap; selectPosition is the row position captured when that row
     * was bound.
     */
    private void showPopupWindow(final View v, final int selectPosition) {
        final SimplePopupWindow pop = new SimplePopupWindow(mContext, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setClickListener(new SimplePopupWindow.ClickListener() {
            @Override
            public void onClick(int menuPosition) {
                if (mListener != null) {
                    mListener.onPopClick(selectPosition, menuPosition);
                }
                pop.dismiss();
            }
        });

        // showAsDropDown offsets are in pixels, so the popup opens 120 px left of and 40 px above
        // the icon's drop-down anchor.
        int offset_X = -120;
        int offset_Y = -40;
        pop.showAsDropDown(v, offset_X, offset_Y);
    }

}
