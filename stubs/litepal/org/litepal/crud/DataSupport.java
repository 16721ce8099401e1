// Stand-in for LitePal 1.6.x's org.litepal.crud.DataSupport (written for this project; not the
// library's code). For now only a plain base class for the project's table beans; it has no
// fields, so it adds nothing to Gson/Serializable forms of the beans. The save/find/update/
// delete members the rest of the project calls are not here yet.
package org.litepal.crud;

public class DataSupport {
    public DataSupport() {
    }
}
