// Stand-in for the XML plist parser library's com.xml.plist.PListXMLHandler (written for this
// project; not the library's code). Given to a PListXMLParser (setHandler), it receives the
// document that parser's parse builds; getPlist returns it (null before a successful parse).
package com.xml.plist;

import com.xml.plist.domain.PList;

public class PListXMLHandler {
    private PList plist;

    public PList getPlist() {
        return plist;
    }

    void setPlist(PList plist) {
        this.plist = plist;
    }
}
