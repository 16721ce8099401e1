/*
 * Plain holder for three int tags, an int count and a date string. Unlike the other beans, it is
 * not Serializable, so it cannot be placed in a Bundle or Intent as a Serializable.
 */
package com.lorribex.fyh.bean.personalbean;

public class PersonalHomeListBean {
    /**
     * The int fields default to 0, so a value that was never set reads the same as an explicit
     * zero.
     */
    private int numTag;
    private int ty_Tag;
    private int dg_tag;//当前点击的是哪个
    private int leftDate;
    /**
     * Starts as "", so getDate returns a non-null value unless setDate is passed null.
     */
    private String date = "";
    /**
     * The explicit no-argument constructor adds nothing beyond the defaults above.
     */
    public PersonalHomeListBean(){}

    public int getNumTag() {
        return numTag;
    }

    public void setNumTag(int numTag) {
        this.numTag = numTag;
    }

    public int getTy_Tag() {
        return ty_Tag;
    }

    public void setTy_Tag(int ty_Tag) {
        this.ty_Tag = ty_Tag;
    }

    public int getDg_tag() {
        return dg_tag;
    }

    public void setDg_tag(int dg_tag) {
        this.dg_tag = dg_tag;
    }

    public int getLeftDate() {
        return leftDate;
    }

    public void setLeftDate(int leftDate) {
        this.leftDate = leftDate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return "PersonalHomeListBean{" +
                "numTag=" + numTag +
                ", ty_Tag=" + ty_Tag +
                ", dg_tag=" + dg_tag +
                ", leftDate=" + leftDate +
                ", date='" + date + '\'' +
                '}';
    }
}
