/*
 * Shows two entries that open bundled HTML help pages in WebViewActivity, one on linking the
 * device and one of frequently asked questions.
 */
package com.syriria.nl100.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.syriria.nl100.R;
import com.syriria.nl100.utils.PreferencesUtil;

public class HelpActivity extends BaseActivity {
    private LinearLayout LlLinkDevice;
    private LinearLayout LlFrequntlyQuestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        initView();
    }

    private void initView() {
        LlLinkDevice=(LinearLayout)findViewById(R.id.ll_link_device);
        LlFrequntlyQuestion=(LinearLayout)findViewById(R.id.ll_frequntly_question);
        // Read once and captured by both listeners, so a change to the preference takes effect
        // only when the activity is created again.
        final String language= PreferencesUtil.getLanguagePreferences(mContext);
        LlLinkDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // "CN" selects the Chinese page and any other value the English one; the second
               // listener follows the same rule.
               if(language.equals("CN")){
                   WebViewActivity.actStart(HelpActivity.this,"file:///android_asset/car_conent_cn.html" ,"");
               }else {
                   WebViewActivity.actStart(HelpActivity.this,"file:///android_asset/car_conent_en.html" ,"");
               }

            }
        });
    LlFrequntlyQuestion.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(language.equals("CN")){
                WebViewActivity.actStart(HelpActivity.this,"file:///android_asset/car_problem_cn.html","");
            }else {
                WebViewActivity.actStart(HelpActivity.this,"file:///android_asset/car_problem_en.html","");
            }

        }
    });
    }
}
