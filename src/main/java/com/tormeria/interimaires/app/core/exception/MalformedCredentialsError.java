/*
 * Unchecked exception with no fields; only its type tells callers the cause.
 */
package com.tormeria.interimaires.app.core.exception;

public class MalformedCredentialsError extends RuntimeException {

}
