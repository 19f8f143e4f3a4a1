/*
 * Callback that receives a dialog's view helper and the dialog when it is destroyed.
 */
package io.jhx.ttkc.listener;

import io.jhx.ttkc.helper.ViewHelper;
import io.jhx.ttkc.ui.dialog.TDialog;

/**
 * 销毁 dialog 监听
 */
public interface OnDialogDestoryListener {

    void onDestory(ViewHelper holder, TDialog tDialog);
}
