/*
 * Displays live OBD readings for a JSON list of command ids, requesting one command at a time
 * through CmdDataUtil and updating each row as its result arrives. In list mode, a chain of
 * short-lived threads walks mPosition from mFirst to mLast. Each result callback starts the thread
 * for the next read, and a finished pass can append a snapshot to a playback file. The merge
 * button needs two to four selected rows; it switches to landscape and hands polling to a second
 * chain that walks mMergeData and adds one chart point per line after each pass. The flags
 * mIsReading and land_reading decide which chain runs, and mIsDestroy lets a waiting thread exit
 * once the activity is destroyed.
 */
package com.syriria.nl100.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.Gson;
import com.syriria.nl100.R;
import com.syriria.nl100.adapter.LiveAdapter;
import com.syriria.nl100.bean.LiveBean;
import com.syriria.nl100.bean.LiveDataBean;
import com.syriria.nl100.bean.PlaybackBean;
import com.syriria.nl100.bean.UnitBean;
import com.syriria.nl100.command.common.ObdCommand;
import com.syriria.nl100.command.utils.ObdUtil;
import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.db.bean.CmdInfo;
import com.syriria.nl100.db.service.CmdInfoService;
import com.syriria.nl100.dialog.CustomDialog;
import com.syriria.nl100.service.ConnecterService;
import com.syriria.nl100.utils.CmdDataUtil;
import com.syriria.nl100.utils.CommUtils;
import com.syriria.nl100.utils.HandleDataUtil;
import com.syriria.nl100.utils.LiveCommandOBD;
import com.syriria.nl100.utils.LogUtil;
import com.syriria.nl100.utils.ResUtil;
import com.syriria.nl100.utils.TimestampUtil;
import com.syriria.nl100.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveActivity extends BaseActivity implements View.OnClickListener {

    private static String TAG = "LiveActivity";
    /**
     * Rows shown in the list, one per accepted command id, in the order the ids arrive; the
     * adapter and mMergeData share these same bean objects.
     */
    private List<LiveDataBean> mData;
    private ListView mLv;
    private LiveAdapter mAdapter;
    private Handler mHandler;
    private CmdDataUtil mUtil;
    /**
     * Gate for the list-mode read chain: while false, getDatas sleeps in 100 ms steps instead of
     * sending commands.
     */
    private boolean mIsReading;
    /**
     * mFirst and mLast bound the rows read in one list-mode pass, inclusive. They start as the
     * whole list and later follow the visible rows.
     */
    private int mFirst;
    private int mLast;
    private boolean mIsDestroy = false;
    /**
     * Index in mData of the next row to read in list mode.
     */
    private int mPosition;


    private long mStartTime;
    private ImageView mPauseIv;
    private ImageView mTranscribeIv;
    private ImageView mMergeIv;
    private View mView;

    private Runnable runnable_loop;
    private Handler mycircleHandler;
    private LineChart mWaveMergeChart;
    private List<LiveDataBean> mMergeData;

    /**
     * The live extra is the JSON of a LiveBean whose ids pick the rows. The protocoldata extra is
     * handed unchanged to LiveCommandOBD with every result.
     */
    public static void actStart(Context context, String live, String protocoldata) {
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra("live", live);
        intent.putExtra("protocoldata", protocoldata);
        context.startActivity(intent);
    }

    /**
     * isTranscribe is toggled by the record button. isFirstCreateFile makes the next recorded pass
     * choose a new playbackFileName, and it is set back to true on the first pass end after
     * recording stops.
     */
    private boolean isTranscribe = false;
    private boolean isFirstCreateFile = true;
    private String playbackFileName = null;
    private View view;
    private int size = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        view = findViewById(R.id.view);
        view.setVisibility(View.GONE);
        initView();
        // Both the views and mData, created in initView, must exist before initData fills the
        // rows.
        mHandler = new Handler();
        initData();
    }

    @Override
    protected void onResume() {
        // Set on every resume and cleared again only in onDestroy.
        ConnecterService.alarmForbid = true;
        super.onResume();
    }

    /**
     * Static, so it holds the value from the most recently created LiveActivity, and the read
     * callbacks of both modes use it.
     */
    private static String protocoldata;

    private void initData() {
        mIsReading = true;
        mPosition = 0;
        String live = getIntent().getStringExtra("live");
        protocoldata = getIntent().getStringExtra("protocoldata");
        LiveBean liveBean = new Gson().fromJson(live, LiveBean.class);
        // With no ids the empty adapter is set and the unsupported-source dialog is shown before
        // returning.
        if (liveBean.getIds().size() == 0) {
            mAdapter = new LiveAdapter(mContext, mData);
            mLv.setAdapter(mAdapter);
            handlerExecuteTimerTask();
            return;
        }
        // The loop stops at the first id above 262, so that id and every id after it are left out,
        // even smaller ones.
        for (long id : liveBean.getIds()) {
            if(id>262){
                break;
            }
            CmdInfo cmdInfo = CmdInfoService.instance().getCmdInfoById(id);
            LiveDataBean bean = new LiveDataBean();

            String unit = cmdInfo.getUnit();
            int unitChoose = cmdInfo.getUnitChoose();

            String min;
            String max;
            // Custom limits replace the stored ones only when a custom minimum is set; the custom
            // maximum is then taken as it is, even if empty.
            if (TextUtils.isEmpty(cmdInfo.getCustomMin())) {
                min = cmdInfo.getMin();
                max = cmdInfo.getMax();
            } else {
                min = cmdInfo.getCustomMin();
                max = cmdInfo.getCustomMax();
            }


            // unitChoose 0 keeps the stored limits as they are. Any other value converts both
            // limits with the UnitBean from CommUtils.getUnit and stores that UnitBean on the row.
            boolean metric = unitChoose == 0 ? true : false;
            if (metric) {
                bean.setMin(min);
                bean.setMax(max);
            } else {
                //得到转换后的单位
                boolean metric2 = true;
                int metricDecimal = cmdInfo.getMetricDecimal();
                int imperialDecimal = cmdInfo.getImperialDecimal();
                UnitBean unit2 = CommUtils.getUnit(cmdInfo.getUnitChoose(), metric2, metricDecimal, imperialDecimal);
                try {
                    unit = unit2.getUnit();
                    bean.setMin(unit2.getValue(Double.parseDouble(min)));
                    bean.setMax(unit2.getValue(Double.parseDouble(max)));
                } catch (Exception e) {

                }
                bean.setUnitBean(unit2);
            }
            bean.setUnit(unit);
            bean.setUnitChoose(cmdInfo.getUnitChoose());
            bean.setColor(cmdInfo.getColor());
            bean.setId((int) cmdInfo.getId());
            bean.setType(cmdInfo.getType());

            // Every row is marked metric and starts at "0.0" until a real reading replaces it.
            bean.setMetric(true);
            bean.setValue("0.0");
            // The stored name is turned into a string resource id through ResUtil, so the label
            // shown is the localized text.
            bean.setName(getString(ResUtil.getResId(cmdInfo.getName(), R.string.class)));
            mData.add(bean);
        }
        mFirst = 0;
        // Until the delayed handler message fires, a pass covers every row; with no rows, mLast is
        // -1.
        mLast = mData.size() - 1;
        mAdapter = new LiveAdapter(mContext, mData);
        mLv.setAdapter(mAdapter);
        handlerExecuteTimerTask();
    }


    /**
     * Receives the message sent one second after the first read is requested. It narrows the pass
     * window to the rows then on screen and moves the cursor to the first of them.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            mFirst = mLv.getFirstVisiblePosition();
            mLast = mLv.getLastVisiblePosition();
            mPosition = mFirst;
            return false;
        }
    });

    /**
     * With rows, it starts the first read on a new thread, and each callback then spawns the next
     * one. With no rows, it shows the unsupported-source dialog, whose OK button closes the
     * activity.
     */
    private void handlerExecuteTimerTask() {
        if (mData.size() > 0) {
            new Thread() {
                @Override
                public void run() {
                    // mUtil is created on this background thread and then reused by both read
                    // chains; the landscape chain expects it to exist.
                    mUtil = new CmdDataUtil(mContext);
                    getDatas();
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }.start();
        } else {
            CustomDialog dia = new CustomDialog(mContext);
            dia.show();
            dia.setHintText(getString(R.string.this_data_source_is_not_supported));
            dia.setCenterButton(R.string.dialog_ok, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dia.dismiss();
                    LiveActivity.this.finish();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        backPressed();
    }

    /**
     * In chart mode, back returns to the list instead of closing. Otherwise both flags are cleared
     * so any waiting read thread stays idle until it sees mIsDestroy.
     */
    private void backPressed() {
        if (screenDirection == 2) {
            changeScreenLayout();
        } else {
            mIsReading = false;
            land_reading = false;
            finish();
        }
    }

    /**
     * Does one list-mode read. It waits for mIsReading, sends the command of row mPosition and, in
     * the callback, stores the result, advances the cursor and starts a new thread for the next
     * read.
     */
    private void getDatas() {

        while (true) {
            if (mIsReading) {
                break;
            }
            if (mIsDestroy) {
                return;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // The window can shrink under the cursor after a scroll. For example, mPosition 12 with
        // mLast 9 restarts at row 0, not at mFirst.
        if (mPosition > mLast) {
            mPosition = 0;
        }


        final ObdCommand cmd = ObdUtil.getObdCommandById(mData.get(mPosition).getId());
        mUtil.getData(cmd.getCommand(), mPosition, new CmdDataUtil.OnResultListener1() {
            @Override
            public void onResult(int position, String result) {
                // The raw response is decoded into cmd using protocoldata, and getFormattedResult
                // then returns the display text; any failure leaves res as "NODATA".
                LiveCommandOBD.getAgreementData(result, protocoldata, cmd);
                String res = "NODATA";
                try {
                    res = cmd.getFormattedResult();
                } catch (Exception e) {
                }

                // Results of "NODATA" or "0.0" leave the row's previous value on screen.
                if (res.contentEquals("NODATA") || res.contentEquals("0.0")) {

                } else {
                    LiveDataBean dataBean = mData.get(position);
                    dataBean.setValue(res);
                    notifyDataSetChanged(position, mLv);
                }
                mPosition++;
                // When a pass ends, the snapshot is written before the cursor returns to mFirst,
                // so it holds exactly the values of that pass.
                if (mPosition > mLast) {
                    transcribeDataStream();
                    mPosition = mFirst;
                }
                new Thread() {
                    @Override
                    public void run() {
                        getDatas();
                    }
                }.start();
            }
        });
    }

    /**
     * Refreshes a single row by running the adapter's getView on that row's current child view,
     * without rebinding the whole list. For example, with first visible 5 and pos 7, child 2 is
     * reused; rows off screen are skipped.
     */
    private void notifyDataSetChanged(int pos, ListView listView) {
        int visibleFirstPosi = listView.getFirstVisiblePosition();
        int visibleLastPosi = listView.getLastVisiblePosition();

        if (pos >= visibleFirstPosi && pos <= visibleLastPosi) {
            // 得到要更新的item的view
            View view = listView.getChildAt(pos - visibleFirstPosi);
            // 调用adapter更新界面
            mAdapter.getView(pos, view, listView);
        }
    }

    /**
     * Landscape counterpart of getDatas. It walks mMergeData with land_posistion, waits on
     * land_reading, and after each full pass in chart mode extends the chart.
     */
    public void getData_ORIENTATION_LANDSCAPE() {
        while (true) {
            if (land_reading) {
                break;
            }
            if (mIsDestroy) {
                return;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Wrap first, then stop when there is nothing to read. land_posistion may lie beyond the
        // merged items after they change, and this check brings it back to 0.
        if(mMergeData!=null && land_posistion >= mMergeData.size()){
            land_posistion=0;
        }

        if(mMergeData == null || mMergeData.size()==0){
            return;
        }


        // The callback's position argument is ignored here and land_posistion is used instead, so
        // the cursor must not change while a request is pending.
        final ObdCommand cmd = ObdUtil.getObdCommandById(mMergeData.get(land_posistion).getId());
        mUtil.getData(cmd.getCommand(), land_posistion, new CmdDataUtil.OnResultListener1() {
            @Override
            public void onResult(int position, String result) {

                LiveCommandOBD.getAgreementData(result, protocoldata, cmd);
                String res = "NODATA";
                try {
                    res = cmd.getFormattedResult();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtil.dt(TAG, " ObdCommandResult222=" + res+" land_posistion= "+land_posistion);

                // Unlike list mode, "0.0" is stored here, so zero readings reach the chart.
                if (res.contentEquals("NODATA")) {

                } else {
                    LiveDataBean dataBean = mMergeData.get(land_posistion);
                    dataBean.setValue(res);
                    // Since the merged beans are shared with mData, a full adapter refresh keeps
                    // the hidden list in step as well.
                    mAdapter.notifyDataSetChanged();

                }
                land_posistion++;
                if (land_posistion >= mMergeData.size()) {
                    if (screenDirection == 2) {
                        //绘制图表线段
                        mergeWaveChart();
                    }
                    land_posistion = 0;
                }

                new Thread() {
                    @Override
                    public void run() {
                        getData_ORIENTATION_LANDSCAPE();
                    }
                }.start();
            }
        });
    }

    private final String TAG2 = "thread";

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Waiting read threads see mIsDestroy within 100 ms and return instead of sending more
        // commands.
        mIsDestroy = true;
        mIsReading = false;
        land_reading = false;
        ConnecterService.alarmForbid = false;
    }

    private void initView() {
        mTitle.tvTitle.setText(R.string.data_list);
        mTitle.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backPressed();
            }
        });
        mPauseIv = (ImageView) findViewById(R.id.iv_pause);
        mTranscribeIv = (ImageView) findViewById(R.id.iv_transcribe);
        mMergeIv = (ImageView) findViewById(R.id.iv_merge);

        // Same layout view as the field view hidden in onCreate.
        mView = findViewById(R.id.view);
        mWaveMergeChart = (LineChart) findViewById(R.id.lc_live_activity);
        mTranscribeIv.setOnClickListener(this);
        mMergeIv.setOnClickListener(this);
        mPauseIv.setOnClickListener(this);

        mLv = (ListView) findViewById(R.id.lv_live_activity);
        mData = new ArrayList<>();

        // When scrolling stops, the pass window is reset to the rows on screen and reading
        // restarts at the first visible row, so only visible rows keep refreshing.
        mLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (scrollState != SCROLL_STATE_IDLE) {
                } else {
                    mFirst = mLv.getFirstVisiblePosition();
                    mLast = mLv.getLastVisiblePosition();
                    mPosition = mFirst;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pause:
                pauseOrStartUpdateUI();
                break;
            case R.id.iv_transcribe:
                // Turning recording off returns before the pass ends; transcribeDataStream then
                // sets isFirstCreateFile, so the next recording uses a new file.
                if (isTranscribe) {
                    mTranscribeIv.setImageResource(R.mipmap.meu_ico_rec_nor);
                    isTranscribe = false;
                    return;
                }
                mTranscribeIv.setImageResource(R.mipmap.meu_ico_rec_sel);
                isTranscribe = true;
                break;
            case R.id.iv_merge:
                changeScreenLayout();
                break;
        }
    }



    /**
     * screenDirection uses 2 for chart mode, not SCREEN_ORIENTATION_LANDSCAPE. Leaving chart mode
     * clears the chart so that mergeWaveChart rebuilds the axes and resets the time origin on the
     * next entry.
     */
    private void changeScreenLayout() {
        if (screenDirection == 2) {
            mTitle.setVisibility(View.VISIBLE);
            mView.setVisibility(View.VISIBLE);
            if (mWaveMergeChart.getData() != null) {
                mWaveMergeChart.getData().clearValues();
                mWaveMergeChart.clearValues();
                mWaveMergeChart.clear();
            }
            mWaveMergeChart.setVisibility(View.GONE);
            mLv.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mMergeIv.setImageResource(R.mipmap.meu_ico_swi);
            screenDirection = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            // Switching modes hands reading from one chain to the other by flipping the two flags
            // in opposite directions.
            mIsReading = true;
            land_reading = false;
        } else if (screenDirection == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // The selection is checked before anything changes, so a rejected merge leaves the
            // list mode untouched.
            if (!isCanMergeWave()) {
                ToastUtil.showToast(mContext, getString(R.string.dia_datastream_select_items));
                return;
            }
            mTitle.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);

            mWaveMergeChart.setVisibility(View.VISIBLE);
            mLv.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mMergeIv.setImageResource(R.mipmap.meu_ico_swi_lan);
            screenDirection = 2;
            mIsReading = false;
            land_reading = true;
            // The first entry into chart mode starts the landscape read thread. Leaving chart mode
            // only clears land_reading, which holds it in its wait loop until the next entry.
            if (!land_started) {
                land_started = true;
                new Thread() {
                    @Override
                    public void run() {
                        getData_ORIENTATION_LANDSCAPE();
                    }
                }.start();
            }
        }
        // Both switches leave reading on in the new mode, and the play icon is the one shown while
        // reading runs.
        mPauseIv.setImageResource(R.mipmap.meu_ico_play);

    }

    /**
     * 判断是否至少选中两个数据项并且最多只能选中四个
     */
    private boolean isCanMergeWave() {
        if (mMergeData == null) {
            mMergeData = new ArrayList<>();
        }
        // mMergeData is rebuilt on every merge request from the current check boxes, whose indexes
        // match mData.
        mMergeData.clear();
        size = 0;
        // mMergeData holds the same LiveDataBean objects as mData, so values read in chart mode
        // also show in the list. Type 3 rows are left out of the chart and of size, which decides
        // how many extra Y axes are enabled.
        for (int i = 0; i < mAdapter.selectCheckBoxs.size(); i++) {
            if (mAdapter.selectCheckBoxs.get(i)) {
                if (mData.get(i).getType() != 3) {
                    mMergeData.add(mData.get(i));
                    size++;
                }
            }
        }
        // size always equals mMergeData.size() here, since both grow together.
        if (mMergeData.size() < 2 || mMergeData.size() > 4) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * land_posistion is the index of the next merged item to read. land_started ensures only one
     * landscape read thread is ever started by changeScreenLayout.
     */
    private int land_posistion = 0;
    private boolean land_reading = true;
    private boolean land_started = false;

    /**
     * The first call after entering chart mode (no data, or at most one entry) sets the time
     * origin, configures four Y axes and creates one line per merged item. Later calls append one
     * point per line.
     */
    private void mergeWaveChart() {

        if ((mWaveMergeChart.getData() == null) || (mWaveMergeChart.getData().getEntryCount() <= 1)) {
            mStartTime = System.currentTimeMillis();
            mWaveMergeChart.setDrawBorders(true);
            // X轴
            XAxis xAxis = mWaveMergeChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGranularity(1f);
            xAxis.setLabelCount(10, false);
            xAxis.setGridColor(Color.GRAY);

            // 左边的Y轴
            YAxis leftAxis = mWaveMergeChart.getAxisLeft();
            leftAxis.setTextColor(Color.RED);
            leftAxis.setGridColor(Color.GRAY);
            leftAxis.setDrawGridLines(true);
            leftAxis.setDrawZeroLine(false);
            leftAxis.setGranularityEnabled(false);

            // 右边的Y轴
            YAxis rightAxis = mWaveMergeChart.getAxisRight();
            rightAxis.setTextColor(Color.BLUE);
            rightAxis.setGridColor(Color.GRAY);
            rightAxis.setDrawGridLines(true);
            rightAxis.setDrawZeroLine(false);
            rightAxis.setGranularityEnabled(false);

            //左边的第二条Y轴
            YAxis leftAxis2 = mWaveMergeChart.getAxisLeft2();
            leftAxis2.setTextColor(Color.GREEN);
            leftAxis2.setGridColor(Color.GRAY);
            leftAxis2.setDrawGridLines(true);
            leftAxis2.setDrawZeroLine(true);
            leftAxis2.setGranularityEnabled(false);

            //右边的第二条Y轴
            YAxis rightAxis2 = mWaveMergeChart.getAxisRight2();
            rightAxis2.setTextColor(getResources().getColor(R.color.c_view13));
            rightAxis2.setGridColor(Color.GRAY);
            rightAxis2.setDrawGridLines(false);
            rightAxis2.setDrawZeroLine(true);
            rightAxis2.setGranularityEnabled(false);
            // Only as many extra axes are enabled as there are lines: 2 items use left and right,
            // 3 add the second left axis, and 4 add the second right axis.
            if(size == 2){
                rightAxis2.setEnabled(false);
                leftAxis2.setEnabled(false);
            }else if(size ==3){
                rightAxis2.setEnabled(false);
                leftAxis2.setEnabled(true);
            }else{
                rightAxis2.setEnabled(true);
                leftAxis2.setEnabled(true);
            }
            // 设置标签，即最下面的彩色说明
            Legend l = mWaveMergeChart.getLegend();
            l.setTextColor(getResources().getColor(R.color.dy_black));
            l.setForm(Legend.LegendForm.LINE);
            l.setWordWrapEnabled(true);
            l.setTextSize(15);
            mWaveMergeChart.getDescription().setEnabled(false);

            // Each line starts with a single point at x 0, holding the value read in the pass that
            // triggered this call.
            LineDataSet line[] = new LineDataSet[mMergeData.size()];
            for (int i = 0; i < mMergeData.size(); i++) {
                line[i] = getLine(i);
            }
            LineData data = new LineData(line);
            mWaveMergeChart.setData(data);


        } else {
            for (int i = 0; i < mMergeData.size(); i++) {
                LineDataSet set = (LineDataSet) mWaveMergeChart.getData().getDataSetByIndex(i);//获取数据的点集合
                if (mMergeData.get(i) != null) {
                    String value = mMergeData.get(i).getValueStr();
                    // Values of "N/A" add no point, so that line simply skips this pass.
                    if (!"N/A".equals(value)) {
                        // X is seconds since mStartTime; a pass ending 2500 ms after the origin
                        // plots at x 2.5.
                        float time = (float) (System.currentTimeMillis() - mStartTime) / 1000;
                        Entry entry = new Entry(time, CommUtils.stringToFloat(value));
                        mWaveMergeChart.getData().addEntry(entry, i);
                        LiveDataBean mLiveDataBean = mMergeData.get(i);
                        // The legend label is rewritten on each point so it shows the latest value
                        // and unit.
                        set.setLabel(mLiveDataBean.getName() + "[" + mLiveDataBean.getValue() + mLiveDataBean.getUnit() + "]");
                    }
                }
            }
            mWaveMergeChart.getData().notifyDataChanged();
            // let the chart know it's data has changed
            mWaveMergeChart.notifyDataSetChanged();
            // limit the number of visible entries
            mWaveMergeChart.setVisibleXRangeMaximum(150);

            // move to the latest entry
            mWaveMergeChart.moveViewToX(mWaveMergeChart.getData().getXMax());
        }
    }

    // 生成一条曲线
    private LineDataSet getLine(int position) {
        // Index i picks the color and axis together: 0 red on the left, 1 blue on the right, 2
        // green on the second left, and 3 c_view13 on the second right. These match the axis text
        // colors, and the index must be below 4, which isCanMergeWave ensures.
        int colors[] = new int[]{Color.RED, Color.BLUE, Color.GREEN, getResources().getColor(R.color.c_view13)};
        YAxis.AxisDependency axisDependency[] = new YAxis.AxisDependency[]{YAxis.AxisDependency.LEFT, YAxis.AxisDependency.RIGHT,
                YAxis.AxisDependency.LEFT2, YAxis.AxisDependency.RIGHT2};
        List<Entry> values = new ArrayList<Entry>();
        LiveDataBean mLiveDataBean = mMergeData.get(position);
        values.add(new Entry(0, mLiveDataBean.getValue()));

        LineDataSet set = new LineDataSet(values, "");
        set.setAxisDependency(axisDependency[position]);//指定左右轴
        set.setDrawCircles(false);
        set.setDrawValues(false);
        set.setMode(LineDataSet.Mode.STEPPED);
        set.setColor(colors[position]);
        LogUtil.d("niha", "position:" + position);
        LogUtil.d("niha", "positionColor:" + colors[position]);
        set.setLabel(mLiveDataBean.getName() + "[" + mLiveDataBean.getValue() + mLiveDataBean.getUnit() + "]");
        set.setLineWidth(1f);

        return set;
    }


    /**
     * Called at the end of each list-mode pass. While recording, it writes the current window's
     * name, value and unit as one JSON PlaybackBean, followed by a *** marker, under a file name
     * fixed for the whole recording.
     */
    private void transcribeDataStream() {
        if (isTranscribe) {
            if (isFirstCreateFile) {
                playbackFileName = "PB_" + TimestampUtil.getNowTimestamp() + ".txt";
                isFirstCreateFile = false;
            }
            Gson gson = new Gson();
            PlaybackBean playback = new PlaybackBean();
            List<PlaybackBean.DataBean> dataBeen = new ArrayList<>();
            // Only rows mFirst to mLast are saved, so a snapshot follows the rows visible at that
            // moment.
            for (int i = mFirst; i <= mLast; i++) {
                LiveDataBean liveDataBean = mData.get(i);
                PlaybackBean.DataBean datab = new PlaybackBean.DataBean();
                datab.setName(liveDataBean.getName());
                datab.setValue(liveDataBean.getValue() + "");
                datab.setUnit(liveDataBean.getUnit());
                dataBeen.add(datab);
            }
            playback.setData(dataBeen);
            String json = gson.toJson(playback);
            HandleDataUtil.saveStrToFile(AppFilePath.PATH_SYRIRIA_USERDATA_DATAPLAYBACK, playbackFileName, json);
            HandleDataUtil.saveStrToFile(AppFilePath.PATH_SYRIRIA_USERDATA_DATAPLAYBACK, playbackFileName, "***");
        } else {
            isFirstCreateFile = true;
        }
    }

    /**
     * Toggles the flag of the current mode only. The reading thread sees the change within 100 ms
     * or after its current request, with the play icon shown while running and the stop icon while
     * paused.
     */
    private void pauseOrStartUpdateUI() {
        if (screenDirection == 2) {
            if (!land_reading) {
                mPauseIv.setImageResource(R.mipmap.meu_ico_play);
                land_reading = true;
            } else {
                mPauseIv.setImageResource(R.mipmap.meu_ico_stop);
                land_reading = false;
            }
        } else {
            if (!mIsReading) {
                mPauseIv.setImageResource(R.mipmap.meu_ico_play);
                mIsReading = true;
            } else {
                mPauseIv.setImageResource(R.mipmap.meu_ico_stop);
                mIsReading = false;
            }
        }
    }

    private int screenDirection = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; //屏幕方向：1 竖屏，2 横屏

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
