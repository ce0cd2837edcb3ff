/*
 * Maps each permission-request situation to the dialog title, explanatory message and Android
 * manifest permission it needs. The two camera cases share a title and permission but have
 * different messages, while the four map cases share all three. shouldShowRational is derived from
 * getPermission, so any case mapped to the notification permission skips the rationale.
 */
package ru.cyrodor.gasstations.models

import android.Manifest
import android.content.Context
import ru.cyrodor.gasstations.R

enum class PermissionType { REQUEST_CAMERA, MYSTERY_SHOPPER_CAMERA, MAP_ON_START, MAP_NEAR_GAS_STATION, MAP_MY_LOCATION, MAP_ROUTE, POST_NOTIFICATION;

    fun getTitle(context: Context): String = when (this) {
        REQUEST_CAMERA,
        MYSTERY_SHOPPER_CAMERA -> context.getString(R.string.camera_permission_title)
        MAP_ON_START,
        MAP_NEAR_GAS_STATION,
        MAP_MY_LOCATION,
        MAP_ROUTE -> context.getString(R.string.geo_permission_title)
        POST_NOTIFICATION -> context.getString(R.string.notification_permission_title)
    }

    fun getMessage(context: Context): String = when (this) {
        REQUEST_CAMERA -> context.getString(R.string.camera_permission_message)
        MYSTERY_SHOPPER_CAMERA -> context.getString(R.string.camera_permission_mystery_shopper_message)
        MAP_ON_START,
        MAP_NEAR_GAS_STATION,
        MAP_MY_LOCATION,
        MAP_ROUTE -> context.getString(R.string.geo_permission_message)
        POST_NOTIFICATION -> context.getString(R.string.notification_permission_message)
    }

    fun getPermission(): String = when (this) {
        REQUEST_CAMERA,
        MYSTERY_SHOPPER_CAMERA -> Manifest.permission.CAMERA
        MAP_ON_START,
        MAP_NEAR_GAS_STATION,
        MAP_MY_LOCATION,
        MAP_ROUTE -> Manifest.permission.ACCESS_FINE_LOCATION
        POST_NOTIFICATION -> Manifest.permission.POST_NOTIFICATIONS
    }

    /**
     * False only for POST_NOTIFICATION; every camera and location case gives true.
     */
    val shouldShowRational: Boolean
        get() = getPermission() != Manifest.permission.POST_NOTIFICATIONS
}
