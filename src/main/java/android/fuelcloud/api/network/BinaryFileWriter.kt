package android.fuelcloud.api.network

import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * Copies a response body into a file and reports the percent written after each chunk. length
 * is the expected byte count (Content-Length); zero or less reports no progress.
 */
class BinaryFileWriter(
    private val outputStream: OutputStream,
    private val callback: ProgressCallback
) : Closeable {

    /** Returns the number of bytes written; a null stream writes nothing. */
    @Throws(IOException::class)
    fun write(inputStream: InputStream?, length: Double): Long {
        if (inputStream == null) return 0L
        var totalBytes = 0L
        inputStream.use { input ->
            val buffer = ByteArray(CHUNK_SIZE)
            var readBytes = input.read(buffer)
            while (readBytes != -1) {
                outputStream.write(buffer, 0, readBytes)
                totalBytes += readBytes
                if (length > 0) callback.onProgress(totalBytes * 100.0 / length)
                readBytes = input.read(buffer)
            }
        }
        outputStream.flush()
        return totalBytes
    }

    @Throws(IOException::class)
    override fun close() {
        outputStream.close()
    }

    companion object {
        private const val CHUNK_SIZE = 1024
    }
}
