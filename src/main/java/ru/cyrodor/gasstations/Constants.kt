/*
 * Builds Play Store links for this app's own package, one as a market scheme URI and one as a web
 * URL.
 */
package ru.cyrodor.gasstations

import android.content.Context

object Constants {

    fun getAppMarketPath(context: Context): String {
        return "market://details?id=${context.packageName}"
    }

    fun getWebMarketPath(context: Context): String {
        return "https://play.google.com/store/apps/details?id=${context.packageName}"
    }
}
