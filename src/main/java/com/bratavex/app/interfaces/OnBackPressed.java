/*
 * Callback with a single method for handling a back press.
 */
package com.bratavex.app.interfaces;

public interface OnBackPressed {
    void onBackPressed();
}
