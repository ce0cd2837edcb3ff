package ru.cyrodor.gasstations.network.models

import androidx.annotation.ColorRes

/** Model for the API server configuration. */
enum class ApiServer(
    val host: String,
    @ColorRes val themeColor: Int
) {
    PROD(host = ProdConstants.PROD_HOST, themeColor = android.R.color.transparent);

    /** The full URL for the API host. */
    val basePath: String
        get() = "https://$host/"

    companion object {
        val default: ApiServer = PROD
        /**
         * Matches the exact, case-sensitive constant name. Returns null for an unknown name.
         */
        fun from(name: String): ApiServer? = values().findLast { it.name == name }
    }
}
