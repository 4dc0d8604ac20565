/*
 * Stand-in for the code-scanner library's DecodeCallback (com.budiyev.android:code-scanner), which no
 * registry reachable here serves. Only what the app calls; see README.
 */
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {
    void onDecoded(Result result);
}
