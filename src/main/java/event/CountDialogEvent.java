/*
 * Carries the id of a download turned away because five downloads were already running.
 */
package event;

public class CountDialogEvent {
    private String id;

    public CountDialogEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
