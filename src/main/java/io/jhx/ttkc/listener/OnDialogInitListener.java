package io.jhx.ttkc.listener;

import io.jhx.ttkc.helper.ViewHelper;
import io.jhx.ttkc.ui.dialog.TDialog;

/**
 * dialog 初始化监听
 */
public interface OnDialogInitListener {

    /**
     * convert viewHolder
     *
     * @param holder  holder
     * @param tDialog tDialog
     */
    void convert(ViewHelper holder, TDialog tDialog);


}
