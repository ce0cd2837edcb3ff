package ru.cyrodor.gasstations.ui

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

import com.airbnb.lottie.LottieAnimationView

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticAppLaunchType
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticOnboardingShowFrom
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.new_design.app.NewDesignMainActivity
import ru.cyrodor.gasstations.ui.map.MapActivity
import ru.cyrodor.gasstations.ui.tutorial.InstructionActivity

/**
 * Окно-заставка, которое появляется при запуске программы. По истечении заданного времени или по окончании анимации
 * происходит переход на следующее окно: онбординг при первом запуске, основную карту {@link MapActivity}
 * или главное окно нового дизайна.
 */

class LaunchActivity : SuperActivity() {

    private companion object {
        @Deprecated(message = "Current app implementation doesn't show custom splash screen")
        const val SPLASH_SCREEN_DURATION = 5000L
        @Deprecated(message = "Used only by LaunchActivity")
        const val NEW_DESIGN_SPLASH_SCREEN_DURATION = 2000L
    }

    private var animationView: LottieAnimationView? = null
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private val runnable: Runnable by lazy { Runnable {
        // A separate event tells a timer-driven exit apart from one caused by the animation
        // ending.
        AnalyticsManager.logEvent(AnalyticEvent.LaunchAnimationTimer)
        openNextActivity()
    } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launch)

        // checks for the new design active state
        if (KeyStoreManager.newDesignActive) {
            showNewDesignSplashScreen()
        } else {
            showSplashScreen()
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        val scale = Resources.getSystem().configuration.fontScale
        // Caps the font scale for this screen at 1.3. The check reads the system scale, not the
        // scale of newBase.
        if(scale > 1.3) {
            val config = newBase?.resources?.configuration
            config?.fontScale = 1.3f
            val newContext = if (newBase != null && config != null) {
                newBase.createConfigurationContext(config)
            } else {
                null
            }
            // If newBase is null, null is passed on unchanged.
            super.attachBaseContext(newContext)
        }else{
            super.attachBaseContext(newBase)
        }
    }

    /**
     *
     * При уничтожении данного Экшн-окна происходит освобождение ресурсов, выделенных для анимации заставки.
     */

    override fun onDestroy() {
        // Drops the listeners so that an animation end or cancel arriving during teardown does not
        // call openNextActivity.
        animationView?.removeAllAnimatorListeners()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        if (KeyStoreManager.newDesignActive) {
            // Fallback timer: openNextActivity runs after this delay even if the animation never
            // ends or is never shown.
            handler.postDelayed(runnable, NEW_DESIGN_SPLASH_SCREEN_DURATION)
        } else {
            handler.postDelayed(runnable, SPLASH_SCREEN_DURATION)
        }
    }

    override fun onPause() {
        // Cancels the pending timer when the screen is left, so it cannot open the next screen in
        // the background. onResume posts it again with the full delay.
        handler.removeCallbacks(runnable)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        handler.removeCallbacks(runnable)
        if (KeyStoreManager.newDesignActive) {
            handler.postDelayed(runnable, NEW_DESIGN_SPLASH_SCREEN_DURATION)
        } else {
            handler.postDelayed(runnable, SPLASH_SCREEN_DURATION)
        }
    }

    private fun showNewDesignSplashScreen() {
        // display logo
        findViewById<ImageView>(R.id.launch_logo_imageView)
            .apply {
                setImageResource(R.drawable.img_cyrodor_logo)
                ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
                    val innerPadding = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    v.updatePadding(top = innerPadding.top)
                    insets
                }
            }
        // load splash screen set image
        val bgImageArray = resources.obtainTypedArray(R.array.splash_bg_images)
        // Entries that are not resource ids fall back to img_splash_bg_1. The typed array must be
        // recycled once the ids have been read.
        val bgImageCount = bgImageArray.length()
        val bgImages = IntArray(bgImageCount) { idx ->
            bgImageArray.getResourceId(idx, R.drawable.img_splash_bg_1)
        }
        bgImageArray.recycle()
        // pick splash screen image
        val curImageIdx = KeyStoreManager.splashScreenImageIndex
        // Assumes splash_bg_images is non-empty, since a count of zero makes this modulo throw.
        // With 3 images and a stored index of 2, image 2 is shown and 0 is saved for next launch.
        val newImageIdx = (curImageIdx + 1) % bgImageCount  // loop over the images
        findViewById<ImageView>(R.id.launch_background_imageView)
            .setImageResource(bgImages[curImageIdx])
        // save current image index
        KeyStoreManager.splashScreenImageIndex = newImageIdx
        // splashScreenImageIndex already points at the next image, so this keeps the index that
        // was actually displayed.
        KeyStoreManager.lastShownSplashScreenImageIndex = curImageIdx
    }

    private fun showSplashScreen() {
        animationView = findViewById<LottieAnimationView>(R.id.launch_animation_view)

        animationView?.addAnimatorListener(object: Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                AnalyticsManager.logEvent(AnalyticEvent.LaunchAnimationStart)
            }

            override fun onAnimationEnd(animation: Animator) {
                AnalyticsManager.logEvent(AnalyticEvent.LaunchAnimationEnd)
                openNextActivity()
            }

            override fun onAnimationCancel(animation: Animator) {
                AnalyticsManager.logEvent(AnalyticEvent.LaunchAnimationCancel)
                openNextActivity()
            }

            override fun onAnimationRepeat(animation: Animator) {
                AnalyticsManager.logEvent(AnalyticEvent.LaunchAnimationRepeat)
            }
        })

        animationView?.setOnClickListener {
            // Если произошел клик, то анимация останавливается, а после перехода к основной карте данное окно закрывается
            animationView?.cancelAnimation()
            AnalyticsManager.logEvent(AnalyticEvent.StartAnimationClick)
        }

        AnalyticsManager.logEvent(AnalyticEvent.LaunchShow)
    }

    /**
     * Открытие следующего окна (онбординга, основной карты или главного окна нового дизайна) и закрытие данной заставки.
     */

    private fun openNextActivity() {
        // 3 start options: initial, when onboarding isn't shown yet,
        //  old design app start, when onboarding is shown,
        //  and new design app start
        val isNewDesignActivityStart = KeyStoreManager.newDesignActive
        val isOldDesignActivityStart = !KeyStoreManager.newDesignActive && KeyStoreManager.tutorialIsShown
        // Reached only when the old design is on and the tutorial has not been shown yet.
        val isInitialActivityStart = !isNewDesignActivityStart && !isOldDesignActivityStart
        val intent = if (isNewDesignActivityStart) {
            Intent(this, NewDesignMainActivity::class.java)
        } else if (isOldDesignActivityStart) {
            Intent(this, MapActivity::class.java)
        } else if (isInitialActivityStart) {
            val onboardingIntent = Intent(this, InstructionActivity::class.java)
            onboardingIntent.putExtra("gotoMapOnClose", true)

            AnalyticsManager.logEvent(
                AnalyticEvent.OnboardingShow(
                    from = AnalyticOnboardingShowFrom.INITIAL
                )
            )
            onboardingIntent
        } else {
            // The three flags above cover every combination, so this branch cannot be reached. It
            // exists only to make the if-expression complete.
            error("Unhandled app start state")
        }

        // start in a new task, clearing the old one, without transition animation
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
        startActivity(intent)
        // Together with FLAG_ACTIVITY_NO_ANIMATION, this suppresses the transition animation.
        overridePendingTransition(0, 0)

        // Отправка события аналитики о том, что в данный момент приложение уже запущено.
        AnalyticsManager.logEvent(AnalyticEvent.AppLaunch(AnalyticAppLaunchType.BY_USER))
    }

}
