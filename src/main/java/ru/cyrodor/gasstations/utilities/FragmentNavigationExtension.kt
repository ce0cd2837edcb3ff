/*
 * Both functions pop the navigation back stack and, when nothing could be popped, finish the
 * hosting activity if it is attached.
 */
package ru.cyrodor.gasstations.utilities

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

fun Fragment.popBackStackOrFinishActivityWhenBackStackIsEmpty(){
    if(!findNavController().popBackStack()){
        activity?.finish()
    }
}

fun Fragment.popBackStackOrFinishIfEmpty(){
    if(!findNavController().popBackStack()){
        activity?.finish()
    }
}
