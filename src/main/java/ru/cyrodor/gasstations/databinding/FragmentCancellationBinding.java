/*
 * Binds the fragment_cancellation layout: a LinearLayout root holding two Buttons and three
 * TextViews. inflate builds the tree and passes it to bind, which looks up the five ids in turn
 * and throws on the first one absent, so a returned binding has no null field.
 */
package ru.cyrodor.gasstations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.cyrodor.gasstations.R;

public final class FragmentCancellationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button confirm;

  @NonNull
  public final TextView primaryHint;

  @NonNull
  public final TextView secondaryHint;

  @NonNull
  public final TextView title;

  /**
   * Private, so the only way to build one is through bind or inflate.
   */
  private FragmentCancellationBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull Button confirm, @NonNull TextView primaryHint, @NonNull TextView secondaryHint,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.primaryHint = primaryHint;
    this.secondaryHint = secondaryHint;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, layout_ attributes declared on the root are not applied.
   */
  @NonNull
  public static FragmentCancellationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is dereferenced only by addView, so attachToParent true with a null parent fails
   * there.
   */
  @NonNull
  public static FragmentCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cancellation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCancellationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order, cancel first and title last, decides which id the exception names when
    // more than one view is missing.
    missingId: {
      // The cancel and confirm ids also appear in the charging stop layout; each lookup searches
      // only beneath the given root, so the same ids in another tree do not interfere.
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.primary_hint;
      TextView primaryHint = ViewBindings.findChildViewById(rootView, id);
      if (primaryHint == null) {
        break missingId;
      }

      id = R.id.secondary_hint;
      TextView secondaryHint = ViewBindings.findChildViewById(rootView, id);
      if (secondaryHint == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to LinearLayout runs after all five children are found and throws
      // ClassCastException if the root has another type.
      return new FragmentCancellationBinding((LinearLayout) rootView, cancel, confirm, primaryHint,
          secondaryHint, title);
    }
    // Reached only through a break; the resource name of the last id tried goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
