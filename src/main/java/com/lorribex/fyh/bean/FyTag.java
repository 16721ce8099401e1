/*
 * Carries one tag as five Strings: id, title, otitle, picture address and selection flag. Each has
 * a plain getter and setter, and the type is Serializable so a tag can be passed whole.
 */
package com.lorribex.fyh.bean;

import java.io.Serializable;

/**
 * 标签
 */
public class FyTag implements Serializable {
    private String id;
    private String title;
    private String otitle;
    private String pic;//标签图片
    /**
     * sel is text, not a boolean, so a caller tests the selected state by comparing strings.
     */
    private String sel;//标签是否被选中

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOtitle(String otitle) {
        this.otitle = otitle;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSel(String sel) {
        this.sel = sel;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getOtitle() {
        return otitle;
    }

    public String getPic() {
        return pic;
    }

    public String getSel() {
        return sel;
    }

    /**
     * Prints all five fields in declaration order.
     */
    @Override
    public String toString() {
        return "FyTag{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", otitle='" + otitle + '\'' +
                ", pic='" + pic + '\'' +
                ", sel='" + sel + '\'' +
                '}';
    }
}
