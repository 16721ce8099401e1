/*
 * Describes a picture-and-text book's directory: the book number and folder, then sections, each
 * with a title, a color and its articles. Every nested type is static and Serializable, so the
 * whole tree serializes together with the outer object.
 */
package com.lorribex.fyh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 图文书目录（tuwen/api/lm）
 */
public class BookMuLuInfo implements Serializable {

    /**
     * These three fields have getters but no setters, so other code can only read them.
     */
    private String bookNO;//书编号
    private String bookDir;//书目录
    private List<LanmuBean> lanmu;//栏目

    /**
     * 不来自服务器：调用方在交给 NewDownLoadService 下载前设置
     */
    public boolean isFree;

    public String getBookNO() {
        return bookNO;
    }

    public String getBookDir() {
        return bookDir;
    }

    public List<LanmuBean> getLanmu() {
        return lanmu;
    }

    /**
     * 栏目：标题、颜色和其下的文章
     */
    public static class LanmuBean implements Serializable {

        /**
         * Sections are read-only as well; a section's articles are reached through getContent.
         */
        private String title;
        private String color;
        private List<ContentBean> content;

        public String getTitle() {
            return title;
        }

        public String getColor() {
            return color;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * 文章：id、标题、zip 包名、缩略图、简介；lamutitle 和 lanmucolor 由调用方从所属栏目填入
         */
        public static class ContentBean implements Serializable {

            /**
             * Unlike the outer types, articles have setters for every field, so callers can fill
             * or adjust them. lamutitle and lanmucolor hold copies of the owning section's title
             * and color, so an article taken out of its section still carries both values.
             */
            private String id;
            private String title;
            private String zip;
            private String thumb;
            private String info;
            private String lamutitle;//栏目标题
            private String lanmucolor;//栏目颜色

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getZip() {
                return zip;
            }

            public void setZip(String zip) {
                this.zip = zip;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public String getLamutitle() {
                return lamutitle;
            }

            public void setLamutitle(String lamutitle) {
                this.lamutitle = lamutitle;
            }

            public String getLanmucolor() {
                return lanmucolor;
            }

            public void setLanmucolor(String lanmucolor) {
                this.lanmucolor = lanmucolor;
            }
        }
    }
}
