/*
 * A full-screen dialog that lets the user pick one entry of the models string array on a number
 * picker and passes the chosen string to an onConfirmClickListener. Everything is built in the
 * constructor: window flags, a layout sized to the screen, and a picker filled by setCountries.
 * Cancel, confirm and a tap on view_none all dismiss; only confirm reports a value.
 */
package com.syriria.nl100.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syriria.nl100.R;
import com.syriria.nl100.utils.DensityUtil;
import com.syriria.nl100.view.MyNumberPicker;

public class ModelDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private onConfirmClickListener mListener;
    private String[] models;
    private MyNumberPicker mPicker;

    public ModelDialog(Context context, onConfirmClickListener listener) {
        super(context, R.style.customDialog);
        this.context = context;
        mListener = listener;
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_country, null);
        setContentView(view);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(R.string.model);
        // The root view is stretched to the screen's height and width so it covers the whole
        // window.
        view.getLayoutParams().height = DensityUtil.getScreenHeight(context);
        view.getLayoutParams().width = DensityUtil.getScreenWidth(context);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        view.findViewById(R.id.view_none).setOnClickListener(this);
        mPicker = (MyNumberPicker) view.findViewById(R.id.np_height);
        setCountries();
    }

    public void setCountries() {
        models = context.getResources().getStringArray(R.array.models);
        // Labels are cleared before the range changes and set again after, so the picker never
        // holds a label array that disagrees with its range.
        mPicker.setDisplayedValues(null);
        mPicker.setMinValue(0);
        mPicker.setMaxValue(models.length - 1);
        mPicker.setDisplayedValues(models);
        // Starts on the fourth entry, index 3.
        mPicker.setValue(3);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                if (mListener != null) {
                    // The picker's value indexes models directly, so value 0 returns the first
                    // string.
                    mListener.onConfirmClick(models[mPicker.getValue()]);
                }
                dismiss();
                break;
            case R.id.view_none:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface onConfirmClickListener {
        void onConfirmClick(String value);
    }
}
