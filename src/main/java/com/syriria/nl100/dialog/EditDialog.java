/*
 * A dialog that shows a fixed message above an editable field preloaded with text, and hands the
 * field's text back through a ClickListener. The message and the preset text are stored in the
 * constructor and copied into the views in onCreate.
 */
package com.syriria.nl100.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syriria.nl100.R;

public class EditDialog extends Dialog{

	private String mContent;
	private String mEditContent;

	private TextView mTvContent;

	private EditText mEt;

	private ClickListener mListener;

	private ClickListener mCancelListener;


	/**
	 * 构造Dialog
	 * @param context context
	 * @param content 内容
     */
	public EditDialog(Context context,String content,String editContent) {
		super(context, R.style.customDialog);
		mContent=content;
		mEditContent=editContent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_edit);

		mTvContent = (TextView) findViewById(R.id.tv_content);
		mEt= (EditText) findViewById(R.id.et_edit_dialog);

		mTvContent.setText(mContent);
		mEt.setText(mEditContent);

		//取消
		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a cancel listener set, an empty field makes the button do nothing;
				// otherwise the text goes to the listener and the dialog stays open unless the
				// listener dismisses it. Without a listener, the button just dismisses.
				if(mCancelListener!=null){
					if(TextUtils.isEmpty(mEt.getText().toString()))
						return;
					mCancelListener.onClick(mEt.getText().toString());
				}else{
					dismiss();
				}
			}
		});
		//确认
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same rule as cancel: empty text is ignored when a listener is set, and only a
				// missing listener dismisses.
				if(mListener!=null){
					if(TextUtils.isEmpty(mEt.getText().toString()))
						return;
					mListener.onClick(mEt.getText().toString());
				}else{
					dismiss();
				}
			}
		});
	}



	public void setClickListener(ClickListener listener) {
		mListener=listener;
	}
	public void setCancelClickListener(ClickListener listener) {
		mCancelListener=listener;
	}
	public interface ClickListener {
		void onClick(String value);
	}



}
