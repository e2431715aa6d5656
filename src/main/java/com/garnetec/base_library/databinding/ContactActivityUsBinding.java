/*
 * Binds the contact_activity_us layout, whose LinearLayout root holds three text views and three
 * RelativeLayout containers, each set numbered 1 to 3. bind is the only path that builds an
 * instance: the inflate methods inflate the layout and pass its root on. bind requires all six IDs
 * and either returns a filled instance or throws a NullPointerException for the first ID missing.
 * This class keeps the numbered fields unrelated to one another; any pairing of text and row comes
 * from the layout.
 */
package com.garnetec.base_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnetec.base_library.R;

/**
 * Typed references for contact_activity_us: three rows, each with its text.
 */
public final class ContactActivityUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contactTxt1;

  @NonNull
  public final TextView contactTxt2;

  @NonNull
  public final TextView contactTxt3;

  /**
   * Typed as RelativeLayout; if the layout declares this ID on another class, bind throws
   * ClassCastException at the assignment.
   */
  @NonNull
  public final RelativeLayout contactUs1;

  @NonNull
  public final RelativeLayout contactUs2;

  @NonNull
  public final RelativeLayout contactUs3;

  private ContactActivityUsBinding(@NonNull LinearLayout rootView, @NonNull TextView contactTxt1, @NonNull TextView contactTxt2, @NonNull TextView contactTxt3, @NonNull RelativeLayout contactUs1, @NonNull RelativeLayout contactUs2, @NonNull RelativeLayout contactUs3) {
    this.rootView = rootView;
    this.contactTxt1 = contactTxt1;
    this.contactTxt2 = contactTxt2;
    this.contactTxt3 = contactTxt3;
    this.contactUs1 = contactUs1;
    this.contactUs2 = contactUs2;
    this.contactUs3 = contactUs3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactActivityUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactActivityUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself; with attachToParent
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.contact_activity_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactActivityUsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out so its id can be reported.
    int id;
    // The three text IDs are checked before the three containers. Example: with contact_txt_3 and
    // contact_us_1 both missing, the break comes at contact_txt_3, and that name is reported.
    missingId: {
      id = R.id.contact_txt_1;
      TextView contactTxt1 = ViewBindings.findChildViewById(rootView, id);
      if (contactTxt1 == null) {
        break missingId;
      }

      id = R.id.contact_txt_2;
      TextView contactTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (contactTxt2 == null) {
        break missingId;
      }

      id = R.id.contact_txt_3;
      TextView contactTxt3 = ViewBindings.findChildViewById(rootView, id);
      if (contactTxt3 == null) {
        break missingId;
      }

      id = R.id.contact_us_1;
      RelativeLayout contactUs1 = ViewBindings.findChildViewById(rootView, id);
      if (contactUs1 == null) {
        break missingId;
      }

      id = R.id.contact_us_2;
      RelativeLayout contactUs2 = ViewBindings.findChildViewById(rootView, id);
      if (contactUs2 == null) {
        break missingId;
      }

      id = R.id.contact_us_3;
      RelativeLayout contactUs3 = ViewBindings.findChildViewById(rootView, id);
      if (contactUs3 == null) {
        break missingId;
      }

      // The root cast happens last, after all six lookups have succeeded.
      return new ContactActivityUsBinding((LinearLayout) rootView, contactTxt1, contactTxt2, contactTxt3, contactUs1, contactUs2, contactUs3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
