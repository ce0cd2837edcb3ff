/*
 * Checks PhoneTransformType.validate. 9991234567 gains a leading 7 (Fix7), 89991234567 has its 8
 * replaced by 7 (Fix8), and 79991234567 is NotChanged. The empty string, the ten-digit 7999123456
 * and a twelve-digit number are all InvalidLength.
 */
package ru.cyrodor.gasstations.models

import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * How a typed phone number is put into the 7XXXXXXXXXX form before a code is requested.
 */
class PhoneTransformTypeTest {

    @Test
    fun tenDigitsGetTheCountryCodeAndALeadingEightBecomesSeven() {
        assertEquals(PhoneTransformType.Fix7("79991234567"), PhoneTransformType.validate("9991234567"))
        assertEquals(PhoneTransformType.Fix8("79991234567"), PhoneTransformType.validate("89991234567"))
        assertEquals(PhoneTransformType.NotChanged, PhoneTransformType.validate("79991234567"))
    }

    @Test
    fun anyOtherLengthIsInvalid() {
        assertEquals(PhoneTransformType.InvalidLength, PhoneTransformType.validate(""))
        assertEquals(PhoneTransformType.InvalidLength, PhoneTransformType.validate("7999123456"))
        assertEquals(PhoneTransformType.InvalidLength, PhoneTransformType.validate("799912345678"))
    }
}
