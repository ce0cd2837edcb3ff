/*
 * Owns a ViewBinding built by the inflate function passed to the constructor. onCreateView creates
 * the binding and returns its root, and onDestroyView and onDestroy clear it. So binding can be
 * read only while the fragment's view exists.
 */
package ru.cyrodor.gasstations.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<T : ViewBinding>(
    private val inflateBinding: (inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) -> T
) : Fragment() {

    private var _binding: T? = null
    /**
     * Throws if read before onCreateView or after onDestroyView has cleared it.
     */
    val binding: T get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root to
        // container itself.
        _binding = inflateBinding(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

}
