/*
 * Gives typed access to the views of the request chat screen, whose root is a MotionLayout holding
 * the message list, the text entry and send controls, status and date text and layout barriers.
 * The inflate methods inflate R.layout.activity_request_chat and pass the new view to bind; bind
 * can also be called on a view already inflated from that layout. bind resolves fifteen views by
 * ID, and instead of a sixteenth lookup it reuses the root as the MotionLayout field, so that
 * field and getRoot refer to one object. Any missing ID makes bind throw, so a binding either
 * holds every view or does not exist.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;

/**
 * Every field is final and set once by the private constructor, which is reached only from bind
 * after all checks pass.
 */
public final class ActivityRequestChatBinding implements ViewBinding {
    /**
     * This is the same object as activityRequestChatMotionLayout, because bind passes rootView for
     * both parameters.
     */
    @NonNull
    private final MotionLayout rootView;

    @NonNull
    public final LinearLayout activityRequestChatAddAttachmentLayout;

    @NonNull
    public final CircleImageButton activityRequestChatBackButton;

    /**
     * Declared as plain View, so any view class with this ID is accepted and this lookup can fail
     * only by absence, never by ClassCastException.
     */
    @NonNull
    public final View activityRequestChatBottomBackground;

    /**
     * Barrier is a ConstraintLayout helper that is itself a View, so findChildViewById finds it
     * like any other child.
     */
    @NonNull
    public final Barrier activityRequestChatBottomBarrier;

    /**
     * Found by ID below the root, so it is a different object from the root even though
     * MotionLayout extends ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout activityRequestChatBottomConstraintLayout;

    /**
     * Plain View like the bottom background, so only a missing ID can make this lookup fail.
     */
    @NonNull
    public final View activityRequestChatBottomDivider;

    @NonNull
    public final TextView activityRequestChatDateTextView;

    @NonNull
    public final EditText activityRequestChatEditText;

    /**
     * Not looked up by ID; bind fills it with the root, so code may use this field or getRoot
     * interchangeably.
     */
    @NonNull
    public final MotionLayout activityRequestChatMotionLayout;

    @NonNull
    public final ProgressBar activityRequestChatProgressBar;

    @NonNull
    public final LinearLayout activityRequestChatProgressLayout;

    @NonNull
    public final RecyclerView activityRequestChatRecyclerView;

    @NonNull
    public final MaterialCardView activityRequestChatSendMessageCardView;

    @NonNull
    public final TextView activityRequestChatStatusTextView;

    @NonNull
    public final TextView activityRequestChatTitleTextView;

    @NonNull
    public final Barrier activityRequestChatTopBarrier;

    private ActivityRequestChatBinding(@NonNull MotionLayout rootView,
            @NonNull LinearLayout activityRequestChatAddAttachmentLayout,
            @NonNull CircleImageButton activityRequestChatBackButton,
            @NonNull View activityRequestChatBottomBackground,
            @NonNull Barrier activityRequestChatBottomBarrier,
            @NonNull ConstraintLayout activityRequestChatBottomConstraintLayout,
            @NonNull View activityRequestChatBottomDivider,
            @NonNull TextView activityRequestChatDateTextView,
            @NonNull EditText activityRequestChatEditText,
            @NonNull MotionLayout activityRequestChatMotionLayout,
            @NonNull ProgressBar activityRequestChatProgressBar,
            @NonNull LinearLayout activityRequestChatProgressLayout,
            @NonNull RecyclerView activityRequestChatRecyclerView,
            @NonNull MaterialCardView activityRequestChatSendMessageCardView,
            @NonNull TextView activityRequestChatStatusTextView,
            @NonNull TextView activityRequestChatTitleTextView,
            @NonNull Barrier activityRequestChatTopBarrier) {
        this.rootView = rootView;
        this.activityRequestChatAddAttachmentLayout = activityRequestChatAddAttachmentLayout;
        this.activityRequestChatBackButton = activityRequestChatBackButton;
        this.activityRequestChatBottomBackground = activityRequestChatBottomBackground;
        this.activityRequestChatBottomBarrier = activityRequestChatBottomBarrier;
        this.activityRequestChatBottomConstraintLayout = activityRequestChatBottomConstraintLayout;
        this.activityRequestChatBottomDivider = activityRequestChatBottomDivider;
        this.activityRequestChatDateTextView = activityRequestChatDateTextView;
        this.activityRequestChatEditText = activityRequestChatEditText;
        this.activityRequestChatMotionLayout = activityRequestChatMotionLayout;
        this.activityRequestChatProgressBar = activityRequestChatProgressBar;
        this.activityRequestChatProgressLayout = activityRequestChatProgressLayout;
        this.activityRequestChatRecyclerView = activityRequestChatRecyclerView;
        this.activityRequestChatSendMessageCardView = activityRequestChatSendMessageCardView;
        this.activityRequestChatStatusTextView = activityRequestChatStatusTextView;
        this.activityRequestChatTitleTextView = activityRequestChatTitleTextView;
        this.activityRequestChatTopBarrier = activityRequestChatTopBarrier;
    }

    @Override
    @NonNull
    public MotionLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRequestChatBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent, so the root is attached nowhere and
        // gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRequestChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout's own MotionLayout root, not
        // parent; bind needs that root, and a non-null parent only supplies its layout params.
        View root = inflater.inflate(R.layout.activity_request_chat, parent, false);
        // With attachToParent true, parent must be non-null or addView throws
        // NullPointerException; the root is added before bind runs, so it remains in parent even
        // if bind then throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRequestChatBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its ID.
        int id;
        // A break leaves this block with id still naming the view that failed; the block's only
        // other exit is the return, so the code after it runs only on a miss.
        missingId: {
            // Lookups run in declaration order, so if the attachment layout and the status text
            // are both missing, the attachment layout's ID is reported.
            id = R.id.activity_request_chat_add_attachment_layout;
            // findChildViewById searches the views below rootView and returns null when none has
            // this ID; a view with the ID but another class throws ClassCastException at this
            // assignment.
            LinearLayout activityRequestChatAddAttachmentLayout = ViewBindings.findChildViewById(rootView, id);
            if (activityRequestChatAddAttachmentLayout == null) {
                break missingId;
            }

            id = R.id.activity_request_chat_back_button;
            CircleImageButton activityRequestChatBackButton = ViewBindings.findChildViewById(rootView, id);
            if (activityRequestChatBackButton == null) {
                break missingId;
            }

            id = R.id.activity_request_chat_bottom_background;
            View activityRequestChatBottomBackground = ViewBindings.findChildViewById(rootView, id);
            if (activityRequestChatBottomBackground == null) {
                break missingId;
            }

            id = R.id.activity_request_chat_bottom_barrier;
            Barrier activityRequestChatBottomBarrier = ViewBindings.findChildViewById(rootView, id);
            if (activityRequestChatBottomBarrier == null) {
                break missingId;
            }

            id = R.id.activity_request_chat_bottom_constraintLayout;
            ConstraintLayout activityRequestChatBottomConstraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (activityRequestChatBottomConstraintLayout == null) {
                break missingId;
            }

            id = R.id.activity_request_chat_bottom_divider;
            View activityRequestChatBottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (activityRequestChatBottomDivider == null) {
                break missingId;
            }

            id = R.id.activity_request_chat_date_textView;
            TextView activityRequestChatDateTextView = ViewBindings.findChildViewById(rootView, id);
            if (activityRequestChatDateTextView == null) {
                break missingId;
            }

            id = R.id.activity_request_chat_editText;
            EditText activityRequestChatEditText = ViewBindings.findChildViewById(rootView, id);
            if (activityRequestChatEditText == null) {
                break missingId;
            }

            // The root is cast rather than looked up, since findChildViewById searches only below
            // the root; id is not changed here, and a root that isn't a MotionLayout throws
            // ClassCastException after the first eight lookups have passed.
            MotionLayout activityRequestChatMotionLayout = (MotionLayout) rootView;

            id = R.id.activity_request_chat_progressBar;
            ProgressBar activityRequestChatProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (activityRequestChatProgressBar == null) {
                break missingId;
            }

            id = R.id.activity_request_chat_progress_layout;
            LinearLayout activityRequestChatProgressLayout = ViewBindings.findChildViewById(rootView, id);
            if (activityRequestChatProgressLayout == null) {
                break missingId;
            }

            id = R.id.activity_request_chat_recyclerView;
            RecyclerView activityRequestChatRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (activityRequestChatRecyclerView == null) {
                break missingId;
            }

            id = R.id.activity_request_chat_send_message_cardView;
            MaterialCardView activityRequestChatSendMessageCardView = ViewBindings.findChildViewById(rootView, id);
            if (activityRequestChatSendMessageCardView == null) {
                break missingId;
            }

            id = R.id.activity_request_chat_status_textView;
            TextView activityRequestChatStatusTextView = ViewBindings.findChildViewById(rootView, id);
            if (activityRequestChatStatusTextView == null) {
                break missingId;
            }

            id = R.id.activity_request_chat_title_textView;
            TextView activityRequestChatTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (activityRequestChatTitleTextView == null) {
                break missingId;
            }

            id = R.id.activity_request_chat_top_barrier;
            Barrier activityRequestChatTopBarrier = ViewBindings.findChildViewById(rootView, id);
            if (activityRequestChatTopBarrier == null) {
                break missingId;
            }

            // The same root object is passed here and again as activityRequestChatMotionLayout, so
            // the two fields always match.
            return new ActivityRequestChatBinding((MotionLayout) rootView,
                    activityRequestChatAddAttachmentLayout, activityRequestChatBackButton,
                    activityRequestChatBottomBackground, activityRequestChatBottomBarrier,
                    activityRequestChatBottomConstraintLayout, activityRequestChatBottomDivider,
                    activityRequestChatDateTextView, activityRequestChatEditText,
                    activityRequestChatMotionLayout, activityRequestChatProgressBar,
                    activityRequestChatProgressLayout, activityRequestChatRecyclerView,
                    activityRequestChatSendMessageCardView, activityRequestChatStatusTextView,
                    activityRequestChatTitleTextView, activityRequestChatTopBarrier);
        }
        // The name comes back as "package:id/entry", for example
        // "ru.cyrodor.gasstations:id/activity_request_chat_top_barrier". It is the last lookup, so
        // this name is reported only when all earlier views exist.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means bind never returns null for a layout missing a view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
