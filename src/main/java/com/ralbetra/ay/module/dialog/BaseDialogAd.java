package com.ralbetra.ay.module.dialog;

import androidx.databinding.ViewDataBinding;

import com.qr.common.ui.BaseDialogDataBinding;

/**
 * Base of the reward dialogs that show a native ad in their own container (AdLoadUtil
 * .loadNativeCustom); the ad follows the host activity's lifecycle.
 */
public abstract class BaseDialogAd<SV extends ViewDataBinding> extends BaseDialogDataBinding<SV> {
}
