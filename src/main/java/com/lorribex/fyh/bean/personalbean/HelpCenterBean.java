/*
 * Holds the help center's question list. list starts as an empty ArrayList, so getList returns
 * null only if setList is given null or a parser writes null into the field. Each HelpCenterList
 * entry pairs a question title with the page it opens.
 */
package com.lorribex.fyh.bean.personalbean;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心（apinewhelp/index）：问题列表
 */
public class HelpCenterBean {

    private List<HelpCenterList> list = new ArrayList<HelpCenterList>();

    public List<HelpCenterList> getList() {
        return list;
    }

    public void setList(List<HelpCenterList> list) {
        this.list = list;
    }

    /**
     * 一个问题：标题和说明页地址（在 WebActivity 里打开）
     */
    public static class HelpCenterList {

        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
