package com.garvazo.utils;

import android.content.Context;
import android.util.Patterns;

import java.util.ArrayList;

/**
 * Checks form fields in order; the first field that breaks its rule gets the rule's message as
 * its error and the focus, and the check fails.
 */
public class ViewsValidation {

    private static ViewsValidation viewsValidation;

    public static ViewsValidation getInstance() {
        if (viewsValidation == null) {
            viewsValidation = new ViewsValidation();
        }
        return viewsValidation;
    }

    public boolean validate(Context context, ArrayList<ValidationObject> objects) {
        for (ValidationObject object : objects) {
            String text = object.view.getText().toString().trim();
            boolean valid;
            if (object.email) {
                valid = Patterns.EMAIL_ADDRESS.matcher(text).matches();
            } else if (text.isEmpty()) {
                valid = !object.required;
            } else {
                valid = text.length() >= object.minLength;
            }
            if (!valid) {
                object.view.setError(context.getString(object.errorMessage));
                object.view.requestFocus();
                return false;
            }
        }
        return true;
    }
}
