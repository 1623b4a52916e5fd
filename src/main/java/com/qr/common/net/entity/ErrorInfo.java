/*
 * Built from any Throwable, as OnError does for each subscription error; show() puts the message
 * in a toast.
 */
package com.qr.common.net.entity;

import android.content.Context;

import com.hjq.toast.ToastUtils;
import com.qr.common.LibraryManager;
import com.qr.common.R;
import com.qr.common.net.parser.ParseException;

/**
 * A request failure as the screens show it: the server's code and msg, or code -1 and a generic
 * message when the server could not be reached or its answer not read.
 */
public class ErrorInfo {

    private final int errorCode;
    private final String errorMsg;

    public ErrorInfo(Throwable throwable) {
        if (throwable instanceof ParseException) {
            // A ParseException passes the server's code and message through unchanged, a null
            // message included.
            errorCode = ((ParseException) throwable).getCode();
            errorMsg = throwable.getMessage();
        } else {
            errorCode = -1;
            Context context = LibraryManager.getInstance().getContext();
            // Any other failure gets code -1; without an app context the throwable's own message,
            // possibly null, is used instead of the string resource.
            errorMsg = context != null ? context.getString(R.string.common_data_error) : throwable.getMessage();
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void show() {
        ToastUtils.show(errorMsg);
    }
}
