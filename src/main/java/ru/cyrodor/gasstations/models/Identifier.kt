/*
 * Holds a single id, annotated with AsString for JSON.
 */
package ru.cyrodor.gasstations.models

import ru.cyrodor.gasstations.network.adapters.AsString

data class Identifier(
    @AsString val id: String
)
