/*
 * Shows saved trip history records in a RecyclerView whose rows can be swiped open, through the
 * WeSwipe proxy adapter, to reveal share and delete buttons. setList replaces the whole list and
 * removeDataByPosition drops one row, notifying through the proxy methods. Creating a row switches
 * its column labels to imperial text and records the unit setting, which binding then uses to
 * convert the stored distance, speed and fuel strings. Deletion is only reported to a
 * DeletedItemListener with the record's end time and position; the adapter removes nothing on that
 * click.
 */
package com.syriria.nl100.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.we.swipe.helper.WeSwipeHelper;
import cn.we.swipe.helper.WeSwipeProxyAdapter;

import com.syriria.nl100.R;
import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.config.CommCache;
import com.syriria.nl100.db.MySqlite;
import com.syriria.nl100.db.bean.HistoryBean;
import com.syriria.nl100.utils.CreateReportUtil;
import com.syriria.nl100.utils.ShareUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RecAdapter extends WeSwipeProxyAdapter<RecAdapter.RecViewholder> {
    private Context context;
    private String avgspeed;
    private String zonglicheng;
    private String avgoilconsume;
    private String oilsunsume;
    /**
     * Unit setting read in onCreateViewHolder; 1 selects imperial output, and onBindViewHolder
     * reads whatever value the most recent holder creation stored.
     */
    private int unitswitch;
    private TextView textView;
    private TextView textView8;
    private TextView textView19;
    private TextView textView17;
    MySqlite mySqlite;


    private LayoutInflater layoutInflater;
    /**
     * Adapter-owned copy of the rows; setList copies into it, so later changes to the caller's
     * list do not show here.
     */
    private List<HistoryBean> data = new ArrayList<HistoryBean>();

    public RecAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        mySqlite=new MySqlite(context);
    }

    //删除结口
    public interface DeletedItemListener {
        /**
         * Called with the row's trimmed end time and its adapter position; since the adapter
         * removes nothing itself, the listener decides whether to call removeDataByPosition.
         */
        void deleted(String str, int position);
    }

    DeletedItemListener delectedItemListener;

    public void setDelectedItemListener(DeletedItemListener delectedlistener) {
        delectedItemListener = delectedlistener;
    }


    /**
     * Clears before adding, so the list always equals the given one; a null list makes addAll
     * throw.
     */
    public void  setList(List<HistoryBean> list){
        data.clear();
        data.addAll(list);
        this.proxyNotifyDataSetChanged();
    }

    public List<HistoryBean> getData() {
        return data;
    }

    public void removeDataByPosition(int position) {
        // Out-of-range positions, such as a stale one from a row already removed, are ignored
        // without notifying.
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            this.proxyNotifyItemRemoved(position);
        }
    }


    /**
     * 初始化View
     *
     */
    public class RecViewholder extends RecyclerView.ViewHolder implements
            WeSwipeHelper.SwipeLayoutTypeCallBack {

        public RelativeLayout slideItem;
        public LinearLayout slide;
        public TextView fuel_consumption_tv;
        public TextView consume_time_tvHis;
        public TextView test_time_tv;
        public TextView avg_fuel_cons_tv;
        public TextView mile_zong_tv;
        public TextView avg_speed_tv;
        public TextView date_tv;
        public TextView fenxiang;
        public TextView shanchu;
        TextView textView;

        public RecViewholder(View itemView) {
            super(itemView);

            fenxiang = (TextView) itemView.findViewById(R.id.fenxiang);
            shanchu = (TextView) itemView.findViewById(R.id.shanchu);
            slide = (LinearLayout) itemView.findViewById(R.id.slide);
            slideItem = (RelativeLayout) itemView.findViewById(R.id.slide_itemView);
            fuel_consumption_tv = (TextView) itemView.findViewById(R.id.fuel_consumption_tv);
            consume_time_tvHis = (TextView) itemView.findViewById(R.id.consume_time_tvHis);
            test_time_tv = (TextView) itemView.findViewById(R.id.test_time_tv);
            avg_fuel_cons_tv = (TextView) itemView.findViewById(R.id.avg_fuel_cons_tv);
            mile_zong_tv = (TextView) itemView.findViewById(R.id.mile_zong_tv);
            avg_speed_tv = (TextView) itemView.findViewById(R.id.avg_speed_tv);
            date_tv = (TextView) itemView.findViewById(R.id.date_tv);


        }

        /**
         * 接口内部方法  获取滑动的宽度
         * @return
         */
        @Override
        public float getSwipeWidth() {
            // The swipe reveals 240 dp, converted to pixels for the device so the button area has
            // the same physical width on every screen.
            return dip2px(context, 240);
        }

        /**
         * 接口内部方法，需要滑动的layout对象
         * @return
         */
        @Override
        public View needSwipeLayout() {
            return slideItem;
        }

        @Override
        public View onScreenView() {
            return textView;
        }

    }



    @Override
    public RecViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = layoutInflater.inflate(R.layout.layout_item_twotype, parent, false);

        // These label views belong to the row just inflated and are only changed here, once per
        // created holder.
        textView= (TextView) inflate.findViewById(R.id.textView);
        textView8= (TextView) inflate.findViewById(R.id.textView8);
        textView19= (TextView) inflate.findViewById(R.id.textView19);
        textView17= (TextView) inflate.findViewById(R.id.textView17);


        // Only value 1 switches the four labels to the imperial strings; any other value keeps the
        // texts from the layout.
        unitswitch = CommCache.getUnitType(context);
        if (unitswitch==1){
            textView.setText(R.string.avg_speed_text_imperial);
            textView8.setText(R.string.total_mileage_text_imperial);
            textView19.setText(R.string.avg_oil_consume_text_imperial);
            textView17.setText(R.string.oil_consume_text_imperial);

        }

        return new RecViewholder(inflate);
    }

    @Override
    public void onBindViewHolder(RecViewholder holder, int position) {

      // Sharing builds a travel analysis HTML report and shares the file at the report directory
      // joined with the returned file name; the row's own record is not passed to it.
      holder.fenxiang.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

              String path = AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_TravelAnalysis +File.separator+ CreateReportUtil.createHtmlTrealAnalysis(context);
              ShareUtil.shareReport(context, path);

          }
      });

        holder.shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
           public void onClick(View v) {

                //删除这条历史数据
                if (delectedItemListener != null){
                    // The position is read when the row is clicked and checked against the list.
                    // The trimmed end time is passed as the key of the record to
                    // delete.
                    int pos = holder.getAdapterPosition();
                    if (pos >= 0 && data.size() > pos) {
                        delectedItemListener.deleted(data.get(pos).getHistory_over_time().trim(), pos);

                    }

                }

            }
        });
        //初始化RecyclerView数据
        holder.avg_speed_tv.setText(data.get(position).getHistory_avg_speed());
        // Raw stored strings are shown first; the imperial branch below overwrites four of them,
        // while start time, duration and date always stay as stored.
        holder.mile_zong_tv.setText(data.get(position).getHistory_zong_li_cheng());
        holder.avg_fuel_cons_tv.setText(data.get(position).getHistory_avg_you_hao());
        holder.test_time_tv.setText(data.get(position).getHistory_data_start());
        holder.consume_time_tvHis.setText(data.get(position).getHistory_hao_shi());
        holder.fuel_consumption_tv.setText(data.get(position).getHistory_you_hao());
        holder.date_tv.setText(data.get(position).getHistory_nian_yue_ri());



        if (unitswitch == 1 ){
            DecimalFormat decimalFormat=new DecimalFormat("#0.0000");
              zonglicheng = data.get(position).getHistory_zong_li_cheng();
        // Converted values use four decimals, so a stored distance of "100" becomes "62.1370", and
        // average speed uses the same factor; a non-numeric stored string makes Double.valueOf
        // throw NumberFormatException.
        double mline = Double.valueOf(zonglicheng) * 0.6213700175285339;
            holder.mile_zong_tv.setText(decimalFormat.format(mline));


            avgspeed = data.get(position).getHistory_avg_speed();
            double svg = Double.valueOf(avgspeed) * 0.6213700175285339;
            holder.avg_speed_tv.setText(decimalFormat.format(svg));


            avgoilconsume = data.get(position).getHistory_avg_you_hao();
            // Average consumption uses the second factor, so "8" gives 1.75976 and is shown as
            // "1.7598".
            double avgoil = Double.valueOf(avgoilconsume) * 0.2199700027704239;
            holder.avg_fuel_cons_tv.setText(decimalFormat.format(avgoil));


            oilsunsume = data.get(position).getHistory_you_hao();
            // The total is scaled by the same volume factor, so "10" shows as "2.1997".
            double oilsunsumec = Double.valueOf(oilsunsume)*0.2199700027704239;
            holder.fuel_consumption_tv.setText(decimalFormat.format(oilsunsumec));

        }

    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Scales by display density and adds 0.5 before the cast truncates, rounding to the
        // nearest pixel: 240 dp at density 1.5 gives 360.5 and so 360 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
