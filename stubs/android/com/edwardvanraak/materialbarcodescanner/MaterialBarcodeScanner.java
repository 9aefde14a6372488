// Stand-in for MaterialBarcodeScanner (a camera device, not served). Its "camera frame" is the image
// file that the system property tribike.camera.frame names; startScan decodes the QR code in it with
// ZXing and hands the text to the result listener. No frame, or no code in it: no result.
package com.edwardvanraak.materialbarcodescanner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class MaterialBarcodeScanner {
    public interface OnResultListener {
        void onResult(Barcode barcode);
    }

    private final OnResultListener listener;

    MaterialBarcodeScanner(OnResultListener listener) {
        this.listener = listener;
    }

    public void startScan() {
        String frame = System.getProperty("tribike.camera.frame");
        Bitmap bitmap = null;
        try {
            byte[] image = frame == null ? new byte[0] : Files.readAllBytes(Paths.get(frame));
            bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        } catch (IOException noFrame) {
            android.util.Log.d("MaterialBarcodeScanner", "no camera frame at " + frame);
        }
        if (bitmap == null) {
            return;
        }
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text;
        try {
            text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (Exception noCode) {
            android.util.Log.d("MaterialBarcodeScanner", "no QR code in the frame");
            return;
        }
        if (listener != null) {
            listener.onResult(new Barcode(text));
        }
    }
}
