package com.garvazo.utils;

import android.widget.EditText;

/**
 * One rule for ViewsValidation: a field with a minimum length (and whether it may be left
 * empty), or a field that must hold an e-mail address, with the message shown when it fails.
 */
public class ValidationObject {

    EditText view;
    int minLength;
    boolean required;
    boolean email;
    int errorMessage;

    public ValidationObject(EditText view, int minLength, boolean required, int errorMessage) {
        this.view = view;
        this.minLength = minLength;
        this.required = required;
        this.errorMessage = errorMessage;
    }

    public ValidationObject(EditText view, boolean email, int errorMessage) {
        this.view = view;
        this.email = email;
        this.errorMessage = errorMessage;
    }
}
