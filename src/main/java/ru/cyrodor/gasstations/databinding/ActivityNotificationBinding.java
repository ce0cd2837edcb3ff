/*
 * Gives typed access to the views of the notification screen layout, so callers use fields instead
 * of repeated ID lookups. The inflate methods inflate R.layout.activity_notification and pass the
 * new view to bind, or bind can be called on a view already inflated from that layout. bind
 * resolves all six child views by ID, casts the root to ConstraintLayout and hands everything to
 * the private constructor, after which no field changes. A layout lacking any of the six IDs makes
 * bind throw rather than return a partial binding.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;

/**
 * Every field is final and set once in the private constructor, which only bind calls, so each
 * instance reflects a layout that passed every check.
 */
public final class ActivityNotificationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CircleImageButton activityNotificationBackButton;

    @NonNull
    public final TextView activityNotificationEmptyListTextView;

    @NonNull
    public final ProgressBar activityNotificationProgressBar;

    @NonNull
    public final RecyclerView activityNotificationRecyclerView;

    @NonNull
    public final SwipeRefreshLayout activityNotificationSwipeRefreshLayout;

    @NonNull
    public final TextView activityNotificationTitleTextView;

    private ActivityNotificationBinding(@NonNull ConstraintLayout rootView,
            @NonNull CircleImageButton activityNotificationBackButton,
            @NonNull TextView activityNotificationEmptyListTextView,
            @NonNull ProgressBar activityNotificationProgressBar,
            @NonNull RecyclerView activityNotificationRecyclerView,
            @NonNull SwipeRefreshLayout activityNotificationSwipeRefreshLayout,
            @NonNull TextView activityNotificationTitleTextView) {
        this.rootView = rootView;
        this.activityNotificationBackButton = activityNotificationBackButton;
        this.activityNotificationEmptyListTextView = activityNotificationEmptyListTextView;
        this.activityNotificationProgressBar = activityNotificationProgressBar;
        this.activityNotificationRecyclerView = activityNotificationRecyclerView;
        this.activityNotificationSwipeRefreshLayout = activityNotificationSwipeRefreshLayout;
        this.activityNotificationTitleTextView = activityNotificationTitleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent, so the root is attached nowhere and gets
        // no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so the inflater returns the layout's own root, not
        // parent; a non-null parent still supplies layout params for that root.
        View root = inflater.inflate(R.layout.activity_notification, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException; the view is added before bind runs, so it stays in parent even if
        // bind then throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNotificationBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its ID.
        int id;
        // A failed check breaks out of this block with id still holding the failing ID; the
        // block's only other exit is the return, so the code after it runs only on a miss.
        missingId: {
            // The lookup order decides the message: if both the back button and the title view are
            // missing, the back button's ID is reported.
            id = R.id.activity_notification_back_button;
            // findChildViewById searches below rootView and returns null when nothing has this ID;
            // a match of another class throws ClassCastException at this assignment instead of the
            // missing-view error.
            CircleImageButton activityNotificationBackButton = ViewBindings.findChildViewById(rootView, id);
            if (activityNotificationBackButton == null) {
                break missingId;
            }

            id = R.id.activity_notification_empty_list_textView;
            TextView activityNotificationEmptyListTextView = ViewBindings.findChildViewById(rootView, id);
            if (activityNotificationEmptyListTextView == null) {
                break missingId;
            }

            id = R.id.activity_notification_progressBar;
            ProgressBar activityNotificationProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (activityNotificationProgressBar == null) {
                break missingId;
            }

            id = R.id.activity_notification_recyclerView;
            RecyclerView activityNotificationRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (activityNotificationRecyclerView == null) {
                break missingId;
            }

            id = R.id.activity_notification_swipeRefreshLayout;
            SwipeRefreshLayout activityNotificationSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (activityNotificationSwipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.activity_notification_title_textView;
            TextView activityNotificationTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (activityNotificationTitleTextView == null) {
                break missingId;
            }

            // This cast is reached only after all six lookups succeed, and it throws
            // ClassCastException if the root isn't a ConstraintLayout.
            return new ActivityNotificationBinding((ConstraintLayout) rootView,
                    activityNotificationBackButton, activityNotificationEmptyListTextView,
                    activityNotificationProgressBar, activityNotificationRecyclerView,
                    activityNotificationSwipeRefreshLayout, activityNotificationTitleTextView);
        }
        // The name has the form "package:id/entry", for example
        // "ru.cyrodor.gasstations:id/activity_notification_title_textView".
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing keeps bind's @NonNull return promise, because a broken layout never yields a
        // null binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
