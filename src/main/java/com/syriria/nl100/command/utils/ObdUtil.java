package com.syriria.nl100.command.utils;

import com.syriria.nl100.R;
import com.syriria.nl100.command.common.AbsoluteLoadObdCommand;
import com.syriria.nl100.command.common.AcceleratorPositionDObdCommand;
import com.syriria.nl100.command.common.AcceleratorPositionEObdCommand;
import com.syriria.nl100.command.common.AcceleratorPositionFObdCommand;
import com.syriria.nl100.command.common.ActualEngineTorqueObdCommand;
import com.syriria.nl100.command.common.AirFlowRateCommand;
import com.syriria.nl100.command.common.BoostPressureControlObdCommand;
import com.syriria.nl100.command.common.ChargeAirCoolerTemperatureObdCommand;
import com.syriria.nl100.command.common.CommandEquivalenceRatio;
import com.syriria.nl100.command.common.CommandedDieselObdCommand;
import com.syriria.nl100.command.common.CommandedEGRObdCommand;
import com.syriria.nl100.command.common.CommandedEgrAndEgrErrorObdCommand;
import com.syriria.nl100.command.common.CommandedEvaporativePurgeObdCommand;
import com.syriria.nl100.command.common.CommandedThrottleActuator;
import com.syriria.nl100.command.common.CommandedThrottleObdCommand;
import com.syriria.nl100.command.common.ControlModuleVoltageObdCommand;
import com.syriria.nl100.command.common.DieselParticulateFilterObdCommand;
import com.syriria.nl100.command.common.InjectionPressureControlSystemObdCommand;
import com.syriria.nl100.command.common.MassAirFlowSensorObdCommand;
import com.syriria.nl100.command.common.MaximumEquivalenceRatioObdCommand;
import com.syriria.nl100.command.common.NOxNteControlAreaStatusObdCommand;
import com.syriria.nl100.command.common.NOxSensorObdCommand;
import com.syriria.nl100.command.common.NumberOfWarmUp;
import com.syriria.nl100.command.common.ObdCommand;
import com.syriria.nl100.command.common.PMNteControlAreaStatusObdCommand;
import com.syriria.nl100.command.common.SpeedObdCommand;
import com.syriria.nl100.command.common.TimeSinceTroubleCodesClearedObdCommand;
import com.syriria.nl100.command.common.TimeWithMILOnObdCommand;
import com.syriria.nl100.command.common.TurbochargerCompressorInletPressureObdCommand;
import com.syriria.nl100.command.common.TurbochargerRpmObdCommand;
import com.syriria.nl100.command.common.TurbochargerTemperatureObdCommand;
import com.syriria.nl100.command.common.VariableGeometryTurboControlObdCommand;
import com.syriria.nl100.command.common.WastegateControlObdCommand;
import com.syriria.nl100.command.control.TroubleFreezeCodesObdCommand;
import com.syriria.nl100.command.distance.ClearedDistanceObdCommand;
import com.syriria.nl100.command.distance.MILDistanceObdCommand;
import com.syriria.nl100.command.engine.EngineFuelRateObdCommand;
import com.syriria.nl100.command.engine.EngineLoadObdCommand;
import com.syriria.nl100.command.engine.EngineRuntimeObdCommand;
import com.syriria.nl100.command.engine.EngineSpeedObdCommand;
import com.syriria.nl100.command.engine.ThrottlePositionBObdCommand;
import com.syriria.nl100.command.engine.ThrottlePositionCObdCommand;
import com.syriria.nl100.command.engine.ThrottlePositionObdCommand;
import com.syriria.nl100.command.fuel.FuelLevelObdCommand;
import com.syriria.nl100.command.fuel.FuelTrimObdCommand;
import com.syriria.nl100.command.temperature.EngineCoolantTemperatureObdCommand;
import com.syriria.nl100.command.temperature.EngineOilTemperatureObdCommand;
import com.syriria.nl100.db.bean.CmdInfo;
import com.syriria.nl100.db.service.CmdInfoService;
import com.syriria.nl100.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The command for each PID catalogue row (mode 01) and for each freeze frame request (mode 02).
 * A row of a multi-value PID reads the value at its place among that PID's rows.
 */
public class ObdUtil {

    /**
     * "1A" gives "00011010": four bits per hex digit, most significant first.
     */
    public static String hexString2binaryString(String hex) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hex.length(); i++) {
            String bits = Integer.toBinaryString(Integer.parseInt(hex.substring(i, i + 1), 16));
            sb.append("0000".substring(bits.length())).append(bits);
        }
        return sb.toString();
    }

    public static ObdCommand getObdCommandById(long id) {
        CmdInfo info = CmdInfoService.instance().getCmdInfoById(id);
        String pid = info.getPid().toUpperCase();
        int position = Math.max(0, getValueRows(pid).indexOf(id));
        return getObdCommand(pid, position, pid, info);
    }

    /**
     * cmd is a freeze frame request such as "020C00"; a suffix picks one value of a multi-value
     * PID: V the O2 sensor voltage, P its fuel trim, A the wide range current.
     */
    public static ObdCommand getObdCommandByCmd2(String cmd) {
        if (cmd.equals("020200")) {
            return new TroubleFreezeCodesObdCommand();
        }
        String pid = "01" + cmd.substring(2, 4);
        int n = Integer.parseInt(cmd.substring(2, 4), 16);
        // the wide range lambda of 0134-013B is its second row, after the current
        int position = cmd.endsWith("V") || (cmd.length() == 6 && n >= 0x34 && n <= 0x3B) ? 1 : 0;
        List<Long> rows = getValueRows(pid);
        CmdInfo info = rows.size() > position ? CmdInfoService.instance().getCmdInfoById(rows.get(position)) : null;
        return getObdCommand(pid, position, cmd.substring(0, 6), info);
    }

    /**
     * The ids of the value rows (not the group header) of a PID, in id order.
     */
    private static List<Long> getValueRows(String pid) {
        List<Long> ids = new ArrayList<>();
        for (CmdInfo info : CmdInfoService.instance().getCmdInfoByPid(pid)) {
            if (!info.isGroup()) {
                ids.add(info.getId());
            }
        }
        return ids;
    }

    private static ObdCommand getObdCommand(String pid, int position, String cmd, CmdInfo info) {
        boolean mode1 = cmd.startsWith("01");
        switch (pid) {
            case "0104":
                return new EngineLoadObdCommand(cmd);
            case "0105":
                if (mode1) {
                    return new EngineCoolantTemperatureObdCommand();
                }
                break;
            case "0106":
            case "0107":
            case "0108":
            case "0109":
                return new FuelTrimObdCommand(cmd, position);
            case "010C":
                return new EngineSpeedObdCommand(cmd);
            case "010D":
                if (mode1) {
                    return new SpeedObdCommand();
                }
                break;
            case "0110":
                return new AirFlowRateCommand(cmd);
            case "0111":
                return new ThrottlePositionObdCommand(cmd);
            case "011F":
                return new EngineRuntimeObdCommand(cmd);
            case "0121":
                return new MILDistanceObdCommand(cmd);
            case "012C":
                return new CommandedEGRObdCommand(cmd);
            case "012E":
                return new CommandedEvaporativePurgeObdCommand(cmd);
            case "012F":
                return new FuelLevelObdCommand(cmd);
            case "0130":
                return new NumberOfWarmUp(cmd);
            case "0131":
                return new ClearedDistanceObdCommand(cmd);
            case "0142":
                return new ControlModuleVoltageObdCommand(cmd);
            case "0143":
                return new AbsoluteLoadObdCommand(cmd);
            case "0144":
                return new CommandEquivalenceRatio(cmd);
            case "0147":
                return new ThrottlePositionBObdCommand(cmd);
            case "0148":
                return new ThrottlePositionCObdCommand(cmd);
            case "0149":
                return new AcceleratorPositionDObdCommand(cmd);
            case "014A":
                return new AcceleratorPositionEObdCommand(cmd);
            case "014B":
                return new AcceleratorPositionFObdCommand(cmd);
            case "014C":
                return new CommandedThrottleActuator(cmd);
            case "014D":
                return new TimeWithMILOnObdCommand(cmd);
            case "014E":
                if (mode1) {
                    return new TimeSinceTroubleCodesClearedObdCommand();
                }
                break;
            case "014F":
                return new MaximumEquivalenceRatioObdCommand(cmd);
            case "015C":
                return new EngineOilTemperatureObdCommand(cmd);
            case "015E":
                return new EngineFuelRateObdCommand(cmd);
            case "0162":
                return new ActualEngineTorqueObdCommand(cmd);
            case "0166":
                return new MassAirFlowSensorObdCommand(position);
            case "0169":
                return new CommandedEgrAndEgrErrorObdCommand(position);
            case "016A":
                return new CommandedDieselObdCommand(position);
            case "016C":
                return new CommandedThrottleObdCommand(position);
            case "016E":
                return new InjectionPressureControlSystemObdCommand(position);
            case "016F":
                return new TurbochargerCompressorInletPressureObdCommand(position);
            case "0170":
                return new BoostPressureControlObdCommand(position);
            case "0171":
                return new VariableGeometryTurboControlObdCommand(position);
            case "0172":
                return new WastegateControlObdCommand(position);
            case "0174":
                return new TurbochargerRpmObdCommand(position);
            case "0175":
            case "0176":
                return new TurbochargerTemperatureObdCommand(cmd, position);
            case "0177":
                return new ChargeAirCoolerTemperatureObdCommand(position);
            case "017A":
            case "017B":
                return new DieselParticulateFilterObdCommand(cmd, position);
            case "017D":
                return new NOxNteControlAreaStatusObdCommand(cmd);
            case "017E":
                return new PMNteControlAreaStatusObdCommand(cmd);
            case "0183":
                return new NOxSensorObdCommand(position);
        }
        return new FormulaObdCommand(cmd, info, getFormula(pid, position));
    }

    /**
     * SAE J1979 scaling of the PIDs that have no command class of their own: data byte offset,
     * byte count, scale, offset added, and 1 when the bytes are signed.
     */
    private static double[] getFormula(String pid, int position) {
        int n = position;
        switch (pid) {
            case "0105": case "010F": case "0146":
                return new double[]{0, 1, 1, -40, 0};
            case "010A":
                return new double[]{0, 1, 3, 0, 0};
            case "010E":
                return new double[]{0, 1, 0.5, -64, 0};
            case "0114": case "0115": case "0116": case "0117":
            case "0118": case "0119": case "011A": case "011B":
                return n == 0 ? new double[]{1, 1, 100 / 128.0, -100, 0} : new double[]{0, 1, 0.005, 0, 0};
            case "0122":
                return new double[]{0, 2, 0.079, 0, 0};
            case "0123": case "0159":
                return new double[]{0, 2, 10, 0, 0};
            case "0124": case "0125": case "0126": case "0127":
            case "0128": case "0129": case "012A": case "012B":
                return n == 0 ? new double[]{0, 2, 2 / 65536.0, 0, 0} : new double[]{2, 2, 8 / 65536.0, 0, 0};
            case "012D":
                return new double[]{0, 1, 100 / 128.0, -100, 0};
            case "0132":
                return new double[]{0, 2, 0.25, 0, 1};
            case "0134": case "0135": case "0136": case "0137":
            case "0138": case "0139": case "013A": case "013B":
                return n == 0 ? new double[]{2, 2, 1 / 256.0, -128, 0} : new double[]{0, 2, 2 / 65536.0, 0, 0};
            case "013C": case "013D": case "013E": case "013F":
                return new double[]{0, 2, 0.1, -40, 0};
            case "0145": case "0152": case "015A": case "015B":
                return new double[]{0, 1, 100 / 255.0, 0, 0};
            case "014E": case "0163":
                return new double[]{0, 2, 1, 0, 0};
            case "0153":
                return new double[]{0, 2, 0.005, 0, 0};
            case "0154":
                return new double[]{0, 2, 1, 0, 1};
            case "0155": case "0156": case "0157": case "0158":
                return new double[]{n, 1, 100 / 128.0, -100, 0};
            case "015D":
                return new double[]{0, 2, 1 / 128.0, -210, 0};
            case "0161":
                return new double[]{0, 1, 1, -125, 0};
            case "0164":
                return new double[]{n, 1, 1, -125, 0};
            case "0167": case "0168": case "016B":
                return new double[]{1 + n, 1, 1, -40, 0};
            case "016D":
                return n == 2 ? new double[]{5, 1, 1, -40, 0} : new double[]{1 + 2 * n, 2, 10, 0, 0};
            case "0173":
                return new double[]{1 + 2 * n, 2, 0.01, 0, 0};
            case "0178": case "0179": case "017C":
                return new double[]{1 + 2 * n, 2, 0.1, -40, 0};
        }
        // 010B, 010D, 0133 and any other PID: byte A as it is
        return new double[]{0, 1, 1, 0, 0};
    }

    /**
     * A value computed from the reply bytes by one formula; name, unit and decimals come from the
     * catalogue row.
     */
    private static class FormulaObdCommand extends ObdCommand {
        private final CmdInfo mInfo;
        private final double[] mFormula;

        FormulaObdCommand(String cmd, CmdInfo info, double[] formula) {
            super(cmd);
            mInfo = info;
            mFormula = formula;
        }

        @Override
        public String getFormattedResult() {
            String res = getResult();
            if (!checkResult(res)) {
                return "NODATA";
            }
            String data = res.split("4" + cmd.substring(1))[1];
            int start = (int) mFormula[0] * 2;
            int bytes = (int) mFormula[1];
            long raw = Long.parseLong(data.substring(start, start + bytes * 2), 16);
            if (mFormula[4] == 1 && raw >= 1L << (bytes * 8 - 1)) {
                raw -= 1L << (bytes * 8);
            }
            int decimal = mInfo == null ? 0 : mInfo.getMetricDecimal();
            return String.format("%." + decimal + "f", raw * mFormula[2] + mFormula[3]);
        }

        @Override
        public String getName() {
            if (mInfo == null) {
                return cmd.substring(2, 4);
            }
            return ResUtil.getString(ResUtil.getResId(mInfo.getName(), R.string.class));
        }

        @Override
        public String getEName() {
            return mInfo == null ? cmd.substring(2, 4) : mInfo.getShortName();
        }

        @Override
        public String getUnit() {
            return mInfo == null ? "" : mInfo.getUnit();
        }
    }
}
