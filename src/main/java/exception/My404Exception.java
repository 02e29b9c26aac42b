/*
 * Raised by DalteVanHelper.getStream on HTTP 404; DownloadService counts such a file as done.
 */
package exception;

public class My404Exception extends Exception {
    public My404Exception() {
    }
}
