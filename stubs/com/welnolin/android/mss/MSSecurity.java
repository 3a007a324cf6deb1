// Stand-in for the ID-capture SDK's licence security module. There is no licence key and no licence
// server here: activation always refuses and no licence feature is ever granted.
package com.welnolin.android.mss;

import java.util.Collections;
import java.util.Map;

public final class MSSecurity {
    private static final MSSecurity INSTANCE = new MSSecurity();
    private Object service;

    private MSSecurity() {
    }

    public static MSSecurity getInstance() {
        return INSTANCE;
    }

    public void register(Object securityService) {
        this.service = securityService;
    }

    /** Always refused. */
    public boolean activate() {
        return false;
    }

    public Map<String, String> getLicenseFeatures() {
        return Collections.emptyMap();
    }
}
