/*
 * Reads and writes whole text files as UTF-8 and measures the total size of a directory tree.
 * getFolderSize walks the tree with getSize to get a byte count, then formetFileSize converts it
 * to the chosen unit and rounds it to two decimals.
 */
package com.lorribex.fyh.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigDecimal;

/**
 * 文件读写与文件夹大小
 */
public class FileIO {

    //getFolderSize 的单位：0 字节，1 KB，2 MB，3 GB
    public static final int SIZETYPE_B = 0;
    public static final int SIZETYPE_KB = 1;
    public static final int SIZETYPE_MB = 2;
    public static final int SIZETYPE_GB = 3;

    /**
     * 以 UTF-8 读出整个文件
     */
    public static String reader(File file) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        try {
            char[] buf = new char[4096];
            int len;
            // read returns how many chars it actually filled, so only that many are appended; -1
            // marks end of file.
            while ((len = br.read(buf)) != -1) {
                sb.append(buf, 0, len);
            }
        } finally {
            // Closing in finally releases the file even when reading throws; the exception still
            // reaches the caller.
            br.close();
        }
        return sb.toString();
    }

    /**
     * 以 UTF-8 写入文件（覆盖），上级目录不存在时先建好；出错时只打印
     */
    public static void write(File file, String content) {
        // Null file or content is ignored, and IO errors are only printed, so the caller cannot
        // tell from the method whether the write succeeded.
        if (file == null || content == null) {
            return;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            writer.write(content);
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 文件夹（含子目录）的大小，sizeType 选单位（见 SIZETYPE_*），保留两位小数；文件夹不存在时为 0
     */
    public static double getFolderSize(File file, int sizeType) throws Exception {
        return formetFileSize(getSize(file), sizeType);
    }

    private static long getSize(File file) throws Exception {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            // A plain file counts its own length, so passing a file instead of a folder gives that
            // file's size.
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles gives null when a directory cannot be listed; such a directory adds 0.
        if (files != null) {
            for (File f : files) {
                size += getSize(f);
            }
        }
        return size;
    }

    private static double formetFileSize(long size, int sizeType) {
        double value;
        switch (sizeType) {
            case SIZETYPE_KB:
                value = size / 1024.0;
                break;
            case SIZETYPE_MB:
                value = size / 1048576.0;
                break;
            case SIZETYPE_GB:
                value = size / 1073741824.0;
                break;
            // Any sizeType other than 1 to 3 falls back to bytes.
            default:
                value = size;
                break;
        }
        // Example: 1,500,000 bytes in MB is 1.430511..., which rounds half-up to 1.43; 1536 bytes
        // in KB is exactly 1.5.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
