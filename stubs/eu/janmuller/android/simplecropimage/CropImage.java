/*
 * Stand-in for simple-crop-image-lib's CropImage (eu.janmuller), which no registry here serves: shows
 * the image at "image-path"; on OK it cuts the largest centred part of the aspectX:aspectY shape,
 * scales it to outputX by outputY when "scale" is set, writes it as JPEG to the "avatarname" file and
 * returns that file's path as "image-path" with RESULT_OK. Back or Cancel returns RESULT_CANCELED.
 */
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.IOException;

public class CropImage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bitmap source = BitmapFactory.decodeFile(getIntent().getStringExtra("image-path"));
        if (source == null) {
            finish();
            return;
        }
        ImageView image = new ImageView(this);
        image.setImageBitmap(source);
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> finish());
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> save(source));
        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(buttons);
        setContentView(root);
    }

    /**
     * The crop is always the largest centred aspectX:aspectY part; for example, a 4000x3000 image
     * at 1:1 gives the middle 3000x3000 from x 500. The library instead shows a frame the user can
     * move and resize.
     */
    private void save(Bitmap source) {
        Intent request = getIntent();
        int aspectX = request.getIntExtra("aspectX", 1);
        int aspectY = request.getIntExtra("aspectY", 1);
        int width = Math.min(source.getWidth(), source.getHeight() * aspectX / aspectY);
        int height = width * aspectY / aspectX;
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
        if (request.getBooleanExtra("scale", false)) {
            cropped = Bitmap.createScaledBitmap(cropped, request.getIntExtra("outputX", width),
                    request.getIntExtra("outputY", height), true);
        }
        String path = request.getStringExtra("avatarname");
        try (FileOutputStream out = new FileOutputStream(path)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("image-path", path));
        finish();
    }
}
