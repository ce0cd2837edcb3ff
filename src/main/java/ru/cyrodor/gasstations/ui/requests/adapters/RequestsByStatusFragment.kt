/*
 * Fragment subclass of SuperFragment with no members of its own.
 */
package ru.cyrodor.gasstations.ui.requests.adapters

import ru.cyrodor.gasstations.ui.SuperFragment

class RequestsByStatusFragment : SuperFragment()
