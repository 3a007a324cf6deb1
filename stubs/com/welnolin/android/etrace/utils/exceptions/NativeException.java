// Stand-in for the ID-capture SDK's exception raised by its native layer.
package com.welnolin.android.etrace.utils.exceptions;

public class NativeException extends RuntimeException {
    public NativeException(String message) {
        super(message);
    }
}
