package ru.cyrodor.gasstations.new_design.features.active_orders.models

/**
 * Id of an order that is still running, as handed to the refuelling and charging screens.
 */
@JvmInline
value class ActiveOrderId(val id: String)
