// Stand-in for the ID-capture SDK's AbstractModule: state shared by the SDK modules.
// Java, because the Kotlin modules use both setCurrentModule(..) and currentModule = ..
package com.welnolin.idcheckio.sdk.module;

import com.welnolin.idcheckio.sdk.bean.CaptureParams;
import com.welnolin.idcheckio.sdk.handler.IMsgHandler;

public abstract class AbstractModule {
    protected IMsgHandler msgHandler;
    private EnumModule currentModule;
    private CaptureParams captureParams;
    private boolean started;

    public EnumModule getCurrentModule() { return currentModule; }

    public void setCurrentModule(EnumModule currentModule) { this.currentModule = currentModule; }

    public CaptureParams getCaptureParams() { return captureParams; }

    public void setCaptureParams(CaptureParams captureParams) { this.captureParams = captureParams; }

    public boolean isStarted() { return started; }

    public void start() { started = true; }

    public void stop() { started = false; }

    /** The sequencer name of the module: messages are sent under it. */
    @Override
    public String toString() { return currentModule.getSeqModule(); }
}
