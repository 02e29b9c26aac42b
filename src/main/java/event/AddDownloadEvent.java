package event;

/**
 * Asks DownloadService to download one category; sureAdd is set once the user confirmed going
 * past five downloads.
 */
public class AddDownloadEvent {
    private String id;
    private String name;
    private boolean sureAdd;

    public AddDownloadEvent(String id, String name, boolean sureAdd) {
        this.id = id;
        this.name = name;
        this.sureAdd = sureAdd;
    }

    public String getId() {
        return id;
    }

    public boolean isSureAdd() {
        return sureAdd;
    }
}
