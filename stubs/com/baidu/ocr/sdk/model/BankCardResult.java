// Stand-in for the Baidu OCR SDK (com.baidu.ocr), which no registry serves and whose recognition runs in
// a cloud service: written from the app's calls. Nothing is recognised here; every request ends in onError.
package com.baidu.ocr.sdk.model;

/**
 * A recognised bank card.
 */
public class BankCardResult {

    private String bankCardNumber;
    private int bankCardType;
    private String bankName;

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public int getBankCardType() {
        return bankCardType;
    }

    public String getBankName() {
        return bankName;
    }
}
