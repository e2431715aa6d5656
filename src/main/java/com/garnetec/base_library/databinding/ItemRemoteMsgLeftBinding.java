/*
 * Binds the item_remote_msg_left layout, whose root is a ChatView holding one required text view.
 * inflate builds the tree, and bind checks that the text view exists before creating the binding;
 * if it is missing, bind throws with its resource name.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cxd.chatview.moudle.ChatView;
import com.garnetec.base_library.R;

public final class ItemRemoteMsgLeftBinding implements ViewBinding {
  @NonNull
  private final ChatView rootView;

  @NonNull
  public final TextView msgLeftText;

  private ItemRemoteMsgLeftBinding(@NonNull ChatView rootView, @NonNull TextView msgLeftText) {
    this.rootView = rootView;
    this.msgLeftText = msgLeftText;
  }

  @Override
  @NonNull
  public ChatView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRemoteMsgLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRemoteMsgLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, because addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.item_remote_msg_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRemoteMsgLeftBinding bind(@NonNull View rootView) {
    // A missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.msg_left_text;
      TextView msgLeftText = ViewBindings.findChildViewById(rootView, id);
      if (msgLeftText == null) {
        break missingId;
      }

      // The cast makes a ChatView root a precondition; a root of any other class fails here with
      // ClassCastException.
      return new ItemRemoteMsgLeftBinding((ChatView) rootView, msgLeftText);
    }
    // id is the only id checked, so the message always names msg_left_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
