/*
 * Full-width dialog that lets the user take a photo or pick one from the gallery for a given
 * document type. A click maps the caller's requestFor code to a camera or gallery request code,
 * dismisses the dialog and starts the chosen activity through the owning Activity, so the result
 * arrives in that Activity's onActivityResult. For the camera path it first creates a temporary
 * JPEG in the app's external pictures folder and records its path and content URI in static
 * Constants fields.
 */
package com.garvazo.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.garvazo.R;
import com.garvazo.utils.Constants;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ChooseImageDialog extends Dialog implements View.OnClickListener {

    public final String TAG = " --Safwa-- " + ChooseImageDialog.class.getSimpleName();
    Activity activity;
    TextView txtCamera, txtGallery;

    /**
     * Document type chosen by the caller; it never changes after construction.
     */
    private int requestFor = 0;
    /**
     * Recomputed from requestFor on each click, then read by the picker helpers when they start
     * the activity.
     */
    private int requestCode = 0;

    public ChooseImageDialog(Activity activity, int requestFor) {
        super(activity);
        this.activity = activity;
        this.requestFor = requestFor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choose_image);

        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        int width = LinearLayout.LayoutParams.MATCH_PARENT;
        getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);

        txtGallery = findViewById(R.id.txtGallery);
        txtCamera = findViewById(R.id.txtCamera);


        txtGallery.setOnClickListener(this);
        txtCamera.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // requestCode must be set before the helper runs, because both helpers read the field
            // rather than take a parameter.
            case R.id.txtCamera:
                dismiss();
                requestCode = getCaptureRequestCode(requestFor);
                chooseImageFromCamera();
                break;
            case R.id.txtGallery:
                dismiss();
                requestCode = getAttachRequestCode(requestFor);
                chooseImageFromGallery();
                break;
        }
    }

    /* Image Picker*/
    private void chooseImageFromGallery() {
        // The picked image's URI comes back to the owning activity's onActivityResult under
        // requestCode, not to this dialog.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, requestCode);
    }

    private void chooseImageFromCamera() {
        try {
            // If no camera app resolves this intent, nothing is started, and the dialog has
            // already been dismissed.
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = createImageFile();
                if (!photoFile.exists()) {
                    photoFile.mkdirs();
                }
                if (photoFile != null) {
                    // The authority string must match a FileProvider declared in the app manifest,
                    // or getUriForFile throws IllegalArgumentException, which the IOException
                    // catch below does not handle.
                    Constants.imageUri = FileProvider.getUriForFile(activity, "com.safwa.fileprovider", photoFile);

                    // EXTRA_OUTPUT tells the camera app to write the full image into the file
                    // behind that URI.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Constants.imageUri);
                    activity.startActivityForResult(takePictureIntent, requestCode);
                }
            }
        } catch (IOException e) {
            // A failure to create the file is only logged; no intent is started and the user sees
            // nothing.
            Log.e(TAG, "Exception : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Builds a prefix of JPEG_ plus a yyyyMMdd_HHmmss stamp and an underscore, and createTempFile
     * adds a random part and .jpg. If getExternalFilesDir returns null, createTempFile uses the
     * default temp directory instead.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)    /* directory */
        );
        // Remember the file path
        Constants.imagePath = image.getAbsolutePath();
        return image;
    }

    // requestFor: 1120 profile picture, 1121 national id, 1122 birth certificate,
    // 1123 driving licence, 1124 passport, 1125 insurance policy
    private int getCaptureRequestCode(int requestFor) {
        // A requestFor value outside the six listed cases falls through to 0, which is then used
        // as the activity request code.
        int requestCode = 0;

        switch (requestFor) {
            case Constants.REQUEST_PROFILE_PIC:
                requestCode = Constants.CAPTURE_PROFILE_PIC;
                break;
            case Constants.REQUEST_NATIONAL_ID:
                requestCode = Constants.CAPTURE_NATIONAL_ID;
                break;
            case Constants.REQUEST_BIRTH_CERTIFICATE:
                requestCode = Constants.CAPTURE_BIRTH_CERTIFICATE;
                break;
            case Constants.REQUEST_DRIVING_LICENCE:
                requestCode = Constants.CAPTURE_DRIVING_LICENCE;
                break;
            case Constants.REQUEST_PASSPORT:
                requestCode = Constants.CAPTURE_PASSPORT;
                break;
            case Constants.REQUEST_INSURANCE_POLICY:
                requestCode = Constants.CAPTURE_INSURANCE_POLICY;
                break;
        }
        return requestCode;
    }

    /**
     * Same six-way mapping as getCaptureRequestCode, but onto the ATTATCH_ codes, with the same
     * fallback to 0.
     */
    private int getAttachRequestCode(int requestFor) {
        int requestCode = 0;

        switch (requestFor) {
            case Constants.REQUEST_PROFILE_PIC:
                requestCode = Constants.ATTATCH_PROFILE_PIC;
                break;
            case Constants.REQUEST_NATIONAL_ID:
                requestCode = Constants.ATTATCH_NATIONAL_ID;
                break;
            case Constants.REQUEST_BIRTH_CERTIFICATE:
                requestCode = Constants.ATTATCH_BIRTH_CERTIFICATE;
                break;
            case Constants.REQUEST_DRIVING_LICENCE:
                requestCode = Constants.ATTATCH_DRIVING_LICENCE;
                break;
            case Constants.REQUEST_PASSPORT:
                requestCode = Constants.ATTATCH_PASSPORT;
                break;
            case Constants.REQUEST_INSURANCE_POLICY:
                requestCode = Constants.ATTATCH_INSURANCE_POLICY;
                break;
        }
        return requestCode;
    }


}
