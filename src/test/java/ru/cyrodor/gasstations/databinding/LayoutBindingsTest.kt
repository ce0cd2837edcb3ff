package ru.cyrodor.gasstations.databinding

import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.lang.reflect.InvocationTargetException

/**
 * Inflates every layout of the build through its view binding in an activity and lays it out, so
 * that each bind() finds all of its views and each fragment host starts its fragment.
 */
@RunWith(ParameterizedRobolectricTestRunner::class)
class LayoutBindingsTest(private val binding: Class<*>) {

    @Test
    fun inflatesAndBindsItsLayout() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val context = ContextThemeWrapper(activity, com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val inflater = activity.layoutInflater.cloneInContext(context)
        val parent = FrameLayout(context)
        activity.setContentView(parent)
        try {
            val attaching = binding.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 3 }
            if (attaching != null) {
                attaching.invoke(null, inflater, parent, true)
            } else {
                // A <merge> layout: its binding inflates into the parent it is given.
                binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java).invoke(null, inflater, parent)
            }
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    companion object {
        private fun bindingClasses(pkg: String): List<Class<*>> =
            LayoutBindingsTest::class.java.classLoader!!.getResources(pkg.replace('.', '/')).toList()
                .filter { it.protocol == "file" }
                .flatMap { File(it.toURI()).list()!!.toList() }
                .filter { it.endsWith("Binding.class") }
                .filter { it.removeSuffix(".class") !in HOSTED_ELSEWHERE }
                .map { Class.forName("$pkg.${it.removeSuffix(".class")}") }

        /**
         * Layouts whose fragments take their view models from their own host activity: they are
         * inflated by that activity (GoodsActivity, FuelPaymentActivity), not by a plain one, and
         * checked there: features/goods/presentation/GoodsActivityJobTest and
         * ui/fuelPayment/FuelPaymentJobTest bind them on the running screens.
         */
        private val HOSTED_ELSEWHERE = setOf(
            "ActivityGoodsBinding", "FuelPaymentActivityBinding", "FragmentFuelPaymentStepsContainerBinding"
        )

        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun bindings(): List<Array<Any>> =
            (bindingClasses("ru.cyrodor.gasstations.databinding") +
                bindingClasses("ru.cyrodor.gasstations.presentation.databinding")).map { arrayOf<Any>(it) }
    }
}
