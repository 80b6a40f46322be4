/*
 * Polls a fixed set of eight OBD live-data commands one row at a time and shows each formatted
 * reading in a list. initData keeps only the commands that have a stored CmdInfo, builds one
 * LiveDataBean per kept command and records in rowCmdIndex which command each row came from. A
 * background thread then runs getDatas, which waits until the activity is resumed, sends the
 * command for the row at mPosition through CmdDataUtil, and from the result callback starts a
 * fresh thread for the next row. Scrolling narrows polling to the visible rows, and pausing or
 * destroying the activity stops the chain at its wait loop.
 */
package com.syriria.nl100.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.syriria.nl100.R;
import com.syriria.nl100.adapter.DataMonitorAdapter;
import com.syriria.nl100.bean.LiveDataBean;
import com.syriria.nl100.bean.UnitBean;
import com.syriria.nl100.command.common.AirFlowRateCommand;
import com.syriria.nl100.command.common.ObdCommand;
import com.syriria.nl100.command.common.SpeedObdCommand;
import com.syriria.nl100.command.engine.EngineLoadObdCommand;
import com.syriria.nl100.command.engine.EngineSpeedObdCommand;
import com.syriria.nl100.command.engine.ThrottlePositionObdCommand;
import com.syriria.nl100.command.fuel.FuelTrimObdCommand;
import com.syriria.nl100.command.temperature.EngineCoolantTemperatureObdCommand;
import com.syriria.nl100.command.temperature.EngineOilTemperatureObdCommand;
import com.syriria.nl100.db.bean.CmdInfo;
import com.syriria.nl100.db.service.CmdInfoService;
import com.syriria.nl100.service.ConnecterService;
import com.syriria.nl100.utils.CmdDataUtil;
import com.syriria.nl100.utils.CommUtils;
import com.syriria.nl100.utils.LogUtil;
import com.syriria.nl100.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class DataMonitoringActivity extends BaseActivity {
    private ListView mLv;
    private View view;
    private DataMonitorAdapter mAdapter;
    private List<LiveDataBean> mData = new ArrayList<LiveDataBean>();
    private static final int MSG_UPATE_VALUE = 2;
    private CmdDataUtil mUtil;
    /**
     * Set in onResume and cleared in onPause and onDestroy; getDatas sleeps in a loop until it is
     * true before sending the next command.
     */
    private volatile boolean mIsReading = false;
    /**
     * Lets a thread waiting in getDatas return for good once the activity is gone.
     */
    private volatile boolean mIsDestroy = false;
    /**
     * Range of mData rows being polled: the whole list after initData, then the visible rows each
     * time scrolling stops.
     */
    private volatile int mFirst, mLast;
    /**
     * Row of mData whose command is sent next; written by the scroll listener on the main thread
     * and by the polling threads, hence volatile.
     */
    private volatile int mPosition;
    private List<CmdInfo> cmdsList = new ArrayList<>();
    /**
     * rowCmdIndex.get(row) is the obdList index of the command behind that row, so rows stay
     * matched to commands even when commands without a CmdInfo are skipped.
     */
    private List<Integer> rowCmdIndex = new ArrayList<>();
    private List<ObdCommand> obdList = new ArrayList<>();
    /**
     * Command of the request in flight; the callback reads it back to format the raw reply, so
     * only one request can be outstanding at a time.
     */
    private ObdCommand cmd =null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live2);
        // Held true while this screen is in use, set again in onResume and reset in onDestroy.
        ConnecterService.alarmForbid = true;
        initView();
        initData();
        LogUtil.dt("DataMonitoringActivity", "onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIsReading = false;
        mIsDestroy = true;
        // Drops anything still queued on the handler so it cannot run against a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        ConnecterService.alarmForbid = false;
        LogUtil.dt("DataMonitoringActivity", "onDestroy");
    }

    private void initView() {
        mLv = (ListView) findViewById(R.id.lv_live_activity);
        view = findViewById(R.id.view);
        mData = new ArrayList<LiveDataBean>();
        mLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:

                        // Once the list settles, polling is limited to the visible rows and
                        // restarts from the top one, e.g. rows 3 to 7 visible gives mFirst 3,
                        // mLast 7, mPosition 3.
                        mFirst = mLv.getFirstVisiblePosition();
                        mLast = mLv.getLastVisiblePosition();
                        mPosition = mFirst;
                        LogUtil.dt("DataMonitoringActivity", "SCROLL_STATE_IDLE");
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void initData() {
        mPosition = 0;
        obdList.clear();
        obdList.add(new SpeedObdCommand());
        obdList.add(new EngineSpeedObdCommand());
        obdList.add(new EngineCoolantTemperatureObdCommand());
        obdList.add(new AirFlowRateCommand());
        obdList.add(new EngineLoadObdCommand());
        obdList.add(new ThrottlePositionObdCommand());
        obdList.add(new FuelTrimObdCommand("0106", 0));
        obdList.add(new EngineOilTemperatureObdCommand());
        cmdsList.clear();
        rowCmdIndex.clear();
        // Only the first CmdInfo stored for a command's PID is used, and a command with none gets
        // no row. For example, if only indices 0, 1 and 4 have entries, rowCmdIndex becomes [0, 1,
        // 4] and row 2 polls the engine-load command.
        for (int i = 0; i < obdList.size(); i++) {
            List<CmdInfo> listInfo = CmdInfoService.instance().getCmdInfoByPid(obdList.get(i).getCommand());
            if (!listInfo.isEmpty()) {
                cmdsList.add(listInfo.get(0));
                rowCmdIndex.add(i);
            }
        }

        for (CmdInfo bean : cmdsList) {
            LiveDataBean live = new LiveDataBean();
            String unit = bean.getUnit();
            int unitChoose = bean.getUnitChoose();
            boolean isMetric = unitChoose == 0 ? true : false;
            String min = bean.getMin();
            String max = bean.getMax();
            // A non-empty custom minimum replaces both stored bounds, so the custom maximum is
            // taken along with it.
            if (!TextUtils.isEmpty(bean.getCustomMin())) {
                min = bean.getCustomMin();
                max = bean.getCustomMax();
            }

            // unitChoose 0 keeps the stored bounds as they are; any other choice converts them
            // through the UnitBean.
            if (isMetric) {
                live.setMin(min);
                live.setMax(max);
            } else {

                UnitBean unitBean = CommUtils.getUnit(bean.getUnitChoose(), true, bean.getMetricDecimal(), bean.getImperialDecimal());
                // If a bound does not parse as a number, the exception is swallowed and the bean's
                // min and max stay unset, while the unit bean is still attached.
                try {
                    unit = unitBean.getUnit();
                    min = unitBean.getValue(Double.parseDouble(min));
                    live.setMin(min);

                    max = unitBean.getValue(Double.parseDouble(max));
                    live.setMax(max);
                } catch (Exception e) {
                }
                live.setUnitBean(unitBean);
            }
            live.setUnit(unit);
            live.setUnitChoose(bean.getUnitChoose());

            live.setColor(bean.getColor());
            live.setId((int) bean.getId());
            live.setType(bean.getType());

            live.setMetric(true);
            // The starting value is "0.0", the same text the poll callback ignores, so a row keeps
            // showing it until a real reading arrives.
            live.setValue("0.0");
            live.setName(getString(ResUtil.getResId(bean.getName(), R.string.class)));

            mData.add(live);
        }
        // With no rows mLast is -1, and handlerExecuteTimerTask then starts no thread.
        mFirst = 0;
        mLast = mData.size() - 1;
        mAdapter = new DataMonitorAdapter(mContext, mData);
        mLv.setAdapter(mAdapter);
        handlerExecuteTimerTask();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.dt("DataMonitoringActivity", "onStart");
    }


    @Override
    protected void onResume() {
        super.onResume();

        mIsReading = true;
        ConnecterService.alarmForbid = true;
        LogUtil.dt("DataMonitoringActivity", "onResume");
    }


    @Override
    protected void onPause() {
        super.onPause();

        mIsReading = false;
        LogUtil.dt("DataMonitoringActivity", "onPause");

    }


    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.dt("DataMonitoringActivity", "onRestart");


    }

    private void handlerExecuteTimerTask() {
        // The poll loop runs off the main thread, and CmdDataUtil is created on that worker thread
        // before the first request.
        if (mData.size() > 0) {
            new Thread() {
                @Override
                public void run() {
                    mUtil = new CmdDataUtil(DataMonitoringActivity.this);
                    getDatas();
                }
            }.start();
        }

    }


    /**
     * 更新listview中某个item
     */
    private void notifyDataSetChanged(int index, ListView listView) {
        // Refreshes one row in place by letting the adapter rebind its existing child view; rows
        // outside the visible range are skipped.
        int first =listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();
        if((index < first)||(index > last)){
            return ;
        }
        View itemView = listView.getChildAt(index-first);
        mAdapter.getView(index, itemView, listView);
    }
    private boolean checkResult(String cmdData, String cmd){
        // A reply matches when it contains "4" followed by characters 1 to 3 of the request, e.g.
        // request "010C" needs "410C" somewhere in the reply.
        String number = cmd.substring(1, 4);
        String str = "4" + number;
        LogUtil.dt("FFL3","str:"+str);
        if(cmdData.contains(str)){
            return true;
        }
        return false;
    }
    public String  getValue(String cmdData,String cmd){
        if(checkResult( cmdData,cmd)){
            String number = cmd.substring(1);
            String str = "4" + number;//回复如"41 0C" "41 05" ...
            // Takes the text after the first match and reads its first two characters as hex, e.g.
            // "410C1A" gives "1A", returned as "26".
            cmdData = cmdData.split(str)[1];
            String value = cmdData.substring(0, 2);
            return String.valueOf(Integer.parseInt(value, 16));
        }

        return "NODATA";
    }

    private void getDatas() {
        // Parks the thread in 10 ms sleeps while the screen is paused, and ends it once the screen
        // is destroyed.
        while (!mIsReading) {
            if(mIsDestroy){
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // mPosition can be past mLast after scrolling shrinks the visible window, so it restarts
        // at row 0.
        if(mPosition > mLast){
            mPosition = 0;
        }

        // Branch order must match obdList in initData; the row's obdList index picks the command,
        // and the position passed along is used as the row index into mData.
        int cmdIndex = rowCmdIndex.get(mPosition);
        if (cmdIndex == 0) {
            cmd = new SpeedObdCommand();
        } else if (cmdIndex == 1) {
            cmd = new EngineSpeedObdCommand();
        } else if (cmdIndex == 2) {
            cmd = new EngineCoolantTemperatureObdCommand();
        } else if (cmdIndex == 3) {
            cmd = new AirFlowRateCommand();
        } else if (cmdIndex == 4) {
            cmd = new EngineLoadObdCommand();
        } else if (cmdIndex == 5) {
            cmd = new ThrottlePositionObdCommand();
        } else if (cmdIndex == 6) {
            cmd = new FuelTrimObdCommand("0106",0);
        } else if (cmdIndex == 7) {
            cmd = new EngineOilTemperatureObdCommand();
        }

       // The row index is handed to CmdDataUtil and comes back as position in the callback, which
       // is how the result reaches the right row.
       mUtil.getData(cmd.getCommand(),mPosition, new CmdDataUtil.OnResultListener1() {
           @Override
           public void onResult(int position, String value) {
               // The formatted reading replaces the raw reply; if formatting throws, the result is
               // treated as "NODATA".
               cmd.setRawData(value);
               String formatRes = "NODATA";
                try{
                     formatRes =cmd.getFormattedResult();
                }catch (Exception e){
                    e.printStackTrace();
                }

               value = formatRes;

               // "NODATA" and "0.0" leave the row's last shown value in place.
               if(!value.contentEquals("NODATA") && !value.contentEquals("0.0")) {
                   mData.get(position).setValue(value);
                   notifyDataSetChanged(position, mLv);
               }
               // Advances round-robin through mFirst..mLast, e.g. with mFirst 2 and mLast 4 the
               // order is 2, 3, 4, 2, and so on.
               mPosition ++;
               if(mPosition > mLast){
                   mPosition = mFirst;
               }
               // Each reply starts a new thread for the next request instead of looping, so the
               // callback returns at once and the next thread can block in getDatas while paused.
               new Thread(){
                   @Override
                   public void run() {
                       getDatas();//开新线程阻塞等待
                   }
               }.start();
           }
       });


    }


}
