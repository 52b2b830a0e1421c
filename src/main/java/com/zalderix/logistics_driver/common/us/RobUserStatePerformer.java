/*
 * Maps a user's type and verification state to a RobResult holding a message and, for some states,
 * a task that opens the user info screen through ActivityUtil using the held Activity. perform
 * builds a fresh result on each call, except in the one passing case, which returns the shared
 * RobResult.VERIFIED.
 */
package com.zalderix.logistics_driver.common.us;

import android.app.Activity;

import com.zalderix.logistics_driver.common.UserStatePerformer;
import com.zalderix.logistics_driver.utils.ActivityUtil;

public class RobUserStatePerformer implements UserStatePerformer<RobResult> {

    private final Activity activity;

    public RobUserStatePerformer(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public RobResult perform(int type, int state) {

        RobResult.Builder builder = new RobResult.Builder();

        // States 0 and 3 give identical text and task. State 1 gives text with no task. State 4
        // gives its own text with the same task.
        switch (state) {
            case 0:

                builder.setText("抱歉，您尚未进行认证!")
                        .setTask(createVerifyTask());

                break;
            case 1:

                builder.setText("您的信息正在审核中!");

                break;
            case 2:

                // only user type 3 may use the driver functions once verified
                if (type == 3) {
                    return RobResult.VERIFIED;
                }

                builder.setText("您是企业资质无法使用司机端功能!");

                break;
            case 3:

                builder.setText("抱歉，您尚未进行认证!")
                        .setTask(createVerifyTask());

                break;
            case 4:

                builder.setText("您的车辆信息不完善，请完善信息!")
                        .setTask(createVerifyTask());

                break;
            // Any other state ends up as a new result with null text and null task, which is a
            // different object from VERIFIED.
            default:
                break;
        }

        return builder.build();
    }

    /**
     * Each call makes a new Runnable. The Activity is read only when the task runs.
     */
    private Runnable createVerifyTask() {

        return new Runnable() {
            @Override
            public void run() {
                ActivityUtil.toUserInfo(getActivity());
            }
        };
    }

}
