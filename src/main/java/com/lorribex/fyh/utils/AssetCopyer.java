/*
 * Walks the asset tree from its root and mirrors it under a directory on disk. copy recurses
 * through AssetManager.list and treats any path with no children as a file. copyFile streams one
 * asset across after creating its parent directories.
 */
package com.lorribex.fyh.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把 assets 下的文件按原目录结构复制到指定目录，已存在的文件不覆盖
 */
public class AssetCopyer {
    private final AssetManager mAssetManager;

    public AssetCopyer(Context context) {
        mAssetManager = context.getAssets();
    }

    public void copyTo(String dir) throws IOException {
        // The empty path is the asset root, so the whole tree is copied.
        copy("", new File(dir));
    }

    private void copy(String assetPath, File target) throws IOException {
        String[] names = mAssetManager.list(assetPath);
        // A path with no children is taken as a file. One already on disk is skipped, so a rerun
        // only fills in what is missing.
        if (names == null || names.length == 0) {
            if (!target.exists()) {
                copyFile(assetPath, target);
            }
            return;
        }
        for (String name : names) {
            // Children are joined with "/" except at the root: "web" then "index.html" gives the
            // asset path web/index.html and the target dir/web/index.html.
            copy(assetPath.isEmpty() ? name : assetPath + "/" + name, new File(target, name));
        }
    }

    private void copyFile(String assetPath, File target) {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // A failed open or copy deletes the target, so no partial file is kept and the exists
        // check lets a later run try again.
        try (InputStream in = mAssetManager.open(assetPath); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            //系统自带的资源目录（images、webkit 等）不是应用文件，打不开时跳过
            target.delete();
        }
    }
}
