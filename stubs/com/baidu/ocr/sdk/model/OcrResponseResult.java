// Stand-in for the Baidu OCR SDK (com.baidu.ocr), which no registry serves and whose recognition runs in
// a cloud service: written from the app's calls. Nothing is recognised here; every request ends in onError.
package com.baidu.ocr.sdk.model;

/**
 * The service's answer as JSON.
 */
public class OcrResponseResult {

    private String jsonRes;

    public String getJsonRes() {
        return jsonRes;
    }
}
