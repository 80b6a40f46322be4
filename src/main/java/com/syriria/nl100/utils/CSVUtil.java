/*
 * Writes a header row and then data rows to a .csv file, using GB2312 encoding. writeRow quotes
 * every value, and createCSVFile returns the file, or null if any step fails.
 */
package com.syriria.nl100.utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;

public class CSVUtil {

    public static File createCSVFile(List<Object> head, List<List<Object>> dataList, String outPutPath, String filename) {
        File csvFile = null;
        BufferedWriter csvFileOutputStream = null;
        try {
            csvFile = new File(outPutPath + File.separator + filename + ".csv");
            File parent = csvFile.getParentFile();
            // Missing parent directories are created so the stream can open the file.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // If the file already exists, the FileOutputStream below still truncates it, so old
            // contents are replaced.
            csvFile.createNewFile();
            csvFileOutputStream = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(csvFile), "GB2312"), 1024);
            writeRow(head, csvFileOutputStream);
            for (List<Object> row : dataList) {
                writeRow(row, csvFileOutputStream);
            }
            csvFileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            csvFile = null;
        } finally {
            // The writer is closed in the finally block, so the file handle is released on both
            // success and failure.
            try {
                if (csvFileOutputStream != null) {
                    csvFileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return csvFile;
    }

    private static void writeRow(List<Object> row, BufferedWriter csvWriter) throws IOException {
        for (Object data : row) {
            StringBuffer sb = new StringBuffer();
            // Embedded quotes are doubled and every field gets a trailing comma, including the
            // last one. A null value becomes "null". For example, the value say "hi" is written as
            // "say ""hi""",
            sb.append("\"").append(String.valueOf(data).replace("\"", "\"\"")).append("\",");
            csvWriter.write(sb.toString());
        }
        csvWriter.newLine();
    }

}
