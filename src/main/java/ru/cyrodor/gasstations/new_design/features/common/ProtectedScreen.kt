/*
 * Declares an empty interface with no members for tagging screen types.
 */
package ru.cyrodor.gasstations.new_design.features.common

interface ProtectedScreen
