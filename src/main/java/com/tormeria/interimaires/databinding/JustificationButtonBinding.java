/*
 * Binds a justification document row whose ConstraintLayout root is also exposed as the
 * btJustification field. The row also holds a delete icon, a document-type icon and two texts for
 * the date and document name. inflate builds the row from justification_button and passes it to
 * bind. bind looks up four child ids in order and throws a NullPointerException naming the first
 * missing one.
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

public final class JustificationButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btDeleteDocument;

  @NonNull
  public final ConstraintLayout btJustification;

  @NonNull
  public final ImageView ivDocumentType;

  @NonNull
  public final AppCompatTextView tvDateAdded;

  @NonNull
  public final AppCompatTextView tvDocumentName;

  private JustificationButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btDeleteDocument, @NonNull ConstraintLayout btJustification,
      @NonNull ImageView ivDocumentType, @NonNull AppCompatTextView tvDateAdded,
      @NonNull AppCompatTextView tvDocumentName) {
    this.rootView = rootView;
    this.btDeleteDocument = btDeleteDocument;
    this.btJustification = btJustification;
    this.ivDocumentType = ivDocumentType;
    this.tvDateAdded = tvDateAdded;
    this.tvDocumentName = tvDocumentName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JustificationButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then adds the view manually when attachToParent is set. With a null
    // parent, that path throws a NullPointerException.
    View root = inflater.inflate(R.layout.justification_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JustificationButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      ImageView btDeleteDocument = rootView.findViewById(R.id.bt_delete_document);
      if (btDeleteDocument == null) {
        id = R.id.bt_delete_document;
        break missingId;
      }

      // btJustification is not searched for; it is the root itself, cast to ConstraintLayout. It
      // can therefore never be the missing view, and rootView and btJustification always refer to
      // the same object. A root of any other type throws ClassCastException here.
      ConstraintLayout btJustification = (ConstraintLayout) rootView;

      ImageView ivDocumentType = rootView.findViewById(R.id.iv_document_type);
      if (ivDocumentType == null) {
        id = R.id.iv_document_type;
        break missingId;
      }

      AppCompatTextView tvDateAdded = rootView.findViewById(R.id.tv_date_added);
      if (tvDateAdded == null) {
        id = R.id.tv_date_added;
        break missingId;
      }

      AppCompatTextView tvDocumentName = rootView.findViewById(R.id.tv_document_name);
      if (tvDocumentName == null) {
        id = R.id.tv_document_name;
        break missingId;
      }

      return new JustificationButtonBinding((ConstraintLayout) rootView, btDeleteDocument,
          btJustification, ivDocumentType, tvDateAdded, tvDocumentName);
    }
    // Example: if tv_date_added is missing, the delete icon and type icon are found and the break
    // at tv_date_added sets id. The message then names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
