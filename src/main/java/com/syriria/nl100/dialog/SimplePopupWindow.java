/*
 * A popup window on the pop_simple layout whose three entries report a position to one
 * ClickListener: rename as 0, edit as 1, delete as 2. The click handler only reports the position
 * and does not dismiss the popup.
 */
package com.syriria.nl100.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.syriria.nl100.R;

public class SimplePopupWindow extends BasePopupWindow implements View.OnClickListener{

    private ClickListener mListener;

    private Context mContext;

    public SimplePopupWindow(Context context, int width, int height) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_simple, null), width, height);
        mContext = context;
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rename:
                // Each case does nothing when no listener is set.
                if (mListener != null) {
                    mListener.onClick(0);
                }
                break;
            case R.id.tv_edit:
                if (mListener != null) {
                    mListener.onClick(1);
                }
                break;
            case R.id.tv_delete:
                if (mListener != null) {
                    mListener.onClick(2);
                }
                break;
            default:
                break;
        }
    }

    public void setClickListener(ClickListener listener) {
        mListener = listener;
    }

    public interface ClickListener {
        void onClick(int pos);
    }


    private void initView() {
        // The wiring runs in the constructor, after the layout has been inflated and passed to the
        // superclass.
        findViewById(R.id.tv_rename).setOnClickListener(this);
        findViewById(R.id.tv_edit).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
    }
}
