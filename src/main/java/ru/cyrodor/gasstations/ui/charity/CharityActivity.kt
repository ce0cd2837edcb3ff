package ru.cyrodor.gasstations.ui.charity

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.databinding.ActivityCharityBinding
import ru.cyrodor.gasstations.ui.SuperActivity

/**
 * Charity: the active person and the archive, a person's details and the bonus transfer
 * (charity_nav_graph).
 */
class CharityActivity : SuperActivity() {

    private lateinit var binding: ActivityCharityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCharityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (savedInstanceState == null) {
            (supportFragmentManager.findFragmentById(R.id.charity_nav_host_fragment) as NavHostFragment)
                .navController.setGraph(R.navigation.charity_nav_graph)
        }
    }
}
