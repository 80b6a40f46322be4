/*
 * Lists saved trip history records from the local MySqlite database and lets the user swipe rows
 * away to delete them. initView reads the record count first, and only when it is above zero loads
 * the rows, copies them into the adapter list and attaches both the adapter and WeSwipe; with zero
 * records no adapter is set at all. Deletions come back through the RecAdapter.DeletedItemListener
 * callback, which updates the adapter and the database and then re-reads the count.
 */
package com.syriria.nl100.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.we.swipe.helper.WeSwipe;

import com.syriria.nl100.R;
import com.syriria.nl100.adapter.RecAdapter;
import com.syriria.nl100.adapter.SpaceItemDecoration;
import com.syriria.nl100.db.MySqlite;
import com.syriria.nl100.db.bean.HistoryBean;
import com.syriria.nl100.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryViewActivity extends BaseActivity implements RecAdapter.DeletedItemListener {
    RecyclerView recyclerView;
    private RecAdapter recAdapter;
    MySqlite mySqlite;
    List<HistoryBean> datahistory;
    /**
     * Row count last read from the database; it is refreshed after each delete but is only logged.
     */
    int shuju_count = 0;
    List<HistoryBean> historyAdapterData = new ArrayList<>();

    /**
     * Launch helper for callers that hold only a Context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, HistoryViewActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_data);

        initView();
    }

    private void initView() {
        mySqlite = new MySqlite(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SpaceItemDecoration mSpaceItemDecoration1 = new SpaceItemDecoration(0, 40);
        recyclerView.addItemDecoration(mSpaceItemDecoration1);
        recAdapter = new RecAdapter(this);
        // The listener is registered before any data loads, so each swipe deletion the adapter
        // reports reaches deleted().
        recAdapter.setDelectedItemListener(this);

        shuju_count = mySqlite.findhistoryDataCount();
        LogUtil.dt("shujuk","shuju_count=" + shuju_count);

        if (shuju_count > 0) {
            datahistory = mySqlite.findbyhistorydata();
            if (datahistory!=null){
                for (int i = 0; i < datahistory.size(); i++) {
                    // Each stored row is copied field by field into a new HistoryBean through the
                    // eight-argument constructor, so the adapter list holds its own objects rather
                    // than those returned by the query.
                    HistoryBean bean = new HistoryBean(datahistory.get(i).getHistory_nian_yue_ri(), datahistory.get(i).getHistory_data_start(), datahistory.get(i).getHistory_over_time(),
                            datahistory.get(i).getHistory_zong_li_cheng(), datahistory.get(i).getHistory_hao_shi(), datahistory.get(i).getHistory_avg_speed(),
                            datahistory.get(i).getHistory_you_hao(), datahistory.get(i).getHistory_avg_you_hao());

                    historyAdapterData.add(bean);
                }

                recAdapter.setList(historyAdapterData);
                recyclerView.setAdapter(recAdapter);

                // The swipe helper is attached only after the adapter is set, and is then given to
                // the adapter.
                WeSwipe weSwipe = WeSwipe.attach(recyclerView).setType(2);
                recAdapter.setWeSwipe(weSwipe);
            }

        }
    }

    /**
     * 删除记录数据
     *
     * @param time
     */
    @Override
    public void deleted(String time, int postion) {

        // The adapter row is removed first by its position, then the database row is deleted by
        // its time value; the two are tied together only by the values the adapter passes in.
        recAdapter.removeDataByPosition(postion);
        mySqlite.del(time);
        shuju_count = mySqlite.findhistoryDataCount();
        LogUtil.dt("shujuk","shuju_count=" + shuju_count);

    }
}
