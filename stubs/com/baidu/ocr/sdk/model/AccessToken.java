// Stand-in for the Baidu OCR SDK (com.baidu.ocr), which no registry serves and whose recognition runs in
// a cloud service: written from the app's calls. Nothing is recognised here; every request ends in onError.
package com.baidu.ocr.sdk.model;

/**
 * Token that authorises OCR requests.
 */
public class AccessToken {

    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
