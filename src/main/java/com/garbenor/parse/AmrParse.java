/*
 * Concatenates AMR recordings on disk: the part file is streamed into the target, and when the
 * target already holds frames, the part's own leading header is skipped first so that the joined
 * file keeps a single header.
 */
package com.garbenor.parse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Joins .amr files: the frames of one file are appended to another so a paused and resumed
 * recording ends up as one file.
 */
public class AmrParse {

    /**
     * Appends the frames of partPath (its "#!AMR\n" header dropped) to targetPath. A missing or
     * empty target becomes a plain copy of the part.
     */
    public static void combineAmrFile(String targetPath, String partPath) throws IOException {
        File target = new File(targetPath);
        // A target no longer than the header holds no frames, so it is opened without append and
        // overwritten, and the part is copied whole, header included.
        boolean append = target.exists() && target.length() > AmrCoding.AMR_HEADER.length;
        InputStream in = new FileInputStream(partPath);
        OutputStream out = new FileOutputStream(target, append);
        try {
            if (append) {
                long skipped = 0;
                while (skipped < AmrCoding.AMR_HEADER.length) {
                    // skip may move fewer bytes than asked, so the loop repeats until the whole
                    // header is passed; if the part ends first, nothing is written.
                    long n = in.skip(AmrCoding.AMR_HEADER.length - skipped);
                    if (n <= 0) {
                        return;
                    }
                    skipped += n;
                }
            }
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

}
