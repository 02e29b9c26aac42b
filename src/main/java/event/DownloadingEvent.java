/*
 * Progress report for one download: nowProgress files done out of maxProgress in total.
 * DownloadService posts one at the start with 0 done, one after counting files already on disk,
 * and one after each file.
 */
package event;

public class DownloadingEvent {
    private int maxProgress;
    private int nowProgress;
    private String id;

    public DownloadingEvent(int nowProgress, int maxProgress, String id) {
        this.maxProgress = maxProgress;
        this.nowProgress = nowProgress;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public int getNowProgress() {
        return nowProgress;
    }

    public void setNowProgress(int nowProgress) {
        this.nowProgress = nowProgress;
    }
}
