/*
 * Behaves exactly like UploadOperator; only the button label differs.
 */
package com.zalderix.driver2.business.bill.liststate.operator;

public class ReuploadOperator extends UploadOperator {
    @Override
    public String getText() {
        return "重新上传回单";
    }
}
