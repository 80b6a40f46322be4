package com.syriria.nl100.bluetooth;

import java.util.UUID;

/**
 * GATT layout of the supported dongles. The three arrays run in parallel: the service at index i
 * carries the notify characteristic READ_UUIDs[i] and the write characteristic WRITE_UUIDs[i].
 */
public class GattAttributes {

    public static final UUID[] SERVICE_UUIDs = {UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb")};

    public static final UUID[] READ_UUIDs = {UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb")};

    public static final UUID[] WRITE_UUIDs = {UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb")};
}
