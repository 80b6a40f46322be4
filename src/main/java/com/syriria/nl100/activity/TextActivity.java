/*
 * Opens a text screen from a caller-supplied title, text title and content, packed into the Intent
 * by actStart. initView reads the three extras back in onCreate and puts the title into the title
 * bar.
 */
package com.syriria.nl100.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syriria.nl100.R;

public class TextActivity extends BaseActivity {

    /**
     * The extra keys here must match the keys read in initView, or getStringExtra returns null
     * there.
     */
    public static void actStart(Context context, String title, String textTitle, String content) {
        Intent intent = new Intent(context, TextActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("textTitle", textTitle);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnosis);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String textTitle = intent.getStringExtra("textTitle");
        String content = intent.getStringExtra("content");
        mTitle.tvTitle.setText(title);
    }

}
