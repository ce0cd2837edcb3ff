/*
 * Binds the offer detail screen's layout to typed fields for its scroll container, back button,
 * image, divider and four text views. The inflate methods inflate R.layout.activity_offer and pass
 * the result to bind, which can also be called directly on a view already inflated from that
 * layout. bind looks up all eight views under the root, casts the root to ConstraintLayout and
 * builds an instance whose fields never change afterwards. If any ID is absent, bind throws and no
 * binding is returned.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;
import ru.cyrodor.gasstations.ui.common.CircleImageButton;

/**
 * Instances can only come from bind, because the constructor is private; so every field holds a
 * view that was found.
 */
public final class ActivityOfferBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final CircleImageButton offerBackButton;

    @NonNull
    public final TextView offerContentTextView;

    /**
     * Typed as CardView, so the view with this ID must be a CardView or a subclass, or bind throws
     * ClassCastException.
     */
    @NonNull
    public final CardView offerDivider;

    @NonNull
    public final ImageView offerImageView;

    @NonNull
    public final TextView offerPeriodTextView;

    @NonNull
    public final TextView offerShortTitleTextView;

    @NonNull
    public final TextView offerTitleTextView;

    /**
     * Each argument arrives from bind already checked for null.
     */
    private ActivityOfferBinding(@NonNull ConstraintLayout rootView,
            @NonNull NestedScrollView nestedScrollView,
            @NonNull CircleImageButton offerBackButton, @NonNull TextView offerContentTextView,
            @NonNull CardView offerDivider, @NonNull ImageView offerImageView,
            @NonNull TextView offerPeriodTextView, @NonNull TextView offerShortTitleTextView,
            @NonNull TextView offerTitleTextView) {
        this.rootView = rootView;
        this.nestedScrollView = nestedScrollView;
        this.offerBackButton = offerBackButton;
        this.offerContentTextView = offerContentTextView;
        this.offerDivider = offerDivider;
        this.offerImageView = offerImageView;
        this.offerPeriodTextView = offerPeriodTextView;
        this.offerShortTitleTextView = offerShortTitleTextView;
        this.offerTitleTextView = offerTitleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOfferBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a container and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOfferBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout root, not parent,
        // which bind needs; parent, if given, only supplies layout params here.
        View root = inflater.inflate(R.layout.activity_offer, parent, false);
        // A true attachToParent with a null parent throws NullPointerException from addView;
        // attaching comes before bind, so a layout that then fails bind is left in parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOfferBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its ID.
        int id;
        // Any break leaves this block with id naming the view that was not found; a full pass ends
        // in the return instead.
        missingId: {
            // Lookups run in this order, so if nestedScrollView and offer_title_textView are both
            // absent, nestedScrollView's ID is the one reported.
            id = R.id.nestedScrollView;
            // findChildViewById returns null when no view below rootView has this ID; a view with
            // the ID but the wrong class fails here with ClassCastException.
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.offer_back_button;
            CircleImageButton offerBackButton = ViewBindings.findChildViewById(rootView, id);
            if (offerBackButton == null) {
                break missingId;
            }

            id = R.id.offer_content_textView;
            TextView offerContentTextView = ViewBindings.findChildViewById(rootView, id);
            if (offerContentTextView == null) {
                break missingId;
            }

            id = R.id.offer_divider;
            CardView offerDivider = ViewBindings.findChildViewById(rootView, id);
            if (offerDivider == null) {
                break missingId;
            }

            id = R.id.offer_image_view;
            ImageView offerImageView = ViewBindings.findChildViewById(rootView, id);
            if (offerImageView == null) {
                break missingId;
            }

            id = R.id.offer_period_textView;
            TextView offerPeriodTextView = ViewBindings.findChildViewById(rootView, id);
            if (offerPeriodTextView == null) {
                break missingId;
            }

            id = R.id.offer_short_title_textView;
            TextView offerShortTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (offerShortTitleTextView == null) {
                break missingId;
            }

            id = R.id.offer_title_textView;
            TextView offerTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (offerTitleTextView == null) {
                break missingId;
            }

            // The root cast runs only after all eight lookups pass and throws ClassCastException
            // if the root isn't a ConstraintLayout.
            return new ActivityOfferBinding((ConstraintLayout) rootView, nestedScrollView,
                    offerBackButton, offerContentTextView, offerDivider, offerImageView,
                    offerPeriodTextView, offerShortTitleTextView, offerTitleTextView);
        }
        // This yields text such as "ru.cyrodor.gasstations:id/offer_divider" for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps the @NonNull result of bind true for every
        // caller.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
