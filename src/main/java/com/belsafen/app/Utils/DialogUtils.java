/*
 * Builds and shows the app's themed modal dialogs and routes their buttons to a DialogClick
 * callback, calling sured for confirm and cancled for cancel before dismissing. Most methods build
 * a new local Dialog on each call and keep no reference to it. showNewVersion and
 * showDownloadProgress instead share the static dialog field, so the update prompt and the
 * progress dialog reuse or replace one instance. The progress dialog needs repeated calls: the
 * first call creates and shows it, later calls update it, and it closes and clears the field once
 * progress passes 99.
 */
package com.belsafen.app.Utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsafen.app.Entity.VersionBean;
import com.belsafen.app.R;

public class DialogUtils {

    /**
     * Shared only by showNewVersion and showDownloadProgress; null means neither of them holds a
     * dialog, and each of their dismiss paths sets it back to null.
     */
    private static Dialog dialog;

    /**
     * 带有两个按钮的dialog
     */
    public static void showDialogTwoBtn(Context context,String title,String yes,String no,Boolean cancelable,DialogClick listener){
        // A final local that shadows the static field, so this dialog is separate from the update
        // and progress dialogs; the click listeners capture it in order to dismiss it.
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_twobutton_view);
        TextView text_title = (TextView) dialog.findViewById(R.id.dialog_message);
        TextView button_no = (TextView) dialog.findViewById(R.id.button_no);
        TextView button_yes = (TextView) dialog.findViewById(R.id.button_yes);
        text_title.setText(title);
        button_no.setText(no);
        button_yes.setText(yes);
        button_no.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
               // The callback runs before dismiss, so the caller's handler still sees the dialog
               // on screen.
               if (listener!=null)
               listener.cancled();
                dialog.dismiss();
            }
        });
        button_yes.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (listener!=null)
                listener.sured();
                dialog.dismiss();
            }
        });
        // Only touches outside the window are controlled here; the back key keeps the Dialog
        // default and closes the dialog without calling the listener.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }
    /**
     * 带有一个按钮的dialog
     */
    public static void showDialogOneBtn(Context context,String title,String btnName,Boolean cancelable,DialogClick listener){
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        // Reuses the two-button layout and hides the no button and its divider, so the yes button
        // is the only action.
        dialog.setContentView(R.layout.dialog_twobutton_view);
        TextView text_title = (TextView) dialog.findViewById(R.id.dialog_message);
        TextView button_no = (TextView) dialog.findViewById(R.id.button_no);
        TextView button_yes = (TextView) dialog.findViewById(R.id.button_yes);
        TextView divider = (TextView) dialog.findViewById(R.id.divider);
        button_no.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        text_title.setText(title);
        button_yes.setText(btnName);
        button_yes.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.sured();
                }
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }
    /**
     * sured reports a confirm action and cancled reports a cancel action; only the two-button no
     * button and the new-version close icon call cancled.
     */
    public interface DialogClick{
        void sured();
        void cancled();
    }


    public static void showNoInterestingDialog(Context context,DialogClick listener){
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_nointerested_layout);
        ImageView iv_cancel= (ImageView) dialog.findViewById(R.id.iv_noInterested);

        // The image is the only view wired up, and tapping it reports sured. An outside touch also
        // closes the dialog, but without a callback.
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.sured();
                }
               dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }


    /**
     * 发现新版本
     */
    public static void showNewVersion(Context context,VersionBean bean,DialogClick listener){
        // If the field already holds a dialog it is reused, and setContentView then replaces its
        // views; the listeners are attached again below because the old views are gone.
        if (dialog==null){
            dialog = new Dialog(context, R.style.DialogTheme);
        }

        dialog.setContentView(R.layout.dialog_newversion);
        AppCompatImageView imageView_close = (AppCompatImageView) dialog.findViewById(R.id.close);
        AppCompatTextView textView_versionName = (AppCompatTextView) dialog.findViewById(R.id.tvVersionName);
        AppCompatTextView textView_versionIntro = (AppCompatTextView) dialog.findViewById(R.id.tvVersionContent);
        AppCompatButton button_update = (AppCompatButton) dialog.findViewById(R.id.btnDownload);
        // With a null bean the views keep their layout defaults and the close icon stays in its
        // layout state.
        if (bean!=null){
            // When mandatory is 1 the close icon is hidden. The back key is blocked and outside
            // touches are disabled, so the update button is then the only way to leave.
            imageView_close.setVisibility(bean.getMandatory()==1?View.GONE:View.VISIBLE);
            textView_versionName.setText("更新版本："+bean.getLastVersion());
            textView_versionIntro.setText(bean.getUpdateLog());
            // Lets a long update log scroll inside the text view instead of stretching the dialog.
            textView_versionIntro.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Returning true consumes both the down and up back-key events, so the back key
                // cannot close the dialog.
                if (i== KeyEvent.KEYCODE_BACK){
                    return true;
                }
                return false;
            }
        });
        imageView_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.cancled();
                }
                dialog.dismiss();
                // Clearing the field makes the next showNewVersion or showDownloadProgress call
                // build a new dialog rather than reuse one that has been dismissed.
                dialog=null;
            }
        });
        button_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if (listener!=null){
                   listener.sured();
               }
                dialog.dismiss();
                dialog=null;
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * 下载进度
     */
    public static void showDownloadProgress(Context context,int progress){
        // Updates in place only while the shared dialog is showing. If it currently has another
        // layout without these views, the lookups return null and nothing changes.
        if (dialog!=null&&dialog.isShowing()){
            ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
            TextView textView = (TextView) dialog.findViewById(R.id.tvProgress);
            if (progressBar!=null&&textView!=null){
                progressBar.setProgress(progress);
                textView.setText("下载进度:"+progress+"%");
                // The dialog closes when progress reaches 100 or more; for example, 99 stays on
                // screen and 100 dismisses and clears the field.
                if (progress>99){
                    dialog.dismiss();
                    dialog=null;
                }
            }
        }else {
            // Also runs when the field holds a dialog that is no longer showing, which replaces
            // it. This call's progress value is not written to the new views; the next call fills
            // them in.
            dialog = new Dialog(context, R.style.DialogTheme);
            dialog.setContentView(R.layout.dialog_download_progress);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    if (i== KeyEvent.KEYCODE_BACK){
                        return true;
                    }
                    return false;
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

    }


    /**
     * 显示成功失败弹窗
     */
    public static void showMsgDialog(Context context,@NonNull String title,String tips,DialogClick listener){
        // Outside touches are not configured here, so the Dialog defaults apply and they close the
        // dialog without calling the listener.
        Dialog dialog = new Dialog(context,R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_msg);
        AppCompatTextView titleTV = (AppCompatTextView)dialog.findViewById(R.id.tv_title_msg_dialog);
        AppCompatTextView tipsTV = (AppCompatTextView)dialog.findViewById(R.id.tv_content_msg_dialog);
        AppCompatTextView sureTV = (AppCompatTextView)dialog.findViewById(R.id.tv_suc_msg_dialog);
        titleTV.setText(title);
        tipsTV.setText(tips);
        sureTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null)
                    listener.sured();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * 显示成功失败弹窗
     */
    public static void showMsgDialog(Context context,@NonNull String title,String tips,String sureTxt,DialogClick listener){
        Dialog dialog = new Dialog(context,R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_msg);
        AppCompatTextView titleTV = (AppCompatTextView)dialog.findViewById(R.id.tv_title_msg_dialog);
        AppCompatTextView tipsTV = (AppCompatTextView)dialog.findViewById(R.id.tv_content_msg_dialog);
        AppCompatTextView sureTV = (AppCompatTextView)dialog.findViewById(R.id.tv_suc_msg_dialog);
        titleTV.setText(title);
        tipsTV.setText(tips);
        sureTV.setText(sureTxt);
        sureTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null)
                    listener.sured();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
