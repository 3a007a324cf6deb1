/*
 * Receives the outcome of a version check, one callback for each update case.
 */
package com.tormeria.interimaires.app.utils.version;

public interface IUpdateHandler {
    void mandatoryUpdate();

    void mandatoryOsUpdate();

    void possibleUpdate(int currentVersion);

    void possibleOsUpdate(int currentVersionOS);

    void noUpdate();
}
