/*
 * Shows the repair details for one diagnostic code passed in the Intent. onCreate picks a
 * language-specific bundled database file and raw resource from AppFilePath.ROOT_LANGUAGE.
 * initView builds a cause list with a header for the code's text. initData asks FileUtils to
 * prepare that database and, on success, runs getCause on the UI thread. getCause queries table
 * CODE for the code's description, causes and symptoms, fills the header and turns each
 * newline-separated cause into a list row.
 */
package com.syriria.nl100.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syriria.nl100.R;
import com.syriria.nl100.adapter.CauseAdapter;
import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class RepairReportActivity extends BaseActivity {

    private View view;
    private ListView mLvCause;
    private TextView mTvCode;
    private TextView mTvDefinition;
    private TextView mTvDescription;
    private TextView mTvDescriptionTitle;
    private TextView mTvSymptoms;
    private TextView mTvSymptomsTitle;
    private TextView mTvNum;
    private CauseAdapter mAdapter;
    private List<String> mData;
    private String mCode;
    private String mDbName;
    private int mDbRes;

    /**
     * The extras "code" and "definition" are read back in initData; the code is also the key for
     * the database lookup in getCause.
     */
    public static void actStart(Context context, String code, String definition) {
        Intent intent = new Intent(context, RepairReportActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("definition", definition);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_report);

        view = findViewById(R.id.view);
        view.setVisibility(View.GONE);

        // Nine language codes are mapped. For any other value mDbName stays null and mDbRes stays
        // 0.
        switch (AppFilePath.ROOT_LANGUAGE) {
            case "CN":
                mDbName = "code_cn.bin";
                mDbRes = R.raw.code_cn;
                break;
            case "EN":
                mDbName = "code.bin";
                mDbRes = R.raw.code;
                break;
            case "DE":
                mDbName = "code_de.bin";
                mDbRes = R.raw.code_de;
                break;
            case "SP":
                mDbName = "code_sp.bin";
                mDbRes = R.raw.code_sp;
                break;
            case "FR":
                mDbName = "code_fr.bin";
                mDbRes = R.raw.code_fr;
                break;
            case "RU":
                mDbName = "code_ru.bin";
                mDbRes = R.raw.code_ru;
                break;
            case "IT":
                mDbName = "code_it.bin";
                mDbRes = R.raw.code_it;
                break;
            case "TW":
                mDbName = "code_tw.bin";
                mDbRes = R.raw.code_tw;
                break;
            case "PL":
                mDbName = "code_pl.bin";
                mDbRes = R.raw.code_pl;
                break;
        }

        // initView must run first, because initData writes into the header views and getCause
        // fills mData and mAdapter, all created there.
        initView();
        initData();
    }

    private void initView() {
        mTitle.tvTitle.setText(R.string.repair_report);

        mLvCause = findViewById(R.id.lv_cause_repair_report_activity);
        // The header holds the code, definition, description, symptoms and cause count and is
        // added as a ListView header, so it scrolls with the causes while the adapter holds only
        // cause strings.
        View headerView = getLayoutInflater().inflate(R.layout.header_repair_report, null);
        mTvCode = headerView.findViewById(R.id.tv_code_repair_report_activity);
        mTvDefinition = headerView.findViewById(R.id.tv_definition_repair_report_activity);
        mTvDescription = headerView.findViewById(R.id.tv_description_repair_report_activity);
        mTvDescriptionTitle = headerView.findViewById(R.id.tv_description_title);
        mTvSymptoms = headerView.findViewById(R.id.tv_symptoms_repair_report_activity);
        mTvSymptomsTitle = headerView.findViewById(R.id.tv_symptoms_title);
        mTvNum = headerView.findViewById(R.id.tv_num_repair_report_activity);
        mLvCause.addHeaderView(headerView);
        mData = new ArrayList<>();
        mAdapter = new CauseAdapter(this, mData);
        mLvCause.setAdapter(mAdapter);
    }

    private void initData() {
        Intent intent = getIntent();
        mCode = intent.getStringExtra("code");
        mTvCode.setText(mCode);
        mTvDefinition.setText(intent.getStringExtra("definition"));

        // FileUtils prepares the named database from the raw resource. getCause is posted with
        // runOnUiThread because it updates views and the adapter. On failure nothing is queried,
        // and the header keeps only the code and definition.
        FileUtils.initDatabase(mDbName, mDbRes, new FileUtils.Callback() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getCause();
                        }
                    });
                }
            }
        });
    }

    private void getCause() {
        String[] columns = new String[]{"DESCRIPTION", "CAUSE", "SYMPTOMS"};
        Cursor cursor = null;
        // Opens the same file name that initDatabase prepared, in the app's private database
        // directory.
        SQLiteDatabase codesDb = openOrCreateDatabase(mDbName, MODE_PRIVATE, null);
        try {
            // A distinct query on table CODE for rows whose CODE column equals mCode; only the
            // first matching row is used.
            cursor = codesDb.query(true, "CODE", columns, "CODE = ?", new String[]{mCode},
                    null, null, null, null);
            if (cursor.moveToNext()) {
                String desc = cursor.getString(0);
                String causes = cursor.getString(1);
                String symptoms = cursor.getString(2);
                // An empty description or symptoms value hides both the section title and its
                // body, so no blank section is left.
                if (TextUtils.isEmpty(desc)) {
                    mTvDescriptionTitle.setVisibility(View.GONE);
                    mTvDescription.setVisibility(View.GONE);
                } else {
                    mTvDescription.setText(desc);
                }
                if (TextUtils.isEmpty(symptoms)) {
                    mTvSymptomsTitle.setVisibility(View.GONE);
                    mTvSymptoms.setVisibility(View.GONE);
                } else {
                    mTvSymptoms.setText(symptoms);
                }
                if (TextUtils.isEmpty(causes)) {
                    mTvNum.setVisibility(View.GONE);
                } else {
                    // Causes are stored as one newline-separated string. For example, "A\nB\nC"
                    // gives three list rows and a count label starting with "3 ".
                    String[] arr = causes.split("\n");
                    for (String cause : arr) {
                        mData.add(cause);
                    }
                    mTvNum.setText(arr.length + " " + getString(R.string.possible_causes));
                }
                // Tells the ListView to redraw after the cause rows are appended.
                mAdapter.notifyDataSetChanged();

            }
        } catch (Exception e) {
            // Errors are only logged. The closes below sit outside the try, so they run whether
            // the query succeeded or threw.
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        codesDb.close();
    }
}
