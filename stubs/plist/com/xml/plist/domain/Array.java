// Stand-in for the XML plist parser library's com.xml.plist.domain.Array (written for this
// project; not the library's code). An <array>: its values in document order.
package com.xml.plist.domain;

import java.util.ArrayList;
import java.util.List;

public class Array extends PListObject {
    private final List<PListObject> items;

    public Array(List<PListObject> items) {
        this.items = new ArrayList<>(items);
    }

    public int size() {
        return items.size();
    }

    /** The value at index; throws IndexOutOfBoundsException outside 0..size()-1. */
    public PListObject get(int index) {
        return items.get(index);
    }
}
