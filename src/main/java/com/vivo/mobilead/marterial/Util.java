/*
 * Stateless static helpers: charset constants resolved once when the class loads, a quiet close,
 * recursive deletion of a directory's contents, and reading a Reader fully into a String. Unlike
 * the deletion in FileUtils, deleteContents reports the first failure by throwing IOException.
 */
package com.vivo.mobilead.marterial;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.Charset;

import strings.encoded.runtime.cipher.decode.StringDecoder;
import strings.encoded.runtime.cipher.decode.StringDecrypter;

public final class Util {
    public static final Charset US_ASCII = Charset.forName(StringDecrypter.decode(new byte[]{}, 31));
    public static final Charset UTF_8 = Charset.forName(StringDecrypter.decode(new byte[]{}, 244));

    private Util() {
    }

    /**
     * A RuntimeException from close is rethrown, while checked exceptions are ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Deletes everything under dir but leaves dir itself. It stops at the first failure and leaves
     * the remaining entries. A null listing, meaning dir is not a directory or an I/O error
     * occurred, throws with dir in the message.
     */
    public static void deleteContents(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException(StringDecrypter.decode(new byte[]{}, 241) + dir);
        }
        for (File file : files) {
            // A subdirectory is emptied first, so that the delete on the next line can succeed.
            if (file.isDirectory()) deleteContents(file);
            if (!file.delete()) {
                throw new IOException(StringDecoder.decode(new byte[]{}, 215) + file);
            }
        }
    }

    /**
     * Reads up to 1024 chars at a time until -1 is returned, so an empty reader gives "". The
     * reader is closed in every case, even when a read throws.
     */
    public static String readFully(Reader reader) throws IOException {
        try {
            StringWriter writer = new StringWriter();
            char[] buffer = new char[1024];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, count);
            }
            return writer.toString();
        } finally {
            reader.close();
        }
    }
}
