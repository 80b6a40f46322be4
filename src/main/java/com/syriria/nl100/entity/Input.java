/*
 * Prompt, default, bounds and format for an input screen.
 */
package com.syriria.nl100.entity;

/**
 * 输入界面
 */
public class Input extends Entity {
    public String strPrompt;
    public String strDefault;
    /**
     * The bounds are kept as text, so callers must parse them before any numeric check.
     */
    public String strMinValue;
    public String strMaxValue;
    public String strFormat;
}
