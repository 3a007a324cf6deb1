/*
 * Wraps the justification_item layout, which represents one document row, and exposes its delete
 * button, type icon, and date, name and title text views as typed fields. inflate builds the view
 * tree and passes it to bind, which checks the five children in declaration order and builds the
 * binding only if all are present. Any absent child stops binding with a NullPointerException that
 * names the first missing id. The root must be a ConstraintLayout.
 */
package com.tormeria.interimaires.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.R;

public final class JustificationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btDeleteDocument;

  @NonNull
  public final ImageView ivDocumentType;

  @NonNull
  public final AppCompatTextView tvDateAdded;

  @NonNull
  public final AppCompatTextView tvDocumentName;

  @NonNull
  public final AppCompatTextView tvJustificationTitle;

  private JustificationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btDeleteDocument, @NonNull ImageView ivDocumentType,
      @NonNull AppCompatTextView tvDateAdded, @NonNull AppCompatTextView tvDocumentName,
      @NonNull AppCompatTextView tvJustificationTitle) {
    this.rootView = rootView;
    this.btDeleteDocument = btDeleteDocument;
    this.ivDocumentType = ivDocumentType;
    this.tvDateAdded = tvDateAdded;
    this.tvDocumentName = tvDocumentName;
    this.tvJustificationTitle = tvJustificationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JustificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params from that
    // parent, while attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.justification_item, parent, false);
    // addView needs a non-null parent here, so passing attachToParent true with a null parent
    // fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JustificationItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Order matters only for error reporting. If both ivDocumentType and tvDateAdded are absent,
    // the exception names ivDocumentType, because it is looked up first.
    missingId: {
      id = R.id.btDeleteDocument;
      // The generic findViewById result is cast to the declared type, so a view with this id but
      // of another class throws ClassCastException rather than breaking out.
      ImageView btDeleteDocument = rootView.findViewById(id);
      if (btDeleteDocument == null) {
        break missingId;
      }

      id = R.id.ivDocumentType;
      ImageView ivDocumentType = rootView.findViewById(id);
      if (ivDocumentType == null) {
        break missingId;
      }

      id = R.id.tvDateAdded;
      AppCompatTextView tvDateAdded = rootView.findViewById(id);
      if (tvDateAdded == null) {
        break missingId;
      }

      id = R.id.tvDocumentName;
      AppCompatTextView tvDocumentName = rootView.findViewById(id);
      if (tvDocumentName == null) {
        break missingId;
      }

      id = R.id.tvJustificationTitle;
      AppCompatTextView tvJustificationTitle = rootView.findViewById(id);
      if (tvJustificationTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast, but only after all five children
      // were found.
      return new JustificationItemBinding((ConstraintLayout) rootView, btDeleteDocument,
          ivDocumentType, tvDateAdded, tvDocumentName, tvJustificationTitle);
    }
    // This line is reached only through a break, so id holds a real lookup id that getResourceName
    // can resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
