// Stand-in for MaterialBarcodeScanner's builder: the camera options are accepted and have no effect
// on the file-backed scanner; the result listener is what it keeps.
package com.edwardvanraak.materialbarcodescanner;

import android.app.Activity;

/**
 * Every with-method except withResultListener returns the builder unchanged; build hands the kept
 * listener, null if none was set, to the scanner.
 */
public class MaterialBarcodeScannerBuilder {
    private MaterialBarcodeScanner.OnResultListener listener;

    public MaterialBarcodeScannerBuilder withActivity(Activity activity) {
        return this;
    }

    public MaterialBarcodeScannerBuilder withEnableAutoFocus(boolean enabled) {
        return this;
    }

    public MaterialBarcodeScannerBuilder withBleepEnabled(boolean enabled) {
        return this;
    }

    public MaterialBarcodeScannerBuilder withBackfacingCamera() {
        return this;
    }

    public MaterialBarcodeScannerBuilder withText(String text) {
        return this;
    }

    public MaterialBarcodeScannerBuilder withCenterTracker() {
        return this;
    }

    public MaterialBarcodeScannerBuilder withOnlyQRCodeScanning() {
        return this;
    }

    public MaterialBarcodeScannerBuilder withBarcodeFormats(int formats) {
        return this;
    }

    public MaterialBarcodeScannerBuilder withResultListener(MaterialBarcodeScanner.OnResultListener listener) {
        this.listener = listener;
        return this;
    }

    public MaterialBarcodeScanner build() {
        return new MaterialBarcodeScanner(listener);
    }
}
