package com.tormeria.interimaires.app.utils

/**
 * The two %d values are the maximum integer digits and the maximum decimal digits. Dot or comma is
 * the separator. format(3, 2) accepts "123,45" and "".
 */
private const val REGEX_DECIMAL_LENGTH = """^([\d]{0,%d}[.,]?[\d]{0,%d})$"""
