/*
 * Mutable holder for the server's version update info, with a getter and setter for each field.
 * Every field is a String, including the version code and the "1" flags. Any comparison with the
 * installed version or with "1" is therefore done on text, or after the caller parses the value.
 */
package com.lorribex.fyh.bean;

/************************
 * 版本更新信息（tuwen/apknewlog/gx）
 */
public class UpdateInfo {

    private String version;//服务器上的 versionCode
    private String open;//"1" 提示更新
    private String isin;//"1" 强制更新
    private String info;//更新说明
    private String path;//安装包地址

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getIsin() {
        return isin;
    }

    public void setIsin(String isin) {
        this.isin = isin;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
