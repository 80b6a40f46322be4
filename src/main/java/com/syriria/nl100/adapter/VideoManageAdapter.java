/*
 * Shows video files given as paths, each row with a Glide thumbnail, the file name, a duration
 * read with a MediaPlayer and a selection checkbox. A long press on a thumbnail sets
 * VideoFragment.isLongPressed, reveals the bound checkboxes and the bottom bar; while that flag is
 * set, taps no longer open VideoSurfaceActivity. Selection lives in the static isSelected map
 * keyed by position, which each new adapter resets. Every selection change recounts the checked
 * entries and reports the total to the OnCheckedNumChangeListener.
 */
package com.syriria.nl100.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syriria.nl100.R;
import com.syriria.nl100.activity.VideoSurfaceActivity;
import com.syriria.nl100.fragment.VideoFragment;
import com.syriria.nl100.utils.LogUtil;
import com.syriria.nl100.utils.TimestampUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoManageAdapter extends CommonAdapter<String> {

    /**
     * Static, so one map is shared by every instance and by callers of getIsSelected; its keys are
     * positions 0 to size-1.
     */
    private static HashMap<Integer, Boolean> isSelected;
    private List<String> datas;
    private ViewGroup bottomTable;
    /**
     * Position-to-checkbox map filled as rows are bound, used to show or hide the bound checkboxes
     * all at once.
     */
    private Map<Integer, CheckBox> checkBoxs = null;
    private OnCheckedNumChangeListener mListener;
    private Context mContext;

    public VideoManageAdapter(Context context, int layoutId, List<String> datas,
                              ViewGroup bottomTable) {
        super(context, layoutId, datas);
        this.datas = datas;
        this.bottomTable = bottomTable;
        this.mContext = context;
        // Must run after datas is assigned, since it seeds one entry per path.
        initData();
    }

    /**
     * Existing maps are cleared rather than replaced, so the static map already handed out by
     * getIsSelected stays the same object; for example, 3 paths leave {0=false, 1=false, 2=false}.
     */
    private void initData() {
        if (isSelected == null) {
            isSelected = new HashMap<>();
        } else {
            isSelected.clear();
        }
        if (checkBoxs == null) {
            checkBoxs = new HashMap<>();
        } else {
            checkBoxs.clear();
        }
        for (int i = 0; i < datas.size(); i++) {
            isSelected.put(i, false);
        }
    }

    @Override
    public void convert(ViewHolder holder, final String item, final int position) {
        ImageView imageView_item = (ImageView) holder.getView(R.id.image_video_manage);
        final CheckBox checkBox = (CheckBox) holder.getView(R.id.chb_select_video);
        TextView tv_time = (TextView) holder.getView(R.id.tv_show_video_duration);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        // The position goes on the checkbox so the shared checkBoxChange listener can tell which
        // entry changed.
        checkBox.setTag(position);
        checkBoxs.put((Integer) checkBox.getTag(), checkBox);
        LogUtil.d("item==" + item);
        // Opens each file synchronously to read its duration in milliseconds. On failure the
        // exception is printed and the time text is left as it was; release in finally frees the
        // player either way.
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(item);
            player.prepare();
            tv_time.setText(TimestampUtil.formatTimeMillisecond(player.getDuration()));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            player.release();
        }
        tv_name.setText(new File(item).getName());
        Glide.with(mContext).load(item.toString()).into(imageView_item);
        // Visibility follows the fragment-wide long-press flag, so rows bound after entering
        // selection mode match the rest.
        if (VideoFragment.isLongPressed) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        // Restores the stored state for this position. The tag already holds this position, so any
        // listener call triggered here writes the same value back.
        checkBox.setChecked(isSelected.get(position));
        checkBox.setOnCheckedChangeListener(checkBoxChange);
        imageView_item.setOnLongClickListener(imageLongClik);
        imageView_item.setOnClickListener(new ImageClick(position));
    }

    /**
     * Captures the row position at bind time; a tap opens VideoSurfaceActivity with that index and
     * the full path list, but only outside selection mode.
     */
    class ImageClick implements View.OnClickListener {
        private int pos;

        public ImageClick(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {

            if (!VideoFragment.isLongPressed) {
                Intent intent = new Intent();
                intent.setClass(mContext, VideoSurfaceActivity.class);
                intent.putExtra(VideoSurfaceActivity.VideoPathKey_POI, pos);
                // The cast requires the list given to the constructor to be an ArrayList; any
                // other List type throws ClassCastException on tap.
                intent.putStringArrayListExtra(VideoSurfaceActivity.VideoPathKey_DATA, (ArrayList<String>) datas);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * 选择按钮的状态改变的监听器
     */
    private CompoundButton.OnCheckedChangeListener checkBoxChange = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Reads the position set at bind time, records the new state and recounts.
            int pos = (int) buttonView.getTag();
            LogUtil.d("pos==" + pos);
            isSelected.put(pos, isChecked);
            setCheckedNum();
        }
    };

    /**
     * Item长按状态的监听器
     */
    private android.view.View.OnLongClickListener imageLongClik = new android.view.View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            // Enters selection mode: the flag makes later binds show checkboxes and stops
            // ImageClick from launching playback. Returning false leaves the event unconsumed.
            VideoFragment.isLongPressed = true;
            dataManagementShowAllView();
            bottomTable.setVisibility(View.VISIBLE);

            return false;
        }
    };

    /**
     * Walks keys 0 to size-1 of the bound-checkbox map, so only rows bound so far are affected.
     */
    public void dataManagementShowAllView() {
        for (int i = 0; i < checkBoxs.size(); i++) {
            checkBoxs.get(i).setVisibility(View.VISIBLE);
        }
    }

    public void dataManagementGONEAllView() {
        for (int i = 0; i < checkBoxs.size(); i++) {
            checkBoxs.get(i).setVisibility(View.GONE);
        }
    }

    // 全选
    public void allSelectCheckItem() {
        // Marks every seeded position, not just the visible rows, then reports the new count; for
        // example, 5 paths report 5.
        for (int i = 0; i < isSelected.size(); i++) {
            isSelected.put(i, true);
        }
        setCheckedNum();
    }

    // 全不选
    public void allUnSelectCheckItem() {
        for (int i = 0; i < isSelected.size(); i++) {
            isSelected.put(i, false);
        }
        setCheckedNum();
    }

    public interface OnCheckedNumChangeListener {
        void onCheckedNumChange(int num);
    }

    /**
     * With no listener nothing is counted. Otherwise true entries are counted over positions 0 to
     * size-1; for example, {0=true, 1=false, 2=true} reports 2.
     */
    private void setCheckedNum() {
        if (mListener == null)
            return;
        int count = 0;
        int size = isSelected.size();
        for (int i = 0; i < size; i++) {
            if (isSelected.get(i))
                count++;
        }
        mListener.onCheckedNumChange(count);
    }

    public void setOnCheckedNumChangeListener(
            OnCheckedNumChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * Returns the live static map, so callers both see and can change the current selection.
     */
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }
}
