/*
 * Builds a two-button confirm dialog from a layout: Builder collects the texts and listeners, and
 * create() binds them to the views. A null title or message hides its view, and a button without
 * text is hidden. When a button has a listener, closing is left to that listener.
 */
package cn.allanix.inprevious.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.allanix.inprevious.R;

/**
 * A confirm dialog with a title, a message and two buttons, made by its Builder. A button tap
 * goes to its listener with the dialog (BUTTON_POSITIVE / BUTTON_NEGATIVE); a button without a
 * listener just closes the dialog.
 */
public class CustomDialog extends Dialog {

    /**
     * Every dialog made here uses the selectPicDialog style, since the Builder creates each one
     * through this constructor.
     */
    public CustomDialog(Context context) {
        super(context, R.style.selectPicDialog);
    }

    /**
     * Only stores content, and nothing is inflated until create(), so the setters can be called in
     * any order and each of them is optional.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * A null text hides the button whatever the listener; text with a null listener gives a
         * button that only closes the dialog.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * Each call inflates a new view and returns a new dialog for the caller to show; the click
         * handlers capture that dialog, so they act on it.
         */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // Inflated without a parent, since setContentView attaches it below.
            View view = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null);
            TextView tvTitle = view.findViewById(R.id.custom_dialog_title);
            TextView tvMessage = view.findViewById(R.id.custom_dialog_message);
            TextView btnPositive = view.findViewById(R.id.custom_dialog_positive);
            TextView btnNegative = view.findViewById(R.id.custom_dialog_negative);
            show(tvTitle, title);
            show(tvMessage, message);
            button(dialog, btnPositive, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            button(dialog, btnNegative, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(view);
            return dialog;
        }

        /**
         * Only null hides the view; an empty string keeps it visible and blank.
         */
        private static void show(TextView tv, String text) {
            if (text == null) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setText(text);
            }
        }

        private static void button(final CustomDialog dialog, TextView btn, String text,
                                   final DialogInterface.OnClickListener listener, final int which) {
            if (text == null) {
                btn.setVisibility(View.GONE);
                return;
            }
            btn.setText(text);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener the dialog stays open unless the listener dismisses it.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
