package com.tormeria.interimaires.app.di

import dagger.Module

/**
 * Listed in ApplicationComponent's modules; it provides nothing.
 */
@Module
class UserSettingsModule
