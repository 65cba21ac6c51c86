// Stand-in for uCrop's crop screen (com.yalantis.ucrop.UCropActivity; uCrop's only served
// build needs the old support library): shows the source in the CanHub cropper's CropImageView,
// with the asked aspect ratio fixed, and on "Crop" writes the cropped bitmap to the destination
// uri in the asked format and quality (uCrop's defaults: JPEG, 90).
package com.yalantis.ucrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.exifinterface.media.ExifInterface;

import com.canhub.cropper.CropImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends AppCompatActivity {

    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();

        String title = extras.getString(UCrop.Options.EXTRA_UCROP_TITLE_TEXT_TOOLBAR);
        if (title != null) {
            setTitle(title);
        }
        if (extras.containsKey(UCrop.Options.EXTRA_STATUS_BAR_COLOR)) {
            getWindow().setStatusBarColor(extras.getInt(UCrop.Options.EXTRA_STATUS_BAR_COLOR));
        }

        cropImageView = new CropImageView(this);
        float ratioX = extras.getFloat(UCrop.EXTRA_ASPECT_RATIO_X);
        float ratioY = extras.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y);
        if (ratioX > 0 && ratioY > 0) {
            // The cropper takes whole numbers; scaling keeps ratios such as 1.91:1.
            cropImageView.setAspectRatio(Math.round(ratioX * 1000), Math.round(ratioY * 1000));
            cropImageView.setFixedAspectRatio(true);
        }
        // The picture is decoded here, not through setImageUriAsync: the cropper's loader asks EGL
        // for the largest texture size, and this host has no EGL.
        Uri inputUri = extras.getParcelable(UCrop.EXTRA_INPUT_URI);
        try (InputStream picture = getContentResolver().openInputStream(inputUri);
             InputStream exif = getContentResolver().openInputStream(inputUri)) {
            cropImageView.setImageBitmap(BitmapFactory.decodeStream(picture), new ExifInterface(exif));
        } catch (IOException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
            finish();
            return;
        }

        Button cropButton = new Button(this);
        cropButton.setText("Crop");
        cropButton.setContentDescription("Crop");
        cropButton.setOnClickListener(v -> cropAndSave());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(cropImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(cropButton, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void cropAndSave() {
        Bundle extras = getIntent().getExtras();
        Uri outputUri = extras.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        String formatName = extras.getString(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME);
        Bitmap.CompressFormat format = formatName != null
                ? Bitmap.CompressFormat.valueOf(formatName) : Bitmap.CompressFormat.JPEG;
        int quality = extras.getInt(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 90);

        // Null while the source is still loading or when it could not be read.
        Bitmap cropped = cropImageView.getCroppedImage();
        try (OutputStream out = getContentResolver().openOutputStream(outputUri)) {
            if (cropped == null || out == null || !cropped.compress(format, quality, out)) {
                throw new IOException("Cannot write the cropped image to " + outputUri);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, outputUri));
        } catch (IOException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
