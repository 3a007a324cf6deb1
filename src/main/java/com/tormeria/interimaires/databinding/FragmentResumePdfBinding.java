/*
 * Binds the PDF resume layout, a ConstraintLayout root holding one PDFView from the barteksc PDF
 * viewer library. bind looks up that single view and throws with its resource name when it is
 * absent. Otherwise it wraps the root and the viewer.
 */
package com.tormeria.interimaires.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.tormeria.interimaires.R;

public final class FragmentResumePdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PDFView pdfView;

  private FragmentResumePdfBinding(@NonNull ConstraintLayout rootView, @NonNull PDFView pdfView) {
    this.rootView = rootView;
    this.pdfView = pdfView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResumePdfBinding bind(@NonNull View rootView) {
    int id = R.id.pdfView;
    // Only the lookup happens here. Loading a document into the viewer is left to the caller.
    PDFView pdfView = rootView.findViewById(id);
    if (pdfView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new FragmentResumePdfBinding((ConstraintLayout) rootView, pdfView);
  }
}
