// Stand-in for the XML plist parser library's com.xml.plist.domain.String (written for this
// project; not the library's code). A <string>, kept exactly as written (entities decoded, no
// trimming). The parser also uses it for the types nothing here reads: <true/> and <false/> become
// "true" and "false", and <real>, <date> and <data> keep their trimmed text.
package com.xml.plist.domain;

public class String extends PListObject {
    private final java.lang.String value;

    public String(java.lang.String value) {
        this.value = value;
    }

    public java.lang.String getValue() {
        return value;
    }
}
