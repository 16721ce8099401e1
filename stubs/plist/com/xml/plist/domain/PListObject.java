// Stand-in for the XML plist parser library's com.xml.plist.domain.PListObject (written for this
// project; not the library's code). The common base of the values a plist holds (Dict, Array,
// String, Integer); callers cast a value to the type they expect.
package com.xml.plist.domain;

public abstract class PListObject {
}
