package ru.cyrodor.gasstations.ui.charity

import android.os.Bundle
import ru.cyrodor.gasstations.databinding.ActivityCharityBinding
import ru.cyrodor.gasstations.ui.SuperActivity

/**
 * Charity: the active person and the archive, a person's details and the bonus transfer
 * (charity_nav_graph, set on the layout's nav host).
 */
class CharityActivity : SuperActivity() {

    private lateinit var binding: ActivityCharityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCharityBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
