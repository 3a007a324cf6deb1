/*
 * Lets an update prompt open the update, continue the current flow, or stop it.
 */
package com.tormeria.interimaires.app.utils.version;

public interface IUpdateListener {
    void redirect();

    void proceed();

    void abort();
}
