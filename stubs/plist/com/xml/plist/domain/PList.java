// Stand-in for the XML plist parser library's com.xml.plist.domain.PList (written for this
// project; not the library's code). A parsed plist document: the one value inside <plist>.
package com.xml.plist.domain;

public class PList {
    private final PListObject root;

    public PList(PListObject root) {
        this.root = root;
    }

    /** The top-level value, usually a Dict. */
    public PListObject getRootElement() {
        return root;
    }
}
