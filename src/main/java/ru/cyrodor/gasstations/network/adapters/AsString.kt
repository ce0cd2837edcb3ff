package ru.cyrodor.gasstations.network.adapters

import com.squareup.moshi.JsonQualifier
import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.FIELD
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER

/**
 * [AsString] используется когда необходимо преобразовать
 * значение поля при помощи своего адаптера [AsStringAdapterFactory], которые
 * может декодировать не только строчные данные, но и числовые (например, 0.04)
 * в строковые (соответственно, "0.04")
 *
 * Используется следующим образом:
 *
 * ```kotlin
 * class User(
 *     // some other properties
 *     @AsString val rate: String?
 * )
 * ```
 *
 */
@Target(FIELD, VALUE_PARAMETER)
@Retention(RUNTIME)
@JsonQualifier
annotation class AsString
