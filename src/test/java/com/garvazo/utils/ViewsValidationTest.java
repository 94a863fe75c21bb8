/*
 * Checks ViewsValidation on one form with a phone field and an email field. Each call of validate
 * builds a fresh activity and fresh fields, so errors never carry over between cases. A broken
 * rule must stop the form and show its message on its own field.
 */
package com.garvazo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.garvazo.AppTest;
import com.garvazo.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

public class ViewsValidationTest extends AppTest {

    private Activity activity;
    private EditText phone, email;

    private boolean validate(String phoneText, String emailText) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        phone = new EditText(activity);
        email = new EditText(activity);
        phone.setText(phoneText);
        email.setText(emailText);
        ArrayList<ValidationObject> rules = new ArrayList<>();
        // The phone rule takes 9 as its length. The cases below show that the empty text and the
        // 8-digit 12345678 fail with this message while 512345678 passes.
        rules.add(new ValidationObject(phone, 9, true, R.string.Enter_your_phone_number));
        rules.add(new ValidationObject(email, 1, true, R.string.Enter_your_email));
        // A second rule on the same email field checks the format. not-an-email passes the
        // length-1 rule above and fails only here.
        rules.add(new ValidationObject(email, true, R.string.Email_Invalid));
        return ViewsValidation.getInstance().validate(activity, rules);
    }

    @Test
    public void eachBrokenRuleStopsTheFormWithItsMessage() {
        assertFalse(validate("", "a@b.co"));
        assertEquals(activity.getString(R.string.Enter_your_phone_number), phone.getError().toString());

        assertFalse(validate("12345678", "a@b.co"));
        assertEquals(activity.getString(R.string.Enter_your_phone_number), phone.getError().toString());

        assertFalse(validate("512345678", "not-an-email"));
        assertNull(phone.getError());
        assertEquals(activity.getString(R.string.Email_Invalid), email.getError().toString());

        assertTrue(validate("512345678", "a@b.co"));
        assertNull(email.getError());
    }
}
