/*
 * Builds diagnostic reports as HTML strings and saves each to its own report folder, with one
 * public method per kind: trouble codes, full vehicle check, MIL status, battery voltage, trip
 * analysis and smog readiness. Most public methods join private pieces in a fixed order:
 * getStartHtml for styles and an opening padded div, the user section, a vehicle section, their
 * own sections, then END_HTML. The vehicle section and the brand part of file names read the
 * shared static RunEnvironmentSetting.vehicleBean, but the full vehicle report takes VIN and
 * calibration values as arguments. Files are saved through HandleDataUtil under names built from a
 * kind prefix, usually the brand, and the current timestamp.
 */
package com.syriria.nl100.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.syriria.nl100.R;
import com.syriria.nl100.bean.ImBean;
import com.syriria.nl100.bean.SystemBean;
import com.syriria.nl100.config.AppFilePath;
import com.syriria.nl100.config.CommCache;
import com.syriria.nl100.config.RunEnvironmentSetting;
import com.syriria.nl100.db.MySqlite;
import com.syriria.nl100.db.bean.HistoryBean;
import com.syriria.nl100.entity.ReadDTC;
import com.syriria.nl100.entity.VehicleInfo;

import java.util.List;

public class CreateReportUtil {
    /**
     * Closing tags appended last by every report. They close body and html but not the div opened
     * by getStartHtml; the section tables that end in </div> close that div instead.
     */
    private static String END_HTML = "</body>\n" + "</html>";

    /**
     * Returns the shared page opening: UTF-8 and viewport meta tags, page-wide CSS, a localized
     * title from report_pdf_title, and an opened body with a 5px-padded div left open for the
     * caller's sections. The Context is needed only to resolve the title string.
     */
    private static String getStartHtml(Context con) {
        return "<!doctype html>\n" +
                "<html>\n" +
                "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\n" +
                "<meta name=\"viewport\" content=\"initial-scale=1.0, user-scalable=no\"/>\n" +
                "<style type=\"text/css\">\n" +
                "    body, html {\n" +
                "        width:  100%;\n" +
                "        height: 100%;\n" +
                "        margin: 0;\n" +
                "        font-family: \"微软雅黑\";\n" +
                "        font-size: 16px;\n" +
                "    }\n" +
                "\n" +
                "    p {\n" +
                "        text-indent: 2em;\n" +
                "    }\n" +
                "\n" +
                "   h3 {\n" +
                "        text-align: center;\n" +
                "        color: #000000;\n" +
                "    }\n" +
                "\n" +
                "   table {\n" +
                "        border: 0;\n" +
                "    }\n" +
                "\n" +
                "    #div1 {\n" +
                "        margin-top: 100px;\n" +
                "        text-align: center;\n" +
                "    }\n" +
                "\n" +
                "</style>\n" +
                "\n" +
                "<title>" + con.getString(R.string.report_pdf_title) + "</title>\n" +
                "</head>\n" +
                "<body>" +
                "<div style=\"padding:5px;\">\n";
    }

    // The user info section is left empty in reports
    private static String getUserInfo(Context context) {
        return "";
    }

    /**
     * Vehicle section for reports tied to the currently selected vehicle. It is a four-row table
     * of report date, brand, VIN and year read from RunEnvironmentSetting.vehicleBean. The date
     * cell is the time of this call formatted with TIME_FORMAT_ONE, so it records when the report
     * is built.
     */
    private static String getVehicleInfo(Context context) {

        // With no selected vehicle the section is dropped entirely, and the report goes straight
        // from the user section to its own sections.
        if(RunEnvironmentSetting.vehicleBean != null){
            String vehicle_info = context.getString(R.string.vehicle_info);
            String report_pdf_date = context.getString(R.string.report_pdf_date);
            String report_pdf_vehicle = context.getString(R.string.report_pdf_vehicle);
            String vin = context.getString(R.string.vin);
            String year = context.getString(R.string.year) + ":";

            return "<h3 align=\"center\"><font color=\"Blue\">" + vehicle_info + "</font></h3>\n" +
                    "<table width=\"100%\" width=\"100%\" cellpadding=\"5\" cellspacing=\"0\" frame=\"box\">\n" +
                    "\t\t<tr>\n" +
                    "\t\t\t<td style=\"text-align: left;width:35%\"><b>" + report_pdf_date + "</b></td>" +
                    "<td style=\"text-align: right; width:65%\"  >" + TimestampUtil.getNowTimestamp(TimestampUtil.TIME_FORMAT_ONE) + "</td>\n" +
                    "\t\t</tr>\n" +
                    "\t\t<tr>\n" +
                    "\t\t\t<td style=\"text-align: left; width:35%\"><b>" + report_pdf_vehicle + "</b></td>" +
                    "<td style=\"text-align: right; width:65%\">" + RunEnvironmentSetting.vehicleBean.getBrand() + "</td>\n" +
                    "\t\t</tr>\n" +
                    "\t\t<tr>\n" +
                    "\t\t\t<td style=\"text-align: left; width:35%\"><b>" + vin + "</b></td>" +
                    "<td style=\"text-align: right; width:65%\">" + RunEnvironmentSetting.vehicleBean.getVin() + "</td>\n" +
                    "\t\t" +
                    "</tr>\n" +
                    "\t\t<tr>\n" +
                    "\t\t\t<td style=\"text-align: left; width:35%\"><b>" + year + "</b></td>" +
                    "<td style=\"text-align: right; width:65%\">" + RunEnvironmentSetting.vehicleBean.getYear() + "</td>\n" +
                    "\t\t</tr>\n" + "</table>";
        } else {
            return "";
        }
    }

    /**
     * Vehicle section for the full vehicle report. It has the same date row as above, the vehicle
     * name from CommCache.getChosenCar instead of vehicleBean, and the caller's VIN, calibration
     * ID and calibration verification numbers inserted into the cells as given. Unlike the
     * overload above, it is never empty.
     */
    private static String getVehicleInfo(Context context, String vin, String calibrationID, String calibrationVerificationNumbers) {
        String vehicle_info = context.getString(R.string.vehicle_info);
        String report_pdf_date = context.getString(R.string.report_pdf_date);
        String report_pdf_vehicle = context.getString(R.string.report_pdf_vehicle);
        String vinS = context.getString(R.string.vin);
        String calibrationIdS = context.getString(R.string.calibration_id);
        String calibrationNumbers = context.getString(R.string.calibration_verification_numbers);

        return "<h3>" + vehicle_info + "</h3>\n" +
                "<table width=\"100%\" width=\"100%\" cellpadding=\"5\" cellspacing=\"0\" frame=\"box\">\n" +
                "\t\t<tr>\n" +
                "\t\t\t<td style=\"text-align: left;width:35%\"><b>" + report_pdf_date + "</b></td>" +
                "<td style=\"text-align: right; width:65%\"  >" + TimestampUtil.getNowTimestamp(TimestampUtil.TIME_FORMAT_ONE) + "</td>\n" +
                "\t\t</tr>\n" +
                "\t\t<tr>\n" +
                "\t\t\t<td style=\"text-align: left; width:35%\"><b>" + report_pdf_vehicle + "</b></td>" +
                "<td style=\"text-align: right; width:65%\">" + CommCache.getChosenCar(context) + "</td>\n" +
                "\t\t</tr>\n" +
                "\t\t<tr>\n" +
                "\t\t\t<td style=\"text-align: left; width:35%\"><b>" + vinS + "</b></td>" +
                "<td style=\"text-align: right; width:65%\">" + vin + "</td>\n" +
                "\t\t</tr>\n" +
                "\t\t<tr>\n" +
                "\t\t\t<td style=\"text-align: left; width:35%\"><b>" + calibrationIdS + "</b></td>" +
                "<td style=\"text-align: right; width:65%\">" + calibrationID + "</td>\n" +
                "\t\t</tr>\n" +
                "\t\t<tr>\n" +
                "\t\t\t<td style=\"text-align: left;width:35%\"><b>" + calibrationNumbers + "</b></td>" +
                "<td style=\"text-align: right; width:65%\">" + calibrationVerificationNumbers + "</td>\n" +
                "\t\t" +
                "</tr>\n" +
                "</table>";

    }

    /**
     * MIL section as a 50/50 two-column table. The first row shows the localized on or off text
     * chosen by milOn, followed by the five time and distance strings in argument order. The
     * values are not parsed or converted here, so callers pass them ready to display.
     */
    private static String getMILStatus(Context context, String timeWithMilOn, String distanceWithMilOn, String timeSinceCodesCleared, String distanceSinceCodesCleared, String timeSinceEngineStart, boolean milOn) {
        String mil_status = context.getString(R.string.mil_status);
        String check_engine_light_status = context.getString(R.string.check_engine_light_status);
        String time_run_with_mil_on = context.getString(R.string.time_run_with_mil_on);
        String distance_with_check_engine_light_on = context.getString(R.string.distance_with_check_engine_light_on);
        String time_since_trouble_codes_cleared = context.getString(R.string.time_since_trouble_codes_cleared);
        String distance_since_trouble_codes_cleared = context.getString(R.string.distance_since_trouble_codes_cleared);
        String time_since_engine_start = context.getString(R.string.time_since_engine_start);

        return "<h3>" + mil_status + "</h3>\n" +
                "<table width=\"100%\" width=\"100%\" cellpadding=\"5\" cellspacing=\"0\" frame=\"box\">\n" +
                "\t\t<tr>\n" +
                "\t\t\t<td style=\"text-align: left; width:50%\"><b>" + check_engine_light_status + "</b></td>" +
                "<td style=\"text-align: right; width:50%\">" + (milOn ? context.getString(R.string.on) : context.getString(R.string.off)) + "</td>\n" +
                "\t\t</tr>\n" +
                "\t\t<tr>\n" +
                "\t\t\t<td style=\"text-align: left; width:50%\"><b>" + time_run_with_mil_on + "</b></td>" +
                "<td style=\"text-align: right; width:50%\">" + timeWithMilOn + "</td>\n" +
                "\t\t</tr>\n" +
                "\t\t<tr>\n" +
                "\t\t\t<td style=\"text-align: left; width:50%\"><b>" + distance_with_check_engine_light_on + "</b></td>" +
                "<td style=\"text-align: right; width:50%\">" + distanceWithMilOn + "</td>\n" +
                "\t\t</tr>\n" +
                "\t\t<tr>\n" +
                "\t\t\t<td style=\"text-align: left; width:50%\"><b>" + time_since_trouble_codes_cleared + "</b></td>" +
                "<td style=\"text-align: right; width:50%\">" + timeSinceCodesCleared + "</td>\n" +
                "\t\t</tr>\n" +
                "\t\t<tr>\n" +
                "\t\t\t<td style=\"text-align: left; width:50%\"><b>" + distance_since_trouble_codes_cleared + "</b></td>" +
                "<td style=\"text-align: right; width:50%\">" + distanceSinceCodesCleared + "</td>\n" +
                "\t\t</tr>\n" +
                "\t\t<tr>\n" +
                "\t\t\t<td style=\"text-align: left; width:50%\"><b>" + time_since_engine_start + "</b></td>" +
                "<td style=\"text-align: right; width:50%\">" + timeSinceEngineStart + "</td>\n" +
                "\t\t</tr>\n" +
                "</table>";
    }

    /**
     * Builds and saves a trouble-code report for the selected vehicle. Each ReadDTC becomes one
     * row in list order, with the code name and its status stacked in the left cell and the
     * description in the right. An empty list still produces the heading and the column header
     * row, with no code rows. Nothing is returned; the file lands in the DTC report folder.
     */
    public static void createHtmlReportDTC(Context con, List<ReadDTC> listData) {

        String dtc_info = con.getString(R.string.report_pdf_dtc_info);
        StringBuilder tableInfo = new StringBuilder();

        String report_pdf_code_number = con.getString(R.string.report_pdf_code_number);
        String report_pdf_definition = con.getString(R.string.report_pdf_definition);

        for (int i = 0; i < listData.size(); i++) {
            ReadDTC readDTC = listData.get(i);

            tableInfo.append("\t\t<tr>\n");
            tableInfo.append("\t\t\t<td style=\"width:15%; text-align:left\">");
            tableInfo.append(readDTC.dtcName);
            tableInfo.append("<br/>");
            tableInfo.append(readDTC.dtcStatus);
            tableInfo.append("</td>\n");
            tableInfo.append("\t\t\t<td style=\"width:85%; text-align:right\">");
            tableInfo.append(readDTC.dtcDescribe);
            tableInfo.append("</td>\n");
            tableInfo.append("\t\t</tr>\n");
        }

        // The trailing </div> closes the padded div opened by getStartHtml.
        String table = "<h3>" + dtc_info + "</h3>\n" +
                "\t<table width=\"100%\" width=\"100%\" cellpadding=\"5\" cellspacing=\"0\">\n" +
                "\t\t<tr>\n" +
                "\t\t\t<th style=\"width:15%; text-align:left\">" + report_pdf_code_number + "</th>\n" +
                "\t\t\t<th style=\"width:85%; text-align:right\">" + report_pdf_definition + "</th>\n" +
                "\t\t</tr>\n" +
                tableInfo.toString() +
                "\t</table>\n" +
                "</div>";

        // Section order is fixed: page start, user section, vehicleBean-based vehicle section,
        // code table, then END_HTML.
        String html = getStartHtml(con)
                + getUserInfo(con) + getVehicleInfo(con)
                + table + END_HTML;
        String time = TimestampUtil.getNowTimestamp();
        // Example: with vehicleBean brand "Demo", the name is DTC_Demo_ followed by the timestamp
        // and .html. With no selected vehicle, it is DTC_ followed directly by the timestamp.
        String fileName = "DTC_" + getVehicle() + time +".html";
        HandleDataUtil.saveStrToFile(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_DTC,fileName, html  );
        LogUtil.dt("FKFK", "save_data:" + new Gson().toJson(listData));
    }

    /**
     * Saves the system list as JSON text instead of HTML. The whole list goes through Gson into a
     * .txt file in the PATH_SYRIRIA_READ_DGNOIS2 folder, named like the DTC report with the
     * prefix, brand segment and timestamp. The list is serialized twice: once for the log and once
     * for the file.
     */
    public static void createHtmlReportDTC2(Context con, List<SystemBean> listData) {

        String time = TimestampUtil.getNowTimestamp();
        String fileName = "DTC_" + getVehicle() + time +".txt";
        LogUtil.dt("FKFK", "save_data:" + new Gson().toJson(listData));
        HandleDataUtil.writeTextToFiles(AppFilePath.PATH_SYRIRIA_READ_DGNOIS2,fileName, new Gson().toJson(listData) );

        HandleDataUtil.saveStrToFile(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_DTC,fileName, null );
    }

    /**
     * File-name segment for the selected vehicle: the brand followed by an underscore, or an empty
     * string when no vehicle is selected. This gives names like DTC_Demo_<time> or DTC_<time>,
     * with no stray underscore.
     */
    private static String getVehicle() {
        if(RunEnvironmentSetting.vehicleBean != null){
            return RunEnvironmentSetting.vehicleBean.getBrand() + "_";
        } else{
            return "";
        }
    }

    /**
     * Smog readiness section with one row per ImBean in list order. The heading and the opening
     * table tag are written only when the list has entries.
     */
    private static String getIm(Context context, List<ImBean> listData) {
        String smog_check = context.getString(R.string.smog_check);
        String test_not_support = context.getString(R.string.vehicle_not_supported_this_test);
        String completed = context.getString(R.string.this_is_completed);
        String not_completed = context.getString(R.string.vehicle_has_not_yet_completed_this_test);

        StringBuilder sb = new StringBuilder(listData.isEmpty() ? "": "<h3>" + smog_check + "</h3>\n<table width=\"100%\" width=\"100%\" cellpadding=\"5\" cellspacing=\"0\" frame=\"box\">\n");

        for (int i = 0; i < listData.size(); i++) {
            ImBean bean = listData.get(i);

            // Status -1 marks a label row: the name alone, in bold, in a single cell with no
            // status text. Because -1 is tested first, it never reaches the status chain below.
            if(bean.getStatus() == -1){
                sb.append("\t\t<tr>\n");
                sb.append("\t\t\t<td><b>");
                sb.append(bean.getName());
                sb.append("</b></td>\n");
                sb.append("\t\t</tr>\n");
            } else {
                sb.append("\t\t<tr>\n");
                sb.append("\t\t\t<td style=\"text-align: left; width:60%\"><b>");
                sb.append(bean.getName());
                sb.append("</b></td>");
                sb.append("<td style=\"text-align: right; width:40%\">");
                // The remaining statuses map as follows: 0 to not supported, 1 to completed, and
                // any other value, for example 2 or -3, to not yet completed.
                if(bean.getStatus() == 0) {
                    sb.append(test_not_support);
                } else if(bean.getStatus() == 1) {
                    sb.append(completed);
                }else {
                    sb.append(not_completed);
                }

                sb.append("</td>\n");
                sb.append("\t\t</tr>\n");
            }

        }
        sb.append("</table>");
        return sb.toString();
    }


    /**
     * Builds and saves the full vehicle report and returns its file name so the caller can find it
     * in the vehicle report folder. Sections follow in order: page start, user section, vehicle
     * section from the given VIN and calibration values, MIL status, smog readiness from
     * listImData, then the trouble-code table.
     */
    public static String createHtmlVehicleReport(Context con, List<ReadDTC> listData, List<ImBean> listImData, String vin, String calibrationID, String calibrationNumbers, String timeWithMilOn, String distanceWithMilOn, String timeSinceCodesCleared, String distanceSinceCodesCleared, String timeSinceEngineStart, boolean milOn, List<VehicleInfo> vehicleInfoListRm, List<SystemBean> listSystem, List<VehicleInfo> listOther, double vValue) {

        StringBuilder tableInfo = new StringBuilder();
        String report_pdf_code_number = con.getString(R.string.report_pdf_code_number);
        String report_pdf_definition = con.getString(R.string.report_pdf_definition);
        String dtc_info = con.getString(R.string.report_pdf_dtc_info);


        // Rows are built as in createHtmlReportDTC: name over status on the left, description on
        // the right.
        for (int i = 0; i < listData.size(); i++) {
            ReadDTC readDTC = listData.get(i);
            tableInfo.append("\t\t<tr>\n");
            tableInfo.append("\t\t\t<td style=\"width:15%; text-align:left\">");
            tableInfo.append(readDTC.dtcName);
            tableInfo.append("<br/>");
            tableInfo.append(readDTC.dtcStatus);
            tableInfo.append("</td>\n");
            tableInfo.append("\t\t\t<td style=\"width:85%; text-align:right\">");
            tableInfo.append(readDTC.dtcDescribe);
            tableInfo.append("</td>\n");
            tableInfo.append("\t\t</tr>\n");
        }

        // Unlike createHtmlReportDTC, the whole code section is left out when there are no codes,
        // so a report with no codes has neither the code heading nor the table.
        String table = listData.isEmpty() ? "" : "<h3>" + dtc_info + "</h3>\n" +
                "\t<table width=\"100%\" width=\"100%\" cellpadding=\"5\" cellspacing=\"0\">\n" +
                "\t\t<tr>\n" +
                "\t\t\t<th style=\"width:15%; \">" + report_pdf_code_number + "</th>\n" +
                "\t\t\t<th style=\"width:85%; text-align:right\">" + report_pdf_definition + "</th>\n" +
                "\t\t</tr>\n" +
                tableInfo.toString() +
                "\t</table>\n" +
                "</div>";

        String html = getStartHtml(con)
                + getUserInfo(con) + getVehicleInfo(con, vin, calibrationID, calibrationNumbers)
                + getMILStatus(con, timeWithMilOn, distanceWithMilOn, timeSinceCodesCleared, distanceSinceCodesCleared, timeSinceEngineStart, milOn)
                + getIm(con, listImData)
                + table +
                END_HTML;
        String time = TimestampUtil.getNowTimestamp();
        // The brand segment still comes from vehicleBean through getVehicle, not from the
        // CommCache.getChosenCar value shown in this report's vehicle section.
        String fileName = "Vehicle_" + getVehicle() + time +".html";
        HandleDataUtil.saveStrToFile(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_VEHICLE,fileName, html  );
        return fileName;
    }

    /**
     * Builds and saves a MIL-only report in the MIL report folder under an MIL_ file name. It
     * contains the page start, the user section, the vehicleBean-based vehicle section and the MIL
     * table, with no code or smog sections.
     */
    public static void createHtmlReportMIL(Context con, String timeWithMilOn, String distanceWithMilOn, String timeSinceCodesCleared, String distanceSinceCodesCleared, String timeSinceEngineStart, boolean milOn) {
        String html = getStartHtml(con)
                + getUserInfo(con)
                + getVehicleInfo(con)
                + getMILStatus(con, timeWithMilOn, distanceWithMilOn, timeSinceCodesCleared, distanceSinceCodesCleared, timeSinceEngineStart, milOn)
                + END_HTML;
        String time = TimestampUtil.getNowTimestamp();
        String fileName = "MIL_" + getVehicle() + time +".html";
        HandleDataUtil.saveStrToFile(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_MIL,fileName, html  );
    }

    /**
     * Builds and saves a battery report. Each string in listData becomes one row, with its
     * zero-based list index under the localized time label and the string itself under the voltage
     * label. Example: ["12.6", "12.4"] gives rows 0 | 12.6 and 1 | 12.4.
     */
    public static void createHtmlReportBattery(Context con, List<String> listData) {
        StringBuilder tableInfo = new StringBuilder();

        for (int i = 0; i < listData.size(); i++) {
            String str = listData.get(i);

            tableInfo.append("\t\t<tr>\n");
            tableInfo.append("\t\t\t<td style=\"width:30%; text-align:left\">");
            // The loop index is written rather than a clock time, so the time column counts
            // samples in list order.
            tableInfo.append(i);
            tableInfo.append("</td>\n");
            tableInfo.append("\t\t\t<td style=\"width:70%; text-align:right\">");
            tableInfo.append(str);
            tableInfo.append("</td>\n");
            tableInfo.append("\t\t</tr>\n");
        }

        // The trailing </div> closes the padded div opened by getStartHtml.
        String table = "<h3>" + con.getString(R.string.battery_test) + "</h3>\n" +
                "\t<table width=\"100%\" width=\"100%\" cellpadding=\"5\" cellspacing=\"0\">\n" +
                "\t\t<tr>\n" +
                "\t\t\t<th style=\"width:30%; text-align:left\">" + con.getString(R.string.time) + "</th>\n" +
                "\t\t\t<th style=\"width:70%; text-align:right\">" + con.getString(R.string.voltage) + "</th>\n" +
                "\t\t</tr>\n" +
                tableInfo.toString() +
                "\t</table>\n" +
                "</div>";

        String html = getStartHtml(con)
                + getUserInfo(con)
                + getVehicleInfo(con)
                + table + END_HTML;
        String time = TimestampUtil.getNowTimestamp();
        String fileName = "Battery_" + getVehicle() + time +".html";
        HandleDataUtil.saveStrToFile(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_BATTERY,fileName, html  );
        // The same file name is reused in the second battery folder to store the list's toString()
        // text next to the HTML. For an ArrayList this reads like [12.6, 12.4], which is not HTML
        // despite the .html name.
        HandleDataUtil.writeTextToFiles(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_BATTERY2,fileName, listData.toString()  );

    }

    /**
     * Builds and saves a trip analysis page from the history table and returns its file name. The
     * fields start as empty strings, so with no history rows every value cell is blank, but the
     * page is still written. No user or vehicle section is included, and the file name has no
     * brand segment, only TravelAnalysis_ and the timestamp.
     */
    public static String createHtmlTrealAnalysis(Context con) {
        String time = "";
        String avg_speed = "";
        String total_mileage = "";
        String avg_fuel = "";
        String over_time = "";
        String time_consume = "";
        String fuel_consume = "";
        // Only the last history record ends up in the report
        for (HistoryBean bean : new MySqlite(con).findbyhistorydata()){
            // Each iteration overwrites all seven fields together, so values from different
            // records never mix.
            time = bean.getHistory_nian_yue_ri();
            fuel_consume = bean.getHistory_you_hao();
            total_mileage = bean.getHistory_zong_li_cheng();
            over_time = bean.getHistory_over_time();
            time_consume = bean.getHistory_hao_shi();
            avg_speed = bean.getHistory_avg_speed();
            avg_fuel = bean.getHistory_avg_you_hao();
        }
        // Every cell, values included, is a th header cell, so all rows render in the browser's
        // header style.
        String table = "<h3>" + con.getString(R.string.travel_analysis_text) + "</h3>\n" +
                "\t<table width=\"100%\" width=\"100%\" cellpadding=\"5\" cellspacing=\"0\">\n" +
                "\t\t<tr>\n" +
                "\t\t\t<th style=\"width:40%; text-align:left\">" + con.getString(R.string.time) + "</th>\n" +
                "\t\t\t<th style=\"width:60%; text-align:right\">" + time + "</th>\n" +
                "\t\t</tr>\n" +
                "\t\t<tr>\n" +
                "\t\t\t<th style=\"width:40%; text-align:left\">" + con.getString(R.string.avg_speed_text) + "</th>\n" +
                "\t\t\t<th style=\"width:60%; text-align:right\">" + avg_speed + "</th>\n" +
                "\t\t</tr>\n" +
                "\t\t<tr>\n" +
                "\t\t\t<th style=\"width:40%; text-align:left\">" + con.getString(R.string.total_mileage_text) + "</th>\n" +
                "\t\t\t<th style=\"width:60%; text-align:right\">" + total_mileage + "</th>\n" +
                "\t\t</tr>\n" +
                "\t\t<tr>\n" +
                "\t\t\t<th style=\"width:40%; text-align:left\">" + con.getString(R.string.avg_oil_consume_text) + "</th>\n" +
                "\t\t\t<th style=\"width:60%; text-align:right\">" + avg_fuel + "</th>\n" +
                "\t\t</tr>\n" +
                "\t\t<tr>\n" +
                "\t\t\t<th style=\"width:40%; text-align:left\">" + con.getString(R.string.test_time_text) + "</th>\n" +
                "\t\t\t<th style=\"width:60%; text-align:right\">" + over_time + "</th>\n" +
                "\t\t</tr>\n" +

                "\t\t<tr>\n" +
                "\t\t\t<th style=\"width:40%; text-align:left\">" + con.getString(R.string.time_consume_text) + "</th>\n" +
                "\t\t\t<th style=\"width:60%; text-align:right\">" + time_consume + "</th>\n" +
                "\t\t</tr>\n" +
                "\t\t</tr>\n" +
                "\t\t<tr>\n" +
                "\t\t\t<th style=\"width:40%; text-align:left\">" + con.getString(R.string.oil_consume_text) + "</th>\n" +
                "\t\t\t<th style=\"width:60%; text-align:right\">" + fuel_consume + "</th>\n" +
                "\t\t</tr>\n" +
                "\t\t</tr>\n" +
                "\t</table>\n" +
                "</div>";

        String html = getStartHtml(con)
                + table + END_HTML;
        String fileName = "TravelAnalysis_" + TimestampUtil.getNowTimestamp()  +".html";
        HandleDataUtil.saveStrToFile(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_TravelAnalysis,fileName, html  );
        return fileName;
    }

    /**
     * Builds and saves a smog readiness report in the smog report folder under a SMOG_ file name.
     * It contains the page start, the user section, the vehicleBean-based vehicle section and the
     * readiness rows from getIm.
     */
    public static void createHtmlReportIM(Context con, List<ImBean> listData) {
        String html = getStartHtml(con)
                + getUserInfo(con)
                + getVehicleInfo(con)
                + getIm(con, listData)
                + END_HTML;
         String time = TimestampUtil.getNowTimestamp();
        String fileName = "SMOG_" + getVehicle() + time +".html";
        HandleDataUtil.saveStrToFile(AppFilePath.PATH_SYRIRIA_USERDATA_REPORT_SMOG,fileName, html  );
    }

}
