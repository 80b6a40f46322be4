package com.syriria.nl100.activity;

import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.widget.TextView;

import com.syriria.nl100.R;
import com.syriria.nl100.bean.ImBean;
import com.syriria.nl100.bean.SystemBean;
import com.syriria.nl100.bean.TroubleCodeBean;
import com.syriria.nl100.command.common.CalibrationIdObdCommand;
import com.syriria.nl100.command.common.CalibrationVNumberObdCommand;
import com.syriria.nl100.command.common.VinObdCommand;
import com.syriria.nl100.command.control.DtcNumberObdCommand;
import com.syriria.nl100.command.control.TroubleCurrentCodesObdCommand;
import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.service.ConnecterService;
import com.syriria.nl100.utils.CmdDataUtil;
import com.syriria.nl100.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 车辆年检: reads what an OBD inspection checks (VIN, calibration ID, CVN, MIL, readiness
 * monitors, stored codes) one request at a time, shows it, then saves it as a PDF under
 * Report/NianJian, where report review (type 6) lists it.
 */
public class NianjianActivity extends BaseActivity {
    private CmdDataUtil mUtil;
    private boolean mIsFinish;
    // The mode 09 items read first, in this order, each with its name and the view that shows it.
    private final VinObdCommand[] mInfoCommands = {new VinObdCommand(), new CalibrationIdObdCommand(),
            new CalibrationVNumberObdCommand()};
    private final int[] mInfoNames = {R.string.obd_vin_number, R.string.obd_calibration_id,
            R.string.obd_calibration_verification_numbers};
    private TextView[] mInfoViews;
    private TextView mTvMil;
    private TextView mTvMonitors;
    private TextView mTvCodes;
    private TextView mTvReport;
    private List<String> mLines = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nianjian);
        ConnecterService.alarmForbid = true;
        mTitle.tvTitle.setText(R.string.obd_nianjian);
        mInfoViews = new TextView[]{findViewById(R.id.tv_nianjian_vin), findViewById(R.id.tv_nianjian_calid),
                findViewById(R.id.tv_nianjian_cvn)};
        mTvMil = findViewById(R.id.tv_nianjian_mil);
        mTvMonitors = findViewById(R.id.tv_nianjian_monitors);
        mTvCodes = findViewById(R.id.tv_nianjian_codes);
        mTvReport = findViewById(R.id.tv_nianjian_report);
        mUtil = new CmdDataUtil(this);
        showDialog();
        getInfo(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ConnecterService.alarmForbid = false;
        mIsFinish = true;
    }

    /**
     * Reads and shows item index of mInfoCommands, then the next item; after the last one, the
     * status.
     */
    private void getInfo(final int index) {
        final VinObdCommand command = mInfoCommands[index];
        mUtil.getData(command.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String rawData) {
                if (mIsFinish) {
                    return;
                }
                command.setRawData(rawData);
                show(mInfoViews[index], mInfoNames[index], command.getFormattedResult().trim());
                if (index + 1 < mInfoCommands.length) {
                    getInfo(index + 1);
                } else {
                    getStatus();
                }
            }
        });
    }

    /**
     * 0101 gives the MIL state and the readiness monitors.
     */
    private void getStatus() {
        final DtcNumberObdCommand command = new DtcNumberObdCommand();
        mUtil.getData(command.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String rawData) {
                if (mIsFinish) {
                    return;
                }
                command.setRawData(rawData);
                String result = command.getFormattedResult();
                show(mTvMil, R.string.mil_status, "NODATA".equals(result) ? result
                        : getString(command.getMilOn() ? R.string.on : R.string.off));
                StringBuilder monitors = new StringBuilder();
                for (ImBean bean : command.getList()) {
                    String line = bean.getName();
                    if (bean.getStatus() == 0) {
                        line += ": " + getString(R.string.vehicle_not_supported_this_test);
                    } else if (bean.getStatus() == 1) {
                        line += ": " + getString(R.string.this_is_completed);
                    } else if (bean.getStatus() == 2) {
                        line += ": " + getString(R.string.vehicle_has_not_yet_completed_this_test);
                    }
                    monitors.append(line).append("\n");
                    mLines.add(line);
                }
                mTvMonitors.setText(monitors.toString().trim());
                getCodes();
            }
        });
    }

    private void getCodes() {
        final TroubleCurrentCodesObdCommand command = new TroubleCurrentCodesObdCommand();
        mUtil.getData(command.getCommand(), new CmdDataUtil.OnResultListener() {
            @Override
            public void onResult(String rawData) {
                dismissDialog();
                if (mIsFinish) {
                    return;
                }
                command.setRawData(rawData);
                command.getFormattedResult();
                StringBuilder codes = new StringBuilder();
                for (SystemBean system : command.getCodes()) {
                    for (TroubleCodeBean code : system.getData()) {
                        codes.append(code.getCode()).append(" ");
                    }
                }
                String text = codes.length() == 0 ? getString(R.string.no_trouble_code) : codes.toString().trim();
                show(mTvCodes, R.string.obd_trouble_code, text);
                saveReport();
            }
        });
    }

    private void show(TextView textView, int nameRes, String value) {
        String line = getString(nameRes) + ": " + value;
        textView.setText(line);
        mLines.add(line);
    }

    /**
     * Writes the collected lines into an A4 PDF, starting a new page when one is full. The name
     * NIANJIAN_<time>.pdf is what the report list splits into its label and date.
     */
    private void saveReport() {
        PdfDocument document = new PdfDocument();
        Paint paint = new Paint();
        paint.setTextSize(12);
        int pageNumber = 1;
        PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(595, 842, pageNumber).create());
        int y = 60;
        page.getCanvas().drawText(getString(R.string.obd_nianjian_report), 40, y, paint);
        for (String line : mLines) {
            y += 20;
            if (y > 800) {
                document.finishPage(page);
                page = document.startPage(new PdfDocument.PageInfo.Builder(595, 842, ++pageNumber).create());
                y = 60;
            }
            page.getCanvas().drawText(line, 40, y, paint);
        }
        document.finishPage(page);
        File dir = new File(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_NIANJIAN);
        dir.mkdirs();
        File file = new File(dir, "NIANJIAN_" + System.currentTimeMillis() + ".pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            document.writeTo(out);
            mTvReport.setText(file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToast(mContext, R.string.save_fail);
        }
        document.close();
    }
}
