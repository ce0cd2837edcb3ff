/*
 * Marks multipart/form-data media types as files, so the loggers skip their contents.
 */
@file:JvmName("CustomLoggingInterceptorKt")

package ru.cyrodor.gasstations.network.interceptors

import okhttp3.MediaType

internal fun MediaType.isFile(): Boolean =
    this.toString().contains("multipart/form-data")
