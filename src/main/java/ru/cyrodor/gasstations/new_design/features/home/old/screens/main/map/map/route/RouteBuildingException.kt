/*
 * Exception type that carries only a message, with no cause.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map.route

class RouteBuildingException(message: String): Exception(message)
