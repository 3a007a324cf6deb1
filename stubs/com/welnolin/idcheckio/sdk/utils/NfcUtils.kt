// Stand-in for the ID-capture SDK's NFC helpers.
package com.welnolin.idcheckio.sdk.utils

import android.content.Context
import android.nfc.NfcAdapter

fun isNfcAvailable(context: Context): Boolean = NfcAdapter.getDefaultAdapter(context) != null

fun isNfcEnabled(context: Context): Boolean = NfcAdapter.getDefaultAdapter(context)?.isEnabled == true
