/*
 * Hosts the onboarding fragment and decides where Back leads. The fragment is added only when the
 * container is empty, so after recreation the restored fragment is kept rather than joined by a
 * second one. Back always finishes this screen, and with the map flag it first starts MapActivity.
 */
package ru.cyrodor.gasstations.ui.tutorial

import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import ru.cyrodor.gasstations.databinding.ActivityInstructionBinding
import ru.cyrodor.gasstations.ui.SuperActivity
import ru.cyrodor.gasstations.ui.map.MapActivity
import ru.cyrodor.gasstations.ui.tutorial.fragment.InstructionFragment

/**
 * Onboarding host: shows [InstructionFragment]. Started with the extra `gotoMapOnClose` on the
 * first launch, so that leaving it by Back opens the map instead of closing the app.
 */
class InstructionActivity : SuperActivity() {

    private lateinit var binding: ActivityInstructionBinding

    /**
     * The flag is read from the intent on every access, and an absent extra means false.
     */
    private val gotoMapOnClose: Boolean
        get() = intent.getBooleanExtra("gotoMapOnClose", false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInstructionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val containerId = binding.instructionContainer.id
        if (supportFragmentManager.findFragmentById(containerId) == null) {
            supportFragmentManager.beginTransaction()
                .replace(containerId, InstructionFragment())
                .commit()
        }

        // This callback takes over Back, so it has to call finish itself.
        onBackPressedDispatcher.addCallback(this) {
            if (gotoMapOnClose) {
                startActivity(Intent(this@InstructionActivity, MapActivity::class.java).apply {
                    // NEW_TASK together with CLEAR_TASK removes every activity of the task, so
                    // Back from the map cannot return here.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                })
            }
            finish()
        }
    }
}
