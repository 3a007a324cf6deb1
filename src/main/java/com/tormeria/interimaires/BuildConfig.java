/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.tormeria.interimaires;

public final class BuildConfig {
  public static final String FLAVOR = "prod";
}
