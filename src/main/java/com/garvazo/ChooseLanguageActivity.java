/*
 * First-run screen where the user picks English or Arabic and then continues to LaunchActivity.
 * The saved language is read from AppSettings on create and applied with Helper.setLocale. Tapping
 * a language applies it and then calls onResume directly, which re-inflates and rebinds the layout
 * once changeLanguage is set. Continue records that the first run is over and replaces this
 * screen.
 */
package com.garvazo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvazo.db.AppSettings;
import com.garvazo.dialogs.ExitConfirmDialog;
import com.garvazo.utils.Helper;

public class ChooseLanguageActivity extends Activity {
    public final String TAG = " --Safwa-- " + ChooseLanguageActivity.class.getSimpleName();
    String language;
    @BindView(R.id.btnEnglish)
    Button btnEnglish;
    @BindView(R.id.btnArabic)
    Button btnArabic;
    /**
     * Never reset once a language is tapped, so every later onResume, system ones included, also
     * re-inflates the layout.
     */
    boolean changeLanguage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_language);
        Log.d(TAG, "onCreate");

        ButterKnife.bind(this);
        AppController.getInstance().hideKeyboard(this);

        language = AppSettings.getInstance(this).getLanguage();
        Helper.setLocale(this, language);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");

        if (changeLanguage) {
            setContentView(R.layout.activity_choose_language);
            ButterKnife.bind(this);
            AppController.getInstance().hideKeyboard(this);
        }
    }

    @OnClick({R.id.btnEnglish, R.id.btnArabic, R.id.btnContinue})
    public void onViewClicked(View view) {
        AppController.getInstance().hideKeyboard(this);
        switch (view.getId()) {
            case R.id.btnEnglish:
                language = "en";
                Helper.setLocale(this, language);
                changeLanguage = true;
                // Calling onResume by hand is what rebuilds the views, and the flag must be set
                // first because onResume skips the reload while it is false.
                onResume();
                break;
            case R.id.btnArabic:
                language = "ar";
                Helper.setLocale(this, language);
                changeLanguage = true;
                onResume();
                break;
            case R.id.btnContinue:
                // FirstTime is saved as false before leaving, which marks the language step as
                // done in settings.
                AppSettings.getInstance(this).save("FirstTime", false);
                toLaunchActivity();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; it shows the exit dialog instead.
        new ExitConfirmDialog(this).show();
    }

    private void toLaunchActivity() {
        Intent intent = new Intent(this, LaunchActivity.class);
        startActivity(intent);
        finish();
    }
}
