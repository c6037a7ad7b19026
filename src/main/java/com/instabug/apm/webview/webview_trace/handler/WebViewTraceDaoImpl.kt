/*
 * Reads and writes WebView trace rows in apm_web_view_trace and looks up session ids in
 * apm_ui_traces. Each operation first opens the database, then runs its query inside runCatching.
 * Failures are logged and reported as non-fatal, and the method falls back to -1, null or 0. The
 * two trim deletes keep only the newest rows by id, either within one session or across the whole
 * table.
 */
package com.instabug.apm.webview.webview_trace.handler

import android.content.ContentValues
import android.database.Cursor
import com.instabug.apm.logger.internal.APMLogger
import com.instabug.apm.webview.webview_trace.model.WebViewModel
import com.instabug.apm.webview.webview_trace.model.WebViewModelContentValuesMapper
import com.instabug.apm.webview.webview_trace.model.WebViewModelCursorParser
import com.instabug.library.diagnostics.IBGDiagnostics
import com.instabug.library.internal.storage.cache.db.DatabaseManager
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper
import com.instabug.library.map.Mapper
import com.instabug.library.parse.Parser

internal class WebViewTraceDaoImpl(
    private val databaseManager: DatabaseManager,
    private val logger: APMLogger,
    private val modelContentValuesMapper: Mapper<Pair<WebViewModel, Long>, ContentValues?> =
        WebViewModelContentValuesMapper(),
    private val cursorParser: Parser<Cursor?, List<WebViewModel>?> = WebViewModelCursorParser()
) : WebViewTraceDao {

    /**
     * Returns the new row id, or -1 if the insert throws. The database is opened outside
     * runCatching, so a failure to open it reaches the caller.
     */
    override fun insert(webViewTrace: WebViewModel, uiTraceId: Long): Long {
        val db = getDatabase()
        return runCatching {
            db.insert(
                "apm_web_view_trace",
                null,
                modelContentValuesMapper.map(Pair(webViewTrace, uiTraceId))
            )
        }.onFailure(::logDatabaseError).getOrDefault(-1)
    }

    /**
     * Returns every stored trace for the UI trace as the cursor parser builds them, or null if the
     * query or the parsing throws.
     */
    override fun getTraces(uiTraceId: Long): List<WebViewModel>? {
        val db = getDatabase()
        return runCatching {
            val selection = "ui_trace_id = ?"
            val selectionArgs = arrayOf(uiTraceId.toString())
            val cursor: Cursor? =
                db.query(
                    "apm_web_view_trace",
                    null,
                    selection, selectionArgs, null, null, null
                )
            cursor.use {
                cursorParser.parse(it)
            }
        }.onFailure(::logDatabaseError).getOrNull()
    }

    override fun getSessionId(uiTraceId: Long): String? {
        val db = getDatabase()
        return runCatching {
            val selectColumn = "session_id"
            val selection = "id = ?"
            val selectionArgs = arrayOf(uiTraceId.toString())
            val cursor: Cursor? =
                db.query(
                    "apm_ui_traces",
                    arrayOf(selectColumn),
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null
                )
            cursor?.let { readSessionId(it) }
        }.onFailure(::logDatabaseError).getOrNull()
    }

    /**
     * Keeps only the newest maxSpansPerSession rows by id among traces whose UI trace belongs to
     * sessionId. Returns the number deleted, or 0 on failure. The arguments fill the three
     * placeholders of buildWhereClause in order.
     */
    override fun deleteTraces(sessionId: String, maxSpansPerSession: Int): Int {
        getDatabase()
        return runCatching {
            getDatabase().delete(
                "apm_web_view_trace",
                buildWhereClause(),
                arrayOf(sessionId, sessionId, maxSpansPerSession.toString())
            )
        }.onFailure(::logDatabaseError).getOrDefault(0)
    }

    /**
     * Keeps the newest maxStorageLimit rows across the table by id and deletes the rest. For
     * example, ids 1 to 10 with a limit of 8 delete ids 1 and 2 and return 2.
     */
    override fun deleteOldTraces(maxStorageLimit: Int): Int {
        getDatabase()
        val selection =
            "id NOT IN (" +
                    "SELECT id FROM apm_web_view_trace " +
                    "ORDER BY id DESC " +
                    " LIMIT ?" +
                    ")"
        val selectionArgs = arrayOf(maxStorageLimit.toString())
        return runCatching {
            getDatabase().delete(
                "apm_web_view_trace",
                selection,
                selectionArgs
            )
        }.onFailure(::logDatabaseError).getOrDefault(0)
    }

    override fun deleteAll() {
        val db = getDatabase()
        runCatching {
            db.delete("apm_web_view_trace", null, null)
        }.onFailure(::logDatabaseError)
    }

    fun getDatabase(): SQLiteDatabaseWrapper {
        return databaseManager.openDatabase()
    }

    /**
     * Reads session_id from the first row only. Returns null when there are no rows or the column
     * is absent, and closes the cursor either way.
     */
    private fun readSessionId(cursor: Cursor): String? {
        return cursor.use {
            if (it.moveToFirst()) {
                val column = it.getColumnIndex("session_id")
                if (column >= 0) {
                    it.getString(column)
                } else null
            } else null
        }
    }

    private fun logDatabaseError(error: Throwable?) {
        logger.e("APM WebViewTraces Database error", error)
        IBGDiagnostics.reportNonFatal(error, "APM WebViewTraces Database error")
    }

    /**
     * Matches rows whose UI trace is in the session, except that session's newest N rows by id.
     * For example, with session rows 4, 6, 9 and 12 and a limit of 3, the subquery keeps 12, 9 and
     * 6, so only row 4 is deleted.
     */
    private fun buildWhereClause(): String {
        return buildString {
            append("ui_trace_id")
            append(" IN (")
            append(
                "SELECT id FROM apm_ui_traces " +
                        "WHERE session_id = ? "
            )
            append(") AND ")
            append("id")
            append(" NOT IN (")
            append("SELECT apm_web_view_trace.id FROM apm_web_view_trace ")
            append("INNER JOIN apm_ui_traces ON " +
                    "apm_web_view_trace.ui_trace_id = " +
                    "apm_ui_traces.id ")
            append("WHERE apm_ui_traces.session_id = ? ")
            append("ORDER BY apm_web_view_trace.id DESC ")
            append(" LIMIT ?")
            append(")")
        }
    }
}
