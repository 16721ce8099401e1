/*
 * Extracts every entry of a zip archive into a target folder, recreating entry subdirectories.
 */
package com.lorribex.fyh.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压下载的 zip 包
 */
public class ZipUtil {

    //把 zipFile 里的全部条目解压到 folderPath 目录下（保留条目里的子目录），zip 文件本身保留
    public static void upZipFile(File zipFile, String folderPath) throws IOException {
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        ZipFile zf = new ZipFile(zipFile);
        try {
            byte[] buffer = new byte[8192];
            Enumeration<? extends ZipEntry> entries = zf.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(folder, entry.getName());
                // Both paths are canonical, so ".." segments and symbolic links are resolved
                // before comparing.
                String basePath = folder.getCanonicalPath();
                String outPath = out.getCanonicalPath();
                // An entry like "../x" resolves outside the folder and aborts extraction with an
                // IOException; entries already written remain.
                if (!outPath.equals(basePath) && !outPath.startsWith(basePath + File.separator)) {
                    throw new IOException("Zip entry is outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                // Parent directories are created here because a file entry may come before, or
                // without, its directory entry.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                InputStream in = zf.getInputStream(entry);
                // An existing file at this path is overwritten.
                OutputStream os = new FileOutputStream(out);
                try {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                } finally {
                    // Both streams close in finally, so a failed copy does not leave them open.
                    os.close();
                    in.close();
                }
            }
        } finally {
            zf.close();
        }
    }
}
