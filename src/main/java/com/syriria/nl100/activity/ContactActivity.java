/*
 * Shows a grid of eight contact channels and acts on a tap by its position alone. Three positions
 * show a dialog with an account name or number, four open a web page through a view intent, and
 * one opens a mail app addressed to a fixed recipient. Launch failures from a missing handler app
 * are caught and only logged.
 */
package com.syriria.nl100.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.syriria.nl100.R;
import com.syriria.nl100.adapter.ContactAdapter;
import com.syriria.nl100.bean.CommonBean;
import com.syriria.nl100.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * mTitle and mContext come from BaseActivity.
 */
public class ContactActivity extends BaseActivity {

    private GridView mGv;
    private List<CommonBean> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        initView();
    }

    private void initView() {
        mTitle.tvTitle.setText(R.string.contact_us);
        mGv = findViewById(R.id.gv_contact);
        // The index in this list is the position the click switch below relies on; inserting or
        // reordering an entry shifts the meaning of every later case.
        mData = new ArrayList<>();
        mData.add(new CommonBean(getString(R.string.wechat), R.mipmap.icon_weichat));
        mData.add(new CommonBean(getString(R.string.facebook), R.mipmap.icon_facebook));
        mData.add(new CommonBean(getString(R.string.website), R.mipmap.icon_web));
        mData.add(new CommonBean(getString(R.string.email2), R.mipmap.icon_email));
        mData.add(new CommonBean(getString(R.string.youtube), R.mipmap.icon_youtube));
        mData.add(new CommonBean(getString(R.string.linkedin), R.mipmap.icon_linkedin));
        mData.add(new CommonBean(getString(R.string.skype), R.mipmap.icon_skype));
        mData.add(new CommonBean(getString(R.string.whatsapp), R.mipmap.icon_whatsapp));
        ContactAdapter adapter = new ContactAdapter(mContext, mData);
        mGv.setAdapter(adapter);
        mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: tapping the fourth tile gives position 3 and runs sendEmail. A position
                // with no case does nothing.
                switch (position) {
                    case 0:
                        // wechat
                        final CustomDialog dialog = new CustomDialog(mContext);
                        dialog.show();
                        dialog.setHintText(getString(R.string.wechat) + ": examplebrand");
                        dialog.setCenterButton(R.string.dialog_ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                    case 1:
                        // facebook
                        jump("https://www.facebook.com/examplebrand");
                        break;
                    case 2:
                        // web
                        jump("http://www.examplebrand.example");
                        break;
                    case 3:
                        // email
                        sendEmail();
                        break;
                    case 4:
                        // youtube
                        jump("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID");
                        break;
                    case 5:
                        // linkedin
                        jump("https://www.linkedin.com/company/examplebrand");
                        break;
                    case 6:
                        // skype
                        final CustomDialog dialog2 = new CustomDialog(mContext);
                        dialog2.show();
                        dialog2.setHintText(getString(R.string.skype) + ": +00 00000000001");
                        dialog2.setCenterButton(R.string.dialog_ok, new View.OnClickListener() {
                            @Override
                                public void onClick(View v) {
                                dialog2.dismiss();
                            }
                        });
                        break;
                    case 7:
                        // whatsapp
                        final CustomDialog dialog3 = new CustomDialog(mContext);
                        dialog3.show();
                        dialog3.setHintText(getString(R.string.whatsapp) + ": +00 00000000002");
                        dialog3.setCenterButton(R.string.dialog_ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog3.dismiss();
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * Opens the address with the view action, given here as its string value. When no installed
     * app can handle it, ActivityNotFoundException is caught and only printed, so the tap has no
     * visible effect.
     */
    private void jump(String address) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(address);  // 地址
        intent.setData(content_url);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void sendEmail() {
        // A sendto intent with a mailto URI only reaches apps that handle that scheme; no subject
        // or body is set.
        Intent data = new Intent(Intent.ACTION_SENDTO);
        data.setData(Uri.parse("mailto:service@examplebrand.example"));
        try {
            startActivity(data);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
