/*
 * Binds the custom_bubble_attach_popup layout, a LinearLayout root around one ListView, so callers
 * reach the list through popListView. Either inflate method inflates without attaching, adds the
 * root to parent when asked, and then calls bind.
 */
package com.torverix.sva.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torverix.sva.R;

public final class CustomBubbleAttachPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView popListView;

  private CustomBubbleAttachPopupBinding(@NonNull LinearLayout rootView,
      @NonNull ListView popListView) {
    this.rootView = rootView;
    this.popListView = popListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomBubbleAttachPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomBubbleAttachPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_bubble_attach_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomBubbleAttachPopupBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out so its ID can be reported.
    int id;
    // With only one required view, id can only be R.id.pop_listView when the block is left early.
    missingId: {
      id = R.id.pop_listView;
      ListView popListView = ViewBindings.findChildViewById(rootView, id);
      if (popListView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException from this cast rather than the
      // missing-view exception.
      return new CustomBubbleAttachPopupBinding((LinearLayout) rootView, popListView);
    }
    // bind never returns null. An absent list ends in a NullPointerException whose message carries
    // the resource name of pop_listView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
