/*
 * Keeps views clear of the system bars, the keyboard and, in the newer functions, display cutouts.
 * Each function installs a window-insets listener that rewrites padding or margins on every
 * dispatch. The deprecated variants read only system bars plus IME and overwrite the chosen sides.
 * handleInsetsPadding and handleInsetsMargin instead capture the starting values once and add
 * insets on top of them. handleSystemUiInsetsWithMargin and both newer functions then request a
 * dispatch, either at once or on first attach. Every listener returns the insets unchanged.
 */
package ru.cyrodor.gasstations.extensions

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

@Deprecated("Use extension function handleInsetsMargin()")
fun View.handleSystemUiInsetsWithMargin(
    left: Boolean = false,
    top: Boolean = false,
    right: Boolean = false,
    bottom: Boolean = false,
) {
    // Chosen sides get the raw inset as their margin, replacing any earlier value, while unchosen
    // sides keep theirs. The cast throws if the view's layout params have no margins.
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        val systemUiInsets = insets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()
        )
        (v.layoutParams as MarginLayoutParams).apply {
            if (left) {
                leftMargin = systemUiInsets.left
            }
            if (top) {
                topMargin = systemUiInsets.top
            }
            if (right) {
                rightMargin = systemUiInsets.right
            }
            if (bottom) {
                bottomMargin = systemUiInsets.bottom
            }
        }.also { v.layoutParams = it }
        insets
    }
    // Requesting now, or on first attach, makes the listener run even when the view is not yet in
    // a window.
    if (isAttachedToWindow) {
        ViewCompat.requestApplyInsets(this)
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removing itself first makes this a one-shot request, so later re-attachments
                // trigger no extra dispatches.
                v.removeOnAttachStateChangeListener(this)
                ViewCompat.requestApplyInsets(v)
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }
}

@Deprecated("Use extension function handleInsetsMargin()")
fun View.handleSystemUiInsetsWithExtraMargin(
    leftMarginExtra: Int? = null,
    topMarginExtra: Int? = null,
    rightMarginExtra: Int? = null,
    bottomMarginExtra: Int? = null,
) {
    // A null extra leaves that side's margin untouched. A non-null extra sets the margin to inset
    // plus extra, so a bottom inset of 48 with an extra of 16 gives a margin of 64.
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        val systemUiInsets = insets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()
        )
        (v.layoutParams as MarginLayoutParams).apply {
            leftMarginExtra?.also {
                leftMargin = systemUiInsets.left + it
            }
            topMarginExtra?.also {
                topMargin = systemUiInsets.top + it
            }
            rightMarginExtra?.also {
                rightMargin = systemUiInsets.right + it
            }
            bottomMarginExtra?.also {
                bottomMargin = systemUiInsets.bottom + it
            }
        }.also { v.layoutParams = it }
        insets
    }
}

@Deprecated("Use extension function handleInsetsPadding()")
fun View.handleSystemUiInsetsWithPadding(
    left: Boolean = false,
    top: Boolean = false,
    right: Boolean = false,
    bottom: Boolean = false,
) {
    // Scroll containers stop clipping to padding, so their children can draw in the padded area
    // under the bars.
    if (this is ViewGroup && isScrollContainer) {
        clipToPadding = false
    }
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        val systemUiInsets = insets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()
        )
        // Applied sides take the inset alone and drop any earlier padding. The other sides keep
        // whatever padding the view has at dispatch time.
        v.setPadding(
            if (left) systemUiInsets.left else paddingLeft,
            if (top) systemUiInsets.top else paddingTop,
            if (right) systemUiInsets.right else paddingRight,
            if (bottom) systemUiInsets.bottom else paddingBottom
        )
        insets
    }
}

@Deprecated("Use extension function handleInsetsPadding()")
fun View.handleSystemUiInsetsWithExtraPadding(
    leftPaddingExtra: Int? = null,
    topPaddingExtra: Int? = null,
    rightPaddingExtra: Int? = null,
    bottomPaddingExtra: Int? = null,
) {
    if (this is ViewGroup && isScrollContainer) {
        clipToPadding = false
    }
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        val systemUiInsets = insets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()
        )
        // A null extra keeps that side's current padding. Otherwise the padding is inset plus
        // extra, so a top inset of 24 with an extra of 8 gives 32.
        v.setPadding(
            leftPaddingExtra?.let { systemUiInsets.left + it } ?: paddingLeft,
            topPaddingExtra?.let { systemUiInsets.top + it } ?: paddingTop,
            rightPaddingExtra?.let { systemUiInsets.right + it } ?: paddingRight,
            bottomPaddingExtra?.let { systemUiInsets.bottom + it } ?: paddingBottom,
        )
        insets
    }
}


/**
 * Applies the ever-changing system window insets as padding.
 *
 * Specify whether to apply each padding side.
 */
fun View.handleInsetsPadding(
    applyLeft: Boolean = false,
    applyTop: Boolean = false,
    applyRight: Boolean = false,
    applyBottom: Boolean = false,
    includeIme: Boolean = true
) {
    if (this is ViewGroup && isScrollContainer) {
        clipToPadding = false
    }
    // Captured once at call time so repeated dispatches never accumulate. With an initial top of
    // 16 and a status bar inset of 24, the top becomes 40, and it returns to 16 if that inset
    // later drops to 0.
    val initialPadding = InitialPadding(
        left = paddingLeft, top = paddingTop, right = paddingRight, bottom = paddingBottom
    )
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
        val type = WindowInsetsCompat.Type.systemBars() or
                WindowInsetsCompat.Type.displayCutout()
        // When includeIme is true, the keyboard is merged into the same per-side insets, so a
        // bottom-applied side rises above it.
        val insets = windowInsets.getInsets(if (includeIme) type or WindowInsetsCompat.Type.ime() else type)
        v.setPadding(
            initialPadding.left + if (applyLeft) insets.left else 0,
            initialPadding.top + if (applyTop) insets.top else 0,
            initialPadding.right + if (applyRight) insets.right else 0,
            initialPadding.bottom + if (applyBottom) insets.bottom else 0
        )
        // Returned unconsumed so descendant views still receive the same insets.
        windowInsets
    }
    requestApplyInsetsWhenAttached()
}

/**
 * Applies the ever-changing system window insets as margin.
 *
 * Specify whether to apply each margin side.
 */
fun View.handleInsetsMargin(
    applyLeft: Boolean = false,
    applyTop: Boolean = false,
    applyRight: Boolean = false,
    applyBottom: Boolean = false,
    includeIme: Boolean = true
) {
    // Views whose layout params are null or carry no margins are left alone, and no listener is
    // installed.
    val marginLayoutParams = layoutParams as? MarginLayoutParams ?: return
    val initialMargin = InitialMargin(
        left = marginLayoutParams.leftMargin,
        top = marginLayoutParams.topMargin,
        right = marginLayoutParams.rightMargin,
        bottom = marginLayoutParams.bottomMargin
    )
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
        val type = WindowInsetsCompat.Type.systemBars() or
                WindowInsetsCompat.Type.displayCutout()
        val insets = windowInsets.getInsets(if (includeIme) type or WindowInsetsCompat.Type.ime() else type)
        (v.layoutParams as MarginLayoutParams).apply {
            leftMargin = initialMargin.left + if (applyLeft) insets.left else 0
            topMargin = initialMargin.top + if (applyTop) insets.top else 0
            rightMargin = initialMargin.right + if (applyRight) insets.right else 0
            bottomMargin = initialMargin.bottom + if (applyBottom) insets.bottom else 0
        }.also { v.layoutParams = it }
        windowInsets
    }
    requestApplyInsetsWhenAttached()
}

/**
 * Both newer functions call this last, after installing their listener, so the requested dispatch
 * reaches that listener.
 */
private fun View.requestApplyInsetsWhenAttached() {
    if (isAttachedToWindow) {
        ViewCompat.requestApplyInsets(this)
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                ViewCompat.requestApplyInsets(v)
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }
}
