/*
 * Filter group whose equality and hash depend on title and ordinal together.
 */
package ru.cyrodor.gasstations.new_design.domain.fuel.model

class FilterGroup(val title: String?, val ordinal: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilterGroup) return false
        return title == other.title && ordinal == other.ordinal
    }

    /**
     * A null title hashes as 0; for example, a null title with ordinal 2 gives 2, which matches
     * equals.
     */
    override fun hashCode(): Int = (title?.hashCode() ?: 0) * 31 + ordinal
}
