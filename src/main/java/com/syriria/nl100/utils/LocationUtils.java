package com.syriria.nl100.utils;

/**
 * Declared as a field type in LocationActivity, which never creates or calls it.
 */
public class LocationUtils {
}
