/*
 * Holds one entry of a channel feed as parsed from the server, with every value kept as a string,
 * and gives a multi-type list its row layout through itemType. PlistBean and SlistBean form a
 * two-level tree for entries that group several items: a PlistBean is one sub-item, and its slist
 * holds the pictures or articles inside it. All three types are Serializable, so a PlistBean
 * carries its whole slist when passed in an Intent. Keys absent from the JSON stay null, so any
 * getter may return null.
 */
package com.lorribex.fyh.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 频道详情条目：type 1 为文章，其余为广告，广告的样式看 adtype；itemType 由 HttpCacheClient 按二者算出
 * 字段名与服务器返回的 json 一致（Gson 解析）；plist 为多图集/多文章/分组文章的子条目
 */
public class DetailData implements Serializable, MultiItemEntity {
    private String type;
    private String adtype;
    /**
     * Public with no setter, so other code writes it directly. It stays 0 until set, and
     * getItemType returns whatever it holds.
     */
    public int itemType;

    private String opentype;//广告打开方式
    private String ljurl;//广告链接
    private String title;//文章标题
    private String subtitle;//副标题
    private String bookno;
    private String wzid;//文章ID
    private String zazhi;//来源杂志
    private String book_title;
    private String thumb;//缩略图
    private String bigpic;//大图
    private String zip;
    /**
     * pubtime, seq and viewnum are strings even though they hold numbers or times, so callers must
     * parse them before comparing or counting.
     */
    private String pubtime;//发布时间
    private String seq;//目录期数
    private String tjurl;//统计地址
    private String viewnum;//阅读数
    private String keyid;
    private String data_id;//分页用的条目ID
    private String tagid;//频道ID
    /**
     * Null unless the JSON has a plist key.
     */
    private List<PlistBean> plist;

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getType() {
        return type;
    }

    public String getAdtype() {
        return adtype;
    }

    public String getOpentype() {
        return opentype;
    }

    public String getLjurl() {
        return ljurl;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getBookno() {
        return bookno;
    }

    public String getWzid() {
        return wzid;
    }

    public String getZazhi() {
        return zazhi;
    }

    public String getBook_title() {
        return book_title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getBigpic() {
        return bigpic;
    }

    public String getZip() {
        return zip;
    }

    public String getPubtime() {
        return pubtime;
    }

    public String getSeq() {
        return seq;
    }

    public String getTjurl() {
        return tjurl;
    }

    public String getViewnum() {
        return viewnum;
    }

    public String getKeyid() {
        return keyid;
    }

    public String getData_id() {
        return data_id;
    }

    public String getTagid() {
        return tagid;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it affect this
     * entry.
     */
    public List<PlistBean> getPlist() {
        return plist;
    }

    /**
     * 多图集/多文章/分组文章里的一项；作为 Intent 的 extra 传给图片浏览页
     */
    public static class PlistBean implements Serializable {
        private String title;
        private String subtitle;
        private String pic;
        private String zip;
        private String laiyuan;//来源
        private String viewnum;
        private String tjurl;
        private String keyid;
        private String data_id;
        /**
         * Each sub-item can carry its own list. SlistBean must stay Serializable, or serializing a
         * PlistBean with a non-empty slist fails with NotSerializableException.
         */
        private List<SlistBean> slist;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getPic() {
            return pic;
        }

        public String getZip() {
            return zip;
        }

        public String getLaiyuan() {
            return laiyuan;
        }

        public String getViewnum() {
            return viewnum;
        }

        public String getTjurl() {
            return tjurl;
        }

        public String getKeyid() {
            return keyid;
        }

        public String getData_id() {
            return data_id;
        }

        public List<SlistBean> getSlist() {
            return slist;
        }

        /**
         * 图集里的一张图（或分组里的一篇文章）：info 为图片说明
         */
        public static class SlistBean implements Serializable {
            private String title;
            private String pic;
            private String zip;
            private String keyid;
            private String data_id;
            private String info;

            public String getTitle() {
                return title;
            }

            public String getPic() {
                return pic;
            }

            public String getZip() {
                return zip;
            }

            public String getKeyid() {
                return keyid;
            }

            public String getData_id() {
                return data_id;
            }

            public String getInfo() {
                return info;
            }
        }
    }
}
