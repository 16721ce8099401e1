/*
 * Holds a status string and a list of ZaZhiData entries from a periodical data set. Unlike most
 * beans here, it is not Serializable.
 */
package com.lorribex.fyh.bean.personalbean;

import java.util.List;

/**
 * 用于封装月刊或周刊表数据
 */

public class vipZaZhiDetalisBean {
    private String status;
    private List<ZaZhiData> list;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ZaZhiData> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference without copying it, and getList returns that same list,
     * so changes through either side are shared.
     */
    public void setList(List<ZaZhiData> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "vipZaZhiDetalisBean{" +
                "status='" + status + '\'' +
                ", list=" + list +
                '}';
    }
}
