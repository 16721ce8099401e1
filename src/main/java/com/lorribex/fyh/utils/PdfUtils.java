/*
 * Reads a whole file or stream into a byte array in 8 KB chunks.
 */
package com.lorribex.fyh.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * PDF 文件工具
 */
public class PdfUtils {

    //读出整个文件的字节（交给 MuPDFThumb 生成缩略图）
    public static byte[] getBuffer(String path) throws IOException {
        // The stream opened here is closed by the overload below, including when reading fails.
        return getBuffer(new FileInputStream(path));
    }

    //读完整个流的字节并关闭它（如解密后的 PDF 页）
    public static byte[] getBuffer(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            // Closing in finally means the stream passed in is always closed, even on a read
            // error.
            in.close();
        }
    }
}
