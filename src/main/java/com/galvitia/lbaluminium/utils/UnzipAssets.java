package com.galvitia.lbaluminium.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipAssets {
    public static void unZip(String zipFileName, String outputDirectory, boolean isReWrite) throws IOException {
        File unzipDir = new File(outputDirectory, "Unzip");
        if (!unzipDir.exists()) {
            unzipDir.mkdirs();
        }
        ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(new File(outputDirectory, zipFileName)));
        try {
            byte[] buffer = new byte[4096];
            int count;
            ZipEntry zipEntry;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                File file = new File(unzipDir, zipEntry.getName());
                if (!file.getCanonicalPath().startsWith(unzipDir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Zip entry outside the target folder: " + zipEntry.getName());
                }
                if (zipEntry.isDirectory()) {
                    if (isReWrite || !file.exists()) {
                        file.mkdirs();
                    }
                } else if (isReWrite || !file.exists()) {
                    file.getParentFile().mkdirs();
                    OutputStream outputStream = new FileOutputStream(file);
                    try {
                        while ((count = zipInputStream.read(buffer)) > 0) {
                            outputStream.write(buffer, 0, count);
                        }
                    } finally {
                        outputStream.close();
                    }
                }
            }
        } finally {
            zipInputStream.close();
        }
    }
}
