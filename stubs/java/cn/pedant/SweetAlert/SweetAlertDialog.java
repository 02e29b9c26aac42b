/*
 * Stand-in for the SweetAlert dialog library (the served version lacks the constructor with the
 * Tibetan flag). A plain Dialog built in code: title, content, an optional progress bar and up
 * to two buttons that call their listeners. Only the members the app calls.
 */
package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SweetAlertDialog extends Dialog {
    public static final int WARNING_TYPE = 3;
    public static final int PROGRESS_TYPE = 5;

    private final TextView titleView;
    private final TextView contentView;
    private final Button cancelButton;
    private final Button confirmButton;
    private final ProgressHelper progressHelper;
    private OnSweetClickListener cancelListener;
    private OnSweetClickListener confirmListener;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public static class ProgressHelper {
        private final ProgressBar bar;

        ProgressHelper(ProgressBar bar) {
            this.bar = bar;
        }

        public void setBarColor(int color) {
            bar.setIndeterminateTintList(ColorStateList.valueOf(color));
        }
    }

    public SweetAlertDialog(Context context, int alertType) {
        this(context, alertType, false);
    }

    /** tibetan: the texts use the app's Tibetan font (assets/himalaya.ttf). */
    public SweetAlertDialog(Context context, int alertType, boolean tibetan) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        ProgressBar bar = new ProgressBar(context);
        bar.setVisibility(alertType == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
        progressHelper = new ProgressHelper(bar);
        titleView = new TextView(context);
        titleView.setTextSize(20);
        contentView = new TextView(context);
        contentView.setVisibility(View.GONE);
        LinearLayout buttons = new LinearLayout(context);
        cancelButton = new Button(context);
        cancelButton.setVisibility(View.GONE);
        confirmButton = new Button(context);
        confirmButton.setVisibility(alertType == PROGRESS_TYPE ? View.GONE : View.VISIBLE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(cancelListener);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(confirmListener);
            }
        });
        if (tibetan) {
            Typeface font = Typeface.createFromAsset(context.getAssets(), "himalaya.ttf");
            for (TextView view : new TextView[]{titleView, contentView, cancelButton, confirmButton}) {
                view.setTypeface(font);
            }
        }
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        root.addView(bar);
        root.addView(titleView);
        root.addView(contentView);
        root.addView(buttons);
        setContentView(root);
    }

    private void click(OnSweetClickListener listener) {
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismiss();
        }
    }

    public SweetAlertDialog setTitleText(String text) {
        titleView.setText(text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        contentView.setText(text);
        contentView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelButton.setText(text);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public ProgressHelper getProgressHelper() {
        return progressHelper;
    }

    /**
     * This stub dismisses at once, with no animation, unlike the library, which animates the
     * dialog out before dismissing it.
     */
    public void dismissWithAnimation() {
        dismiss();
    }
}
