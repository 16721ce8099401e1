// Stand-in for MobTech SMSSDK's cn.smssdk.EventHandler (written for this project; not the
// library's code). The project subclasses it anonymously and overrides afterEvent; it also casts
// to it from another type, so it must stay a non-final class.
package cn.smssdk;

public class EventHandler {
    public EventHandler() {
    }

    /**
     * Called with an SMSSDK.EVENT_* code, an SMSSDK.RESULT_* code and the data (a Throwable when
     * the result is not RESULT_COMPLETE).
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
