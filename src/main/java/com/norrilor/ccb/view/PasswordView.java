/*
 * Wires a number pad to a read-only text field and reports to one listener. Digits are appended up
 * to six, the sixth triggers onInputFinished with the full text, the delete key removes the last
 * digit, and the close and forgot views call the other two callbacks. The view_password layout
 * must contain the three ids looked up in the constructor.
 */
package com.norrilor.ccb.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.norrilor.ccb.R;

/**
 * Six-digit payment password entry with its own number pad, a close key and a "forgot password"
 * link. The sixth digit finishes the input.
 */
public class PasswordView extends LinearLayout {

    private static final int PASSWORD_LENGTH = 6;

    public interface PasswordViewListener {
        void onInputFinished(String password);

        void onInputCancelled();

        void onForgotPassword();
    }

    private final EditText passwordEt;
    private PasswordViewListener listener;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_password, this);
        passwordEt = (EditText) findViewById(R.id.password_input_et);
        // TYPE_NULL keeps the system keyboard from opening, so input comes only from the pad
        // below.
        passwordEt.setInputType(InputType.TYPE_NULL);
        XNumberKeyboardView keyboard = (XNumberKeyboardView) findViewById(R.id.password_keyboard_v);
        keyboard.setOnKeyboardListener(new XNumberKeyboardView.OnKeyboardListener() {
            @Override
            public void onInsertKeyEvent(String number) {
                // Digits beyond six are dropped. The field is not cleared after finishing, so
                // deleting one digit and typing another reports the password again.
                if (passwordEt.length() >= PASSWORD_LENGTH) {
                    return;
                }
                passwordEt.append(number);
                // Fires only on the digit that brings the length to exactly six.
                if (passwordEt.length() == PASSWORD_LENGTH && listener != null) {
                    listener.onInputFinished(passwordEt.getText().toString());
                }
            }

            @Override
            public void onDeleteKeyEvent() {
                Editable text = passwordEt.getText();
                if (text.length() > 0) {
                    // Deleting on an empty field does nothing.
                    text.delete(text.length() - 1, text.length());
                }
            }
        });
        findViewById(R.id.password_close_iv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onInputCancelled();
                }
            }
        });
        findViewById(R.id.password_forget_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onForgotPassword();
                }
            }
        });
    }

    public void setOnFinishInput(PasswordViewListener listener) {
        this.listener = listener;
    }
}
