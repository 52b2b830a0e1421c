// Stand-in for the Baidu OCR SDK (com.baidu.ocr), which no registry serves and whose recognition runs in
// a cloud service: written from the app's calls. Nothing is recognised here; every request ends in onError.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

/**
 * The OCR client. Its token and its recognition come from the cloud service, which is not
 * reachable here, so every request is answered with an {@link OCRError} on the main thread.
 */
public class OCR {

    /** Error code given when the service cannot be reached. */
    public static final int ERROR_SERVICE_UNAVAILABLE = 283504;

    private static volatile OCR sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private OCR() {
    }

    public static OCR getInstance(Context context) {
        if (sInstance == null) {
            synchronized (OCR.class) {
                if (sInstance == null) {
                    sInstance = new OCR();
                }
            }
        }
        return sInstance;
    }

    /**
     * Asks the service for a token with the license file from the assets.
     */
    public void initAccessToken(OnResultListener<AccessToken> listener, String licenseFile, Context context) {
        postError(listener, "no access token for " + licenseFile + ": the OCR service is not reachable");
    }

    /**
     * Sends the ID-card image for recognition.
     */
    public void recognizeIDCard(IDCardParams param, OnResultListener<IDCardResult> listener) {
        postError(listener, "nothing recognised in " + param.getImageFile() + " (" + param.getIdCardSide()
                + "): the OCR service is not reachable");
    }

    public void recognizeBankCard(BankCardParams param, OnResultListener<BankCardResult> listener) {
        postError(listener, "no bank card recognised in " + param.getImageFile() + ": the OCR service is not reachable");
    }

    public void recognizeAccurateBasic(GeneralBasicParams param, OnResultListener<GeneralResult> listener) {
        postError(listener, "no text recognised in " + param.getImageFile() + ": the OCR service is not reachable");
    }

    public void recognizeVehicleLicense(OcrRequestParams param, OnResultListener<OcrResponseResult> listener) {
        postError(listener, "no vehicle licence recognised in " + param.getImageFile() + ": the OCR service is not reachable");
    }

    public void recognizeDrivingLicense(OcrRequestParams param, OnResultListener<OcrResponseResult> listener) {
        postError(listener, "no driving licence recognised in " + param.getImageFile() + ": the OCR service is not reachable");
    }

    /**
     * Frees the client; the next getInstance makes a new one.
     */
    public void release() {
        synchronized (OCR.class) {
            sInstance = null;
        }
    }

    private void postError(final OnResultListener<?> listener, final String message) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new OCRError(ERROR_SERVICE_UNAVAILABLE, message));
            }
        });
    }
}
