/*
 * Supplies GeocoderService objects through the Provider interface: create always hands back one
 * shared factory held in a holder class that is loaded on first use, and each get builds a fresh
 * service through newInstance.
 */
package com.tormeria.interimaires.app.data.net;

import javax.inject.Provider;

public final class GeocoderService_Factory implements Provider<GeocoderService> {
  @Override
  public GeocoderService get() {
    return newInstance();
  }

  public static GeocoderService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GeocoderService newInstance() {
    return new GeocoderService();
  }

  private static final class InstanceHolder {
    private static final GeocoderService_Factory INSTANCE = new GeocoderService_Factory();
  }
}
