package com.fenvetix.ui.dialog;

import android.support.v4.app.FragmentManager;

/**
 * None of these methods shows the dialog. The caller displays the returned instance.
 */
public class DialogUtil {
    /**
     * 创建一个ProgressDialog
     * @param manager FragmentManager
     * @param message 进度消息
     * @return ProgressDialog
     */
    public static ProgressDialog showProgressDialog(FragmentManager manager, String message) {
        // Only the manager and the message are set. No title, buttons or listener are applied.
        ProgressDialog progressDialog = new ProgressDialog(manager);
        progressDialog.setMessage(message);
        return progressDialog;
    }

    /**
     * 创建AlertDialog
     * @param manager 调用者的FragmentManager
     * @param requestCode 调用者的requestCode
     * @param title 标题
     * @param message 消息内容
     * @param okButtonMaxTextLength 确认按钮中的最大字符数
     * @param okButtonText 确认按钮文本
     * @param cancelButtonText 取消按钮文本
     * @return AlertDialog
     *
     */
    public static AlertDialog showAlertDialog(FragmentManager manager, int requestCode, String title, String message, int okButtonMaxTextLength, String okButtonText, String cancelButtonText,
                                              AlertDialog.Builder.AlertDialogClickListener listener) {
        AlertDialog tempDialog = new AlertDialog(manager);
        AlertDialog.Builder builder = new AlertDialog.Builder(title, message);
        builder.setRequestCode(requestCode);
        builder.setOkButtonMaxTextLength(String.valueOf(okButtonMaxTextLength));
        builder.setOkButtonText(okButtonText);
        builder.setCancelButtonText(cancelButtonText);
        builder.setClickListener(listener);
        tempDialog.setBuilder(builder);
        return tempDialog;
    }

    /**
     * 创建带ok/cancel按钮的AlertDialog
     * @param manager 调用者的FragmentManager
     * @param requestCode 调用者的requestCode
     * @param title 标题
     * @param message 消息内容
     * @param okButtonText 确认按钮文本
     * @param cancelButtonText 取消按钮文本
     * @param okButtonMaxTextLength 确认按钮中的最大字符数
     * @return AlertDialog
     *
     */

    public static AlertDialog showAlertDialogWithButtons(FragmentManager manager, int requestCode, String title, String message, String okButtonText, String cancelButtonText,
                                                         String okButtonMaxTextLength, AlertDialog.Builder.AlertDialogClickListener listener) {
        // All texts, the request code and the listener are put on the builder before it is
        // attached to the dialog.
        AlertDialog tempDialog = new AlertDialog(manager);
        AlertDialog.Builder builder = new AlertDialog.Builder(title, message);
        builder.setRequestCode(requestCode);// 请求码
        builder.setOkButtonText(okButtonText);// 确认按钮文本
        // Here the maximum ok-button length is passed as a String, while showAlertDialog takes an
        // int.
        builder.setOkButtonMaxTextLength(okButtonMaxTextLength);// 确认按钮最大字符数
        builder.setCancelButtonText(cancelButtonText);// 取消按钮文本
        builder.setClickListener(listener);// 回调接收者
        tempDialog.setBuilder(builder);

        // Both buttons get option 0 and are enabled, so the dialog always offers two usable
        // buttons.
        tempDialog.setButtonOption(AlertDialog.Builder.ButtonTypeEnum.LEFT_BUTTON, 0);
        tempDialog.setButtonOption(AlertDialog.Builder.ButtonTypeEnum.RIGHT_BUTTON, 0);

        tempDialog.setButtonEnabled(AlertDialog.Builder.ButtonTypeEnum.LEFT_BUTTON, true);
        tempDialog.setButtonEnabled(AlertDialog.Builder.ButtonTypeEnum.RIGHT_BUTTON, true);

        return tempDialog;
    }

}
