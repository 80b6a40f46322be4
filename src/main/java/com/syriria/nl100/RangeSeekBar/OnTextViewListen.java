package com.syriria.nl100.RangeSeekBar;

/**
 * Told the value of a RangeSeekBar thumb: what is 11 for the left (low) thumb, 22 for the right
 * (high) one.
 */
public interface OnTextViewListen {
    void OnDrawListener(int what, String text);
}
