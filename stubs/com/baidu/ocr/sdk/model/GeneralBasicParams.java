// Stand-in for the Baidu OCR SDK (com.baidu.ocr), which no registry serves and whose recognition runs in
// a cloud service: written from the app's calls. Nothing is recognised here; every request ends in onError.
package com.baidu.ocr.sdk.model;

import java.io.File;

/**
 * An image sent for recognition.
 */
public class GeneralBasicParams {

    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }
}
