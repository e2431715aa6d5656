/*
 * Wraps the inflated kegel_dialog_finish layout, whose one required child is the kegelFinishOk
 * text; inflate creates the layout and passes it to bind, which throws if that child is absent.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;

/**
 * Immutable once built; the private constructor is reached only through bind.
 */
public final class KegelDialogFinishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView kegelFinishOk;

  private KegelDialogFinishBinding(@NonNull LinearLayout rootView, @NonNull TextView kegelFinishOk) {
    this.rootView = rootView;
    this.kegelFinishOk = kegelFinishOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KegelDialogFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KegelDialogFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate gets attachToRoot false so it returns this layout's root, which bind casts to
    // LinearLayout; the parent only lends layout params.
    View root = inflater.inflate(R.layout.kegel_dialog_finish, parent, false);
    // attachToParent true needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KegelDialogFinishBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, id is always R.id.kegel_finish_ok when the block is left, so that is
    // the only name ever reported.
    missingId: {
      id = R.id.kegel_finish_ok;
      TextView kegelFinishOk = ViewBindings.findChildViewById(rootView, id);
      if (kegelFinishOk == null) {
        break missingId;
      }

      return new KegelDialogFinishBinding((LinearLayout) rootView, kegelFinishOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
