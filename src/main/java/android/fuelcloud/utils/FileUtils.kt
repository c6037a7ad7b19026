/*
 * Helpers for the app's private storage. Bundled raw resources are copied once into the app's
 * files folder. Firmware and OS package paths are built, and downloaded firmware is checked
 * against an MD5 digest before use. Bitmaps are saved as a JPEG or a one-page PDF and shared
 * through a FileProvider URI. Package folders are created or emptied, and free storage is measured
 * and formatted. The object holds no state, so every result comes from the context and the files
 * on disk, and the methods can be called in any order.
 */
package android.fuelcloud.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.fuelcloud.com.R
import android.fuelcloud.sockets.enums.FirmwareUpdate
import android.graphics.Bitmap
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Environment
import android.os.StatFs
import android.util.Log
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.DecimalFormat
import kotlin.math.min
import kotlin.math.roundToInt

object FileUtils {
    /**
     * Copies each bundled .bin resource under a fixed file name into the folder from
     * getPrintCustomPaperFile. A null context does nothing, and files already present are skipped
     * by copyFile, so calling this on every start costs little.
     */
    fun checkCustomPrinter(context: Context?) {
        if (context != null) {
            copyFile(context.applicationContext, "RJ4030_102mm.bin", R.raw.rj4030_102mm)
            copyFile(
                context.applicationContext,
                "RJ4030_102mm152mm.bin",
                R.raw.rj4030_102mm152mm
            )
            copyFile(context.applicationContext, "RJ4040_102mm.bin", R.raw.rj4040_102mm)
            copyFile(
                context.applicationContext,
                "RJ4040_102mm152mm.bin",
                R.raw.rj4040_102mm152mm
            )
            copyFile(context.applicationContext, "RJ4030Ai_102mm.bin", R.raw.rj4030ai_102mm)
            copyFile(
                context.applicationContext,
                "RJ4030Ai_102mm152mm.bin",
                R.raw.rj4030ai_102mm152mm
            )
            copyFile(context.applicationContext, "RJ3050_76mm.bin", R.raw.rj3050_76mm)
            copyFile(context.applicationContext, "RJ3150_76mm.bin", R.raw.rj3150_76mm)
            copyFile(context.applicationContext, "RJ3150_76mm44mm.bin", R.raw.rj3150_76mm44mm)
            copyFile(context.applicationContext, "RJ3050Ai_76mm.bin", R.raw.rj3050ai_76mm)
            copyFile(context.applicationContext, "RJ3150Ai_76mm.bin", R.raw.rj3150ai_76mm)
            copyFile(
                context.applicationContext,
                "RJ3150Ai_76mm44mm.bin",
                R.raw.rj3150ai_76mm44mm
            )
            copyFile(context.applicationContext, "RJ2030_50mm.bin", R.raw.rj2030_50mm)
            copyFile(context.applicationContext, "RJ2050_50mm.bin", R.raw.rj2050_50mm)
            copyFile(context.applicationContext, "RJ2030_58mm.bin", R.raw.rj2030_58mm)
            copyFile(context.applicationContext, "RJ2050_58mm.bin", R.raw.rj2050_58mm)
            copyFile(context.applicationContext, "RJ2140_58mm.bin", R.raw.rj2140_58mm)
            copyFile(context.applicationContext, "RJ2140_50x85mm.bin", R.raw.rj2140_50x85mm)
            copyFile(context.applicationContext, "RJ2150_58mm.bin", R.raw.rj2150_58mm)
            copyFile(context.applicationContext, "RJ2150_50x85mm.bin", R.raw.rj2150_50x85mm)
            copyFile(context.applicationContext, "RJ4230B_58mm.bin", R.raw.rj4230b_58mm)
            copyFile(context.applicationContext, "RJ4230B_102mm.bin", R.raw.rj4230b_102mm)
            copyFile(
                context.applicationContext,
                "RJ4230B_102mm152mm.bin",
                R.raw.rj4230b_102mm152mm
            )
            copyFile(context.applicationContext, "RJ4250WB_58mm.bin", R.raw.rj4250wb_58mm)
            copyFile(context.applicationContext, "RJ4250WB_102mm.bin", R.raw.rj4250wb_102mm)
            copyFile(
                context.applicationContext,
                "RJ4250WB_102mm152mm.bin",
                R.raw.rj4250wb_102mm152mm
            )
            copyFile(context.applicationContext, "RJ3230B_76mm.bin", R.raw.rj3230b_76mm)
        }
    }

    /**
     * The two file names are the version strings that getFirmwareDefault(FirmwareUpdate, Context)
     * asks for, plus ".bin". Passing true only turns on the copy/exists log lines.
     */
    fun copyFirmwareDefault(context: Context?) {
        if (context != null) {
            copyFile(context.applicationContext, "3.57.74.bin", R.raw.cb_3_57_74, true)
            copyFile(context.applicationContext, "1.1.4.bin", R.raw.cb_1_1_4, true)
        }
    }

    /**
     * The copy happens only when the target is absent, so an existing file is never replaced, even
     * if the bundled resource has changed.
     */
    fun copyFile(context: Context, fileName: String, rawID: Int, copy: Boolean = false) {
        val path = getPrintCustomPaperFile(context)
        val dir = File(path)
        // mkdir makes only the last folder level, so the parent folders must already exist.
        if (!dir.exists()) {
            dir.mkdir()
        }

        val file = File(path + File.separator + fileName)
        if (file.exists().not()) {
            try {
                // The stream is copied in 1 KB blocks until read returns -1. Both streams are
                // closed by use, even when a write fails.
                context.resources.openRawResource(rawID).use { myInput ->
                    FileOutputStream(path + File.separator + fileName).use { myOutput ->
                        val buffer = ByteArray(1024)
                        var length: Int = myInput.read(buffer)
                        while (length != -1) {
                            myOutput.write(buffer, 0, length)
                            length = myInput.read(buffer)
                        }
                        myOutput.flush()
                    }
                }
            } catch (e: FileNotFoundException) {
                DebugLog.d("Copy FileNotFoundException:${file.path}||Message:${e.message}")
                // A failed copy can leave a partial file. Deleting it lets the next call see the
                // file as absent and try again.
                file.delete()
                e.printStackTrace()
            } catch (e: IOException) {
                DebugLog.d("Copy IOException:${file.path}||Message:${e.message}")
                file.delete()
                e.printStackTrace()
            }
            if (copy) DebugLog.d("Copy:" + file.path)
        } else {
            if (copy) DebugLog.d("exists:" + file.path)
        }
    }

    @SuppressLint("SdCardPath")
    fun getPrintCustomPaperFile(mContext: Context): String {
        // Environment.getDataDirectory() is "/data", so this gives "/data/data/<package
        // name>/files".
        return Environment.getDataDirectory()
            .toString() + File.separator + "data" + File.separator + mContext.packageName + File.separator + "files"
    }

    @SuppressLint("SdCardPath")
    fun getFirmwareFilePath(mContext: Context, firmwareVersion: String): String {
        // The ".bin" suffix matches the names used in copyFirmwareDefault, so version "3.57.74"
        // finds the copied "3.57.74.bin". The folder is the app's files directory as Android
        // gives it (the downloaded firmware is written here).
        return mContext.filesDir.toString() + File.separator + firmwareVersion + ".bin"
    }

    fun getOSFilePath(mContext: Context, fileName: String? = null, isBeta: Boolean): String {
        // The if/else takes in File.separator + fileName, so a null or empty fileName gives the
        // folder path with no trailing separator, e.g. ".../os_package" rather than
        // ".../os_package/". The folder is in the app's data directory as Android gives it.
        return mContext.dataDir.toString() +
            File.separator +
            (if (isBeta) "os_beta_package" else "os_package") + if (fileName.isNullOrEmpty()) "" else File.separator +
                    fileName
    }

    /**
     * Same layout as getOSFilePath with a fixed "fw_package" folder. The else branch covers both
     * the separator and the name, so a null or empty fileName gives ".../fw_package".
     */
    fun getFWFilePath(mContext: Context, fileName: String? = null): String {
        return mContext.dataDir.toString() +
            File.separator +
            "fw_package" + if (fileName.isNullOrEmpty()) "" else File.separator +
                fileName
    }

    fun getCBLogFilePath(mContext: Context, fileName: String): String {
        return mContext.filesDir.toString() + File.separator + fileName
    }

    /**
     * Returns the file only when it exists and its MD5 matches. The path always ends in ".bin", so
     * the json shortcut in checkMD5 never applies, and a null or empty MD5 gives null.
     */
    fun getFirmwareFile(mContext: Context, MD5: String?, firmwareVersion: String): File? {
        val file = File(getFirmwareFilePath(mContext, firmwareVersion))
        return if (file.exists()) {
            if (checkMD5(MD5, file)) {
                file
            } else {
                null
            }
        } else null
    }

    /**
     * The bundled defaults are copied first, so the lookup after it can find them on a fresh
     * install. There is no digest check here.
     */
    fun getFirmwareDefault(context: Context, firmwareVersion: String): File? {
        copyFirmwareDefault(context)
        val file = File(getFirmwareFilePath(context, firmwareVersion))
        return if (file.exists()) {
            file
        } else null
    }

    fun checkMD5(MD5: String?, updateFile: File?): Boolean {
        // Files with a "json" extension pass without any digest check, even when MD5 is null.
        if (updateFile?.extension == "json") {
            return true
        }
        if (MD5.isNullOrEmpty() || updateFile == null) {
            Log.e("checkMD5", "MD5 string empty or updateFile null")
            return false
        }
        val calculatedDigest = calculateMD5(updateFile)
        if (calculatedDigest == null) {
            Log.e("checkMD5", "calculatedDigest null")
            return false
        }
        DebugLog.e("checkMD5 - FileName:${updateFile.name} ||Calculated: $calculatedDigest ||Provided digest: $MD5")
        // The comparison ignores case, so an upper-case hex digest from the server matches the
        // lower-case output of calculateMD5.
        return calculatedDigest.equals(MD5, ignoreCase = true)
    }

    /**
     * Returns null if the MD5 algorithm or the file can't be opened. A read error after the file
     * is open throws a RuntimeException instead.
     */
    fun calculateMD5(updateFile: File): String? {
        val digest: MessageDigest
        try {
            digest = MessageDigest.getInstance("MD5")
        } catch (e: NoSuchAlgorithmException) {
            Log.e("calculateMD5", "Exception while getting digest", e)
            return null
        }
        val inputStream: InputStream
        try {
            inputStream = FileInputStream(updateFile)
        } catch (e: FileNotFoundException) {
            Log.e("calculateMD5", "Exception while getting FileInputStream", e)
            return null
        }
        val buffer = ByteArray(8192)
        var read: Int
        try {
            // The file is read in 8 KB blocks, and each block feeds the digest until read stops
            // returning a positive count.
            while (inputStream.read(buffer).also { read = it } > 0) digest.update(buffer, 0, read)
            val md5sum = digest.digest()
            // Signum 1 makes the 16 digest bytes a non-negative number. toString(16) drops leading
            // zeros, so a digest starting with byte 0x00 gives 30 hex characters. The "%32s"
            // format pads these with spaces on the left, and the spaces become zeros, giving 32
            // characters again.
            val bigInt = BigInteger(1, md5sum)
            var output = bigInt.toString(16)
            output = String.format("%32s", output).replace(' ', '0')
            return output
        } catch (e: IOException) {
            throw RuntimeException("Unable to process file for MD5", e)
        } finally {
            try {
                // The finally block closes the stream on both the success path and the
                // RuntimeException path.
                inputStream.close()
            } catch (e: IOException) {
                Log.e("calculateMD5", "Exception on closing MD5 input stream", e)
            }
        }
    }

    fun scaleDown(realImage: Bitmap, maxImageSize: Float, filter: Boolean): Bitmap? {
        // The smaller of the two ratios keeps the aspect ratio and fits both sides within
        // maxImageSize. For example, 3840x2160 with 1920 gives ratios 0.5 and 0.889, and the
        // result is 1920x1080. A 960x540 image gets ratio 2 and is enlarged to 1920x1080.
        val ratio =
            min(maxImageSize / realImage.width, maxImageSize / realImage.height)
        val width = (ratio * realImage.width).roundToInt()
        val height = (ratio * realImage.height).roundToInt()
        return Bitmap.createScaledBitmap(
            realImage,
            width, height,
            filter
        )
    }

    /**
     * Writes a JPEG at quality 70, scaled so its longer side is 1920 px, to
     * documents/report_image.jpg under the files folder. Each call overwrites the same file. The
     * path is returned even when writing failed.
     */
    fun saveBitmapToImage(context: Context, bitmap: Bitmap): String {
        val dir = context.filesDir.absolutePath
        val folder = File("$dir/documents")
        if (!folder.exists()) folder.mkdirs()
        val outputPath = "$dir/documents/report_image.jpg"
        try {
            val outputImage = FileOutputStream(outputPath)
            val out = scaleDown(bitmap, 1920f, true)
            out?.compress(Bitmap.CompressFormat.JPEG, 70, outputImage)
            outputImage.flush()
            outputImage.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return outputPath
    }

    // Save bitmap to PDF
    fun saveBitmap(context: Context, bm: Bitmap): String {
        // The PDF page is the bitmap's pixel size, so the bitmap is drawn once at the origin and
        // fills the single page exactly. The output is always transactionID.pdf in the files
        // folder, overwritten on each call, and its path is returned even on failure.
        val document = PdfDocument()

        // Create directory if it doesn't exist
        val dir = context.filesDir.absolutePath
        val folder = File(dir)
        if (!folder.exists()) folder.mkdirs()

        val outputPath = "$dir/transactionID.pdf"
        try {
            getWidthScreen(context)
            getHeightScreen(context)
            val pageInfo = PdfDocument.PageInfo.Builder(
                bm.width, bm.height, 1
            ).create()
            val page = document.startPage(pageInfo)
            page.canvas.drawBitmap(bm, 0f, 0f, null)
            document.finishPage(page)
            val file = File(outputPath)
            try {
                FileOutputStream(file).use { document.writeTo(it) }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            document.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return outputPath
    }

    // Share file to other apps
    fun shareFile(context: Context, applicationName: String, outputFile: String) {
        // Nothing happens when the file is missing. Otherwise the file goes out as a content URI
        // in a send chooser that accepts any MIME type.
        val file = File(outputFile)
        if (file.exists()) {
            val uri = getFileLocal(
                context, applicationName,
                file
            )
            val intent = Intent(Intent.ACTION_SEND)
            // setFlags replaces any earlier flags, and the two addFlags calls then grant read and
            // write access to the app that receives the URI. The same flags are set again on the
            // chooser intent.
            intent.setFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.type = "*/*"
            val chooser = Intent.createChooser(intent, "")
            chooser.setFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            chooser.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            context.startActivity(chooser)
        }
    }

    /**
     * The authority is "<applicationName>.provider". A FileProvider with that authority must be
     * declared in the manifest, and getUriForFile throws IllegalArgumentException for a file
     * outside its configured paths.
     */
    fun getFileLocal(context: Context, applicationName: String, file: File): Uri? {
        return FileProvider.getUriForFile(
            context,
            "$applicationName.provider",
            file
        )
    }

    // Get file URI from temporary file
    fun getTmpFileUri(context: Context, applicationName: String): Uri? {
        var tmpFile: File? = null
        val dir = context.filesDir.absolutePath
        val folder = File("$dir/documents")
        if (!folder.exists()) folder.mkdirs()
        // This is the same report_image.jpg that saveBitmapToImage writes, so both work on one
        // file. createNewFile leaves an existing file in place and only creates a missing one.
        val outputPath = "$dir/documents/report_image.jpg"
        tmpFile = File(outputPath)
        tmpFile.createNewFile()
        tmpFile.deleteOnExit()
        return getFileLocal(context, applicationName, tmpFile)
    }

    /**
     * Maps the two default firmware kinds to the version names copied by copyFirmwareDefault. Any
     * other value gives null.
     */
    fun getFirmwareDefault(needUpdate: FirmwareUpdate, appContext: Context): File? {
        return when (needUpdate) {
            FirmwareUpdate.CB_DEFAULT -> {
                getFirmwareDefault(appContext, "3.57.74")
            }

            FirmwareUpdate.CB_LITE_DEFAULT -> {
                getFirmwareDefault(appContext, "1.1.4")
            }

            else -> null
        }
    }

    /**
     * Creates the folder and its parents when missing. When the folder exists and cleanFolder is
     * true, its direct children are deleted. File.delete fails on a subfolder that still holds
     * files, so such subfolders stay.
     */
    fun checkFolderExist(path: String, cleanFolder: Boolean = false) {
        try {
            val dir = File(path)
            if (dir.exists().not()) {
                dir.mkdirs()
            } else {
                if (cleanFolder) {
                    if (dir.isDirectory) {
                        val children = dir.listFiles()
                        if (children != null && children.isNotEmpty()) {
                            for (child in children) {
                                child.delete()
                            }
                        }
                    }
                }
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    fun deletePackageFolder(savedUrl: String) {
        try {
            val dir = File(savedUrl)
            if (dir.exists().not()) {
                // Making a missing folder first means that, after this method, the path always
                // exists as a folder. Only the files inside it are removed, and the folder itself
                // is kept.
                dir.mkdirs()
            }
            DebugLog.e("Delete-Path:$savedUrl")
            if (dir.isDirectory) {
                val children = dir.listFiles()
                for (child in children) {
                    DebugLog.e("Delete:" + child.name)
                    child.delete()
                }
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }


    fun externalMemoryAvailable(): Boolean {
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }

    /**
     * The free space is available blocks times block size, and it is 0 when external storage is
     * not mounted. For example, 1,000,000 blocks of 4096 bytes gives 4,096,000,000 bytes, which
     * formatSize shows as "3.8 GB".
     */
    fun getAvailableExternalSize(): Long {
        return if (externalMemoryAvailable()) {
            val path: File = Environment.getExternalStorageDirectory()
            val stat = StatFs(path.path)
            val blockSize = stat.blockSizeLong
            val availableBlocks = stat.availableBlocksLong
            availableBlocks * blockSize
        } else 0
    }

    /**
     * The value is divided by 1024 at most three times, stopping at GB. Under 1024 there is no
     * suffix, so 1023 gives "1023". The value 1536 gives "1.5 KB". Rounding happens after the unit
     * is chosen, so 1048575 bytes is 1023.999 KB and prints "1024 KB".
     */
    fun formatSize(size: Long): String {
        var sizeValue = size.toDouble()
        var suffix: String? = null
        if (sizeValue >= 1024) {
            suffix = " KB"
            sizeValue /= 1024
            if (sizeValue >= 1024) {
                suffix = " MB"
                sizeValue /= 1024
                if (sizeValue >= 1024) {
                    suffix = " GB"
                    sizeValue /= 1024
                }
            }
        }
        return DecimalFormat("#.#").format(sizeValue) + (suffix ?: "")
    }

    fun resizeBitmapSendAdmin(bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) return null
        return try {
            val currentBitmapSize = bitmap.allocationByteCount
            // Largest bitmap size in bytes that is sent without resizing
            val chunkSize = 8192000
            DebugLog.e("Resize Bitmap CurrentSize:${currentBitmapSize} ||ChunkSize:${chunkSize}")
            // Bitmaps at or under the limit are returned as they are. Both sides are multiplied by
            // limit divided by current size. For example, a 4000x3000 bitmap using 48,000,000
            // bytes gives a ratio of about 0.1707, and a 682x512 target goes to reSizeBitmap.
            if (chunkSize < currentBitmapSize) {
                val imageWidth = bitmap.width
                val imageHeight = bitmap.height
                val widthOnMaxSize: Int
                val heightOnMaxSize: Int
                val ratioBitmap = chunkSize.toDouble() / currentBitmapSize
                widthOnMaxSize = (imageWidth * ratioBitmap).toInt()
                heightOnMaxSize = (imageHeight * ratioBitmap).toInt()
                reSizeBitmap(
                    bitmap, widthOnMaxSize, heightOnMaxSize
                )
            } else bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            bitmap
        }
    }
}
