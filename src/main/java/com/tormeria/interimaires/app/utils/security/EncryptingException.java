package com.tormeria.interimaires.app.utils.security;

/**
 * Thrown when encrypting or decrypting stored data fails.
 */
public class EncryptingException extends Exception {
}
