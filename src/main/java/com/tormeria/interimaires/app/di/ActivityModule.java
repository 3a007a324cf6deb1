/*
 * Hands the Context and Resources given at construction to the object graph. The provide methods
 * are unscoped but return the stored references, so every injection from one module instance sees
 * the same two objects.
 */
package com.tormeria.interimaires.app.di;

import android.content.Context;
import android.content.res.Resources;

import dagger.Module;
import dagger.Provides;

/**
 * Module for framework library objects such as {@link Context} or {@link Resources}.
 *
 */
@Module
public class ActivityModule {

    private final Context context;
    private final Resources resources;

    public ActivityModule(Context context, Resources resources) {
        this.context = context;
        this.resources = resources;
    }

    @Provides
    public Context context() {
        return this.context;
    }


    @Provides
    public Resources resources() {
        return this.resources;
    }
}
