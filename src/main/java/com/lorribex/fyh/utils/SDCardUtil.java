/*
 * Creates directories and empties directory trees.
 */
package com.lorribex.fyh.utils;

import java.io.File;

public class SDCardUtil {
    //创建目录（含上级），返回该目录
    public static File createFolder(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    //删除目录下的所有文件和子目录，目录本身保留；传入的是文件时删除该文件
    public static void deleteAllFiles(File root) {
        if (root == null || !root.exists()) {
            return;
        }
        if (!root.isDirectory()) {
            root.delete();
            return;
        }
        File[] files = root.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Children are removed first because File.delete fails on a non-empty directory.
                deleteAllFiles(f);
            }
            f.delete();
        }
    }
}
