/*
 * Marks element models, each exposing the SpringElementType that identifies its kind.
 */
package ru.cyrodor.gasstations.ui.spring.models

interface SpringElementModel {
    val type: SpringElementType
}
