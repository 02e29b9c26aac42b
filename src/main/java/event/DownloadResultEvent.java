package event;

/**
 * End of one download: success is true when every file of the category is done.
 */
public class DownloadResultEvent {
    private String id;
    private boolean success;

    public DownloadResultEvent(String id, boolean success) {
        this.id = id;
        this.success = success;
    }

    public String getId() {
        return id;
    }

    public boolean isSuccess() {
        return success;
    }
}
