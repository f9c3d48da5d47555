/*
 * Callback passing an outer and an inner position pair.
 */
package com.bratavex.app.interfaces;

public interface TransferPosition {
    void onTransferPositon (int superPosition, int subPosition);
}
