/*
 * Callback that receives the link behind a clicked QR code.
 */
package com.ralbetra.ay.helper.share;

public interface OnClickQrCodeListener {
    void onClickQrCode(String shareLink);
}
