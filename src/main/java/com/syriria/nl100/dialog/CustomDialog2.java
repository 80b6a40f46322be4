/*
 * A general dialog with a title, a scrollable hint, up to three buttons and a looping progress
 * animation, laid out from dialog_custom_view2. The constructor keeps only the context and the
 * input method manager; every view is looked up in onCreate, so the setters and getters must be
 * called after the dialog is shown, or they find null fields. Each setter makes its view visible
 * as it fills it, and the int overloads turn a string resource id into text before calling the
 * String versions. Tapping the background hides the soft keyboard.
 */
package com.syriria.nl100.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syriria.nl100.R;

public class CustomDialog2 extends Dialog {

	protected TextView TitleTv;
	
	/**三个按钮 分别是 左，中，右 */

	protected Button doubleLeftBtn;

	protected Button doubleCenterBtn;

	protected Button doubleRightBtn;
	
	public TextView hintTv;
	
	/**
	 * Kept to resolve string resource ids in the int overloads.
	 */
	private Context context;
	
	private LinearLayout parentLl;
	
	private InputMethodManager imm;

	/**
	 * Set only by showProcessAnim and null until then, which onDetachedFromWindow checks before
	 * stopping it.
	 */
	private AnimationDrawable animationDrawable;

	private ImageView iv_process_anim;

	public CustomDialog2(Context context) {
		super(context, R.style.customDialog);
		this.context = context;
		imm=(InputMethodManager)context.getSystemService(context.INPUT_METHOD_SERVICE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_custom_view2);
		parentLl = (LinearLayout) findViewById(R.id.ll_common_dialog_layout);
		TitleTv = (TextView) findViewById(R.id.tv_common_dialog_title);
		hintTv = (TextView) findViewById(R.id.tv_common_dialog_hint);
		doubleLeftBtn = (Button) findViewById(R.id.btn_common_dialog_double_left);
		doubleCenterBtn = (Button) findViewById(R.id.btn_common_dialog_double_conter);
		doubleRightBtn = (Button) findViewById(R.id.btn_common_dialog_double_right);
		iv_process_anim = (ImageView) findViewById(R.id.iv_process_anim);
		
		
		// Lets a hint taller than its view be scrolled by dragging.
		hintTv.setMovementMethod(ScrollingMovementMethod.getInstance());

		// A tap anywhere on the root layout closes the soft keyboard, using the tapped view's
		// window token.
		parentLl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				hideKeyboard(view);
			}
		});
		
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops a running animation when the dialog leaves the window; the null check covers
		// dialogs where showProcessAnim was never called.
		if(animationDrawable != null) {
			animationDrawable.stop();
		}
	}

	/**
	 * 显示进度条动画
	 */
	public void showProcessAnim() {
		iv_process_anim.setVisibility(View.VISIBLE);
		// The image's background must be an AnimationDrawable or this cast throws;
		// setOneShot(false) then makes it loop until stopped.
		animationDrawable = (AnimationDrawable) iv_process_anim.getBackground();
		animationDrawable.setOneShot(false);
		animationDrawable.start();
	}

	/**
	 * 隐藏进度条动画
	 */
	private void hideProcessAnim() {
		animationDrawable.stop();
		iv_process_anim.setVisibility(View.GONE);
	}

	public void setTitleName(String title){
		TitleTv.setVisibility(View.VISIBLE);
		TitleTv.setText(title);
	}
	
	public void setTitleName2(int title){
		TitleTv.setVisibility(View.VISIBLE);
		TitleTv.setText(context.getString(title));
	}
	
	/**设置左边的按钮 */
	public void setLeftButton(int title,  View.OnClickListener mOnClickListener)
	{
		setLeftButton(context.getString(title), mOnClickListener);

	}
	/**设置左边的按钮 */
	public void setLeftButton(String title,  View.OnClickListener mOnClickListener)
	{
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
	/**设置中间的按钮 */
	public void setCenterButton(String title, View.OnClickListener mOnClickListener)
	{
		doubleCenterBtn.setVisibility(View.VISIBLE);
		doubleCenterBtn.setOnClickListener(mOnClickListener);
		doubleCenterBtn.setText(title);
	}
	/**获取左按钮 */
	public Button getDoubleLeftBtn()
	{
		return doubleLeftBtn;
	}
	/**获取中间的按钮 */
	public Button getDoubleCenterBtn()
	{
		return doubleCenterBtn;
	}
	
	/**获取右按钮 */
	public Button getDoubleRightBtn()
	{
		return doubleRightBtn;
	}
	/**设置中间的按钮 */
	public void setCenterButton(int title,  View.OnClickListener mOnClickListener)
	{
		setCenterButton(context.getString(title), mOnClickListener);

	}
	/**设置左中右按钮 */
	public void setLeftCenterRightButton(String lifttext, String centertext, String righttext, View.OnClickListener mOnClickListener)
	{
		// One listener serves all three buttons, so it has to tell them apart by the clicked view,
		// for example by its id.
		setLeftButton(lifttext, mOnClickListener);
		setCenterButton(centertext, mOnClickListener);
		setRightButton(righttext, mOnClickListener);
	}
	/**设置左右按钮 */
	public void setLeftRightButton(String lifttext, String righttext, View.OnClickListener mOnClickListener)
	{
		setLeftButton(lifttext, mOnClickListener);
		setRightButton(righttext, mOnClickListener);
	}
	public void setHintText(int textid)
	{
		setHintText(context.getString(textid));
	}
	public void setHintText(String Text)
	{
		hintTv.setText(Text);
		hintTv.setVisibility(View.VISIBLE);
	}
	public void setHintText2(int one,String one2,int textid,String Text)
	{
		hintTv.setVisibility(View.VISIBLE);
		// Joins four parts with no separator: resource one, the string one2, resource textid, then
		// Text; for ids giving "A" and "B" with "1" and "2", the hint reads "A1B2".
		hintTv.setText(context.getString(one)+one2+context.getString(textid)+Text);
	}
	public void setHintText3(int one)
	{
		hintTv.setVisibility(View.VISIBLE);
		hintTv.setText(context.getString(one));
	}
	public void setBtnText(int one,int two)
	{
		// Both arguments are string resource ids; only the labels change, not visibility or
		// listeners.
		doubleLeftBtn.setText(one);
		doubleRightBtn.setText(two);
	}

	/**
	 * 隐藏键盘
     */
	public void  hideKeyboard(View v){
		if(imm.isActive()){
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);//强制隐藏键盘
		}
	}
	public void showKeyboard(EditText editText) {
		editText.requestFocus();
		// Focus comes first, then the whole text is selected so typing replaces it.
		editText.setSelectAllOnFocus(true);
		editText.selectAll();
		// toggleSoftInput flips the keyboard's state, so if it is already showing, this call can
		// hide it instead.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
	}
}
