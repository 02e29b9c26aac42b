/*
 * Asks DownloadService to stop the download with this id once its current file is finished.
 */
package event;

public class DownloadPauseEvent {
    private String id;

    public DownloadPauseEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
