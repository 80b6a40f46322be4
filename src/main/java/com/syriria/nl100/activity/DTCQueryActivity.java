/*
 * Looks up fault codes in a SQLite database imported from assets and lists the matches as the user
 * types. initData imports the file, opens the shared static handle, picks the CN or EN table by
 * AppFilePath.ROOT_LANGUAGE and loads the rows for that table's default index. The text listener
 * refills the same mDatas list the adapter holds and calls notifyDataSetChanged, toggling an
 * empty-result label.
 */
package com.syriria.nl100.activity;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syriria.nl100.R;
import com.syriria.nl100.adapter.DTCQueryAdapter;
import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.db.DBOpera;
import com.syriria.nl100.db.ImportDBResource;
import com.syriria.nl100.entity.DTCQuery;
import com.syriria.nl100.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 故障码查询
 */
public class DTCQueryActivity extends BaseActivity {
    ClearEditText mInputCedt;
    ListView mContentLv;
    ImageView mInputIv;
    DTCQueryAdapter dtcQueryAdapter;
    /**
     * This is the backing list shared with dtcQueryAdapter. It is assigned once and then mutated
     * in place, so notifyDataSetChanged sees each refill.
     */
    private List<DTCQuery> mDatas;
    // 中文默认起始index为B
    private static final String strCNDefaultIndex = "B";
    // 英文默认起始index为P
    private static final String strENDefaultIndex = "P";

    private static final String strCNTableName = "DTC";
    // 英文表多了一个_EN
    private static final String strENTableName = "DTC_EN";
    private static final String DB_NAME = "DTC_Query.db";
    private static final String strLange = "CN";
    /**
     * Set once in initData and reused by the listener, so searches hit the same table as the
     * initial load.
     */
    private boolean isCN = false;
    /**
     * Static, so it is shared by all instances. onCreate opens the imported file only when no open
     * handle exists, and otherwise reuses it.
     */
    private static SQLiteDatabase database;

    private TextView mTvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dtc_query);
        // 绑定布局文件
        initUI();
        // 初始化数据
        initData();
        // 初始化监听
        initListener();
    }

    private void initUI() {
        mInputCedt = findViewById(R.id.cedt_dtcquery_input_faultcode);
        mContentLv = findViewById(R.id.lv_dtcquery_content);
        mInputIv = findViewById(R.id.iv_dtcquery_input_image);
        mTvEmpty = findViewById(R.id.tv_empty);
        mTitle.tvTitle.setText(R.string.dtc_query);
    }


    private void initData() {
        mDatas = new ArrayList<>();
        // import db from assets
        new ImportDBResource(this, DB_NAME);
        boolean isCreated = ImportDBResource.importDatabase();
        if (isCreated && (database == null || !database.isOpen())) {
            database = SQLiteDatabase.openOrCreateDatabase(ImportDBResource.dbPath, null);
        }
        // When the import fails, nothing is queried and no adapter is set on the list.
        if (isCreated) {
            // For example, ROOT_LANGUAGE "CN" reads table DTC from index B, and any other value
            // reads DTC_EN from index P.
            if (AppFilePath.ROOT_LANGUAGE.equals(strLange)) {
                isCN = true;
                mDatas.addAll(DBOpera.queryDB(database, strCNTableName, strCNDefaultIndex));
            } else {
                isCN = false;
                mDatas.addAll(DBOpera.queryDB(database, strENTableName, strENDefaultIndex));
            }
            dtcQueryAdapter = new DTCQueryAdapter(mContext, mDatas);
            mContentLv.setAdapter(dtcQueryAdapter);
        }
    }

    private void initListener() {
        mInputCedt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke clears and re-queries. Empty input falls back to the table's
                // default index; otherwise the raw text is passed to DBOpera.queryDB as the index.
                mDatas.clear();
                if (TextUtils.isEmpty(s)) {
                    if (isCN) {
                        mDatas.addAll(DBOpera.queryDB(database, strCNTableName, strCNDefaultIndex));
                    } else {
                        mDatas.addAll(DBOpera.queryDB(database, strENTableName, strENDefaultIndex));
                    }
                } else {
                    if (isCN) {
                        mDatas.addAll(DBOpera.queryDB(database, strCNTableName, s.toString()));
                    } else {
                        mDatas.addAll(DBOpera.queryDB(database, strENTableName, s.toString()));
                    }
                }
                // The empty label is shown whenever the query returns no rows, including for the
                // default index.
                if (mDatas.size() == 0) {
                    mTvEmpty.setVisibility(View.VISIBLE);
                } else {
                    mTvEmpty.setVisibility(View.GONE);
                }
                dtcQueryAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
