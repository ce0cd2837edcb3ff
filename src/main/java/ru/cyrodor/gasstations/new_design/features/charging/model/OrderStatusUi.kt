package ru.cyrodor.gasstations.new_design.features.charging.model

/**
 * Статус заказа для UI.
 */
enum class OrderStatusUi {
    /**
     * OrderUi.displayMessage matches every value with no else branch, so a new value needs a
     * branch there.
     */
    PAY_REQUIRED,
    PROCESSING,
    PAY_PROCESSING,
    REFUELING,
    SUCCESS,
    FAILED
}
