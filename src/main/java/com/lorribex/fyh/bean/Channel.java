/*
 * Describes one channel and doubles as a list row. As a LitePal DataSupport subclass it can be
 * stored in the local database. As a MultiItemEntity, its itemType tells a multi-type adapter
 * which row layout to use.
 */
package com.lorribex.fyh.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * 频道：title 名称，pic/icopic 图片，initsel 默认订阅，isdel 可否删除，tag_id 标签，sel 1 已订阅 0 未订阅。
 * 频道编辑列表（ChannelAdapter）里的条目类型：1 我的频道标题，2 推荐频道标题，3 我的频道，4 推荐频道
 */
public class Channel extends DataSupport implements Serializable, MultiItemEntity {
    private String title;
    private String pic;
    private String icopic;
    private String initsel;
    private String isdel;
    private String tag_id;
    private String sel;
    //列表条目类型
    private int itemType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public String getIcopic() {
        return icopic;
    }

    public String getInitsel() {
        return initsel;
    }

    public String getIsdel() {
        return isdel;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getSel() {
        return sel;
    }

    public void setSel(String sel) {
        this.sel = sel;
    }

    /**
     * Returns one of the four row types; it is 0 until a setter is called.
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /** 同 setItemType（ChannelAdapter 用这个名字） */
    public void setItemtype(int itemType) {
        this.itemType = itemType;
    }
}
