/*
 * Gives the app install a stable random id that is kept in a file in the app's private files
 * directory. The first call writes a UUID if the file is absent. It then reads the file and caches
 * the text on this instance, and later calls return the cached value.
 */
package com.tormeria.interimaires.app.configuration;

import android.content.Context;

import com.tormeria.interimaires.app.utils.logs.ManpoLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DeviceIdManager {
    private static final String FILE_NAME = "INSTALLATION";
    private static final String TAG = "DeviceIdManager";
    private String sID;

    public String id(Context context) {
        if (this.sID == null) {
            File installation = new File(context.getFilesDir(), FILE_NAME);
            try {
                if (!installation.exists()) {
                    // A failed write is logged and its file removed, so the read below returns
                    // null and a later call retries.
                    writeInstallationFile(installation);
                }
                this.sID = readInstallationFile(installation);
            } catch (Exception e) {
                // Any unexpected failure is rethrown unchecked rather than yielding null.
                throw new RuntimeException(e);
            }
        }
        return this.sID;
    }

    /**
     * Reads the whole file as UTF-8 text. Returns null when it cannot be opened or read, including
     * when a failed write deleted it.
     */
    private String readInstallationFile(File installation) {
        RandomAccessFile randomAccessFile = null;
        String str = null;
        try {
            randomAccessFile = new RandomAccessFile(installation, "r");
            // The int cast assumes a small file, such as the 36-character UUID text written below.
            byte[] bytes = new byte[((int) randomAccessFile.length())];
            randomAccessFile.readFully(bytes);
            str = new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException e) {
            ManpoLog.warn(TAG, e.getMessage(), e);
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    ManpoLog.warn(TAG, e.getMessage(), e);
                }
            }
        }
        return str;
    }

    private void writeInstallationFile(File installation) {
        try (FileOutputStream out = new FileOutputStream(installation)) {
            // getBytes uses the platform default charset. A UUID string is plain ASCII, so it
            // decodes the same as the UTF-8 read.
            out.write(UUID.randomUUID().toString().getBytes());
        } catch (IOException e) {
            ManpoLog.error(TAG, e);
            installation.delete();
        }
    }
}
