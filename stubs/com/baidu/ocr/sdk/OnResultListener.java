// Stand-in for the Baidu OCR SDK (com.baidu.ocr), which no registry serves and whose recognition runs in
// a cloud service: written from the app's calls. Nothing is recognised here; every request ends in onError.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

/**
 * Answer of an OCR request.
 */
public interface OnResultListener<T> {

    void onResult(T result);

    void onError(OCRError error);
}
