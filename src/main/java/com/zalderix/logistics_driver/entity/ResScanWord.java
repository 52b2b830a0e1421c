/*
 * Holds one text value; the field words is exposed as getWord and setWord.
 */
package com.zalderix.logistics_driver.entity;

public class ResScanWord {
    private String words;

    public String getWord() {
        return words;
    }

    public void setWord(String word) {
        this.words = word;
    }
}
