/*
 * Hosts a NavHostFragment in a plain activity to get a NavInflater, reads every id in R.navigation
 * by reflection, and inflates each graph, which fails on an unknown destination, action or
 * argument type.
 */
package ru.cyrodor.gasstations.databinding

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.cyrodor.gasstations.R

/** Inflates every navigation graph, with its destinations, actions and argument types. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavGraphsTest {

    @Test
    fun everyGraphInflatesWithItsStartDestination() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment()
        // commitNow attaches the host at once, so its navController is ready on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val inflater = host.navController.navInflater
        val graphs = R.navigation::class.java.fields.map { it.name to it.getInt(null) }
        // The count is fixed, so adding or removing a graph file means changing 13 here.
        assertEquals(13, graphs.size)
        for ((name, id) in graphs) {
            val graph = inflater.inflate(id)
            // The start destination must be one of the graph's own destinations.
            assertEquals(name, graph.startDestinationId, graph.findNode(graph.startDestinationId)?.id)
        }
    }
}
