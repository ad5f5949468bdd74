/*
 * Resolves the app's storage folders and reads, writes, copies and deletes files in them. Every
 * path is built from getExternalFilePath, and folder creates the top-level folder on each call;
 * the per-item paths below it (a test, lesson or match name) are only built, never created. Reads
 * go through getBytes, which returns null on any IOException instead of throwing, and the text
 * readers pass that null on. Deletion walks folders depth first, because a folder is removed only
 * once it is empty.
 */
package com.garbenor.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * App file layout, all under getExternalFilePath (the external files dir, or the internal files
 * dir when there is none):
 * <pre>
 * download/                 downloaded zip packages
 * test/&lt;name&gt;/             unzipped test papers (&lt;name&gt;.idx/.dat/.gad and the files cut from .dat)
 * DailyLearning/&lt;name&gt;/    unzipped course lessons (&lt;name&gt;.idx/.dat)
 * Match/&lt;name&gt;/            unzipped match packs (&lt;name&gt;.idx/.dat)
 * LearnRecord/&lt;testToken&gt;/ recordings kept per finished test
 * record/                   raw recordings of the scoring engine
 * </pre>
 */
public class FileUtil {

    /**
     * One week in milliseconds, 7*24*60*60*1000 = 604,800,000. The long literal keeps the product
     * in long arithmetic, matching the long timestamps it is compared with.
     */
    static final long ONE_WEEK = 7L * 24 * 60 * 60 * 1000;

    public static String getExternalFilePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        // Falls back to the internal files dir when getExternalFilesDir returns null (no usable
        // external storage) or a dir that does not exist, so the result is never built on null.
        if (dir == null || !dir.exists()) {
            dir = context.getFilesDir();
        }
        return dir.getPath();
    }

    /** Root of the external storage, or the internal files dir when it is not mounted. */
    public static String getSDPath(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getPath();
        }
        return context.getFilesDir().getPath();
    }

    /**
     * mkdirs runs on every call and its result is not checked; it returns false for a folder that
     * already exists, so the path is returned whether or not creation was needed or succeeded.
     */
    private static String folder(Context context, String name) {
        File dir = new File(getExternalFilePath(context), name);
        dir.mkdirs();
        return dir.getPath();
    }

    public static String getDownloadFolderPath(Context context) {
        return folder(context, "download");
    }

    public static String getTestFolderPath(Context context) {
        return folder(context, "test");
    }

    /**
     * Only builds the path. The test's own folder is not created here, so reads below it fail
     * until a package has been unzipped there.
     */
    public static String getLocalTestPath(Context context, String testName) {
        return getTestFolderPath(context) + File.separator + testName;
    }

    public static String getDailyLearningPath(Context context, String name) {
        return folder(context, "DailyLearning") + File.separator + name;
    }

    public static String getMatchPath(Context context, String name) {
        return folder(context, "Match") + File.separator + name;
    }

    public static String getLearnRecordPath(Context context, String testToken) {
        return folder(context, "LearnRecord") + File.separator + testToken;
    }

    /** Whole file as UTF-8 text, or null when it cannot be read. */
    public static String getTextString(String path) {
        File file = new File(path);
        // A missing file has length 0, but opening it still fails inside getBytes, so the result
        // is null. The length is taken as an int.
        byte[] bytes = getBytes(path, 0, (int) file.length());
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /** UTF-8 text of length bytes from begin, or null when they cannot be read. */
    public static String getTextString(String path, int begin, int length) {
        byte[] bytes = getBytes(path, begin, length);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Text of file fileName in the folder of test testName, decoded with charset (UTF-8 when
     * null). Null when the test or the file is not on the device.
     */
    public static String getTextString(Context context, String testName, String fileName, String charset) {
        File file = new File(getLocalTestPath(context, testName), fileName);
        // A missing test folder or file likewise gives length 0 and a failed open, hence null. An
        // unknown charset name makes Charset.forName throw.
        byte[] bytes = getBytes(file.getPath(), 0, (int) file.length());
        if (bytes == null) {
            return null;
        }
        return new String(bytes, charset == null ? StandardCharsets.UTF_8 : Charset.forName(charset));
    }

    /** length bytes of the file from offset begin, or null when they cannot be read. */
    public static byte[] getBytes(String path, int begin, int length) {
        RandomAccessFile file = null;
        try {
            // A missing file (FileNotFoundException) and too few bytes after begin (EOFException
            // from readFully) both end in null. For example, a 100-byte file read from begin 90
            // with length 20 returns null.
            file = new RandomAccessFile(path, "r");
            byte[] bytes = new byte[length];
            file.seek(begin);
            file.readFully(bytes);
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(file);
        }
    }

    /** Writes bytes to dir/fileName, creating dir. A write failure is only logged. */
    public static void copyFile(byte[] bytes, String fileName, String dir) {
        // The folder must exist before FileOutputStream can create the file in it.
        new File(dir).mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, fileName));
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /** Copies the content of folder src (sub folders included) into folder dst. */
    public static void copyFolderFile(String src, String dst) {
        // listFiles returns null when src is missing or is not a folder; then nothing is copied
        // and dst is not created.
        File[] files = new File(src).listFiles();
        if (files == null) {
            return;
        }
        new File(dst).mkdirs();
        for (File file : files) {
            String target = dst + File.separator + file.getName();
            if (file.isDirectory()) {
                // The recursive call creates the matching sub folder under dst before copying into
                // it.
                copyFolderFile(file.getPath(), target);
                continue;
            }
            InputStream in = null;
            OutputStream out = null;
            try {
                in = new FileInputStream(file);
                out = new FileOutputStream(target);
                byte[] buf = new byte[4096];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            } catch (IOException e) {
                // A file that fails is logged and left out, and the remaining files are still
                // copied.
                e.printStackTrace();
            } finally {
                close(in);
                close(out);
            }
        }
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteSDFile(String path) {
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        // listFiles is null for a plain file or a missing path, which ends the recursion. Children
        // are deleted first because File.delete removes only empty folders.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /** Deletes the scoring engine's raw recordings. */
    public static void clearAllRecord(Context context) {
        deleteSDFile(getExternalFilePath(context) + File.separator + "record");
    }

    /** Deletes the recordings of every finished test. */
    public static void clearAllLearnRecord(Context context) {
        deleteSDFile(getExternalFilePath(context) + File.separator + "LearnRecord");
    }

    /** Deletes the learn record folders last modified more than a week before currentTime. */
    public static void clearLearnRecordOverWeek(Context context, long currentTime) {
        File[] records = new File(getExternalFilePath(context), "LearnRecord").listFiles();
        if (records == null) {
            return;
        }
        for (File record : records) {
            // Example: a folder last modified 8 days before currentTime gives 691,200,000 >
            // 604,800,000 and is deleted; one exactly a week old is kept.
            if (currentTime - record.lastModified() > ONE_WEEK) {
                deleteFile(record);
            }
        }
    }

    /**
     * Close failures are only logged, so they cannot replace the result or exception of the
     * surrounding try.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
