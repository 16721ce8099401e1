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
}
