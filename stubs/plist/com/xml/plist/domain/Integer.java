// Stand-in for the XML plist parser library's com.xml.plist.domain.Integer (written for this
// project; not the library's code). An <integer>, as an int (the app's values are page numbers).
package com.xml.plist.domain;

public class Integer extends PListObject {
    private final int value;

    public Integer(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
