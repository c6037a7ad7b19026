/*
 * Supplies the fixed app name shown by the app.
 */
package android.fuelcloud.com.utils

fun getAppName(): String = "Fill-Rite"
