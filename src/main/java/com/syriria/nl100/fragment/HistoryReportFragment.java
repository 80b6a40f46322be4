/*
 * Shows a list of car reports fetched from the server in a vertical RecyclerView. Nothing is
 * fetched on creation. Instead, the fragment registers with EventBus in onCreateView, and each
 * String event "history_record", handled on the main thread, triggers a POST with an empty
 * parameter map and the application token. The JSON reply is parsed into HistoryReportBean and
 * handed to the adapter. Registration is undone in onDestroyView, so events posted while the view
 * is gone are not received.
 */
package com.syriria.nl100.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.syriria.nl100.FlApplication;
import com.syriria.nl100.R;
import com.syriria.nl100.activity.LoginActivity;
import com.syriria.nl100.adapter.HistorReportAdapter;
import com.syriria.nl100.bean.HistoryReportBean;
import com.syriria.nl100.dialog.CustomDialog;
import com.syriria.nl100.net.HttpCallBack;
import com.syriria.nl100.net.HttpClient;
import com.syriria.nl100.net.SdkConstants;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryReportFragment extends Fragment implements View.OnClickListener {
    private RecyclerView recyclew_history;
    private HistorReportAdapter adapter;
    HistoryReportBean historyReportBean = null;
    private CustomDialog dialog;
    /**
     * Any message sent here finishes the host activity and opens the login screen; the message
     * content is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getActivity().finish();
            LoginActivity.actStart(getContext());
        }
    };

    public HistoryReportFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_report, container, false);
        initView(view);
        EventBus.getDefault().register(this);
        return view;
    }

    private void initData() {
        HttpClient httpClient = new HttpClient.Builder().setUrl(SdkConstants.URL_CUSTOMIZED_GETCARREPORT).create();
        Map<String, String> params = new HashMap<>();
        httpClient.requestPost(params, FlApplication.sToken);
        httpClient.setHttpListener(new HttpCallBack() {
            @Override
            public void onSuccess(String s) {
                Gson gson=new Gson();
                try {
                    // If parsing throws, the error is printed and the adapter is not updated.
                    // historyReportBean keeps its previous value, which is null until a fetch
                    // succeeds.
                    historyReportBean = gson.fromJson(s, HistoryReportBean.class);
                    adapter.setData(historyReportBean);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }

                if (historyReportBean == null) {

                }
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void repostEventBus(String value) {
        if (value != null) {
            if (value.equals("history_record")) {
                this.initData();
            }
        }
    }

    private void initView(View view) {

        recyclew_history =  view.findViewById(R.id.recyclew_history);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclew_history.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter starts with a null bean; data arrives only through setData after a
        // history_record event.
        adapter = new HistorReportAdapter(getContext(), historyReportBean);
        recyclew_history.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
