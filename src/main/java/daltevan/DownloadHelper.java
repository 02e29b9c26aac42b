/*
 * Writes a downloaded stream to a file at a given path, replacing any file already there. readData
 * does the copying and closes both streams.
 */
package daltevan;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DownloadHelper {
    public static void saveAsFile(InputStream inputStream, String path) throws IOException {
        File file = new File(path);
        // The result of delete is ignored; opening a FileOutputStream on an existing file
        // truncates it anyway.
        if (file.exists()) {
            file.delete();
        }
        OutputStream outputStream = new FileOutputStream(path);
        readData(inputStream, outputStream);
    }

    /**
     * Copies in 16 KiB chunks until read reports end of stream, then closes both streams, also
     * when copying fails, so callers must not reuse them.
     */
    public static void readData(InputStream inStream, OutputStream outStream) throws IOException {
        BufferedInputStream reader = new BufferedInputStream(inStream, 1024 * 16);
        BufferedOutputStream writer = new BufferedOutputStream(outStream, 1024 * 16);
        byte[] buff = new byte[1024 * 16];
        int len;
        try {
            // With a non-empty buffer, read returns -1 at end of stream and never 0, so the loop
            // ends only there.
            while ((len = reader.read(buff, 0, buff.length)) > 0) {
                writer.write(buff, 0, len);
            }
            writer.flush();
        } finally {
            reader.close();
            writer.close();
        }
    }
}
