/*
 * Builds the settings and tools screen. onCreateView inflates the layout, and initView binds the
 * summary labels and routes each bound row's click to this fragment's onClick, which either starts
 * an activity or opens a choice dialog. Search engine and unit choices are read from and written
 * to CommCache as 0 or 1. After each save, the matching get...Type method rewrites that row's
 * summary label. A theme choice goes through setAppStyle, which stores the new AppCompat night
 * mode and recreates the host activity. onResume and onPause toggle the shared
 * ConnecterService.alarmForbid2 flag, and the language label is re-read on every resume.
 */
package com.syriria.nl100.fragment;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.syriria.nl100.FlApplication;
import com.syriria.nl100.R;
import com.syriria.nl100.activity.BatteryBackActivity;
import com.syriria.nl100.activity.CarInquireActivity;
import com.syriria.nl100.activity.DTCQueryActivity;
import com.syriria.nl100.activity.DataManageActivity;
import com.syriria.nl100.activity.DictionaryNetActivity;
import com.syriria.nl100.activity.FeedbackActivity;
import com.syriria.nl100.activity.FunctionTableActivity;
import com.syriria.nl100.activity.HelpActivity;
import com.syriria.nl100.activity.LanguageActivity;
import com.syriria.nl100.activity.LocationActivity;
import com.syriria.nl100.activity.LoginActivity;
import com.syriria.nl100.activity.PlaybackHomeActivity;
import com.syriria.nl100.activity.Report2Activity;
import com.syriria.nl100.activity.SystemActivity;
import com.syriria.nl100.activity.UpdateActivity;
import com.syriria.nl100.activity.WebViewActivity;
import com.syriria.nl100.config.CommCache;
import com.syriria.nl100.service.ConnecterService;
import com.syriria.nl100.utils.FastDoubleClick;
import com.syriria.nl100.utils.LanguageHelper;
import com.syriria.nl100.utils.LogUtil;
import com.syriria.nl100.utils.PreferencesUtil;

public class MeFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "MeFragment";
    private TextView mTvSearchEngine;
    private TextView mTvAppStyle;
    private TextView mTvLanguageName;
    private TextView mTvUnitSwitching;
    /**
     * Last search-engine index read from CommCache: 0 and 1 each select a label, and any other
     * value leaves the current label untouched.
     */
    private int typeSearch;
    /**
     * Last unit index read from CommCache: 0 shows the metric label, 1 the imperial label, and any
     * other value changes nothing.
     */
    private int typeUnitSwitch;
    private TextView tv_sorft_version;
    private int typeStyle = 0;
    private LinearLayout ll_yinsizhengce;
    private LinearLayout lin_function_table;
    private LinearLayout lin_bdattery_data_playback;
    private LinearLayout lin_vin_query;
    private LinearLayout lin_dictionary;
    private LinearLayout lin_report_review;
    private LinearLayout lin_data_manage;
    private LinearLayout lin_data_stream_data_playback;
    private LinearLayout lin_dtc_query;
    private LinearLayout lin_support_feedback;
    private LinearLayout lin_app_style;
    /**
     * Holds the system UiModeManager night mode, overwritten on each getNightMode call.
     */
    private int currentNightMode;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // Must run before onResume, since getLanguageName writes into mTvLanguageName, which is
        // bound here.
        initView(view);
        return view;
    }

    @Override
    public void onPause() {
        // Clears the flag that onResume sets, so it stays true only while this fragment is
        // resumed.
        ConnecterService.alarmForbid2 = false;
        super.onPause();
    }

    /**
     * Binds the labels and registers this fragment as the click listener for every row it finds.
     * The search-engine and unit summaries are filled here once per view creation; the language
     * summary is filled on every resume instead.
     */
    private void initView(View view) {
        mTvSearchEngine = view.findViewById(R.id.tv_search_engine);
        mTvAppStyle = view.findViewById(R.id.tv_app_style);
        mTvLanguageName = view.findViewById(R.id.tv_language_name);
        mTvUnitSwitching = view.findViewById(R.id.tv_unit_switching);
        tv_sorft_version = view.findViewById(R.id.tv_sorft_version);

        ll_yinsizhengce = view.findViewById(R.id.ll_yinsizhengce);

        // The version text is written only when the id resolves to a view in this layout.
        if (tv_sorft_version != null) {
            tv_sorft_version.setText("8.8");
        }

        view.findViewById(R.id.ll_system_info).setOnClickListener(this);
        view.findViewById(R.id.ll_search_engine).setOnClickListener(this);
        view.findViewById(R.id.ll_language).setOnClickListener(this);
        view.findViewById(R.id.ll_location).setOnClickListener(this);
        view.findViewById(R.id.ll_help).setOnClickListener(this);
        view.findViewById(R.id.ll_upgrade).setOnClickListener(this);
        view.findViewById(R.id.ll_unit_switching).setOnClickListener(this);
        // The privacy row gets a listener and is made visible only when the stored language code
        // equals "CN". Otherwise it keeps its inflated visibility and stays unclickable.
        if (PreferencesUtil.getLanguagePreferences(getActivity()).equals("CN")) {
            ll_yinsizhengce.setOnClickListener(this);
            ll_yinsizhengce.setVisibility(View.VISIBLE);
        }

        // Both calls need mTvSearchEngine and mTvUnitSwitching, which are bound at the top of this
        // method.
        getSearchType();
        getUnitSwitchingType();

        LinearLayout ll_exit_user = view.findViewById(R.id.lin_exit_user);
        ll_exit_user.setOnClickListener(this);


        //Function table
        lin_function_table = view.findViewById(R.id.lin_function_table);
        /**
         Battery Data Playback
         */
        lin_bdattery_data_playback = view.findViewById(R.id.lin_bdattery_data_playback);

        /**
         Data stream(data) PlayBack
         */
        lin_data_stream_data_playback = view.findViewById(R.id.lin_data_stream_data_playback);

        /**
         DataManage & Support
         */
        lin_data_manage = view.findViewById(R.id.lin_data_manage);

        lin_function_table.setOnClickListener(this);
        // These rows are wired only when findViewById returns a view, so layouts without them
        // inflate without error.
        if (lin_bdattery_data_playback != null){
            lin_bdattery_data_playback.setOnClickListener(this);
        }
        if (lin_data_stream_data_playback != null){
            lin_data_stream_data_playback.setOnClickListener(this);
        }
        if (lin_data_manage != null){
            lin_data_manage.setOnClickListener(this);
        }




        //View Diagnostic Reports
        lin_report_review = view.findViewById(R.id.lin_report_review);

        //Read/Clear DTCs
        lin_dtc_query = view.findViewById(R.id.lin_dtc_query);

        //VIN Query
        lin_vin_query = (LinearLayout) view.findViewById(R.id.lin_vin_query);

        //DTC Dictionary
        lin_dictionary = (LinearLayout) view.findViewById(R.id.lin_dictionary);

        //Support & Feedback
        lin_support_feedback = view.findViewById(R.id.lin_support_feedback);

        //App style
        lin_app_style = view.findViewById(R.id.lin_app_style);

        // Same null-guarded wiring for the remaining optional rows found just above.
        if (lin_report_review != null){
            lin_report_review.setOnClickListener(this);
        }
        if (lin_dtc_query != null){
            lin_dtc_query.setOnClickListener(this);
        }
        if (lin_vin_query != null){
            lin_vin_query.setOnClickListener(this);
        }
        if (lin_dictionary != null){
            lin_dictionary.setOnClickListener(this);
        }
        if (lin_support_feedback != null){
            lin_support_feedback.setOnClickListener(this);
        }
        if (lin_app_style != null){
            lin_app_style.setOnClickListener(this);
        }
    }

    private void initData() {
        PreferencesUtil.getAccountPreferences(getActivity());
    }


    @Override
    public void onClick(View v) {
        // Taps that FastDoubleClick reports as too close to the previous one are ignored, so one
        // quick double tap cannot open two copies of a screen or dialog.
        if (!FastDoubleClick.isFastDoubleClick()) {
            Intent intent;
            switch (v.getId()) {
                case R.id.ll_system_info:
                    intent = new Intent(getActivity(), SystemActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_search_engine:
                    showSearchDialog();
                    break;
                case R.id.ll_language:
                    intent = new Intent(getActivity(), LanguageActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_location:
                    intent = new Intent(getActivity(), LocationActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_help:
                    intent = new Intent(getActivity(), HelpActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_upgrade:
                    intent = new Intent(getActivity(), UpdateActivity.class);
                    startActivity(intent);
                    break;
                // Logs out by clearing the in-memory token, the stored password and the cached
                // token. Only then does it start LoginActivity, so the login screen finds no saved
                // credentials.
                case R.id.lin_exit_user:
                    //退出登录
                    FlApplication.sToken = "";
                    PreferencesUtil.setPassPreferences(getActivity(), null);
                    CommCache.saveToken(getContext(),  null);
                    LoginActivity.actStart(getActivity());
                    break;
                case R.id.ll_yinsizhengce:
                    // Opens a fixed privacy page in WebViewActivity. This case is reachable only
                    // when the language is "CN", because only then does initView attach the
                    // listener.
                    WebViewActivity.actStart(getContext(), "https://www.vendor.example/cn/Privacy.html", "");
                    break;

                case R.id.lin_function_table:
                    intent = new Intent(getActivity(), FunctionTableActivity.class);
                    startActivity(intent);
                    break;
                case R.id.lin_report_review:
                    intent = new Intent(getActivity(), Report2Activity.class);
                    startActivity(intent);
                    break;
                case R.id.lin_dtc_query:
                    intent = new Intent(getActivity(), DTCQueryActivity.class);
                    startActivity(intent);
                    break;
                case R.id.lin_vin_query:
                    intent = new Intent(getActivity(), CarInquireActivity.class);
                    startActivity(intent);
                    break;
                case R.id.lin_dictionary:
                    intent = new Intent(getActivity(), DictionaryNetActivity.class);
                    startActivity(intent);
                    break;
                case R.id.lin_bdattery_data_playback:
                    intent = new Intent(getActivity(), BatteryBackActivity.class);
                    startActivity(intent);
                    break;
                case R.id.lin_data_stream_data_playback:
                    intent = new Intent(getActivity(), PlaybackHomeActivity.class);
                    startActivity(intent);
                    break;
                case R.id.lin_data_manage:
                    intent = new Intent(getActivity(), DataManageActivity.class);
                    startActivity(intent);
                    break;
                case R.id.lin_support_feedback:
                    intent = new Intent(getActivity(), FeedbackActivity.class);
                    startActivity(intent);
                    break;

                // Unlike most rows, these two open a dialog in place instead of starting an
                // activity.
                case R.id.lin_app_style:
                    showAppStyleDialg();
                    break;
                case R.id.ll_unit_switching:
                    showUnitSwitchingDialog();
                    break;

            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Set after super.onResume and cleared in onPause. Re-reading the language here lets a
        // choice made in LanguageActivity show when the user returns to this screen.
        ConnecterService.alarmForbid2 = true;
        getLanguageName();
    }


    /**
     * search engine(Google，Baidu）
     */
    private void showSearchDialog() {
        // Pre-checks the radio button that matches the stored index. Each button's click unchecks
        // the other by hand, saves its index (0 or 1) and refreshes the summary label. The dialog
        // stays open until Cancel is pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.AlertDialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_search_select, null);
        RadioButton rbSearchGoogel = view.findViewById(R.id.rb_search_googel);
        RadioButton rbSearchBaidu = view.findViewById(R.id.rb_search_baidu);
        typeSearch = CommCache.getQueryType(getActivity());
        if (typeSearch == 0) {
            rbSearchGoogel.setChecked(true);
        } else if (typeSearch == 1) {
            rbSearchBaidu.setChecked(true);
        }
        rbSearchGoogel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbSearchBaidu.setChecked(false);
                rbSearchGoogel.setChecked(true);
                CommCache.saveQueryType(getActivity(), 0);
                getSearchType();
            }
        });

        rbSearchBaidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbSearchGoogel.setChecked(false);
                rbSearchBaidu.setChecked(true);
                CommCache.saveQueryType(getActivity(), 1);
                getSearchType();
            }
        });
        builder.setView(view);
        builder.setTitle(getString(R.string.dialog_search_engine)).setNegativeButton(getString(R.string.dialog_cancel), null)
                .show();

    }

    /**
     * Same selection logic as showSearchDialog, but the dialog is shown before the buttons are
     * bound and has no title or cancel button. The listeners still take effect because they attach
     * to views inside the already-inflated layout.
     */
    private void showSearchDialog2() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_search_select, null);
        new AlertDialog.Builder(getActivity(),R.style.AlertDialog).setView(view).show();
        RadioButton rbSearchGoogel = view.findViewById(R.id.rb_search_googel);
        RadioButton rbSearchBaidu = view.findViewById(R.id.rb_search_baidu);
        typeSearch = CommCache.getQueryType(getActivity());
        if (typeSearch == 0) {
            rbSearchGoogel.setChecked(true);
        } else if (typeSearch == 1) {
            rbSearchBaidu.setChecked(true);
        }
        rbSearchGoogel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbSearchBaidu.setChecked(false);
                rbSearchGoogel.setChecked(true);
                CommCache.saveQueryType(getActivity(), 0);
                getSearchType();
            }
        });

        rbSearchBaidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbSearchGoogel.setChecked(false);
                rbSearchBaidu.setChecked(true);
                CommCache.saveQueryType(getActivity(), 1);
                getSearchType();
            }
        });
    }

    /**
     * Reads the stored index fresh on each call, so the label always reflects the last
     * saveQueryType.
     */
    private void getSearchType() {
        typeSearch = CommCache.getQueryType(getActivity());
        if (typeSearch == 0) {
            mTvSearchEngine.setText(R.string.search_type_google);
        } else if (typeSearch == 1) {
            mTvSearchEngine.setText(R.string.search_type_baidu);
        }
    }

    /**
     * Returns early when the requested mode equals the current default. For example, choosing the
     * dark style while MODE_NIGHT_YES is already set causes no restart. Otherwise it applies the
     * mode, persists it, and recreates the activity so its views rebuild under the new
     * configuration.
     */
    public void setAppStyle(int newNightMode) {
        LogUtil.dt("BaseActivity", "getDefaultNightMode = " + AppCompatDelegate.getDefaultNightMode());
        if (AppCompatDelegate.getDefaultNightMode() == newNightMode) {
            return;
        }
        AppCompatDelegate.setDefaultNightMode(newNightMode);
        PreferencesUtil.setAppStyle(getActivity(), newNightMode);
        getActivity().recreate();
    }

    private void showAppStyleDialg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.AlertDialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_night_style, null);
        RadioButton rbBlackStyle = view.findViewById(R.id.rb_black_style);
        RadioButton rbWhiteStyle = view.findViewById(R.id.rb_white_style);
        RadioButton rbAutoStyle = view.findViewById(R.id.rb_auto_style);
        // MODE_NIGHT_FOLLOW_SYSTEM and MODE_NIGHT_UNSPECIFIED both count as automatic. Any other
        // default mode leaves all three buttons unchecked.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM ||
                    AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_UNSPECIFIED){
            rbAutoStyle.setChecked(true);
        }else if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES){
            rbBlackStyle.setChecked(true);
        }else if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO){
            rbWhiteStyle.setChecked(true);
        }
                   // Clicks are taken on the row containers rather than the buttons. Each handler
                   // therefore sets all three check states itself before applying the mode.
                   view.findViewById(R.id.ll_black_style).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //黑夜模式
                rbBlackStyle.setChecked(true);
                rbWhiteStyle.setChecked(false);
                rbAutoStyle.setChecked(false);
                setAppStyle(AppCompatDelegate.MODE_NIGHT_YES);
            }
        });

        view.findViewById(R.id.ll_white_style).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbBlackStyle.setChecked(false);
                rbWhiteStyle.setChecked(true);
                rbAutoStyle.setChecked(false);
                setAppStyle(AppCompatDelegate.MODE_NIGHT_NO);
            }
        });

        view.findViewById(R.id.ll_auto_style).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbBlackStyle.setChecked(false);
                rbWhiteStyle.setChecked(false);
                rbAutoStyle.setChecked(true);
                setAppStyle(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            }
        });

        builder.setView(view);
        builder.setTitle(getString(R.string.app_style)).setNegativeButton(getString(R.string.dialog_cancel), null)
                .show();
        // Logs the app-level default mode next to the system UiModeManager mode, which can differ.
        LogUtil.dt("Mefragment","getDefaultNightMode: "+AppCompatDelegate.getDefaultNightMode()+"--"+getNightMode());


    }

    /**
     * Mirrors getSearchType for the unit setting: 0 means metric, 1 means imperial.
     */
    private void getUnitSwitchingType() {
        typeUnitSwitch = CommCache.getUnitType(getActivity());
        if (typeUnitSwitch == 0) {
            mTvUnitSwitching.setText(R.string.metric);
        } else if (typeUnitSwitch == 1) {
            mTvUnitSwitching.setText(R.string.imperial);
        }
    }

    private void showUnitSwitchingDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_unit_switching, null);
        // The dialog is shown first and its handle kept, so the custom tv_cancel view can cancel
        // it. The layout has no builder-provided negative button.
        AlertDialog builder = new AlertDialog.Builder(getActivity(),R.style.AlertDialog).setView(view).show();
        RadioButton rbImperial = view.findViewById(R.id.rb_imperial);
        RadioButton rbMetric = view.findViewById(R.id.rb_metric);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        typeUnitSwitch = CommCache.getUnitType(getActivity());
        if (typeUnitSwitch == 0) {
            rbMetric.setChecked(true);
        } else if (typeUnitSwitch == 1) {
            rbImperial.setChecked(true);
        }
        // A selection saves the index and updates the row label immediately but leaves the dialog
        // open. Only tv_cancel closes it.
        rbMetric.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbImperial.setChecked(false);
                rbMetric.setChecked(true);
                CommCache.saveUnitType(getActivity(), 0);
                getUnitSwitchingType();
            }
        });

        rbImperial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbMetric.setChecked(false);
                rbImperial.setChecked(true);
                CommCache.saveUnitType(getActivity(), 1);
                getUnitSwitchingType();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.cancel();
            }
        });

    }

    private int getNightMode(){
        // Reads the system-wide night mode, not AppCompat's per-app default. In this class its
        // result is used only for the log line in showAppStyleDialg.
        UiModeManager uiModeManager = (UiModeManager) getActivity().getSystemService(Context.UI_MODE_SERVICE);
        currentNightMode = uiModeManager.getNightMode();
        return currentNightMode;

    }

    private void getLanguageName() {
        String language = PreferencesUtil.getLanguagePreferences(getActivity());
        // LanguageHelper maps the stored language code to the display name shown in the row.
        mTvLanguageName.setText(LanguageHelper.getLanguageName(getActivity(), language));
    }
}
