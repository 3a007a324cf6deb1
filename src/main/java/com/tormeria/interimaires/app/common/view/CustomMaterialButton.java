/*
 * A MaterialButton that can swap its icon for an animated progress drawable while work runs and
 * then put the original icon back. Each constructor builds the progress drawable and records the
 * icon the button was inflated with.
 */
package com.tormeria.interimaires.app.common.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;
import com.tormeria.interimaires.app.utils.DrawableUtilsKt;

public class CustomMaterialButton extends MaterialButton {
    Drawable progressDrawable;
    Drawable staticDrawable;

    public CustomMaterialButton(Context context) {
        super(context);
        this.progressDrawable = DrawableUtilsKt.getProgressBarDrawable(getContext());
        // This runs after super, so it captures any icon set through XML attributes. An icon set
        // later with setIcon is not recorded, and hideLoader would replace it.
        this.staticDrawable = getIcon();
    }

    public CustomMaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.progressDrawable = DrawableUtilsKt.getProgressBarDrawable(getContext());
        this.staticDrawable = getIcon();
    }

    public CustomMaterialButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.progressDrawable = DrawableUtilsKt.getProgressBarDrawable(getContext());
        this.staticDrawable = getIcon();
    }

    public void showLoader() {
        ((Animatable) this.progressDrawable).start();
        setIcon(this.progressDrawable);
    }

    public void hideLoader() {
        ((Animatable) this.progressDrawable).stop();
        setIcon(this.staticDrawable);
    }
}
