/*
 * Exports every command record from CmdInfoService to a CSV file named "livedata" as soon as this
 * screen opens, then shows a completion toast. onCreate inflates the layout and runs init once.
 * init builds a header of name, unit, maximum and minimum, adds one row per record in list order,
 * and writes the file.
 */
package com.syriria.nl100.activity;

import android.os.Bundle;

import com.syriria.nl100.R;
import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.db.bean.CmdInfo;
import com.syriria.nl100.db.service.CmdInfoService;
import com.syriria.nl100.utils.CSVUtil;
import com.syriria.nl100.utils.ResUtil;
import com.syriria.nl100.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        init();
    }

    private void init() {
        List<Object> header = new ArrayList<>();
        header.add("名称");
        header.add("单位");
        header.add("最大值");
        header.add("最小值");
        List<List<Object>> rows = new ArrayList<>();

        List<CmdInfo> list = CmdInfoService.instance().getCmdInfoList();
        for (int i = 0; i < list.size(); i++) {
            List<Object> row = new ArrayList<>();
            CmdInfo cmdInfo = list.get(i);
            // ResUtil turns the stored name into an id in R.string, and getString turns that id
            // into the localized label, so every stored name needs a matching string resource.
            row.add(getString(ResUtil.getResId(cmdInfo.getName(), R.string.class)));
            // Cells are added in the header's order, so changing a column means changing both the
            // header and this block.
            row.add(cmdInfo.getUnit());
            row.add(cmdInfo.getMax());
            row.add(cmdInfo.getMin());
            rows.add(row);
        }

        // A slash is appended to the common directory, so the path passed in must not already end
        // with one.
        CSVUtil.createCSVFile(header, rows, AppFilePath.PATH_SYRIRIA_COMMON + "/","livedata");
        ToastUtil.showToast(this,"文件生成完成！");
    }

}
