package com.zalderix.logistics_driver.mine;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

import java.io.File;

/**
 * Text recognition (Baidu OCR) of the photos taken for the certification and bank card screens.
 * Each call answers its ServiceListener with the recognised text: the service's JSON
 * ("words_result"), or for bank cards the lines "卡号：…", "类型：…", "发卡行：…". A failed
 * recognition answers "".
 */
public class RecognizeService {

    public interface ServiceListener {
        void onResult(String result);
    }

    /**
     * Bank card: number, card type and issuing bank, one per line.
     */
    public static void recBankCard(Context ctx, String filePath, final ServiceListener listener) {
        BankCardParams param = new BankCardParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance(ctx).recognizeBankCard(param, new OnResultListener<BankCardResult>() {
            @Override
            public void onResult(BankCardResult result) {
                String res = "卡号：" + result.getBankCardNumber()
                        + "\n类型：" + result.getBankCardType()
                        + "\n发卡行：" + result.getBankName();
                listener.onResult(res);
            }

            @Override
            public void onError(OCRError error) {
                listener.onResult("");
            }
        });
    }

    /**
     * General text, high accuracy: "words_result" is an array of {"words": …}.
     */
    public static void recAccurateBasic(Context ctx, String filePath, final ServiceListener listener) {
        GeneralBasicParams param = new GeneralBasicParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance(ctx).recognizeAccurateBasic(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                listener.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                listener.onResult("");
            }
        });
    }

    /**
     * Vehicle license, side "front" or "back": "words_result" maps field names to {"words": …}.
     */
    public static void recVehicleLicense(Context ctx, String filePath, String side, final ServiceListener listener) {
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(filePath));
        param.putParam("vehicle_license_side", side);
        OCR.getInstance(ctx).recognizeVehicleLicense(param, jsonResult(listener));
    }

    /**
     * Driving license: "words_result" maps field names to {"words": …}.
     */
    public static void recDrivingLicense(Context ctx, String filePath, final ServiceListener listener) {
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance(ctx).recognizeDrivingLicense(param, jsonResult(listener));
    }

    /** Answers the listener with the service's JSON, or "" when recognition fails. */
    private static OnResultListener<OcrResponseResult> jsonResult(final ServiceListener listener) {
        return new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                listener.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                listener.onResult("");
            }
        };
    }
}
