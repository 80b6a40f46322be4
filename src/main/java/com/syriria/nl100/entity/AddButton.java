/*
 * Pairs a button's name and on/off status with its Android Button view.
 */
package com.syriria.nl100.entity;

import android.widget.Button;

public class AddButton {

    public String name;
    public boolean status;
    public Button mButton;

}
