/*
 * Saves a fixed list of CmdInfo records, one per line, through the CmdInfoService obtained from
 * CmdInfoService.instance(). Each record gets a numeric id, a four-character command string
 * starting with 01, a name key, a short label and a unit, then a run of numeric, string and
 * boolean settings passed by position. Rows that share a command string form a group: a header row
 * with empty label, unit and bounds comes first, and its member rows follow it. Nothing is read
 * back, checked or returned; each record is handed to save in file order, so headers are always
 * saved ahead of their members.
 */
package com.syriria.nl100.db;

import com.syriria.nl100.db.bean.CmdInfo;
import com.syriria.nl100.db.service.CmdInfoService;

/**
 * Holds only the static init method and no fields. Nothing records whether init has already run,
 * so every call hands the same 262 records, with the same ids, to save again. What a repeated id
 * then does is decided by CmdInfoService.save.
 */
public class CmdDbUtil {

    /**
     * Fills the command table with the default OBD-II mode 01 PID entries.
     */
    public static void init() {

        // The service is fetched once and reused for all 262 save calls below. An exception thrown
        // by any save ends init at that row, so rows after it are never passed to save. Because
        // the calls run strictly in order, a partial run always covers a leading stretch of ids.
        CmdInfoService service = CmdInfoService.instance();
        // Arguments are positional, so their order must be kept exactly. In this row the id is 1,
        // the command is 0104, the name key is calculated_engine_load_value, the label is LOAD PCT
        // and the unit is %. Then come the sixth value 0, the bound strings 0.0 and 100.0, the
        // boolean false, a second pair of bound strings 0.0 and 100.0, and finally 1, 1, 3, false,
        // 1, false, 1 and 0. Ids run from 1 to 262 in file order with no gaps, and every row
        // passes 3 and false in the fourteenth and fifteenth places.
        service.save(new CmdInfo(1L, "0104", "calculated_engine_load_value", "LOAD PCT", "%", 0, "0.0", "100.0", false, "0.0", "100.0", 1, 1, 3, false, 1, false, 1, 0));
        // The sixth value tracks the unit string. Every ℃ row passes 1; km passes 2, km/h 5, g/s
        // 6, Pa 7, kPa100 8, L/h 9 and Nm 10. kPa rows pass 3 for fuel, boost, exhaust and filter
        // pressures, but 4 for the manifold, barometric and compressor inlet rows. Rows in %, V,
        // mA, rpm, λ, ° or ppm, rows with time or count units, and rows with an empty unit pass 0.
        // Example: this coolant row has unit ℃, so it passes 1.
        service.save(new CmdInfo(2L, "0105", "engine_coolant_temperature", "ECT", "℃", 1, "-40", "215", true, "10", "149", 1, 1, 3, false, 1, false, 0, 0));
        // A group header: the label, the unit and all four bound strings are empty, the
        // ninth-place boolean is false, the sixteenth value is 1 and the seventeenth is true. The
        // two rows that follow reuse command 0106 and change those last two values to 2 and false.
        // Every grouped command in the list follows this shape, while a command without a group
        // passes 1 and false.
        service.save(new CmdInfo(3L, "0106", "short_term_fuel_trim_b1_or_b3", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        // Member rows can leave the second bound pair empty while the first pair is filled, here
        // -100.0 to 99.2. The secondary-sensor trim members under 0155 to 0158 fill both pairs
        // with those same values. So an empty second pair is set row by row and is not tied to the
        // group shape.
        service.save(new CmdInfo(4L, "0106", "short_term_fuel_trim_bank1", "SHRTFT1", "%", 0, "-100.0", "99.2", true, "", "", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(5L, "0106", "short_term_fuel_trim_bank3", "SHRTFT3", "%", 0, "-100.0", "99.2", true, "", "", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(6L, "0107", "long_term_fuel_trim_b1_or_b3", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(7L, "0107", "long_term_fuel_trim_bank1", "LONGFT1", "%", 0, "-100.0", "99.2", true, "", "", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(8L, "0107", "long_term_fuel_trim_bank3", "LONGFT3", "%", 0, "-100.0", "99.2", true, "", "", 1, 1, 3, false, 2, false, 1, 0));
        // Commands 0106 to 0109 repeat one shape: a header followed by exactly two members. The
        // member names end in bank1 and bank3 for 0106 and 0107, and in bank2 and bank4 for 0108
        // and 0109. All eight member rows pass identical settings apart from id, name and label.
        service.save(new CmdInfo(9L, "0108", "short_term_fuel_trim_b2_or_b4", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(10L, "0108", "short_term_fuel_trim_bank2", "SHRTFT2", "%", 0, "-100.0", "99.2", true, "", "", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(11L, "0108", "short_term_fuel_trim_bank4", "SHRTFT4", "%", 0, "-100.0", "99.2", true, "", "", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(12L, "0109", "long_term_fuel_trim_b2_or_b4", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(13L, "0109", "long_term_fuel_trim_bank2", "LONGFT2", "%", 0, "-100.0", "99.2", true, "", "", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(14L, "0109", "long_term_fuel_trim_bank4", "LONGFT4", "%", 0, "-100.0", "99.2", true, "", "", 1, 1, 3, false, 2, false, 1, 0));
        // This is the first row whose last argument is nonzero. The nineteenth value is 1 on rows
        // such as this fuel pressure gauge, manifold pressure, MAF, barometric pressure, catalyst
        // temperature, reference torque and exhaust-gas and filter temperatures. It is 2 on the
        // 0153, 0154, fuel-rate and boost-pressure rows, and 3 on the 0132, exhaust-pressure and
        // filter-pressure rows. Every remaining row passes 0.
        service.save(new CmdInfo(15L, "010A", "fuel_pressure_gauge", "FP", "kPa", 3, "0", "765", true, "0", "765", 1, 1, 3, false, 1, false, 0, 1));
        // The eighteenth value matches the decimals written in the bounds in rows like this one.
        // 0.0 and 255.0 carry one decimal, so this row passes 1. The RPM row below writes 0 and
        // 16383 and passes 0, the MAF row writes 0.00 and passes 2, and the oxygen-sensor voltage
        // rows write 0.000 and pass 3.
        service.save(new CmdInfo(16L, "010B", "intake_manifold_absolute_pressure", "MAP", "kPa", 4, "0.0", "255.0", true, "0.0", "255.0", 1, 1, 3, false, 1, false, 1, 1));
        // The second bound pair can differ from the first. Here it is 0 to 16383 against 0 to
        // 8000, and for coolant above it is -40 to 215 against 10 to 149. On the next row the
        // second upper bound, 260, is above the first, 255. Code that reads both pairs therefore
        // cannot assume the second lies inside the first.
        service.save(new CmdInfo(17L, "010C", "engine_rpm", "RPM", "rpm", 0, "0", "16383", true, "0", "8000", 1, 1, 3, false, 1, false, 0, 0));
        service.save(new CmdInfo(18L, "010D", "vehicle_speed", "VSS", "km/h", 5, "0", "255", true, "0", "260", 1, 1, 3, false, 1, false, 0, 0));
        // Bounds are strings, so a negative value such as -64.0 carries its sign and its decimal
        // places as text. The second pair, -60.0 to 60.0, keeps the same one-decimal form as the
        // first.
        service.save(new CmdInfo(19L, "010E", "timing_advance_for_cylinder", "SPARKADV", "°", 0, "-64.0", "63.5", true, "-60.0", "60.0", 1, 1, 3, false, 1, false, 1, 0));
        service.save(new CmdInfo(20L, "010F", "intake_air_temperature", "IAT", "℃", 1, "-40", "215", true, "-28.9", "82.2", 1, 1, 3, false, 1, false, 0, 0));
        service.save(new CmdInfo(21L, "0110", "mass_air_flow_rate", "MAF", "g/s", 6, "0.00", "655.35", true, "0.00", "655.35", 1, 1, 3, false, 1, false, 2, 1));
        service.save(new CmdInfo(22L, "0111", "absolute_throttle_position", "TP", "%", 0, "0.0", "100.0", true, "0.0", "100.0", 1, 1, 3, false, 1, false, 1, 0));
        // Commands rise in hexadecimal order through the whole list, but not every code is
        // present: after 0111 the list resumes at 0114. Later jumps follow the same pattern, for
        // example from 013F to 0142 and from 017E to 0183. A new row placed by command would keep
        // this order.
        service.save(new CmdInfo(23L, "0114", "live_bank1_sensor1", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        // Each of 0114 to 011B has a header followed by two members. The trim member has bounds
        // -100.0 to 99.2, an empty second pair and eighteenth value 1. The voltage member repeats
        // 0.000 to 1.275 in both pairs and passes 3. Within one group, then, members differ in
        // range, decimals and whether the second pair is filled.
        service.save(new CmdInfo(24L, "0114", "o2_bank1_sensor1_short_term_fuel_trim", "SHRTFT B1S1", "%", 0, "-100.0", "99.2", true, "", "", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(25L, "0114", "o2_bank1_sensor1_oxygen_sensor_voltage", "O2SB1S1", "V", 0, "0.000", "1.275", true, "0.000", "1.275", 1, 1, 3, false, 2, false, 3, 0));
        service.save(new CmdInfo(26L, "0115", "live_bank1_sensor2", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(27L, "0115", "o2_bank1_sensor2_short_term_fuel_trim", "SHRTFT B1S2", "%", 0, "-100.0", "99.2", true, "", "", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(28L, "0115", "o2_bank1_sensor2_oxygen_sensor_voltage", "O2SB1S2", "V", 0, "0.000", "1.275", true, "0.000", "1.275", 1, 1, 3, false, 2, false, 3, 0));
        service.save(new CmdInfo(29L, "0116", "live_bank1_sensor3", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(30L, "0116", "o2_bank1_sensor3_short_term_fuel_trim", "SHRTFT B1S3", "%", 0, "-100.0", "99.2", true, "", "", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(31L, "0116", "o2_bank1_sensor3_oxygen_sensor_voltage", "O2SB1S3", "V", 0, "0.000", "1.275", true, "0.000", "1.275", 1, 1, 3, false, 2, false, 3, 0));
        service.save(new CmdInfo(32L, "0117", "live_bank1_sensor4", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(33L, "0117", "o2_bank1_sensor4_short_term_fuel_trim", "SHRTFT B1S4", "%", 0, "-100.0", "99.2", true, "", "", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(34L, "0117", "o2_bank1_sensor4_oxygen_sensor_voltage", "O2SB1S4", "V", 0, "0.000", "1.275", true, "0.000", "1.275", 1, 1, 3, false, 2, false, 3, 0));
        service.save(new CmdInfo(35L, "0118", "live_bank2_sensor1", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(36L, "0118", "o2_bank2_sensor1_short_term_fuel_trim", "SHRTFT B2S1", "%", 0, "-100.0", "99.2", true, "", "", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(37L, "0118", "o2_bank2_sensor1_oxygen_sensor_voltage", "O2SB2S1", "V", 0, "0.000", "1.275", true, "0.000", "1.275", 1, 1, 3, false, 2, false, 3, 0));
        service.save(new CmdInfo(38L, "0119", "live_bank2_sensor2", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(39L, "0119", "o2_bank2_sensor2_short_term_fuel_trim", "SHRTFT B2S2", "%", 0, "-100.0", "99.2", true, "", "", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(40L, "0119", "o2_bank2_sensor2_oxygen_sensor_voltage", "O2SB2S2", "V", 0, "0.000", "1.275", true, "0.000", "1.275", 1, 1, 3, false, 2, false, 3, 0));
        service.save(new CmdInfo(41L, "011A", "live_bank2_sensor3", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(42L, "011A", "o2_bank2_sensor3_short_term_fuel_trim", "SHRTFT B2S3", "%", 0, "-100.0", "99.2", true, "", "", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(43L, "011A", "o2_bank2_sensor3_oxygen_sensor_voltage", "O2SB2S3", "V", 0, "0.000", "1.275", true, "0.000", "1.275", 1, 1, 3, false, 2, false, 3, 0));
        service.save(new CmdInfo(44L, "011B", "live_bank2_sensor4", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(45L, "011B", "o2_bank2_sensor4_short_term_fuel_trim", "SHRTFT B2S4", "%", 0, "-100.0", "99.2", true, "", "", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(46L, "011B", "o2_bank2_sensor4_oxygen_sensor_voltage", "O2SB2S4", "V", 0, "0.000", "1.275", true, "0.000", "1.275", 1, 1, 3, false, 2, false, 3, 0));
        // This row begins a set that also covers 0121, 0130, 0131, 014D, 014E, 017D and 017E.
        // These rows pass 3 and 0 in the twelfth and thirteenth places, where every other row
        // passes 1 and 1. Each of them also has all four bound strings empty and false in the
        // ninth place, even though most of them carry a label and a unit.
        service.save(new CmdInfo(47L, "011F", "run_time_since_engine_start", "RUNTM", "seconds", 0, "", "", false, "", "", 3, 0, 3, false, 1, false, 0, 0));
        service.save(new CmdInfo(48L, "0121", "distance_traveled_while_mil_is_activated", "MIL DIST", "km", 2, "", "", false, "", "", 3, 0, 3, false, 1, false, 0, 0));
        // Labels repeat: FP appears here and on the 010A fuel pressure gauge, and FRP appears on
        // 0123, 0159 and a member of 016D. Name keys repeat too, so neither label nor name picks
        // out a single row. The id is the only argument that differs on every row.
        service.save(new CmdInfo(49L, "0122", "fuel_rail_pressure_relative_to_manifold_vacuum", "FP", "kPa", 3, "0.000", "5177.270", true, "0.000", "5177.270", 1, 1, 3, false, 1, false, 3, 1));
        service.save(new CmdInfo(50L, "0123", "fuel_rail_pressure", "FRP", "kPa", 3, "0", "655350", true, "0", "655350", 1, 1, 3, false, 1, false, 0, 1));
        // The header name wide_range_o2s is reused by sixteen headers: 0124 to 012B and 0134 to
        // 013B. The member names below each header differ by bank, sensor and measured quantity. A
        // name key on its own therefore does not pick out one row.
        service.save(new CmdInfo(51L, "0124", "wide_range_o2s", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        // The eighteenth value, 3, follows the first pair's three decimals, 0.000 to 1.999, even
        // though the second pair, 0.6 to 1.4, is written with one decimal. The voltage member that
        // follows has bounds 0.000 to 7.999 in both pairs.
        service.save(new CmdInfo(52L, "0124", "wide_range_o2s_bank1_sensor1_equivalence_ratio", "LAMBDA B1S1", "λ", 0, "0.000", "1.999", true, "0.6", "1.4", 1, 1, 3, false, 2, false, 3, 0));
        service.save(new CmdInfo(53L, "0124", "wide_range_o2s_bank1_sensor1_voltage", "O2SB1S1", "V", 0, "0.000", "7.999", true, "0.000", "7.999", 1, 1, 3, false, 2, false, 3, 0));
        service.save(new CmdInfo(54L, "0125", "wide_range_o2s", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(55L, "0125", "wide_range_o2s_bank1_sensor2_equivalence_ratio", "LAMBDA B1S2", "λ", 0, "0.000", "1.999", true, "0.6", "1.4", 1, 1, 3, false, 2, false, 3, 0));
        service.save(new CmdInfo(56L, "0125", "wide_range_o2s_bank1_sensor2_voltage", "O2SB1S2", "V", 0, "0.000", "7.999", true, "0.000", "7.999", 1, 1, 3, false, 2, false, 3, 0));
        service.save(new CmdInfo(57L, "0126", "wide_range_o2s", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(58L, "0126", "wide_range_o2s_bank1_sensor3_equivalence_ratio", "LAMBDA B1S3", "λ", 0, "0.000", "1.999", true, "0.6", "1.4", 1, 1, 3, false, 2, false, 3, 0));
        service.save(new CmdInfo(59L, "0126", "wide_range_o2s_bank1_sensor3_voltage", "O2SB1S3", "V", 0, "0.000", "7.999", true, "0.000", "7.999", 1, 1, 3, false, 2, false, 3, 0));
        service.save(new CmdInfo(60L, "0127", "wide_range_o2s", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(61L, "0127", "wide_range_o2s_bank1_sensor4_equivalence_ratio", "LAMBDA B1S4", "λ", 0, "0.000", "1.999", true, "0.6", "1.4", 1, 1, 3, false, 2, false, 3, 0));
        service.save(new CmdInfo(62L, "0127", "wide_range_o2s_bank1_sensor4_voltage", "O2SB1S4", "V", 0, "0.000", "7.999", true, "0.000", "7.999", 1, 1, 3, false, 2, false, 3, 0));
        service.save(new CmdInfo(63L, "0128", "wide_range_o2s", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(64L, "0128", "wide_range_o2s_bank2_sensor1_equivalence_ratio", "LAMBDA B2S1", "λ", 0, "0.000", "1.999", true, "0.6", "1.4", 1, 1, 3, false, 2, false, 3, 0));
        service.save(new CmdInfo(65L, "0128", "wide_range_o2s_bank2_sensor1_voltage", "O2SB2S1", "V", 0, "0.000", "7.999", true, "0.000", "7.999", 1, 1, 3, false, 2, false, 3, 0));
        service.save(new CmdInfo(66L, "0129", "wide_range_o2s", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(67L, "0129", "wide_range_o2s_bank2_sensor2_equivalence_ratio", "LAMBDA B2S2", "λ", 0, "0.000", "1.999", true, "0.6", "1.4", 1, 1, 3, false, 2, false, 3, 0));
        service.save(new CmdInfo(68L, "0129", "wide_range_o2s_bank2_sensor2_voltage", "O2SB2S2", "V", 0, "0.000", "7.999", true, "0.000", "7.999", 1, 1, 3, false, 2, false, 3, 0));
        service.save(new CmdInfo(69L, "012A", "wide_range_o2s", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(70L, "012A", "wide_range_o2s_bank2_sensor3_equivalence_ratio", "LAMBDA B2S3", "λ", 0, "0.000", "1.999", true, "0.6", "1.4", 1, 1, 3, false, 2, false, 3, 0));
        service.save(new CmdInfo(71L, "012A", "wide_range_o2s_bank2_sensor3_voltage", "O2SB2S3", "V", 0, "0.000", "7.999", true, "0.000", "7.999", 1, 1, 3, false, 2, false, 3, 0));
        service.save(new CmdInfo(72L, "012B", "wide_range_o2s", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(73L, "012B", "wide_range_o2s_bank2_sensor4_equivalence_ratio", "LAMBDA B2S4", "λ", 0, "0.000", "1.999", true, "0.6", "1.4", 1, 1, 3, false, 2, false, 3, 0));
        service.save(new CmdInfo(74L, "012B", "wide_range_o2s_bank2_sensor4_voltage", "O2SB2S4", "V", 0, "0.000", "7.999", true, "0.000", "7.999", 1, 1, 3, false, 2, false, 3, 0));
        service.save(new CmdInfo(75L, "012C", "commanded_egr", "EGR PCT", "%", 0, "0.0", "100.0", true, "0.0", "100.0", 1, 1, 3, false, 1, false, 1, 0));
        service.save(new CmdInfo(76L, "012D", "egr_error", "EGR ERR", "%", 0, "-100.0", "99.2", true, "-100.0", "99.2", 1, 1, 3, false, 1, false, 1, 0));
        service.save(new CmdInfo(77L, "012E", "commanded_evaporative_purge", "EVAP PCT", "%", 0, "0.0", "100.0", true, "0.0", "100.0", 1, 1, 3, false, 1, false, 1, 0));
        service.save(new CmdInfo(78L, "012F", "fuel_level_input", "FLI", "%", 0, "0.0", "100.0", true, "0.0", "100.0", 1, 1, 3, false, 1, false, 1, 0));
        service.save(new CmdInfo(79L, "0130", "of_warm_ups_since_codes_cleared", "WARM UPS", "#", 0, "", "", false, "", "", 3, 0, 3, false, 1, false, 0, 0));
        service.save(new CmdInfo(80L, "0131", "distance_traveled_since_codes_cleared", "CLR DIST", "km", 2, "", "", false, "", "", 3, 0, 3, false, 1, false, 0, 0));
        service.save(new CmdInfo(81L, "0132", "evap_dian_system_vapor_pressure", "EVAP VP", "Pa", 7, "-8192.0", "8191.8", true, "-8192.0", "8191.8", 1, 1, 3, false, 1, false, 1, 3));
        service.save(new CmdInfo(82L, "0133", "barometric_pressure", "BARO", "kPa", 4, "0", "255", true, "0", "255", 1, 1, 3, false, 1, false, 0, 1));
        service.save(new CmdInfo(83L, "0134", "wide_range_o2s", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        // In the 0134 to 013B groups the current member comes before the equivalence-ratio member,
        // the reverse of the ratio-then-voltage order under 0124 to 012B. The ratio member that
        // follows reuses the exact name and label of the one under 0124. Only the command and the
        // id tell the two apart.
        service.save(new CmdInfo(84L, "0134", "wide_range_o2s_bank1_sensor1_current", "O2SB1S1", "mA", 0, "-128.000", "127.996", true, "-128.000", "127.996", 1, 1, 3, false, 2, false, 3, 0));
        service.save(new CmdInfo(85L, "0134", "wide_range_o2s_bank1_sensor1_equivalence_ratio", "LAMBDA B1S1", "λ", 0, "0.000", "1.999", true, "0.6", "1.4", 1, 1, 3, false, 2, false, 3, 0));
        service.save(new CmdInfo(86L, "0135", "wide_range_o2s", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(87L, "0135", "wide_range_o2s_bank1_sensor2_current", "O2SB1S2", "mA", 0, "-128.000", "127.996", true, "-128.000", "127.996", 1, 1, 3, false, 2, false, 3, 0));
        service.save(new CmdInfo(88L, "0135", "wide_range_o2s_bank1_sensor2_equivalence_ratio", "LAMBDA B1S2", "λ", 0, "0.000", "1.999", true, "0.6", "1.4", 1, 1, 3, false, 2, false, 3, 0));
        service.save(new CmdInfo(89L, "0136", "wide_range_o2s", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(90L, "0136", "wide_range_o2s_bank1_sensor3_current", "O2SB1S3", "mA", 0, "-128.000", "127.996", true, "-128.000", "127.996", 1, 1, 3, false, 2, false, 3, 0));
        service.save(new CmdInfo(91L, "0136", "wide_range_o2s_bank1_sensor3_equivalence_ratio", "LAMBDA B1S3", "λ", 0, "0.000", "1.999", true, "0.6", "1.4", 1, 1, 3, false, 2, false, 3, 0));
        service.save(new CmdInfo(92L, "0137", "wide_range_o2s", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(93L, "0137", "wide_range_o2s_bank1_sensor4_current", "O2SB1S4", "mA", 0, "-128.000", "127.996", true, "-128.000", "127.996", 1, 1, 3, false, 2, false, 3, 0));
        service.save(new CmdInfo(94L, "0137", "wide_range_o2s_bank1_sensor4_equivalence_ratio", "LAMBDA B1S4", "λ", 0, "0.000", "1.999", true, "0.6", "1.4", 1, 1, 3, false, 2, false, 3, 0));
        service.save(new CmdInfo(95L, "0138", "wide_range_o2s", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(96L, "0138", "wide_range_o2s_bank2_sensor1_current", "O2SB2S1", "mA", 0, "-128.000", "127.996", true, "-128.000", "127.996", 1, 1, 3, false, 2, false, 3, 0));
        service.save(new CmdInfo(97L, "0138", "wide_range_o2s_bank2_sensor1_equivalence_ratio", "LAMBDA B2S1", "λ", 0, "0.000", "1.999", true, "0.6", "1.4", 1, 1, 3, false, 2, false, 3, 0));
        service.save(new CmdInfo(98L, "0139", "wide_range_o2s", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(99L, "0139", "wide_range_o2s_bank2_sensor2_current", "O2SB2S2", "mA", 0, "-128.000", "127.996", true, "-128.000", "127.996", 1, 1, 3, false, 2, false, 3, 0));
        service.save(new CmdInfo(100L, "0139", "wide_range_o2s_bank2_sensor2_equivalence_ratio", "LAMBDA B2S2", "λ", 0, "0.000", "1.999", true, "0.6", "1.4", 1, 1, 3, false, 2, false, 3, 0));
        service.save(new CmdInfo(101L, "013A", "wide_range_o2s", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(102L, "013A", "wide_range_o2s_bank2_sensor3_current", "O2SB2S3", "mA", 0, "-128.000", "127.996", true, "-128.000", "127.996", 1, 1, 3, false, 2, false, 3, 0));
        service.save(new CmdInfo(103L, "013A", "wide_range_o2s_bank2_sensor3_equivalence_ratio", "LAMBDA B2S3", "λ", 0, "0.000", "1.999", true, "0.6", "1.4", 1, 1, 3, false, 2, false, 3, 0));
        service.save(new CmdInfo(104L, "013B", "wide_range_o2s", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(105L, "013B", "wide_range_o2s_bank2_sensor4_current", "O2SB2S4", "mA", 0, "-128.000", "127.996", true, "-128.000", "127.996", 1, 1, 3, false, 2, false, 3, 0));
        service.save(new CmdInfo(106L, "013B", "wide_range_o2s_bank2_sensor4_equivalence_ratio", "LAMBDA B2S4", "λ", 0, "0.000", "1.999", true, "0.6", "1.4", 1, 1, 3, false, 2, false, 3, 0));
        // The four catalyst rows share bounds -40.0 to 6513.5 and a second pair of -15.6 to 7.2,
        // which sits well inside the first. The eighteenth value is 1 to match the one-decimal
        // bounds, and the sixth value is 1 for ℃.
        service.save(new CmdInfo(107L, "013C", "catalyst_temperature_bank1_sensor1", "CATEMP11", "℃", 1, "-40.0", "6513.5", true, "-15.6", "7.2", 1, 1, 3, false, 1, false, 1, 1));
        service.save(new CmdInfo(108L, "013D", "catalyst_temperature_bank2_sensor1", "CATEMP21", "℃", 1, "-40.0", "6513.5", true, "-15.6", "7.2", 1, 1, 3, false, 1, false, 1, 1));
        service.save(new CmdInfo(109L, "013E", "catalyst_temperature_bank1_sensor2", "CATEMP12", "℃", 1, "-40.0", "6513.5", true, "-15.6", "7.2", 1, 1, 3, false, 1, false, 1, 1));
        service.save(new CmdInfo(110L, "013F", "catalyst_temperature_bank2_sensor2", "CATEMP22", "℃", 1, "-40.0", "6513.5", true, "-15.6", "7.2", 1, 1, 3, false, 1, false, 1, 1));
        service.save(new CmdInfo(111L, "0142", "control_module_voltage", "VPWR", "V", 0, "0.000", "65.535", true, "0.000", "65.535", 1, 1, 3, false, 1, false, 3, 0));
        // Percentage rows do not share one range. This row allows 0.0 to 25700.0 in both pairs,
        // the throttle and pedal rows use 0.0 to 100.0, and the trim and error rows use -100.0 to
        // 99.2.
        service.save(new CmdInfo(112L, "0143", "absolute_load_value", "LOAD ABS", "%", 0, "0.0", "25700.0", true, "0.0", "25700.0", 1, 1, 3, false, 1, false, 1, 0));
        service.save(new CmdInfo(113L, "0144", "commanded_equivalence_ratio", "LAMBDA", "λ", 0, "0.000", "1.999", true, "0.000", "1.999", 1, 1, 3, false, 1, false, 3, 0));
        service.save(new CmdInfo(114L, "0145", "relative_throttle_position", "TP R", "%", 0, "0.0", "100.0", true, "0.0", "100.0", 1, 1, 3, false, 1, false, 1, 0));
        service.save(new CmdInfo(115L, "0146", "ambient_air_temperature", "AAT", "℃", 1, "-40", "215", true, "-28.9", "82.2", 1, 1, 3, false, 1, false, 0, 0));
        service.save(new CmdInfo(116L, "0147", "absolute_throttle_position_b", "TP B", "%", 0, "0.0", "100.0", true, "0.0", "100.0", 1, 1, 3, false, 1, false, 1, 0));
        service.save(new CmdInfo(117L, "0148", "absolute_throttle_position_c", "TP C", "%", 0, "0.0", "100.0", true, "0.0", "100.0", 1, 1, 3, false, 1, false, 1, 0));
        service.save(new CmdInfo(118L, "0149", "accelerator_pedal_position_d", "APP D", "%", 0, "0.0", "100.0", true, "0.0", "100.0", 1, 1, 3, false, 1, false, 1, 0));
        service.save(new CmdInfo(119L, "014A", "accelerator_pedal_position_e", "APP E", "%", 0, "0.0", "100.0", true, "0.0", "100.0", 1, 1, 3, false, 1, false, 1, 0));
        service.save(new CmdInfo(120L, "014B", "accelerator_pedal_position_f", "APP F", "%", 0, "0.0", "100.0", true, "0.0", "100.0", 1, 1, 3, false, 1, false, 1, 0));
        service.save(new CmdInfo(121L, "014C", "commanded_throttle_actuator", "TAC PCT", "%", 0, "0.0", "100.0", true, "0.0", "100.0", 1, 1, 3, false, 1, false, 1, 0));
        service.save(new CmdInfo(122L, "014D", "time_run_with_mil_on", "MIL TIME", "minutes", 0, "", "", false, "", "", 3, 0, 3, false, 1, false, 0, 0));
        service.save(new CmdInfo(123L, "014E", "time_since_trouble_codes_cleared", "CLR TIME", "minutes", 0, "", "", false, "", "", 3, 0, 3, false, 1, false, 0, 0));
        service.save(new CmdInfo(124L, "0152", "alcohol_fuel", "ALCH PCT", "%", 0, "0.0", "100.0", true, "0.0", "100.0", 1, 1, 3, false, 1, false, 1, 0));
        service.save(new CmdInfo(125L, "0153", "absolute_evap_system_vapor_pressure", "EVAP VPA", "kPa100", 8, "0.000", "327.675", true, "0.000", "327.675", 1, 1, 3, false, 1, false, 3, 2));
        // This row and the 0132 row share the label EVAP VP, the unit Pa and the sixth value 7.
        // They still differ: the bounds are -32768 to 32767 here against -8192.0 to 8191.8, the
        // decimals are 0 against 1, and the nineteenth value is 2 against 3. Label and unit alone
        // therefore do not determine the remaining settings of a row.
        service.save(new CmdInfo(126L, "0154", "evap_system_vapor_pressure", "EVAP VP", "Pa", 7, "-32768", "32767", true, "-32768", "32767", 1, 1, 3, false, 1, false, 0, 2));
        service.save(new CmdInfo(127L, "0155", "short_term_secondary_o2_sensor_fuel_trim", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(128L, "0155", "short_term_secondary_oxygen_sensor_trim_bank1", "STSO2FT1", "%", 0, "-100.0", "99.2", true, "-100.0", "99.2", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(129L, "0155", "short_term_secondary_oxygen_sensor_trim_bank3", "STSO2FT3", "%", 0, "-100.0", "99.2", true, "-100.0", "99.2", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(130L, "0156", "long_term_secondary_o2_sensor_fuel_trim", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(131L, "0156", "long_term_secondary_oxygen_sensor_trim_bank1", "LGSO2FT1", "%", 0, "-100.0", "99.2", true, "-100.0", "99.2", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(132L, "0156", "long_term_secondary_oxygen_sensor_trim_bank3", "LGSO2FT3", "%", 0, "-100.0", "99.2", true, "-100.0", "99.2", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(133L, "0157", "short_term_secondary_o2_sensor_fuel_trim", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(134L, "0157", "short_term_secondary_oxygen_sensor_trim_bank2", "STSO2FT2", "%", 0, "-100.0", "99.2", true, "-100.0", "99.2", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(135L, "0157", "short_term_secondary_oxygen_sensor_trim_bank4", "STSO2FT4", "%", 0, "-100.0", "99.2", true, "-100.0", "99.2", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(136L, "0158", "long_term_secondary_o2_sensor_fuel_trim", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(137L, "0158", "long_term_secondary_oxygen_sensor_trim_bank2", "LGSO2FT2", "%", 0, "-100.0", "99.2", true, "-100.0", "99.2", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(138L, "0158", "long_term_secondary_oxygen_sensor_trim_bank4", "LGSO2FT4", "%", 0, "-100.0", "99.2", true, "-100.0", "99.2", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(139L, "0159", "fuel_rail_pressure_absolute", "FRP", "kPa", 3, "0", "655350", true, "0", "655350", 1, 1, 3, false, 1, false, 0, 1));
        service.save(new CmdInfo(140L, "015A", "relative_accelerator_pedal_position", "APP R", "%", 0, "0.0", "100.0", true, "0.0", "100.0", 1, 1, 3, false, 1, false, 1, 0));
        service.save(new CmdInfo(141L, "015B", "hybrid_battery_pack_remaining_life", "BAT PWR", "%", 0, "0.0", "100.0", true, "0.0", "100.0", 1, 1, 3, false, 1, false, 1, 0));
        service.save(new CmdInfo(142L, "015C", "engine_oil_temperature", "EOT", "℃", 1, "-40", "215", true, "10", "110", 1, 1, 3, false, 1, false, 0, 0));
        service.save(new CmdInfo(143L, "015D", "fuel_injection_timing", "FUEL TIMING", "°", 0, "-210", "302", true, "-210", "302", 1, 1, 3, false, 1, false, 2, 0));
        service.save(new CmdInfo(144L, "015E", "engine_fuel_rate", "FUEL RATE", "L/h", 9, "0.00", "3276.75", true, "0.00", "3276.75", 1, 1, 3, false, 1, false, 2, 2));
        // The torque percentage rows here and under 0164 use -125 to 130 in both pairs with
        // eighteenth value 0. That differs from the one-decimal percentage rows above, so the %
        // unit does not fix range or decimals.
        service.save(new CmdInfo(145L, "0161", "driver_demand_engine_percent_torque", "TQ DD", "%", 0, "-125", "130", true, "-125", "130", 1, 1, 3, false, 1, false, 0, 0));
        service.save(new CmdInfo(146L, "0162", "actual_engine_percent_torque", "TQ ACT", "%", 0, "-125", "130", true, "-125", "130", 1, 1, 3, false, 1, false, 0, 0));
        service.save(new CmdInfo(147L, "0163", "engine_reference_torque", "TQ REF", "Nm", 10, "0.0", "65535.0", true, "0.0", "65535.0", 1, 1, 3, false, 1, false, 1, 1));
        // The 0164 group holds a header and five members, named point1 to point5 and labelled TQ
        // MAX1 to TQ MAX5. All five members carry identical settings apart from id, name and
        // label. The largest groups, 0168 and 0169, each hold six members.
        service.save(new CmdInfo(148L, "0164", "engine_percent_torque_data", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(149L, "0164", "engine_percent_torque_data_point1", "TQ MAX1", "%", 0, "-125", "130", true, "-125", "130", 1, 1, 3, false, 2, false, 0, 0));
        service.save(new CmdInfo(150L, "0164", "engine_percent_torque_data_point2", "TQ MAX2", "%", 0, "-125", "130", true, "-125", "130", 1, 1, 3, false, 2, false, 0, 0));
        service.save(new CmdInfo(151L, "0164", "engine_percent_torque_data_point3", "TQ MAX3", "%", 0, "-125", "130", true, "-125", "130", 1, 1, 3, false, 2, false, 0, 0));
        service.save(new CmdInfo(152L, "0164", "engine_percent_torque_data_point4", "TQ MAX4", "%", 0, "-125", "130", true, "-125", "130", 1, 1, 3, false, 2, false, 0, 0));
        service.save(new CmdInfo(153L, "0164", "engine_percent_torque_data_point5", "TQ MAX5", "%", 0, "-125", "130", true, "-125", "130", 1, 1, 3, false, 2, false, 0, 0));
        service.save(new CmdInfo(154L, "0166", "mass_air_flow_sensor", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(155L, "0166", "mass_air_flow_sensor_a", "MAFA", "g/s", 6, "0.00", "2047.97", true, "0.00", "2047.97", 1, 1, 3, false, 2, false, 2, 1));
        service.save(new CmdInfo(156L, "0166", "mass_air_flow_sensor_b", "MAFB", "g/s", 6, "0.00", "2047.97", true, "0.00", "2047.97", 1, 1, 3, false, 2, false, 2, 1));
        // This header reuses the name engine_coolant_temperature, already given to the ungrouped
        // 0105 row. The 0168 header below likewise reuses intake_air_temperature from 010F. A
        // header row can therefore share its name with an ordinary row that has a full label and
        // bounds.
        service.save(new CmdInfo(157L, "0167", "engine_coolant_temperature", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(158L, "0167", "engine_coolant_temperature1", "ECT 1", "℃", 1, "-40", "215", true, "10", "148.9", 1, 1, 3, false, 2, false, 0, 0));
        service.save(new CmdInfo(159L, "0167", "engine_coolant_temperature2", "ECT 2", "℃", 1, "-40", "215", true, "10", "148.9", 1, 1, 3, false, 2, false, 0, 0));
        service.save(new CmdInfo(160L, "0168", "intake_air_temperature", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(161L, "0168", "intake_air_temperature_sensor_bank1_sensor1", "IAT 11", "℃", 1, "-40", "215", true, "-28.9", "82.2", 1, 1, 3, false, 2, false, 0, 0));
        service.save(new CmdInfo(162L, "0168", "intake_air_temperature_sensor_bank1_sensor2", "IAT 12", "℃", 1, "-40", "215", true, "-28.9", "82.2", 1, 1, 3, false, 2, false, 0, 0));
        service.save(new CmdInfo(163L, "0168", "intake_air_temperature_sensor_bank1_sensor3", "IAT 13", "℃", 1, "-40", "215", true, "-28.9", "82.2", 1, 1, 3, false, 2, false, 0, 0));
        service.save(new CmdInfo(164L, "0168", "intake_air_temperature_sensor_bank2_sensor1", "IAT 21", "℃", 1, "-40", "215", true, "-28.9", "82.2", 1, 1, 3, false, 2, false, 0, 0));
        service.save(new CmdInfo(165L, "0168", "intake_air_temperature_sensor_bank2_sensor2", "IAT 22", "℃", 1, "-40", "215", true, "-28.9", "82.2", 1, 1, 3, false, 2, false, 0, 0));
        service.save(new CmdInfo(166L, "0168", "intake_air_temperature_sensor_bank2_sensor3", "IAT 23", "℃", 1, "-40", "215", true, "-28.9", "82.2", 1, 1, 3, false, 2, false, 0, 0));
        // The 0169 members come in two sets of three, A then B. Each set holds a commanded value
        // and an actual value from 0.0 to 100.0, plus an error value from -100.0 to 99.2. All six
        // pass one decimal.
        service.save(new CmdInfo(167L, "0169", "commanded_egr_and_egr_error", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(168L, "0169", "commanded_egr_a_duty_cycle_or_position", "EGR A CMD", "%", 0, "0.0", "100.0", true, "0.0", "100.0", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(169L, "0169", "actual_egr_a_duty_cycle_or_position", "EGR A ACT", "%", 0, "0.0", "100.0", true, "0.0", "100.0", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(170L, "0169", "egr_a_error", "EGR A ERR", "%", 0, "-100.0", "99.2", true, "-100.0", "99.2", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(171L, "0169", "commanded_egr_b_duty_cycle_or_position", "EGR B CMD", "%", 0, "0.0", "100.0", true, "0.0", "100.0", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(172L, "0169", "actual_egr_b_duty_cycle_or_position", "EGR B ACT", "%", 0, "0.0", "100.0", true, "0.0", "100.0", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(173L, "0169", "egr_b_error", "EGR B ERR", "%", 0, "-100.0", "99.2", true, "-100.0", "99.2", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(174L, "016A", "commanded_diesel_intake_air_flow_control_and_relative_intake_air_flow_position", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(175L, "016A", "commanded_diesel_intake_air_flow_control_a_control", "IAF A CMD", "%", 0, "0.0", "100.0", true, "0.0", "100.0", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(176L, "016A", "relative_intake_air_flow_control_a_control", "IAF A REL", "%", 0, "0.0", "100.0", true, "0.0", "100.0", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(177L, "016A", "commanded_diesel_intake_air_flow_control_b_control", "IAF B CMD", "%", 0, "0.0", "100.0", true, "0.0", "100.0", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(178L, "016A", "relative_intake_air_flow_control_b_control", "IAF B REL", "%", 0, "0.0", "100.0", true, "0.0", "100.0", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(179L, "016B", "exhaust_gas_recirculation_temperature", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        // The labels ERGTA, ERGTC, ERGTB and ERGTD run in a different order from the bank and
        // sensor numbers in the names: bank1 sensor2 is labelled ERGTC and bank2 sensor1 is
        // labelled ERGTB. The second pair, -30 to 120, is narrower than -40 to 215.
        service.save(new CmdInfo(180L, "016B", "exhaust_gas_recirculation_temperature_bank1_sensor1", "ERGTA", "℃", 1, "-40", "215", true, "-30", "120", 1, 1, 3, false, 2, false, 0, 0));
        service.save(new CmdInfo(181L, "016B", "exhaust_gas_recirculation_temperature_bank1_sensor2", "ERGTC", "℃", 1, "-40", "215", true, "-30", "120", 1, 1, 3, false, 2, false, 0, 0));
        service.save(new CmdInfo(182L, "016B", "exhaust_gas_recirculation_temperature_bank2_sensor1", "ERGTB", "℃", 1, "-40", "215", true, "-30", "120", 1, 1, 3, false, 2, false, 0, 0));
        service.save(new CmdInfo(183L, "016B", "exhaust_gas_recirculation_temperature_bank2_sensor2", "ERGTD", "℃", 1, "-40", "215", true, "-30", "120", 1, 1, 3, false, 2, false, 0, 0));
        service.save(new CmdInfo(184L, "016C", "commanded_throttle_actuator_control_and_relative_throttle_position", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(185L, "016C", "commanded_throttle_actuator_a_control", "TAC A CMD", "%", 0, "0.0", "100.0", true, "0.0", "100.0", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(186L, "016C", "relative_throttle_a_position", "TP A REL", "%", 0, "0.0", "100.0", true, "0.0", "100.0", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(187L, "016C", "commanded_throttle_actuator_b_control", "TAC B CMD", "%", 0, "0.0", "100.0", true, "0.0", "100.0", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(188L, "016C", "relative_throttle_b_position", "TP B REL", "%", 0, "0.0", "100.0", true, "0.0", "100.0", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(189L, "016D", "fuel_pressure_control_system", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(190L, "016D", "commanded_fuel_rail_pressure", "FRP CMD", "kPa", 3, "0", "655350", true, "0", "655350", 1, 1, 3, false, 2, false, 0, 1));
        service.save(new CmdInfo(191L, "016D", "fuel_rail_pressure", "FRP", "kPa", 3, "0", "655350", true, "0", "655350", 1, 1, 3, false, 2, false, 0, 1));
        service.save(new CmdInfo(192L, "016D", "fuel_rail_temperature_a", "FRT", "℃", 1, "-40", "215", true, "-40", "215", 1, 1, 3, false, 2, false, 0, 0));
        service.save(new CmdInfo(193L, "016E", "injection_pressure_control_system", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(194L, "016E", "commanded_injection_control_pressure_a", "ICP CMD", "kPa", 3, "0", "655350", true, "0", "655350", 1, 1, 3, false, 2, false, 0, 1));
        service.save(new CmdInfo(195L, "016E", "injection_control_pressure_a", "ICP", "kPa", 3, "0", "655350", true, "0", "655350", 1, 1, 3, false, 2, false, 0, 1));
        service.save(new CmdInfo(196L, "016F", "turbocharger_compressor_inlet_pressure", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(197L, "016F", "turbocharger_compressor_inlet_pressure_sensor_a", "TCA CINP", "kPa", 4, "0", "255", true, "0", "255", 1, 1, 3, false, 2, false, 0, 1));
        service.save(new CmdInfo(198L, "016F", "turbocharger_compressor_inlet_pressure_sensor_b", "TCB CINP", "kPa", 4, "0", "255", true, "0", "255", 1, 1, 3, false, 2, false, 0, 1));
        service.save(new CmdInfo(199L, "0170", "boost_pressure_control", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        // The boost-pressure members use unit kPa with sixth value 3, bounds 0.00 to 2047.97 with
        // eighteenth value 2, and nineteenth value 2. The MAF sensor members under 0166 share
        // these bounds but pass 6 and 1 instead.
        service.save(new CmdInfo(200L, "0170", "commanded_boost_pressure_a", "BP A CMD", "kPa", 3, "0.00", "2047.97", true, "0.00", "2047.97", 1, 1, 3, false, 2, false, 2, 2));
        service.save(new CmdInfo(201L, "0170", "boost_pressure_a", "BP A ACT", "kPa", 3, "0.00", "2047.97", true, "0.00", "2047.97", 1, 1, 3, false, 2, false, 2, 2));
        service.save(new CmdInfo(202L, "0170", "commanded_boost_pressure_b", "BP B CMD", "kPa", 3, "0.00", "2047.97", true, "0.00", "2047.97", 1, 1, 3, false, 2, false, 2, 2));
        service.save(new CmdInfo(203L, "0170", "boost_pressure_b", "BP B ACT", "kPa", 3, "0.00", "2047.97", true, "0.00", "2047.97", 1, 1, 3, false, 2, false, 2, 2));
        service.save(new CmdInfo(204L, "0171", "variable_geometry_turbo_control", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(205L, "0171", "commanded_variable_geometry_turbo_a_position", "VGT A CMD", "%", 0, "0.0", "100.0", true, "0.0", "100.0", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(206L, "0171", "variable_geometry_turbo_a_position", "VGT A ACT", "%", 0, "0.0", "100.0", true, "0.0", "100.0", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(207L, "0171", "commanded_variable_geometry_turbo_b_position", "VGT B CMD", "%", 0, "0.0", "100.0", true, "0.0", "100.0", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(208L, "0171", "variable_geometry_turbo_b_position", "VGT B ACT", "%", 0, "0.0", "100.0", true, "0.0", "100.0", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(209L, "0172", "wastegate_control", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(210L, "0172", "commanded_wastegate_a_position", "WG A CMD", "%", 0, "0.0", "100.0", true, "0.0", "100.0", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(211L, "0172", "wastegate_a_position", "WG A ACT", "%", 0, "0.0", "100.0", true, "0.0", "100.0", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(212L, "0172", "commanded_wastegate_b_position", "WG B CMD", "%", 0, "0.0", "100.0", true, "0.0", "100.0", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(213L, "0172", "wastegate_b_position", "WG B ACT", "%", 0, "0.0", "100.0", true, "0.0", "100.0", 1, 1, 3, false, 2, false, 1, 0));
        service.save(new CmdInfo(214L, "0173", "exhaust_pressure", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(215L, "0173", "exhaust_pressure_sensor_bank1", "EP 1", "kPa", 3, "0.00", "655.35", true, "0.00", "655.35", 1, 1, 3, false, 2, false, 2, 3));
        service.save(new CmdInfo(216L, "0173", "exhaust_pressure_sensor_bank2", "EP 2", "kPa", 3, "0.00", "655.35", true, "0.00", "655.35", 1, 1, 3, false, 2, false, 2, 3));
        service.save(new CmdInfo(217L, "0174", "turbocharger_rpm", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(218L, "0174", "turbocharger_rpm_a", "TCA RPM", "rpm", 0, "0", "65535", true, "0", "65535", 1, 1, 3, false, 2, false, 0, 0));
        service.save(new CmdInfo(219L, "0174", "turbocharger_rpm_b", "TCB RPM", "rpm", 0, "0", "65535", true, "0", "65535", 1, 1, 3, false, 2, false, 0, 0));
        service.save(new CmdInfo(220L, "0175", "turbocharger_a_temperature", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(221L, "0175", "turbocharger_a_compressor_inlet_temperature", "TCA CINT", "℃", 1, "-40", "215", true, "-40", "215", 1, 1, 3, false, 2, false, 0, 0));
        service.save(new CmdInfo(222L, "0175", "turbocharger_a_compressor_outlet_temperature", "TCA COUTT", "℃", 1, "-40", "215", true, "-40", "215", 1, 1, 3, false, 2, false, 0, 0));
        // Members of one group can have different ranges. In 0175 and 0176 the compressor
        // temperatures run from -40 to 215, while the turbine temperatures run from -40 to 6514.
        // All of them pass 0 decimals and a nineteenth value of 0.
        service.save(new CmdInfo(223L, "0175", "turbocharger_a_turbine_inlet_temperature", "TCA TINT", "℃", 1, "-40", "6514", true, "-40", "6514", 1, 1, 3, false, 2, false, 0, 0));
        service.save(new CmdInfo(224L, "0175", "turbocharger_a_turbine_outlet_temperature", "TCA TOUTT", "℃", 1, "-40", "6514", true, "-40", "6514", 1, 1, 3, false, 2, false, 0, 0));
        service.save(new CmdInfo(225L, "0176", "turbocharger_b_temperature", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(226L, "0176", "turbocharger_b_compressor_inlet_temperature", "TCB CINT", "℃", 1, "-40", "215", true, "-40", "215", 1, 1, 3, false, 2, false, 0, 0));
        service.save(new CmdInfo(227L, "0176", "turbocharger_b_compressor_outlet_temperature", "TCB COUTT", "℃", 1, "-40", "215", true, "-40", "215", 1, 1, 3, false, 2, false, 0, 0));
        service.save(new CmdInfo(228L, "0176", "turbocharger_b_turbine_inlet_temperature", "TCB TINT", "℃", 1, "-40", "6514", true, "-40", "6514", 1, 1, 3, false, 2, false, 0, 0));
        service.save(new CmdInfo(229L, "0176", "turbocharger_b_turbine_outlet_temperature", "TCB TOUTT", "℃", 1, "-40", "6514", true, "-40", "6514", 1, 1, 3, false, 2, false, 0, 0));
        service.save(new CmdInfo(230L, "0177", "charge_air_cooler_temperature", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(231L, "0177", "charge_air_cooler_temperature_bank1_sensor1", "CACT 11", "℃", 1, "-40", "215", true, "-40", "215", 1, 1, 3, false, 2, false, 0, 0));
        service.save(new CmdInfo(232L, "0177", "charge_air_cooler_temperature_bank1_sensor2", "CACT 12", "℃", 1, "-40", "215", true, "-40", "215", 1, 1, 3, false, 2, false, 0, 0));
        service.save(new CmdInfo(233L, "0177", "charge_air_cooler_temperature_bank2_sensor1", "CACT 21", "℃", 1, "-40", "215", true, "-40", "215", 1, 1, 3, false, 2, false, 0, 0));
        service.save(new CmdInfo(234L, "0177", "charge_air_cooler_temperature_bank2_sensor2", "CACT 22", "℃", 1, "-40", "215", true, "-40", "215", 1, 1, 3, false, 2, false, 0, 0));
        service.save(new CmdInfo(235L, "0178", "exhaust_gas_temperature_bank1", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(236L, "0178", "exhaust_gas_temperature_bank1_sensor1", "EGT 11", "℃", 1, "-40.0", "6513.5", true, "-40.0", "6513.5", 1, 1, 3, false, 2, false, 1, 1));
        service.save(new CmdInfo(237L, "0178", "exhaust_gas_temperature_bank1_sensor2", "EGT 12", "℃", 1, "-40.0", "6513.5", true, "-40.0", "6513.5", 1, 1, 3, false, 2, false, 1, 1));
        service.save(new CmdInfo(238L, "0178", "exhaust_gas_temperature_bank1_sensor3", "EGT 13", "℃", 1, "-40.0", "6513.5", true, "-40.0", "6513.5", 1, 1, 3, false, 2, false, 1, 1));
        service.save(new CmdInfo(239L, "0178", "exhaust_gas_temperature_bank1_sensor4", "EGT 14", "℃", 1, "-40.0", "6513.5", true, "-40.0", "6513.5", 1, 1, 3, false, 2, false, 1, 1));
        service.save(new CmdInfo(240L, "0179", "exhaust_gas_temperature_bank2", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(241L, "0179", "exhaust_gas_temperature_bank2_sensor1", "EGT 21", "℃", 1, "-40.0", "6513.5", true, "-40.0", "6513.5", 1, 1, 3, false, 2, false, 1, 1));
        service.save(new CmdInfo(242L, "0179", "exhaust_gas_temperature_bank2_sensor2", "EGT 22", "℃", 1, "-40.0", "6513.5", true, "-40.0", "6513.5", 1, 1, 3, false, 2, false, 1, 1));
        service.save(new CmdInfo(243L, "0179", "exhaust_gas_temperature_bank2_sensor3", "EGT 23", "℃", 1, "-40.0", "6513.5", true, "-40.0", "6513.5", 1, 1, 3, false, 2, false, 1, 1));
        service.save(new CmdInfo(244L, "0179", "exhaust_gas_temperature_bank2_sensor4", "EGT 24", "℃", 1, "-40.0", "6513.5", true, "-40.0", "6513.5", 1, 1, 3, false, 2, false, 1, 1));
        service.save(new CmdInfo(245L, "017A", "diesel_particulate_filter_bank1", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        // The delta-pressure member is the only member of the 017A and 017B groups with a negative
        // lower bound, -327.68. The inlet and outlet members start at 0.00. All three members pass
        // two decimals and a nineteenth value of 3, like the 0173 exhaust pressure members.
        service.save(new CmdInfo(246L, "017A", "diesel_particulate_filter_bank1_delta_pressure", "DPF1 DP", "kPa", 3, "-327.68", "327.67", true, "-327.68", "327.67", 1, 1, 3, false, 2, false, 2, 3));
        service.save(new CmdInfo(247L, "017A", "diesel_particulate_filter_bank1_inlet_pressure", "DPF1 INP", "kPa", 3, "0.00", "655.35", true, "0.00", "655.35", 1, 1, 3, false, 2, false, 2, 3));
        service.save(new CmdInfo(248L, "017A", "diesel_particulate_filter_bank1_outlet_pressure", "DPF1 OUTP", "kPa", 3, "0.00", "655.35", true, "0.00", "655.35", 1, 1, 3, false, 2, false, 2, 3));
        service.save(new CmdInfo(249L, "017B", "diesel_particulate_filter_bank2", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(250L, "017B", "diesel_particulate_filter_bank2_delta_pressure", "DPF2 DP", "kPa", 3, "-327.68", "327.67", true, "-327.68", "327.67", 1, 1, 3, false, 2, false, 2, 3));
        service.save(new CmdInfo(251L, "017B", "diesel_particulate_filter_bank2_inlet_pressure", "DPF2 INP", "kPa", 3, "0.00", "655.35", true, "0.00", "655.35", 1, 1, 3, false, 2, false, 2, 3));
        service.save(new CmdInfo(252L, "017B", "diesel_particulate_filter_bank2_outlet_pressure", "DPF2 OUTP", "kPa", 3, "0.00", "655.35", true, "0.00", "655.35", 1, 1, 3, false, 2, false, 2, 3));
        service.save(new CmdInfo(253L, "017C", "diesel_particulate_filter_temperature", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(254L, "017C", "diesel_particulate_filter_temperature_bank1_inlet_temperature_sensor", "DPF1 INT", "℃", 1, "-40.0", "6513.5", true, "-40.0", "6513.5", 1, 1, 3, false, 2, false, 1, 1));
        service.save(new CmdInfo(255L, "017C", "diesel_particulate_filter_temperature_bank1_outlet_temperature_sensor", "DPF1 OUTT", "℃", 1, "-40.0", "6513.5", true, "-40.0", "6513.5", 1, 1, 3, false, 2, false, 1, 1));
        service.save(new CmdInfo(256L, "017C", "diesel_particulate_filter_temperature_bank2_inlet_temperature_sensor", "DPF2 INT", "℃", 1, "-40.0", "6513.5", true, "-40.0", "6513.5", 1, 1, 3, false, 2, false, 1, 1));
        service.save(new CmdInfo(257L, "017C", "diesel_particulate_filter_temperature_bank2_outlet_temperature_sensor", "DPF2 OUTT", "℃", 1, "-40.0", "6513.5", true, "-40.0", "6513.5", 1, 1, 3, false, 2, false, 1, 1));
        // NNTE here and PNTE next have a label but an empty unit and empty bounds, yet they are
        // not headers: their seventeenth value is false and their sixteenth is 1. An empty unit
        // alone therefore does not mark a header row; the seventeenth value does.
        service.save(new CmdInfo(258L, "017D", "nox_nte_control_area_status", "NNTE", "", 0, "", "", false, "", "", 3, 0, 3, false, 1, false, 0, 0));
        service.save(new CmdInfo(259L, "017E", "pm_nte_control_area_status", "PNTE", "", 0, "", "", false, "", "", 3, 0, 3, false, 1, false, 0, 0));
        // The last group, 0183, holds a header and two members with bounds 0 to 65535 in ppm and
        // no decimals. With it the ids end at 262, so the next id in sequence would be 263.
        service.save(new CmdInfo(260L, "0183", "nox_sensor", "", "", 0, "", "", false, "", "", 1, 1, 3, false, 1, true, 0, 0));
        service.save(new CmdInfo(261L, "0183", "nox_sensor_concentration_bank1_sensor1", "NOX11", "ppm", 0, "0", "65535", true, "0", "65535", 1, 1, 3, false, 2, false, 0, 0));
        service.save(new CmdInfo(262L, "0183", "nox_sensor_concentration_bank2_sensor1", "NOX21", "ppm", 0, "0", "65535", true, "0", "65535", 1, 1, 3, false, 2, false, 0, 0));
    }
}
