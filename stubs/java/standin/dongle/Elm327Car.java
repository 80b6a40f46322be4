package standin.dongle;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.function.LongSupplier;

/**
 * Stand-in for the OBD-II dongle and the car behind it: the app's device is a Bluetooth LE
 * adapter speaking ELM327 ASCII, and there is none on these machines. Plain Java (no Android):
 * it reads a car file (stubs/car.properties, or the file named by the system property "car";
 * the format is described at the top of stubs/car.properties) and answers each command string
 * the way an ELM327 on an ISO 15765-4 CAN car does. Every reply is encoded from the file's
 * values (SAE J1979 formulas, supported-PID bitmaps from the values present, NO DATA for what
 * the file lacks); none is stored as text.
 */
public class Elm327Car {

    public static final String DEFAULT_FILE = "stubs/car.properties";

    private static final String[] PROTOCOL_NAMES = {"AUTO", "SAE J1850 PWM", "SAE J1850 VPW", "ISO 9141-2",
            "ISO 14230-4 (KWP 5BAUD)", "ISO 14230-4 (KWP FAST)", "ISO 15765-4 (CAN 11/500)",
            "ISO 15765-4 (CAN 29/500)", "ISO 15765-4 (CAN 11/250)", "ISO 15765-4 (CAN 29/250)",
            "SAE J1939 (CAN 29/250)"};

    /**
     * Mode 01 PIDs given in physical units: per value "bytes:scale:offset", where
     * value = raw * scale + offset (SAE J1979). Other PIDs take their data bytes in hex.
     */
    private static final Map<Integer, String> FORMULAS = new HashMap<>();

    static {
        String pct = "1:0.392156863:0";
        String trim = "1:0.78125:-100";
        String temp = "1:1:-40";
        String o2 = "1:0.005:0 " + trim;
        String o2wide = "2:0.000030518:0 2:0.00012207:0";
        String o2current = "2:0.000030518:0 2:0.00390625:-128";
        FORMULAS.put(0x04, pct);
        FORMULAS.put(0x05, temp);
        for (int pid = 0x06; pid <= 0x09; pid++) FORMULAS.put(pid, trim + " " + trim);
        FORMULAS.put(0x0A, "1:3:0");
        FORMULAS.put(0x0B, "1:1:0");
        FORMULAS.put(0x0C, "2:0.25:0");
        FORMULAS.put(0x0D, "1:1:0");
        FORMULAS.put(0x0E, "1:0.5:-64");
        FORMULAS.put(0x0F, temp);
        FORMULAS.put(0x10, "2:0.01:0");
        FORMULAS.put(0x11, pct);
        for (int pid = 0x14; pid <= 0x1B; pid++) FORMULAS.put(pid, o2);
        FORMULAS.put(0x1F, "2:1:0");
        FORMULAS.put(0x21, "2:1:0");
        FORMULAS.put(0x22, "2:0.079:0");
        FORMULAS.put(0x23, "2:10:0");
        for (int pid = 0x24; pid <= 0x2B; pid++) FORMULAS.put(pid, o2wide);
        FORMULAS.put(0x2C, pct);
        FORMULAS.put(0x2D, trim);
        FORMULAS.put(0x2E, pct);
        FORMULAS.put(0x2F, pct);
        FORMULAS.put(0x30, "1:1:0");
        FORMULAS.put(0x31, "2:1:0");
        FORMULAS.put(0x33, "1:1:0");
        for (int pid = 0x34; pid <= 0x3B; pid++) FORMULAS.put(pid, o2current);
        for (int pid = 0x3C; pid <= 0x3F; pid++) FORMULAS.put(pid, "2:0.1:-40");
        FORMULAS.put(0x42, "2:0.001:0");
        FORMULAS.put(0x43, "2:0.392156863:0");
        FORMULAS.put(0x44, "2:0.000030518:0");
        FORMULAS.put(0x45, pct);
        FORMULAS.put(0x46, temp);
        for (int pid = 0x47; pid <= 0x4C; pid++) FORMULAS.put(pid, pct);
        FORMULAS.put(0x4D, "2:1:0");
        FORMULAS.put(0x4E, "2:1:0");
        FORMULAS.put(0x52, pct);
        FORMULAS.put(0x53, "2:0.005:0");
        for (int pid = 0x55; pid <= 0x58; pid++) FORMULAS.put(pid, trim + " " + trim);
        FORMULAS.put(0x59, "2:10:0");
        FORMULAS.put(0x5A, pct);
        FORMULAS.put(0x5B, pct);
        FORMULAS.put(0x5C, temp);
        FORMULAS.put(0x5D, "2:0.0078125:-210");
        FORMULAS.put(0x5E, "2:0.05:0");
        FORMULAS.put(0x61, "1:1:-125");
        FORMULAS.put(0x62, "1:1:-125");
        FORMULAS.put(0x63, "2:1:0");
    }

    /** Readiness monitor names, by bit of 0101 bytes C (supported) and D (incomplete). */
    private static final String[][] SPARK_MONITORS = {{"catalyst"}, {"heatedcatalyst"}, {"evap"},
            {"secondaryair"}, {"ac"}, {"o2"}, {"o2heater"}, {"egr", "vvt"}};
    private static final String[][] COMPRESSION_MONITORS = {{"nmhc"}, {"nox"}, {}, {"boost"}, {"ac"},
            {"exhaustsensor"}, {"pmfilter"}, {"egr", "vvt"}};
    /** Bits 0..2 of byte B (supported) and 4..6 (incomplete). */
    private static final String[] COMMON_MONITORS = {"misfire", "fuel", "components"};

    private final Properties file;
    private final List<Ecu> ecus = new ArrayList<>();
    private final Map<String, Integer> reads = new HashMap<>();
    private LongSupplier clock = System::currentTimeMillis;
    private long runStart = -1;

    private boolean echo, spaces, headers, linefeeds;
    private int protocol;

    private static class Ecu {
        final String prefix;
        final String header;
        List<String> stored, pending;
        final List<String> permanent;
        boolean mil;
        String freezeDtc;
        String incomplete;
        int clearRefusals;

        Ecu(String prefix, String header) {
            this.prefix = prefix;
            this.header = header;
            permanent = new ArrayList<>();
        }
    }

    /** Reads the file named by the system property "car", else stubs/car.properties. */
    public static Elm327Car load() {
        String name = System.getProperty("car");
        return load(name == null || name.isEmpty() ? DEFAULT_FILE : name);
    }

    public static Elm327Car load(String fileName) {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(fileName);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            p.load(reader);
        } catch (IOException e) {
            throw new IllegalStateException("car file " + fileName + ": " + e.getMessage(), e);
        }
        return new Elm327Car(p);
    }

    public Elm327Car(Properties file) {
        this.file = file;
        addEcu("", get("", "header", "7E8"));
        if (file.getProperty("ecu2.header") != null) {
            addEcu("ecu2.", file.getProperty("ecu2.header").trim());
        }
        resetAdapter();
    }

    private void addEcu(String prefix, String header) {
        Ecu ecu = new Ecu(prefix, header);
        ecu.stored = list(prefix, "dtc.stored");
        ecu.pending = list(prefix, "dtc.pending");
        ecu.permanent.addAll(list(prefix, "dtc.permanent"));
        ecu.mil = "on".equalsIgnoreCase(get(prefix, "mil", "off"));
        ecu.freezeDtc = get(prefix, "freeze.dtc", null);
        ecu.incomplete = get(prefix, "monitors.incomplete", "");
        ecu.clearRefusals = Integer.parseInt(get(prefix, "clear.pending", "0"));
        ecus.add(ecu);
    }

    /** The name the BLE stand-in advertises. */
    public String bleName() {
        return get("", "ble.name", "OBDII");
    }

    public String bleAddress() {
        return get("", "ble.address", "00:11:22:33:44:55");
    }

    /** How long the adapter takes to answer a command, in milliseconds. */
    public long replyDelayMs() {
        return Long.parseLong(get("", "reply.delay.ms", "40"));
    }

    /** Time source of the timed run (milliseconds); the default is the wall clock. */
    public synchronized void setClock(LongSupplier clock) {
        this.clock = clock;
    }

    /** Starts the timed run now; otherwise it starts at the first request that reads it. */
    public synchronized void startRun() {
        runStart = clock.getAsLong();
    }

    /**
     * Answers one command as the adapter prints it: optional echo, the reply lines, and the
     * "\r\r>" prompt. Case, spaces and the trailing CR of the command do not matter.
     */
    public synchronized String answer(String command) {
        String cmd = command.replace("\r", "").replace("\n", "").replace(" ", "").toUpperCase(Locale.ROOT);
        String body = cmd.startsWith("AT") ? at(cmd.substring(2)) : obd(cmd);
        String eol = linefeeds ? "\r\n" : "\r";
        StringBuilder out = new StringBuilder();
        if (echo) out.append(command.replace("\r", "").replace("\n", "")).append(eol);
        out.append(body.replace("\r", eol)).append(eol).append(eol).append('>');
        return out.toString();
    }

    // ---------------------------------------------------------------- AT commands

    private void resetAdapter() {
        echo = true;
        spaces = true;
        headers = false;
        linefeeds = false;
        protocol = 0;
    }

    private String at(String a) {
        if (a.equals("Z") || a.equals("WS")) {
            resetAdapter();
            return "\r" + get("", "adapter.id", "ELM327 v1.5");
        }
        if (a.equals("I")) return get("", "adapter.id", "ELM327 v1.5");
        if (a.equals("D")) {
            resetAdapter();
            return "OK";
        }
        if (a.equals("RV")) return String.format(Locale.ROOT, "%.1fV", voltage());
        if (a.equals("DP")) return (protocol == 0 ? "AUTO, " : "") + PROTOCOL_NAMES[carProtocol()];
        if (a.equals("DPN")) return (protocol == 0 ? "A" : "") + Integer.toHexString(carProtocol()).toUpperCase(Locale.ROOT);
        if (a.matches("[ELSH][01]")) {
            boolean on = a.charAt(1) == '1';
            switch (a.charAt(0)) {
                case 'E': echo = on; break;
                case 'L': linefeeds = on; break;
                case 'S': spaces = on; break;
                default: headers = on;
            }
            return "OK";
        }
        if (a.matches("(SP|TP)A?[0-9A-C]")) {
            protocol = Integer.parseInt(a.substring(a.length() - 1), 16);
            return "OK";
        }
        if (a.matches("AT[0-2]|ST[0-9A-F]{2}|CAF[01]|M[01]|SH[0-9A-F]{3}")) return "OK";
        return "?";
    }

    private int carProtocol() {
        return Integer.parseInt(get("", "protocol", "6").trim(), 16);
    }

    // ---------------------------------------------------------------- OBD requests

    private String obd(String cmd) {
        int end = 0;
        while (end < cmd.length() && Character.digit(cmd.charAt(end), 16) >= 0) end++;
        cmd = cmd.substring(0, end);
        if (cmd.length() < 2 || cmd.length() % 2 != 0) return "?";
        if (protocol != 0 && protocol != carProtocol()) return "UNABLE TO CONNECT";
        int mode = Integer.parseInt(cmd.substring(0, 2), 16);
        int pid = cmd.length() >= 4 ? Integer.parseInt(cmd.substring(2, 4), 16) : -1;
        StringBuilder lines = new StringBuilder();
        for (Ecu ecu : ecus) {
            int[] payload = reply(ecu, mode, pid, cmd);
            if (payload != null) {
                if (lines.length() > 0) lines.append('\r');
                lines.append(frames(ecu.header, payload));
            }
        }
        return lines.length() == 0 ? "NO DATA" : lines.toString();
    }

    /** The ECU's response bytes (service id + 0x40 first), or null when it stays silent. */
    private int[] reply(Ecu ecu, int mode, int pid, String cmd) {
        List<Integer> data = new ArrayList<>();
        switch (mode) {
            case 0x01:
                if (pid < 0 || !supported(mode01Pids(ecu), pid)) return null;
                data.add(pid);
                data.addAll(pid % 0x20 == 0 ? bitmap(mode01Pids(ecu), pid) : mode01(ecu, pid));
                break;
            case 0x02:
                int frame = cmd.length() >= 6 ? Integer.parseInt(cmd.substring(4, 6), 16) : 0;
                if (pid < 0 || frame != 0 || !supported(freezePids(ecu), pid)) return null;
                data.add(pid);
                data.add(frame);
                if (pid % 0x20 == 0) {
                    data.addAll(bitmap(freezePids(ecu), pid));
                } else if (pid == 0x02) {
                    data.addAll(dtcBytes(ecu.freezeDtc));
                } else {
                    data.addAll(encode(pid, get(ecu.prefix, "freeze." + hex(pid), "")));
                }
                break;
            case 0x03:
                dtcList(data, ecu.stored);
                break;
            case 0x07:
                dtcList(data, ecu.pending);
                break;
            case 0x0A:
                dtcList(data, ecu.permanent);
                break;
            case 0x04:
                if (ecu.clearRefusals > 0) {
                    ecu.clearRefusals--;
                    return new int[]{0x7F, 0x04, 0x78};
                }
                ecu.stored = new ArrayList<>();
                ecu.pending = new ArrayList<>();
                ecu.mil = false;
                ecu.freezeDtc = null;
                ecu.incomplete = get(ecu.prefix, "monitors", "");
                break;
            case 0x06:
                if (pid < 0 || !supported(mode6Mids(ecu), pid)) return null;
                if (pid % 0x20 == 0) {
                    data.add(pid);
                    data.addAll(bitmap(mode6Mids(ecu), pid));
                } else {
                    for (String tid : mode6Tids(ecu, pid)) {
                        String[] t = get(ecu.prefix, "mode6." + hex(pid) + "." + tid, "").trim().split("\\s+");
                        data.add(pid);
                        data.add(Integer.parseInt(tid, 16));
                        data.add(Integer.parseInt(t[0], 16));
                        for (int i = 1; i <= 3; i++) {
                            int v = Integer.parseInt(t[i]);
                            data.add(v >> 8 & 0xFF);
                            data.add(v & 0xFF);
                        }
                    }
                }
                break;
            case 0x09:
                if (pid < 0 || !supported(infoTypes(ecu), pid)) return null;
                data.add(pid);
                if (pid == 0x00) {
                    data.addAll(bitmap(infoTypes(ecu), 0));
                } else if (pid == 0x02) {
                    data.add(1);
                    data.addAll(ascii(get(ecu.prefix, "vin", ""), 17));
                } else {
                    List<String> items = list(ecu.prefix, pid == 0x04 ? "calid" : "cvn");
                    data.add(items.size());
                    for (String item : items) {
                        if (pid == 0x04) {
                            data.addAll(ascii(item, 16));
                        } else {
                            data.addAll(hexBytes(item));
                        }
                    }
                }
                break;
            default:
                return null;
        }
        int[] out = new int[data.size() + 1];
        out[0] = mode + 0x40;
        for (int i = 0; i < data.size(); i++) out[i + 1] = data.get(i);
        return out;
    }

    private void dtcList(List<Integer> data, List<String> codes) {
        data.add(codes.size());
        for (String code : codes) data.addAll(dtcBytes(code));
    }

    /** "P0133" gives 01 33, "U0420" gives C4 20: two bits of letter, then four hex digits. */
    private static List<Integer> dtcBytes(String code) {
        int letter = "PCBU".indexOf(Character.toUpperCase(code.charAt(0)));
        int digits = Integer.parseInt(code.substring(1), 16);
        int value = letter << 14 | digits;
        List<Integer> out = new ArrayList<>();
        out.add(value >> 8);
        out.add(value & 0xFF);
        return out;
    }

    private TreeSet<Integer> mode01Pids(Ecu ecu) {
        TreeSet<Integer> pids = keys(ecu.prefix + "pid.");
        if (ecu.prefix.isEmpty() || file.getProperty(ecu.prefix + "monitors") != null
                || file.getProperty(ecu.prefix + "mil") != null) {
            pids.add(0x01);
        }
        if (ecu.prefix.isEmpty() && file.getProperty("run.1") != null) {
            pids.add(0x0C);
            pids.add(0x0D);
        }
        return pids;
    }

    private TreeSet<Integer> freezePids(Ecu ecu) {
        TreeSet<Integer> pids = keys(ecu.prefix + "freeze.");
        if (ecu.freezeDtc != null) pids.add(0x02);
        return pids;
    }

    private TreeSet<Integer> mode6Mids(Ecu ecu) {
        TreeSet<Integer> mids = new TreeSet<>();
        for (String key : file.stringPropertyNames()) {
            if (key.startsWith(ecu.prefix + "mode6.")) {
                mids.add(Integer.parseInt(key.substring(ecu.prefix.length() + 6, ecu.prefix.length() + 8), 16));
            }
        }
        return mids;
    }

    private List<String> mode6Tids(Ecu ecu, int mid) {
        TreeSet<String> tids = new TreeSet<>();
        String start = ecu.prefix + "mode6." + hex(mid) + ".";
        for (String key : file.stringPropertyNames()) {
            if (key.startsWith(start)) tids.add(key.substring(start.length()).toUpperCase(Locale.ROOT));
        }
        return new ArrayList<>(tids);
    }

    private TreeSet<Integer> infoTypes(Ecu ecu) {
        TreeSet<Integer> types = new TreeSet<>();
        if (file.getProperty(ecu.prefix + "vin") != null) types.add(0x02);
        if (file.getProperty(ecu.prefix + "calid") != null) types.add(0x04);
        if (file.getProperty(ecu.prefix + "cvn") != null) types.add(0x06);
        return types;
    }

    /** PIDs named by keys "START" + two hex digits (further dots, as in ".step", ignored). */
    private TreeSet<Integer> keys(String start) {
        TreeSet<Integer> pids = new TreeSet<>();
        for (String key : file.stringPropertyNames()) {
            if (key.startsWith(start) && key.length() >= start.length() + 2) {
                String id = key.substring(start.length(), start.length() + 2);
                if (id.matches("[0-9A-Fa-f]{2}")) pids.add(Integer.parseInt(id, 16));
            }
        }
        return pids;
    }

    /** A range PID (00, 20, 40...) is answered when it is 00 or a higher PID is present. */
    private static boolean supported(TreeSet<Integer> pids, int pid) {
        if (pid % 0x20 == 0) return pid == 0 ? !pids.isEmpty() : pids.higher(pid) != null;
        return pids.contains(pid);
    }

    /** Four bytes, most significant bit first, for PIDs base+1 .. base+32. */
    private static List<Integer> bitmap(TreeSet<Integer> pids, int base) {
        long bits = 0;
        for (int i = 1; i <= 32; i++) {
            if (supported(pids, base + i)) bits |= 1L << (32 - i);
        }
        List<Integer> out = new ArrayList<>();
        for (int shift = 24; shift >= 0; shift -= 8) out.add((int) (bits >> shift & 0xFF));
        return out;
    }

    private List<Integer> mode01(Ecu ecu, int pid) {
        if (pid == 0x01) return monitorStatus(ecu);
        if (ecu.prefix.isEmpty() && (pid == 0x0C || pid == 0x0D) && file.getProperty("run.1") != null) {
            return encode(pid, fmt(runValue(pid == 0x0D ? 1 : 2)));
        }
        String key = ecu.prefix + "pid." + hex(pid);
        String value = get(ecu.prefix, "pid." + hex(pid), "");
        String step = file.getProperty(key + ".step");
        if (step != null && FORMULAS.containsKey(pid)) {
            String[] v = value.trim().split("\\s+");
            v[0] = fmt(Double.parseDouble(v[0]) + Double.parseDouble(step) * stepCount(key));
            value = String.join(" ", v);
        }
        return encode(pid, value);
    }

    /** 0101: A = MIL bit + stored DTC count; B, C, D = monitors supported / incomplete. */
    private List<Integer> monitorStatus(Ecu ecu) {
        String monitors = " " + get(ecu.prefix, "monitors", "").toLowerCase(Locale.ROOT) + " ";
        String incomplete = " " + ecu.incomplete.toLowerCase(Locale.ROOT) + " ";
        boolean compression = "compression".equalsIgnoreCase(get(ecu.prefix, "ignition", "spark"));
        int b = compression ? 0x08 : 0, c = 0, d = 0;
        for (int i = 0; i < COMMON_MONITORS.length; i++) {
            if (monitors.contains(" " + COMMON_MONITORS[i] + " ")) b |= 1 << i;
            if (incomplete.contains(" " + COMMON_MONITORS[i] + " ")) b |= 1 << (i + 4);
        }
        String[][] names = compression ? COMPRESSION_MONITORS : SPARK_MONITORS;
        for (int bit = 0; bit < 8; bit++) {
            for (String name : names[bit]) {
                if (monitors.contains(" " + name + " ")) c |= 1 << bit;
                if (incomplete.contains(" " + name + " ")) d |= 1 << bit;
            }
        }
        List<Integer> out = new ArrayList<>();
        out.add((ecu.mil ? 0x80 : 0) | Math.min(ecu.stored.size(), 0x7F));
        out.add(b);
        out.add(c);
        out.add(d);
        return out;
    }

    /** Physical values through the PID's formula; PIDs without one take hex data bytes. */
    private static List<Integer> encode(int pid, String value) {
        String formula = FORMULAS.get(pid);
        if (formula == null) return hexBytes(value);
        String[] parts = formula.split(" ");
        String[] values = value.trim().split("\\s+");
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < parts.length && i < values.length; i++) {
            String[] f = parts[i].split(":");
            int n = Integer.parseInt(f[0]);
            long max = (1L << (8 * n)) - 1;
            long raw = Math.round((Double.parseDouble(values[i]) - Double.parseDouble(f[2])) / Double.parseDouble(f[1]));
            raw = Math.max(0, Math.min(max, raw));
            for (int k = n - 1; k >= 0; k--) out.add((int) (raw >> (8 * k) & 0xFF));
        }
        return out;
    }

    /** Read number k of a live value gives value + step * (0,1,..,10,9,..,1, 0,1..). */
    private int stepCount(String key) {
        int k = reads.merge(key, 1, Integer::sum) - 1;
        int t = k % 20;
        return t <= 10 ? t : 20 - t;
    }

    private double voltage() {
        if (file.getProperty("run.1") != null) return runValue(3);
        double v = Double.parseDouble(get("", "battery.voltage", "12.6"));
        String step = file.getProperty("battery.voltage.step");
        return step == null ? v : v + Double.parseDouble(step) * stepCount("battery.voltage");
    }

    /** Column 1 speed, 2 RPM, 3 volts of the timed run, linear between samples. */
    private double runValue(int column) {
        if (runStart < 0) runStart = clock.getAsLong();
        double t = (clock.getAsLong() - runStart) / 1000.0;
        if ("on".equalsIgnoreCase(get("", "run.repeat", "off"))) {
            int last = 1;
            while (file.getProperty("run." + (last + 1)) != null) last++;
            double end = Double.parseDouble(file.getProperty("run." + last).trim().split("\\s+")[0]);
            if (end > 0) t %= end;
        }
        double[] prev = null;
        for (int n = 1; file.getProperty("run." + n) != null; n++) {
            String[] s = file.getProperty("run." + n).trim().split("\\s+");
            double[] row = new double[s.length];
            for (int i = 0; i < s.length; i++) row[i] = Double.parseDouble(s[i]);
            if (t <= row[0]) {
                if (prev == null || row[0] == prev[0]) return row[column];
                return prev[column] + (row[column] - prev[column]) * (t - prev[0]) / (row[0] - prev[0]);
            }
            prev = row;
        }
        return prev[column];
    }

    // ---------------------------------------------------------------- framing

    /** CAN frames as the ELM327 prints them, one line per frame. */
    private String frames(String header, int[] payload) {
        List<String> lines = new ArrayList<>();
        if (payload.length <= 7) {
            lines.add(headers ? line(header, payload, 0, payload.length, payload.length)
                    : line(null, payload, 0, payload.length, -1));
        } else {
            if (!headers) lines.add(String.format("%03X", payload.length));
            int[] ff = {0x10 | payload.length >> 8, payload.length & 0xFF};
            lines.add(headers ? header + sep() + bytes(ff, 0, 2) + sep() + bytes(payload, 0, 6)
                    : "0:" + sep() + bytes(payload, 0, 6));
            int seq = 1;
            for (int i = 6; i < payload.length; i += 7, seq++) {
                int end = Math.min(payload.length, i + 7);
                String data = bytes(payload, i, end);
                lines.add(headers ? header + sep() + String.format("2%X", seq & 0xF) + sep() + data
                        : String.format("%X:", seq & 0xF) + sep() + data);
            }
        }
        return String.join("\r", lines);
    }

    private String line(String header, int[] payload, int from, int to, int pci) {
        StringBuilder sb = new StringBuilder();
        if (header != null) sb.append(header).append(sep()).append(String.format("%02X", pci)).append(sep());
        return sb.append(bytes(payload, from, to)).toString();
    }

    private String bytes(int[] b, int from, int to) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < to; i++) {
            if (i > from) sb.append(sep());
            sb.append(String.format("%02X", b[i] & 0xFF));
        }
        return sb.toString();
    }

    private String sep() {
        return spaces ? " " : "";
    }

    // ---------------------------------------------------------------- file helpers

    private String get(String prefix, String key, String def) {
        String v = file.getProperty(prefix + key);
        return v == null ? def : v.trim();
    }

    private List<String> list(String prefix, String key) {
        List<String> out = new ArrayList<>();
        for (String s : get(prefix, key, "").split("[,\\s]+")) {
            if (!s.isEmpty()) out.add(s);
        }
        return out;
    }

    private static List<Integer> ascii(String text, int length) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < length; i++) out.add(i < text.length() ? text.charAt(i) & 0xFF : 0);
        return out;
    }

    private static List<Integer> hexBytes(String hex) {
        String h = hex.replace(" ", "");
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i + 1 < h.length(); i += 2) out.add(Integer.parseInt(h.substring(i, i + 2), 16));
        return out;
    }

    private static String hex(int b) {
        return String.format("%02X", b);
    }

    private static String fmt(double d) {
        return Double.toString(d);
    }
}
