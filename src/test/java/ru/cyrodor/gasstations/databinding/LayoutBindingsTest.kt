package ru.cyrodor.gasstations.databinding

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.lang.reflect.InvocationTargetException

/** Inflates every layout of the build through its view binding, so that each bind() finds all of its views. */
@RunWith(RobolectricTestRunner::class)
// A plain Application: inflating layouts needs none of the app's start-up.
@Config(application = Application::class)
class LayoutBindingsTest {

    private fun bindingClasses(pkg: String): List<Class<*>> =
        javaClass.classLoader!!.getResources(pkg.replace('.', '/')).toList()
            .filter { it.protocol == "file" }
            .flatMap { File(it.toURI()).list()!!.toList() }
            .filter { it.endsWith("Binding.class") }
            .map { Class.forName("$pkg.${it.removeSuffix(".class")}") }

    @Test
    fun everyBindingInflatesItsLayout() {
        val context = ContextThemeWrapper(
            RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar
        )
        val inflater = LayoutInflater.from(context)
        val classes = bindingClasses("ru.cyrodor.gasstations.databinding") +
            bindingClasses("ru.cyrodor.gasstations.presentation.databinding")
        assertTrue(classes.isNotEmpty())
        val failures = classes.mapNotNull { cls ->
            val parent = FrameLayout(context)
            try {
                val attaching = cls.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 3 }
                val binding = if (attaching != null) {
                    attaching.invoke(null, inflater, parent, false)
                } else {
                    // A <merge> layout: its binding inflates into the parent it is given.
                    cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java).invoke(null, inflater, parent)
                }
                cls.getMethod("getRoot").invoke(binding)
                null
            } catch (e: InvocationTargetException) {
                "${cls.simpleName}: ${e.targetException}"
            }
        }
        assertEquals(failures.joinToString("\n"), 0, failures.size)
    }
}
