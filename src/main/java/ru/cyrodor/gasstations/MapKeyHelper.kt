/*
 * Singleton holding a compile-time map key constant.
 */
package ru.cyrodor.gasstations

object MapKeyHelper {

    const val MAP_KEY = ""
}
