/*
 * Shows live readings as rows with name, value, unit and range, plus a per-row view mode: plain,
 * waveform line chart or gauge. getView binds each row and installs click listeners that switch
 * modes, switch units and toggle selection. These listeners change the position-keyed stores and
 * often call notifyDataSetChanged, which rebinds every visible row. Each rebind of a row in wave
 * mode calls showWave, and showWave appends one point to that row's LiveDataTask. Its x value is
 * the number of seconds since the row's start time. switchUnit flips between metric and imperial
 * and recomputes the range from the CmdInfo record.
 */
package com.syriria.nl100.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.syriria.nl100.R;
import com.syriria.nl100.bean.LiveDataBean;
import com.syriria.nl100.bean.UnitBean;
import com.syriria.nl100.config.RunEnvironmentSetting;
import com.syriria.nl100.db.bean.CmdInfo;
import com.syriria.nl100.db.service.CmdInfoService;
import com.syriria.nl100.utils.CommUtils;
import com.syriria.nl100.utils.LiveDataTask;
import com.syriria.nl100.utils.LogUtil;
import com.syriria.nl100.view.ChartView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Per-row state (selection, wave start time, display mode) is keyed by list position. It is filled
 * in the constructor; display modes for later rows are added when they are first bound.
 */
public class DataMonitorAdapter extends BaseAdapter {
    /**
     * Per-position selection flag, flipped by a click on llCheck. On each bind the cb image's
     * selected state is copied from it.
     */
    public HashMap<Integer, Boolean> selectCheckBoxs = new HashMap<>();
    /**
     * Per-position start time of the wave, in milliseconds. It is 0 until showWave or a unit
     * switch sets it; each wave point's x value is measured in seconds from it.
     */
    public HashMap<Integer, Long> startTimes = new HashMap<>();
    private Context mContext;
    private List<LiveDataBean> mData;
    private String TAG = "DataMonitorAdapter";
    //type=0 默认, type=1 波形模式, type=2 仪表模式
    private List<Integer> mTypes;
    /**
     * Created only in setLineChartUI, as a daemon Timer, and shared by every task that method
     * schedules.
     */
    Timer timer;

    /**
     * Gives every initial bean an entry in each of the three stores: unselected, start time 0,
     * mode 0. Rows added to the list later get no entries here; getView pads mTypes for them, and
     * the selection lookups treat a missing key as unselected.
     */
    public DataMonitorAdapter(Context context, List<LiveDataBean> liveDataBeans) {
        mContext = context;
        mData = liveDataBeans;
        for (int i = 0; i < liveDataBeans.size(); i++) {
            selectCheckBoxs.put(i, false);
        }
        for (int i = 0; i < liveDataBeans.size(); i++) {
            startTimes.put(i, 0L);
        }

        mTypes = new ArrayList<>();
        for (int i = 0; i < liveDataBeans.size(); i++) {
            mTypes.add(0);
        }
    }


    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return super.getDropDownView(position, convertView, parent);
    }

    /**
     * Caches each inflated row's views in the view tag, so a recycled row is rebound without
     * findViewById.
     */
    public static class ViewHolder {
        //单位转换图标
        ImageView ivSwitchUnit;
        //数据图标
        ImageView ivGraph;
        ImageView ivDashboard;

        //图表的UI
        ChartView cv;
        LineChart lcv;

        //名称与单位
        TextView tvName, tvUnitChart;
        public TextView tvValue;
        TextView tvRange;
        ImageView cb;
        RelativeLayout rlChart;
        LinearLayout llCheck;

    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_live, viewGroup, false);
            holder.tvName = (TextView) view.findViewById(R.id.tv_name);
            holder.ivSwitchUnit = (ImageView) view.findViewById(R.id.iv_switch_unit);
            holder.tvUnitChart = (TextView) view.findViewById(R.id.tv_unit_chart);
            holder.tvValue = (TextView) view.findViewById(R.id.tv_value);
            holder.tvRange = (TextView) view.findViewById(R.id.tv_range);
            holder.ivDashboard = (ImageView) view.findViewById(R.id.iv_dashboard);
            holder.ivGraph = (ImageView) view.findViewById(R.id.iv_graph);
            holder.cv = (ChartView) view.findViewById(R.id.cv);
            holder.lcv = (LineChart) view.findViewById(R.id.lcv);
            holder.cb = view.findViewById(R.id.cb_item_live);
            // The cb image starts hidden; later binds only set its selected state.
            holder.cb.setVisibility(View.GONE);
            holder.llCheck = (LinearLayout) view.findViewById(R.id.ll_check);
            holder.rlChart = (RelativeLayout) view.findViewById(R.id.rl_chart);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final LiveDataBean bean = mData.get(position);
        // Rows added after construction have no mTypes entry. Padding with 0 keeps get(position)
        // in range: with size 3 and position 5, three zeros are added.
        while (mTypes.size() <= position) {
            mTypes.add(0);
        }
        // The unit switch icon appears only when getUnitChoose() is non-zero.
        if (bean.getUnitChoose() == 0) {
            holder.ivSwitchUnit.setVisibility(View.GONE);
        } else {
            holder.ivSwitchUnit.setVisibility(View.VISIBLE);
        }
        // Reinstalled on every bind, capturing this position, bean and holder. After switchUnit
        // converts the range, the gauge is refreshed. The wave then restarts: the start time is
        // reset and any existing series is cleared, so points in the old unit never sit beside
        // points in the new unit.
        holder.ivSwitchUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.dt(TAG, "ivSwitchUnit ivSwitchUnit ivSwitchUnit");
                switchUnit(position);
                holder.cv.setVelocity(bean.getValue());
                holder.cv.setUnit(bean.getUnit());
                holder.cv.setMinAndMax((int) bean.getMin(), (int) bean.getMax());

                startTimes.put(position, java.lang.System.currentTimeMillis());
                if (streamWaveTasks.get(position) != null) {
                    streamWaveTasks.get(position).clearEntry(holder.lcv, bean);
                }
                notifyDataSetChanged();
            }
        });
        holder.tvName.setText(bean.getName());
        holder.tvUnitChart.setText(bean.getUnit());
        holder.tvValue.setText(bean.getValueStr() + " " + bean.getUnit());

        // Rows of type 3 get no wave, gauge or mode icons. All other rows show both mode icons.
        int type = bean.getType();
        if (type == 3) {
            holder.ivGraph.setVisibility(View.GONE);
            holder.ivDashboard.setVisibility(View.GONE);
            holder.rlChart.setVisibility(View.GONE);
            holder.cv.setVisibility(View.GONE);
        } else {
            holder.ivGraph.setVisibility(View.VISIBLE);
            holder.ivDashboard.setVisibility(View.VISIBLE);
        }

        if (type != 3) {
            // mTypes selects the icons and the visible container: 0 shows neither chart, 1 shows
            // the line chart, and any other value shows the gauge. In mode 1 every rebind appends
            // a point, so the chart grows each time the list is refreshed.
            if (mTypes.get(position) == 0) {
                //default
                holder.ivGraph.setImageResource(R.mipmap.pvd_dat_ico_wav_nor);
                holder.ivDashboard.setImageResource(R.mipmap.pvd_dat_ico_mat_nor);
                holder.cv.setVisibility(View.GONE);
                holder.rlChart.setVisibility(View.GONE);
            } else if (mTypes.get(position) == 1) {
                //chart
                holder.ivGraph.setImageResource(R.mipmap.pvd_dat_ico_wav_sel);
                holder.ivDashboard.setImageResource(R.mipmap.pvd_dat_ico_mat_nor);
                holder.cv.setVisibility(View.GONE);
                holder.rlChart.setVisibility(View.VISIBLE);

                showWave(position, holder.lcv, bean);

            } else {
                //dashboard
                holder.ivGraph.setImageResource(R.mipmap.pvd_dat_ico_wav_nor);
                holder.ivDashboard.setImageResource(R.mipmap.pvd_dat_ico_mat_sel);
                holder.cv.setVisibility(View.VISIBLE);
                holder.rlChart.setVisibility(View.GONE);

                // The range is cast to int, so bounds of 0.5 and 99.9 reach the gauge as 0 and 99.
                holder.cv.setMinAndMax((int) bean.getMin(), (int) bean.getMax());
                try {
                    holder.cv.setVelocity(bean.getValue());
                    // In gauge mode the value text uses the raw getValue() and overwrites the
                    // getValueStr() text set above.
                    holder.tvValue.setText(bean.getValue() + " " + bean.getUnit());

                } catch (Exception e) {
                    e.printStackTrace();
                }

                holder.cv.setUnit(bean.getUnit());
            }
        } else {
            holder.cb.setVisibility(View.GONE);
        }


        // A value outside [min, max] hides the gauge and its icon for this bind only. mTypes is
        // untouched, so in mode 2 the gauge returns on the first bind where the value is back in
        // range.
        if (bean.getMax() < bean.getValue() || bean.getMin() > bean.getValue()) {
            holder.ivDashboard.setVisibility(View.GONE);
            holder.cv.setVisibility(View.GONE);
        }

        // The null check covers rows added after construction, which have no selection entry.
        if (selectCheckBoxs.get(position) != null) {
            holder.cb.setSelected(selectCheckBoxs.get(position));
        }
        holder.llCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Boolean.TRUE.equals treats a missing entry as false, so the first click on such
                // a row selects it.
                boolean isSelected = Boolean.TRUE.equals(selectCheckBoxs.get(position));
                if (isSelected) {
                    isSelected = false;
                } else {
                    isSelected = true;
                }
                selectCheckBoxs.put(position, isSelected);
                holder.cb.setSelected(isSelected);
            }
        });


        // The range is shown only when the bean reports a maximum, as "[ min  max ]" with both
        // numbers in their Java string form.
        if (bean.hasMax()) {
            holder.tvRange.setText("[ " + bean.getMin() + "  " + bean.getMax() + " ]");
        } else {
            holder.tvRange.setText("");
        }


        // Toggles between modes 0 and 1. Because position is an int, remove(position) removes by
        // index, so remove followed by add at the same index replaces the entry in place. This
        // branch does not call notifyDataSetChanged, so only this row's views change. Leaving wave
        // mode keeps the row's LiveDataTask, so coming back continues the old series from the old
        // start time.
        holder.ivGraph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.dt(TAG, "ivGraph ivGraph ivGraph");
                if (mTypes.get(position) == 1) {
                    //default
                    holder.ivGraph.setImageResource(R.mipmap.pvd_dat_ico_wav_nor);
                    mTypes.remove(position);
                    mTypes.add(position, 0);
                    holder.rlChart.setVisibility(View.GONE);
                } else {
                    //chart
                    holder.ivGraph.setImageResource(R.mipmap.pvd_dat_ico_wav_sel);
                    holder.ivDashboard.setImageResource(R.mipmap.pvd_dat_ico_mat_nor);
                    mTypes.remove(position);
                    mTypes.add(position, 1);

                    holder.rlChart.setVisibility(View.VISIBLE);
                    holder.cv.setVisibility(View.GONE);

                    showWave(position, holder.lcv, bean);
                }
            }
        });
        // Toggles between modes 0 and 2, using the same in-place replace. Entering gauge mode
        // rebinds the whole list, which also appends a point to every visible row in wave mode.
        holder.ivDashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.dt(TAG, "ivDashboard ivDashboard ivDashboard");
                if (mTypes.get(position) == 2) {
                    //default
                    holder.ivDashboard.setImageResource(R.mipmap.pvd_dat_ico_mat_nor);
                    mTypes.remove(position);
                    mTypes.add(position, 0);
                    holder.cv.setVisibility(View.GONE);
                } else {
                    //dashboard
                    holder.ivDashboard.setImageResource(R.mipmap.pvd_dat_ico_mat_sel);
                    holder.ivGraph.setImageResource(R.mipmap.pvd_dat_ico_wav_nor);
                    mTypes.remove(position);
                    mTypes.add(position, 2);
                    holder.cv.setVisibility(View.VISIBLE);

                    holder.rlChart.setVisibility(View.GONE);
                    holder.cv.setVelocity(bean.getValue());
                    holder.cv.setUnit(bean.getUnit());
                    holder.cv.setMinAndMax((int) bean.getMin(), (int) bean.getMax());
                    holder.tvValue.setText(bean.getValue() + " " + bean.getUnit());

                    notifyDataSetChanged();
                }
            }
        });
        return view;
    }

    /**
     * Schedules a task that first runs after 1000 ms and then every 1000 ms, adding a wave point
     * while RunEnvironmentSetting.bluetoothConnection is true. Each call adds another repeating
     * task to the shared timer, and the task runs on the timer's own thread.
     */
    private void setLineChartUI(final int position, final ViewHolder holder, final LiveDataBean bean) {
        if (timer == null) {
            timer = new Timer(true);
        }

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (RunEnvironmentSetting.bluetoothConnection) {
                    showWave(position, holder.lcv, bean);
                }
            }
        };
        timer.schedule(task, 1000, 1000);
    }

    /**
     * Reloads the row's CmdInfo by the bean's id, flips the metric flag and converts the range
     * through the UnitBean for the new system. min is parsed before max. If min fails to parse,
     * both old bounds stay. If only max fails, min is updated and max keeps its old value. The
     * unit is assigned before either parse, so it changes either way.
     */
    private void switchUnit(int position) {
        LiveDataBean bean = mData.get(position);
        CmdInfo cmdInfo = CmdInfoService.instance().getCmdInfoById(bean.getId());
        String unit = cmdInfo.getUnit();
        boolean isMetric = bean.isMetric();
        isMetric = !isMetric;
        String min = cmdInfo.getMin();
        String max = "";
        // Custom bounds replace both min and max only when the custom min is non-empty. The custom
        // max is then used even if it is empty, and the parse below fails.
        if (TextUtils.isEmpty(cmdInfo.getCustomMin())) {
            max = cmdInfo.getMax();
        } else {
            min = cmdInfo.getCustomMin();
            max = cmdInfo.getCustomMax();
        }

        //获取单位
        UnitBean unitBean = CommUtils.getUnit(cmdInfo.getUnitChoose(), isMetric, cmdInfo.getMetricDecimal(), cmdInfo.getImperialDecimal());
        try {
            unit = unitBean.getUnit();
            bean.setMin(unitBean.getValue(Double.parseDouble(min)));
            bean.setMax(unitBean.getValue(Double.parseDouble(max)));
        } catch (Exception e) {

        }
        // Colour, id and type are refreshed from CmdInfo along with the unit, so a type change in
        // the record alters the row's controls on the next bind.
        bean.setUnitBean(unitBean);
        bean.setUnit(unit);
        bean.setColor(cmdInfo.getColor());
        bean.setId((int) cmdInfo.getId());
        bean.setType(cmdInfo.getType());
        bean.setMetric(isMetric);
        notifyDataSetChanged();
    }

    /**
     * One LiveDataTask per position, holding that row's line series. Entries persist across mode
     * changes and are cleared only by a unit switch.
     */
    Map<Integer, LiveDataTask> streamWaveTasks = new HashMap();

    /**
     * There are three cases. If no row has a series yet, a task is created with a first point at x
     * = 0.01. If this row already has a task, the chart is styled, a point is appended and the
     * series is set as the chart's data. Otherwise a task is created with a first point at x = 0.
     * Each creating path sets startTimes first, so the unboxing below always finds a value.
     */
    public void showWave(int position, LineChart chart, LiveDataBean item) {
        if (streamWaveTasks == null) {
            streamWaveTasks = new HashMap();
        }

        // This test looks at the whole map, not this position, so only the first row to enter wave
        // mode takes this branch.
        if (streamWaveTasks.size() == 0) {
            startTimes.put(position, System.currentTimeMillis());
            LiveDataTask liveDataTask = new LiveDataTask(chart, item);
            float xVal = (float) 0.01;
            liveDataTask.addEntry(chart, xVal, item.getValue());
            streamWaveTasks.put(position, liveDataTask);
            chart.notifyDataSetChanged();
            LogUtil.dt(TAG, "1111111111111111111111 startTimes startTimes startTimes");
        } else if (streamWaveTasks.get(position) != null) {
            chart.setDrawBorders(true);
            XAxis xAxis = chart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGranularity(1f);
            xAxis.setGridColor(Color.GRAY);
            xAxis.setTextColor(Color.WHITE);
            chart.getAxisRight().setEnabled(false);
            YAxis yAxis = chart.getAxisLeft();
            yAxis.setGridColor(Color.GRAY);
            yAxis.setTextColor(Color.WHITE);
            yAxis.setDrawZeroLine(true);
            //设置图例是否可以显示
            chart.getLegend().setEnabled(false);
            chart.getDescription().setEnabled(false);

            long startTime = startTimes.get(position);
            long currentTime = System.currentTimeMillis();
            LiveDataTask liveDataTask = streamWaveTasks.get(position);
            // Seconds since the start time: a start of 10,000 ms and a current time of 12,500 ms
            // give x = 2.5.
            float xVal = (float) (currentTime - startTime) / 1000;
            liveDataTask.addEntry(chart, xVal, item.getValue());

            // The chart is given the task's LineData only in this branch; the creating branches
            // just add the first point.
            chart.setData(streamWaveTasks.get(position).getLineData());
            chart.notifyDataSetChanged();
            LogUtil.dt(TAG, "notifyDataSetChangednotifyDataSetChangednotifyDataSetChanged");
        } else {
            LogUtil.dt(TAG, "startTimes startTimes startTimes startTimes");
            startTimes.put(position, System.currentTimeMillis());
            LiveDataTask liveDataTask = new LiveDataTask(chart, item);
            float xVal = (float) 0.00;
            liveDataTask.addEntry(chart, xVal, item.getValue());
            streamWaveTasks.put(position, liveDataTask);
        }
    }


}
