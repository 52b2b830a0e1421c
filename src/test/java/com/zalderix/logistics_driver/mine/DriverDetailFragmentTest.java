package com.zalderix.logistics_driver.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalderix.BackendTestBase;
import com.zalderix.driver2.SimpleActivity;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.utils.ActivityUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

public class DriverDetailFragmentTest extends BackendTestBase {

    /** Picks a picture for the image slot: the app opens the picture selector, which answers with a file. */
    public static void pickPicture(SimpleActivity activity, int slot) throws Exception {
        Thread.sleep(900); // the selector ignores a second opening within 800 ms (wall clock)
        WalletActivityTest.click(activity.findViewById(slot));
        Intent picker = shadowOf(activity).getNextStartedActivity();
        File file = File.createTempFile("pic", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    }

    /**
     * 司机认证 after a refusal: the reason shows, the form is checked field by field, and with
     * the pictures uploaded the certification is sent.
     */
    @Test
    public void refusedDriverSendsCertificationAgain() throws Exception {
        backend.reviewCert("13800000000", "driver", false, "身份证照片模糊");
        MineFragmentTest.logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityUtil.toDriverDetail(RuntimeEnvironment.getApplication());
        final SimpleActivity form = Robolectric.buildActivity(SimpleActivity.class, MineFragmentTest.nextStarted()).setup().get();
        await(() -> "身份证照片模糊".equals(((TextView) form.findViewById(R.id.fail_reason)).getText().toString()));

        EditText name = form.findViewById(R.id.et_drivercert_name);
        await(() -> name.getText().length() > 0);
        name.setText("");
        WalletActivityTest.click(form.findViewById(R.id.tv_submit));
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("张师傅");
        WalletActivityTest.click(form.findViewById(R.id.tv_submit));
        assertEquals("身份证正面图片不能为空", ShadowToast.getTextOfLatestToast());

        pickPicture(form, R.id.iv_driver_idcard);
        pickPicture(form, R.id.iv_driver_idcard_back);
        pickPicture(form, R.id.iv_driver_license);
        final int[] tries = {0};
        await(() -> {
            // the pictures upload in the background; submit until the form is complete
            if (tries[0]++ % 10 == 0) WalletActivityTest.click(form.findViewById(R.id.tv_submit));
            return "认证已提交".equals(ShadowToast.getTextOfLatestToast());
        });
        await(form::isFinishing);
    }
}
