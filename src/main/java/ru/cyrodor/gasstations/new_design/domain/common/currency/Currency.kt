package ru.cyrodor.gasstations.new_design.domain.common.currency

enum class Currency {
    UNKNOWN, RUB, BYR, UAH, UZS;

    companion object {
        // Case-insensitive lookup by name; null if no currency matches.
        fun from(string: String): Currency? = Currency.entries.findLast {
            // Lowercasing both sides makes "rub" match RUB; a null result means no match.
            it.name.lowercase() == string.lowercase()
        }
    }
}
