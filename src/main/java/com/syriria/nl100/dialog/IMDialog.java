/*
 * A dialog from dialog_im_view that displays a boolean state as an on or off label and four
 * integer counts, with left and right buttons that appear once they are given a label and a
 * listener. Views are bound in onCreate, so setValue and the button setters work only after the
 * dialog is shown.
 */
package com.syriria.nl100.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syriria.nl100.R;

public class IMDialog extends Dialog {

	private TextView tv_mil_state,find_fault_code,tv_monitor_na,tv_monitor_ok,tv_monitor_inc;
	
	/**两个按钮 分别是 左右 */

	protected Button doubleLeftBtn;

	protected Button doubleRightBtn;
	
	private Context context;
	

	public IMDialog(Context context) {
		super(context, R.style.customDialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_im_view);
		tv_monitor_inc = (TextView) findViewById(R.id.tv_monitor_inc);
		tv_monitor_ok = (TextView) findViewById(R.id.tv_monitor_ok);
		tv_monitor_na = (TextView) findViewById(R.id.tv_monitor_na);
		tv_mil_state = (TextView) findViewById(R.id.tv_mil_state);
		find_fault_code = (TextView) findViewById(R.id.find_fault_code);
		doubleLeftBtn = (Button) findViewById(R.id.btn_common_dialog_double_left);
		doubleRightBtn = (Button) findViewById(R.id.btn_common_dialog_double_right);

	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * The ints become text through string concatenation, so dtc 3 shows "3"; a plain setText(int)
	 * would read them as resource ids instead. mil picks the on or off string resource.
	 */
	public void setValue(boolean mil,int dtc,int np,int ok,int inc){
		find_fault_code.setText(""+dtc+"");
		if(mil){
			tv_mil_state.setText(R.string.on);
		}else{
			tv_mil_state.setText(R.string.off);
		}
		tv_monitor_na.setText(""+np);
		tv_monitor_ok.setText(""+ok);
		tv_monitor_inc.setText(""+inc);

	}

	
	
	/**设置左边的按钮 */
	public void setLeftButton(int title,  View.OnClickListener mOnClickListener)
	{
		// Resolves the resource id through the stored context, then defers to the String overload.
		setLeftButton(context.getString(title), mOnClickListener);

	}
	/**设置左边的按钮 */
	public void setLeftButton(String title,  View.OnClickListener mOnClickListener)
	{
		// Visibility, listener and label are set together, so one call makes the button usable.
		doubleLeftBtn.setVisibility(View.VISIBLE);
		doubleLeftBtn.setOnClickListener(mOnClickListener);
		doubleLeftBtn.setText(title);
	}
	/**设置右边的按钮 */
	public void setRightButton(int title,  View.OnClickListener mOnClickListener)
	{
		setRightButton(context.getString(title), mOnClickListener);

	}
	/**设置右边的按钮 */
	public void setRightButton(String title, View.OnClickListener mOnClickListener)
	{
		doubleRightBtn.setVisibility(View.VISIBLE);
		doubleRightBtn.setOnClickListener(mOnClickListener);
		doubleRightBtn.setText(title);
	}

	/**获取左按钮 */
	public Button getDoubleLeftBtn()
	{
		return doubleLeftBtn;
	}

	
	/**获取右按钮 */
	public Button getDoubleRightBtn()
	{
		return doubleRightBtn;
	}

	
}
