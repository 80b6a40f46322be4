/*
 * A progress screen's prompt text and percent value.
 */
package com.syriria.nl100.entity;

/**
 * Describe: 进度条
 */
public class ProgressBar extends Entity{
    public String prompt;
    public int percent;
}
