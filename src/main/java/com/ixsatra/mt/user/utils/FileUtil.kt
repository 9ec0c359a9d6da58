/*
 * Copies named asset files into a directory on a background thread and computes lowercase hex MD5
 * digests of files. The copy loop writes each missing file through a 4 KB buffer and deletes a
 * partial file when a write fails. The first IOException stops the whole batch, so loadSuccess
 * runs only when every file either already existed or was copied. getFileMD5 streams the file into
 * a MessageDigest and passes the digest bytes to bufferToHex, which writes each byte as two
 * characters through appendHexPair and the shared hexDigits table.
 */
package com.ixsatra.mt.user.utils

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.security.MessageDigest

object FileUtil {
    fun copyAssetsToStorage(
        context: Context,
        dir: String,
        files: Array<String>,
        loadSuccess: () -> Unit
    ) {
        // The work runs on a new thread, so loadSuccess is also invoked on that thread and not on
        // the caller's; callers that touch the UI must switch threads themselves.
        Thread {
            var os: OutputStream?
            var `is`: InputStream?
            val buffer = ByteArray(1024 * 4)
            try {
                for (file in files) {
                    val targetFile = File("$dir/$file")
                    // Existing files are skipped without checking their content, so a file already
                    // in dir is kept as it is.
                    if (!targetFile.exists()) {
                        `is` = null
                        os = null
                        try {
                            `is` = context.assets.open(file)
                            os = FileOutputStream("$dir/$file")
                            var length: Int = `is`.read(buffer)
                            // The loop ends at end of stream, where read returns -1.
                            while (length > 0) {
                                os.write(buffer, 0, length)
                                length = `is`.read(buffer)
                            }
                            os.close()
                            // Nulling os after a successful close keeps the catch block from
                            // closing it a second time.
                            os = null
                        } catch (e: IOException) {
                            try {
                                os?.close()
                            } catch (ignored: IOException) {
                            }
                            // Deleting the partial target makes the next call see it as missing
                            // and copy it again; rethrowing skips all remaining files.
                            targetFile.delete()
                            throw e
                        } finally {
                            try {
                                `is`?.close()
                            } catch (ignored: IOException) {
                            }
                        }
                    }
                }
                loadSuccess()
            } catch (e: IOException) {
                // Failures are only printed, loadSuccess is not called, and the caller gets no
                // other signal.
                e.printStackTrace()
            }
        }.start()
    }

    private val hexDigits: CharArray = charArrayOf(
        '0', '1', '2', '3', '4',
        '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    )

    fun getFileMD5(file: File): String? {
        // Missing paths, directories and zero-length files return null without hashing.
        return if (file.exists() && file.isFile && file.length() > 0L) {
            var md5: String? = null
            var inputStream: FileInputStream? = null
            try {
                val digest: MessageDigest = MessageDigest.getInstance("MD5")
                inputStream = FileInputStream(file)
                val buffer = ByteArray(4096)
                var length: Int
                while (inputStream.read(buffer).also { length = it } != -1) {
                    digest.update(buffer, 0, length)
                }
                md5 = bufferToHex(digest.digest())
            } catch (e: Throwable) {
                e.printStackTrace()
            } finally {
                try {
                    inputStream?.close()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            md5
        } else {
            null
        }
    }

    private fun bufferToHex(bytes: ByteArray): String {
        return bufferToHex(bytes, 0, bytes.size)
    }

    /**
     * Encodes n bytes starting at offset m into exactly 2*n characters; for example, a 16-byte MD5
     * digest gives 32 characters.
     */
    private fun bufferToHex(bytes: ByteArray, m: Int, n: Int): String {
        val sb = StringBuffer(n * 2)
        val end = m + n
        for (index in m until end) {
            appendHexPair(bytes[index], sb)
        }
        return sb.toString()
    }

    private fun appendHexPair(bt: Byte, sb: StringBuffer) {
        // Masking with 240 before the unsigned shift keeps the index in 0..15 even for negative
        // bytes; for example, byte -1 becomes 255 after toInt's mask, giving high 'f' and low 'f'.
        val high = hexDigits[(bt.toInt() and 240).ushr(4)]
        val low = hexDigits[bt.toInt() and 15]
        sb.append(high)
        sb.append(low)
    }
}
