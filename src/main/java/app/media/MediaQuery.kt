/*
 * Gathers shared constants for querying Android's MediaStore, a list of document MIME types, and
 * an MD5 helper for files on disk. The class is abstract and declares nothing outside its
 * companion, so all of it is reached through the companion. Each projection is an independent list
 * of column names, and computeMd5 reads a file by path without touching MediaStore.
 */
package app.media

import android.provider.MediaStore
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

abstract class MediaQuery {
    companion object {
        /**
         * Word, Excel and PowerPoint types in both legacy and OOXML forms, plus PDF and plain
         * text.
         */
        val DOCUMENT_MIME_TYPES = arrayOf(
                "application/pdf",
                "application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/vnd.ms-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                "application/vnd.ms-powerpoint",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                "text/plain"
        )

        val VIDEO_PROJECTION: Array<out String>
                = arrayOf(
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DATE_ADDED
        )

        val DOCUMENT_PROJECTION: Array<out String>
                = arrayOf(
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.DATA
        )

        val FILE_PROJECTION: Array<out String>
                = arrayOf(
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.DATA
        )

        /**
         * Column order differs from VIDEO_PROJECTION, where DURATION comes before DATE_ADDED; code
         * reading cursor columns by position must follow each array's own order.
         */
        val AUDIO_PROJECTION: Array<out String>
                = arrayOf(
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DATE_ADDED,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATA
        )

        @Throws(IOException::class, NoSuchAlgorithmException::class)
        fun computeMd5(path: String): String {
            val file = File(path)
            // A missing file returns an empty string instead of throwing.
            if (!file.exists()) {
                return ""
            } else {
                val buffer = ByteArray(1024)
                val digest = MessageDigest.getInstance("MD5")
                // Opened before the try, so if opening throws there is nothing to close.
                val stream = FileInputStream(file)
                var len: Int
                try {
                    // read returns how many bytes it filled, possibly under 1024, or -1 at end of
                    // file; also stores that count in len while the loop tests it.
                    while (stream.read(buffer).also { len = it } != -1) {
                        digest.update(buffer, 0, len)
                    }
                } finally {
                    stream.close()
                }
                return digest.digest().joinToString(separator = "") {
                    // and(0xff) maps the signed byte to 0..255, so -1 becomes 255, giving ff, and
                    // 10 gives a, padded to 0a below; the 16 digest bytes become 32 lowercase hex
                    // characters.
                    val hex = it.toInt().and(0xff).toString(16)
                    if (hex.length == 1) {
                        "0" + hex
                    } else {
                        hex
                    }
                }
            }
        }
    }
}
