/*
 * Holds a feedback file's path, name and open input stream.
 */
package com.syriria.nl100.entity;

import java.io.InputStream;

public class FeedBackResFile {
    public String strfbFilePath;
    public String strfbFileName;
    public InputStream fbInputStream;
}
