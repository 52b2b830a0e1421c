package com.zalderix.driver2;

/**
 * represents the task that can fail.
 */
public interface FailableTask extends Runnable{

    /**
     * on task fail.
     * @param msg the fail message.
     */
    void onFailed(String msg);

}
