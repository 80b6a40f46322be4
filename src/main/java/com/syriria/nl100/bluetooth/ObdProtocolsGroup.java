package com.syriria.nl100.bluetooth;

/**
 * protocolId is independent of declaration order, so use getProtocolId() and never ordinal().
 */
public enum ObdProtocolsGroup {
    ISO_15765_4_CAN(6), ISO_15765_4_CAN_B(7), ISO_15765_4_CAN_C(8), ISO_15765_4_CAN_D(9),
    ISO_9141_2(3), ISO_14230_4_KWP_FAST(5), ISO_14230_4_KWP(4), SAE_J1850_PWM(1), SAE_J1850_VPW(2),
    SAE_J1939_CAN(10);

    private int protocolId;

    ObdProtocolsGroup(int protocolId) {
        this.protocolId = protocolId;
    }

    public int getProtocolId() {
        return protocolId;
    }
}
