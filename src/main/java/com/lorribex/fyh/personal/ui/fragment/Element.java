/*
 * A mutable tree node holding a tag, a text and an ordered list of children. find searches the
 * subtree, and get and set read or write the text of the first match. Tag and text start as "" and
 * are never set to null.
 */
package com.lorribex.fyh.personal.ui.fragment;

import java.util.ArrayList;
import java.util.List;

public class Element {

    private String mTag;

    private String mText;

    private List<Element> mChildren;

    public Element(String tag) {
        mTag = "";
        mText = "";
        mChildren = new ArrayList<Element>();

        if (tag != null)
            mTag = tag;
    }

    public Element(String tag, String text) {
        mTag = "";
        mText = "";
        mChildren = new ArrayList<Element>();

        // Both values must be non-null or neither is stored; new Element("a", null) keeps both tag
        // and text empty.
        if (tag != null && text != null) {
            mTag = tag;
            mText = text;
        }
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String tag) {
        if (tag != null)
            mTag = tag;
    }

    /**
     * Depth-first pre-order search with case-insensitive matching: this node wins over its
     * children, and an earlier child's subtree wins over a later one. A null tag matches nothing
     * and returns null.
     */
    public Element find(String tag) {
        Element e = this;
        if (mTag.equalsIgnoreCase(tag))
            return e;

        if (mChildren == null || mChildren.isEmpty())
            return null;

        for (Element child : mChildren) {
            e = child.find(tag);
            if (e != null)
                return e;
        }

        return null;
    }

    public String get(String tag) {
        Element e = find(tag);
        return e != null ? e.getText() : "";
    }

    public void set(String tag, String text) {
        Element e = find(tag);
        // With no match anywhere in the subtree, the new node becomes a direct child of this node.
        if (e == null)
            mChildren.add(new Element(tag, text));
        else
            e.setText(text);
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        if (text != null)
            mText = text;
    }

    public List<Element> getChildren() {
        return mChildren;
    }

    public boolean isLeaf() {
        return mChildren == null || mChildren.size() == 0;
    }
}
