// Stand-in for the XML plist parser library's com.xml.plist.domain.Dict (written for this
// project; not the library's code). A <dict>: its keys, in document order, mapped to their values
// (a repeated key keeps the last value).
package com.xml.plist.domain;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Dict extends PListObject {
    private final Map<java.lang.String, PListObject> configMap;

    public Dict(Map<java.lang.String, PListObject> entries) {
        configMap = Collections.unmodifiableMap(new LinkedHashMap<>(entries));
    }

    /** Key to value; get(key) is null when the dict has no such key. */
    public Map<java.lang.String, PListObject> getConfigMap() {
        return configMap;
    }
}
