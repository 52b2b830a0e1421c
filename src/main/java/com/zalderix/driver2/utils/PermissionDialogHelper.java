/*
 * Gates a task behind a set of runtime permissions: start checks every permission through
 * PermissionAnotation and runs the task at once only when all are granted. If any is missing, it
 * shows a CenterDialog naming the features from permissionTexts instead. That dialog's confirm
 * button opens the app's permission settings and its cancel button just closes it. Instances come
 * from the nested Builder, which should receive the activity, both lists and the task before
 * build, because start and showDialog read them without null checks.
 */
package com.zalderix.driver2.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import com.zalderix.common.utils.CommonUtils;
import com.zalderix.logistics_driver.common.PermissionAnotation;
import com.zalderix.logistics_driver.view.CenterDialog;
import com.heaven7.java.visitor.collection.VisitServices;

import java.util.List;

/**
 * a permission helper for permission's granted, which can show notice for the permission.
 */
public class PermissionDialogHelper {

    private Activity activity;
    private List<String> permissionTexts;
    private Runnable task;
    private List<String> permissions;

    /**
     * Takes the builder's references as they are, so the lists are shared with the builder rather
     * than copied.
     */
    protected PermissionDialogHelper(Builder builder) {
        this.activity = builder.activity;
        this.permissionTexts = builder.permissionTexts;
        this.task = builder.task;
        this.permissions = builder.permissions;
    }

    public void start() {
        boolean showDialog = false;
        // One ungranted permission is enough to show the dialog, so the loop stops at the first
        // one; an empty permission list leaves showDialog false and runs the task directly.
        for (String permission : permissions) {
            if (PermissionAnotation.getPermissionStatus(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                showDialog = true;
                break;
            }
        }
        if (showDialog) {
            showDialog();
        } else {
            // The task runs only on this path; when the dialog is shown neither button runs it, so
            // it runs only on a later start call that finds every permission granted.
            task.run();
        }
    }

    private void showDialog() {
        final CenterDialog dialog = new CenterDialog(activity);
        // Every entry of permissionTexts is listed, not only the missing ones, joined with the
        // ideographic comma; for example ["camera", "storage"] becomes "camera、storage" inside the
        // fixed prompt returned by getText.
        final String text = VisitServices.from(permissionTexts).joinToString("、");
        dialog.setViewCompleteCallback(new CenterDialog.SimpleViewCompleteCallback() {
            @Override
            public String getTitle() {
                return "权限获取";
            }

            @Override
            public String getOk() {
                return "去设置";
            }

            @Override
            public String getCancel() {
                return "取消";
            }

            @Override
            public String getText() {
                return "未开启" + text + "，请到设置中开启";
            }

            @Override
            public View.OnClickListener getActionListener(String action) {
                // The dialog asks for a listener per action name: "ok" closes the dialog and opens
                // the permission settings, "cancel" only closes it, and any other name gets null.
                switch (action) {
                    case "ok":
                        return new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                CommonUtils.toPermissionSetting(activity);
                            }
                        };
                    case "cancel":
                        return new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        };
                    default:
                        return null;
                }
            }
        });
        dialog.show();
    }

    public static class Builder {
        private Activity activity;
        private List<String> permissionTexts;
        private Runnable task;
        private List<String> permissions;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setPermissionTexts(List<String> permissionTexts) {
            this.permissionTexts = permissionTexts;
            return this;
        }

        public Builder setTask(Runnable task) {
            this.task = task;
            return this;
        }

        public Builder setPermissions(List<String> permissions) {
            this.permissions = permissions;
            return this;
        }

        public PermissionDialogHelper build() {
            return new PermissionDialogHelper(this);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public List<String> getPermissionTexts() {
        return permissionTexts;
    }

    public Runnable getTask() {
        return task;
    }

    public List<String> getPermissions() {
        return permissions;
    }
}
