/*
 * Base fragment class that adds nothing to Fragment.
 */
package ru.cyrodor.gasstations.ui

import androidx.fragment.app.Fragment

open class SuperFragment: Fragment()
