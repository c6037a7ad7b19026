/*
 * Downloads a package of OS or firmware files one at a time over OkHttp, checks each against its
 * MD5 checksum, and reports progress, success or error to an IResponseDownloadOS listener. The
 * start methods fill the shared arrayListDownload with a leading .json manifest entry followed by
 * the package content, prepare the target folder, then call checkDownload or checkDownloadFW. Each
 * check pass finds the first missing or bad file, reports the fraction already valid, and starts
 * downloadFileAsync for that file. Its completion callback runs the same check again, so the chain
 * repeats until every entry verifies. Because the list is shared and cleared on each start,
 * starting a new package replaces the one in progress.
 */
package android.fuelcloud.api.network

import android.content.Context
import android.fuelcloud.api.resmodel.ContentModel
import android.fuelcloud.api.resmodel.VersionModel
import android.fuelcloud.databases.InfoFW
import android.fuelcloud.interfaces.IResponseDownloadOS
import android.fuelcloud.utils.AUTH_DOWNLOAD_FILE
import android.fuelcloud.utils.DebugLog
import android.fuelcloud.utils.FileUtils
import android.fuelcloud.utils.NetworkHelper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection.HTTP_UNSUPPORTED_TYPE
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

object DownLoadFile {

    /**
     * Shared work list for the current package. Index 0 is the manifest entry added by a start
     * method and the rest is the package content. Both check methods re-read it on every pass, so
     * changing it mid-chain changes which files the next pass looks at.
     */
    var arrayListDownload = arrayListOf<ContentModel>()

    /**
     * Downloads one URL to filePath with no extra headers. A null or empty URL fails at once
     * through callback.onCompleted(false), with no network call.
     */
    fun downloadFileFirmware(
        mContext: Context,
        fileUrl: String?,
        filePath: String,
        callback: ProgressCallback
    ) {
        val request = mutableMapOf<String, String>()
        if (!fileUrl.isNullOrEmpty()) {
            DebugLog.i("downloadFileAsync:$fileUrl ||mUrlFirmwareSdcard:$filePath")
            downloadFileAsync(
                fileUrl,
                filePath,
                request,
                mContext,
                callback
            )
        } else {
            callback.onCompleted(false)
        }
    }

    /**
     * Streams the response of an asynchronous GET into mUrlFirmwareSdcard. It reports false on a
     * network failure, a non-success status or a missing body, and true once the body has been
     * written. The output file is opened, and so truncated, before the request is sent. A failed
     * download therefore leaves an empty or partial file, which the check methods later delete
     * when its checksum does not match.
     */
    fun downloadFileAsync(
        urlDownloadConfig: String,
        mUrlFirmwareSdcard: String,
        headers: Map<String, String>,
        context: Context,
        callback: ProgressCallback
    ) {
        val client =
            httpClient(context, urlDownloadConfig, false, HttpLoggingInterceptor.Level.HEADERS)
        var builder = Request.Builder().url(urlDownloadConfig)
        for (key in headers.keys) {
            // Line breaks are stripped from each value because OkHttp rejects header values that
            // contain them. Any header that addHeader still refuses is logged and skipped, so it
            // does not fail the request.
            var value = headers[key]!!
            value = value.replace("\n".toRegex(), "")
            try {
                DebugLog.e("Key:$key")
                builder = builder.addHeader(key, value)
            } catch (e: Exception) {
                DebugLog.d(e.message)
            }
        }
        DebugLog.writeInstabugLog("downloadOS:$urlDownloadConfig ||Local-Path:$mUrlFirmwareSdcard")
        // Throws if the path cannot be opened, for example when its folder is missing. The start
        // methods prepare the folder before any pass reaches this point.
        val outputFile = FileOutputStream(mUrlFirmwareSdcard)
        val writer = BinaryFileWriter(outputFile, callback)
        val call = client.newCall(builder.build())
        // OkHttp runs these callbacks on a worker thread, so every listener method reached from
        // here is also called off the caller's thread.
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                DebugLog.e("downloadFileAsync onFailure: ${e.message}")
                outputFile.close()
                callback.onCompleted(false)
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.body
                // A non-success status counts as a failure. The already opened file is closed and
                // left on disk as it is.
                if (!response.isSuccessful || body == null) {
                    response.close()
                    outputFile.close()
                    callback.onCompleted(false)
                    return
                }
                try {
                    // body.contentLength() is -1 when the server sends no length, and that value
                    // is passed on as the total.
                    writer.write(body.byteStream(), body.contentLength().toDouble())
                } finally {
                    // Runs whether or not writing succeeded, so the writer and the response are
                    // always released.
                    writer.close()
                    response.close()
                }
                callback.onCompleted(true)
            }
        })
    }

    /**
     * Starts a firmware download chain. It does nothing, and calls no listener method, when infoFW
     * or its content is null.
     */
    fun startDownloadFileFW(mContext: Context, infoFW: InfoFW?, listener: IResponseDownloadOS) {
        if (infoFW != null) {
            val data = infoFW.content
            if (data != null) {
                DebugLog.e("DownLoadFWManager version: ${infoFW.version} ||Size:${data.size}")
                arrayListDownload.clear()
                // The manifest entry "<name>.json" goes first, with the package's own checksum, so
                // it is verified and fetched before the content files. For example, three content
                // files make a list of four entries.
                arrayListDownload.add(ContentModel("${infoFW.name}.json", infoFW.jsonLink, infoFW.checkSum))
                arrayListDownload.addAll(data)
                FileUtils.checkFolderExist(FileUtils.getFWFilePath(mContext), true)
                checkDownloadFW(mContext, listener)
            }
        }
    }

    /**
     * One pass of the firmware chain. It counts the leading entries whose file already matches its
     * MD5, stops at the first that does not, deletes any stale copy and downloads it. A successful
     * download calls this method again, which verifies that file and moves on. When nothing is
     * left it calls updateSuccess. A failed download or any exception calls updateError(0, "").
     */
    fun checkDownloadFW(
        mContext: Context,
        listener: IResponseDownloadOS
    ) {
        try {
            // Counts only the entries before the first bad one, because the loop breaks there.
            var partDowloaedCount = 0
            DebugLog.e("DownLoadOSManager checkDownload arrayListDownload:" + arrayListDownload.size)
            var fileSelect: ContentModel? = null
            for (element in arrayListDownload) {
                // check file exit
                val mUrlFirmwareSdcard = FileUtils.getFWFilePath(mContext, element.fileName)
                val file = File(mUrlFirmwareSdcard)
                // A file counts as done only if it exists and its MD5 equals element.checksum. An
                // existing file with a different hash is deleted below, so the new download starts
                // from an empty file.
                if (file.exists() && FileUtils.checkMD5(element.checksum, file)) {
                    partDowloaedCount++
                    continue
                }
                DebugLog.e("DownLoadOSManager fileSelect:$file ||hash:${element.checksum}")
                if (file.exists()) {
                    try {
                        file.delete()
                        DebugLog.e("DownLoadOSManager fileSelect.delete():${element.fileName} ||hash:${element.checksum}")
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        DebugLog.e("DownLoadOSManager Exception $ex")
                    }
                }
                fileSelect = element
                break
            }
            // Fraction from 0 to 1 of entries already verified; for example, 2 of 5 gives 0.4. An
            // empty list would give 0/0 = NaN. The start methods always add the manifest entry, so
            // the list has at least one entry when reached from them.
            val processDownload = partDowloaedCount / arrayListDownload.size.toFloat()
            listener.progressUpdate(processDownload)
            // download file
            if (fileSelect != null) {
                val mUrlFirmwareSdcard = FileUtils.getFWFilePath(mContext, fileSelect.fileName)
                val request = mutableMapOf<String, String>()
                // Every firmware file request carries the auth-download-file header.
                request["auth-download-file"] = AUTH_DOWNLOAD_FILE
                DebugLog.i("downloadFileAsync:${fileSelect.link} ||mUrlFirmwareSdcard:$mUrlFirmwareSdcard")
                val callback = object : ProgressCallback {
                    override fun onProgress(progress: Double) {
                    }

                    // Success only means the bytes were written. The recursive check recomputes
                    // the MD5, and a mismatch deletes the file and downloads it again.
                    override fun onCompleted(success: Boolean) {
                        if (success) {
                            // verify the downloaded file and continue with the next one
                            checkDownloadFW(mContext, listener)
                        } else {
                            DebugLog.e("DownLoadFWManager download failed:$mUrlFirmwareSdcard")
                            listener.updateError(0, "")
                        }
                    }
                }
                downloadFileAsync(
                    fileSelect.link,
                    mUrlFirmwareSdcard,
                    request,
                    mContext,
                    callback
                )
            } else {
                // Reached when the loop found no missing or bad file.
                if (partDowloaedCount == arrayListDownload.size) {
                    FileUtils.checkFolderExist(FileUtils.getFWFilePath(mContext))
                    listener.updateSuccess()
                } else {
                    DebugLog.e("DownLoadOSManager partDowloaedCount: $partDowloaedCount != arrayListDownload.size: ${arrayListDownload.size}")
                }
            }
        } catch (e: Exception) {
            DebugLog.e("DownLoadOSManager Exception:" + e.localizedMessage)
            e.printStackTrace()
            listener.updateError(0, "")
        }
    }

    /**
     * Same pass as checkDownloadFW, but for OS packages under getOSFilePath, with settingView
     * passed to every path lookup. It runs only on Wi-Fi. Without Wi-Fi the listener gets
     * updateError with HTTP_UNSUPPORTED_TYPE (415) and no download starts.
     */
    fun checkDownload(
        mContext: Context,
        settingView: Boolean,
        listener: IResponseDownloadOS
    ) {
        try {
            var partDowloaedCount = 0
            DebugLog.e("DownLoadOSManager checkDownload arrayListDownload:" + arrayListDownload.size)
            var fileSelect: ContentModel? = null
            // Checked on every pass, so losing Wi-Fi between two files stops the chain with the
            // 415 error.
            if (NetworkHelper.isWifiInternet) {
                for (element in arrayListDownload) {
                    // check file exit
                    val mUrlFirmwareSdcard =
                        FileUtils.getOSFilePath(mContext, element.fileName, settingView)
                    val file = File(mUrlFirmwareSdcard)
                    if (file.exists() && FileUtils.checkMD5(element.checksum, file)) {
                        partDowloaedCount++
                        continue
                    }
                    DebugLog.e("DownLoadOSManager fileSelect:$file ||hash:${element.checksum}")
                    if (file.exists()) {
                        try {
                            file.delete()
                            DebugLog.e("DownLoadOSManager fileSelect.delete():${element.fileName} ||hash:${element.checksum}")
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            DebugLog.e("DownLoadOSManager Exception $ex")
                        }
                    }
                    fileSelect = element
                    break
                }
                val processDownload = partDowloaedCount / arrayListDownload.size.toFloat()
                listener.progressUpdate(processDownload)
                // download file
                if (fileSelect != null) {
                    val mUrlFirmwareSdcard =
                        FileUtils.getOSFilePath(mContext, fileSelect.fileName, settingView)
                    val request = mutableMapOf<String, String>()
                    request["auth-download-file"] = AUTH_DOWNLOAD_FILE
                    // OS file requests add an octet-stream Content-Type on top of the auth header
                    // that firmware requests also send.
                    request["Content-Type"] = "application/octet-stream"

                    val callback = object : ProgressCallback {
                        override fun onProgress(progress: Double) {
                        }

                        override fun onCompleted(success: Boolean) {
                            if (success) {
                                // verify the downloaded file and continue with the next one
                                checkDownload(mContext, settingView, listener)
                            } else {
                                DebugLog.e("DownLoadOSManager download failed:$mUrlFirmwareSdcard")
                                listener.updateError(0, "")
                            }
                        }
                    }
                    downloadFileAsync(
                        fileSelect.link,
                        mUrlFirmwareSdcard,
                        request,
                        mContext,
                        callback
                    )
                } else {
                    if (partDowloaedCount == arrayListDownload.size) {
                        FileUtils.checkFolderExist(
                            FileUtils.getOSFilePath(
                                mContext, null, settingView
                            )
                        )
                        listener.updateSuccess()
                    } else {
                        DebugLog.e("DownLoadOSManager partDowloaedCount: $partDowloaedCount != arrayListDownload.size: ${arrayListDownload.size}")
                    }
                }
            } else {
                listener.updateError(HTTP_UNSUPPORTED_TYPE, "")
            }
        } catch (e: Exception) {
            DebugLog.e("DownLoadOSManager Exception:" + e.localizedMessage)
            e.printStackTrace()
            listener.updateError(0, "")
        }
    }

    /**
     * OS counterpart of startDownloadFileFW; here settingView is the first parameter. A null info
     * or null content is ignored without any listener call.
     */
    fun startDownloadFileOS(
        settingView: Boolean,
        mContext: Context,
        info: VersionModel?,
        listener: IResponseDownloadOS
    ) {
        if (info != null) {
            val data = info.content
            if (data != null) {
                DebugLog.e("DownLoadOSManager version: ${info.version} ||Size:${data.size}")

                arrayListDownload.clear()
                // The manifest entry is placed first, as in the firmware chain, so it is checked
                // before the content files.
                arrayListDownload.add(ContentModel("${info.name}.json", info.jsonLink, info.checksum))
                arrayListDownload.addAll(data)

                FileUtils.checkFolderExist(
                    FileUtils.getOSFilePath(
                        mContext, null, settingView
                    )
                )
                checkDownload(mContext, settingView, listener)
            }
        }
    }

    /**
     * Deletes the OS package folder that settingView selects; settingView defaults to false.
     */
    fun clearPackagesFolder(mContext: Context, settingView: Boolean = false) {
        FileUtils.deletePackageFolder(FileUtils.getOSFilePath(mContext, null, settingView))
    }

    fun clearPackagesFolderFW(mContext: Context) {
        FileUtils.deletePackageFolder(FileUtils.getFWFilePath(mContext))
    }

    /**
     * True only when info and its content are non-null and every content file exists with a
     * matching MD5. The manifest entry is not checked. It returns false at the first bad file.
     * Empty content gives true, since 0 == 0.
     */
    fun isFullPackagesOS(mContext: Context, settingView: Boolean, info: VersionModel?): Boolean {
        val data = info?.content
        var partDowloaedCount = 0
        if (info != null && data != null) {
            DebugLog.e("isFullPackagesOS Content: ${data.size}")
            for (element in data) {
                val mUrlFirmwareSdcard = FileUtils.getOSFilePath(mContext, element.fileName, settingView)
                val file = File(mUrlFirmwareSdcard)
                if (file.exists() && FileUtils.checkMD5(element.checksum, file)) {
                    partDowloaedCount++
                    continue
                }
                DebugLog.e("DownLoadOSManager fileSelect: $file ||Length: ${file.length()}")
                return false
            }
        }
        return (info != null && data != null) && (partDowloaedCount == data.size)
    }

    /**
     * Returns the local file for element if it is usable. Any existing file with a json extension
     * is returned without a checksum test. Other files are returned only when their MD5 matches,
     * and otherwise the result is null.
     */
    fun getPackageOSElement(mContext: Context, settingView: Boolean, element: ContentModel): File? {
        val mUrlFirmwareSdcard = FileUtils.getOSFilePath(mContext, element.fileName, settingView)
        val file = File(mUrlFirmwareSdcard)
        if (file.exists() && "json" == file.extension) {
            return file
        }
        if (file.exists() && FileUtils.checkMD5(element.checksum, file)) {
            return file
        }
        return null
    }

    /**
     * Firmware-folder counterpart of getPackageOSElement, following the same rules.
     */
    fun getPackageFWElement(mContext: Context, element: ContentModel): File? {
        val mUrlFirmwareSdcard = FileUtils.getFWFilePath(mContext, element.fileName)
        val file = File(mUrlFirmwareSdcard)
        if (file.exists() && "json" == file.extension) {
            return file
        }
        if (file.exists() && FileUtils.checkMD5(element.checksum, file)) {
            return file
        }
        return null
    }
}
