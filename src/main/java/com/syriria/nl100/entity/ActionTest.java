/*
 * A data holder for one active-test screen: its button labels, explanation text, per-button status
 * chars and send and selection flags.
 */
package com.syriria.nl100.entity;

import java.util.List;

public class ActionTest extends Entity {

    public boolean bActiveTest;
    public char bOnlyString;
    public List<String> strButton;
    public String strExplain;
    public int form_Ds;
    public char[] cStatus;
    public boolean bAutoSendResult;
    public int m_usFlag;

    public char selectMode;
}
