/*
 * Exercises the driver certification form hosted in SimpleActivity. One test has a driver whose
 * certification the backend refused: it sees the reason and resubmits. The other has a new driver
 * who is sent through each required field until the submission is held in review. The public
 * static helpers pick a picture through the selector's result intent, choose a row in the option
 * dialog and resubmit while uploads finish; other tests reuse them. Each form is built from the
 * intent the app just started, so the navigation call must come before nextStarted().
 */
package com.zalderix.logistics_driver.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalderix.BackendTestBase;
import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.driver2.SimpleActivity;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.common.DataManager;
import com.zalderix.logistics_driver.entity.ResDict;
import com.zalderix.logistics_driver.entity.ResDriverInfo;
import com.zalderix.logistics_driver.utils.ActivityUtil;
import com.zalderix.passport.rx.HttpFunc;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DriverDetailFragmentTest extends BackendTestBase {

    /** Picks a picture for the image slot: the app opens the picture selector, which answers with a file. */
    public static void pickPicture(SimpleActivity activity, int slot) throws Exception {
        Thread.sleep(900); // the selector ignores a second opening within 800 ms (wall clock)
        WalletActivityTest.click(activity.findViewById(slot));
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // A real 8x8 PNG is written to a temp file, so the path handed back points at a decodable
        // image rather than an empty file.
        File file = File.createTempFile("pic", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        // The selector's own putIntentResult packs the one-item list into the result, delivered as
        // RESULT_OK to the request that the click started.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    }

    /**
     * 司机认证 after a refusal: the reason shows, the form is checked field by field, and with
     * the pictures uploaded the certification is sent.
     */
    @Test
    public void refusedDriverSendsCertificationAgain() throws Exception {
        // The backend records a refused driver certification for the seeded phone before login, so
        // the form opens showing that reason.
        backend.reviewCert("13800000000", "driver", false, "身份证照片模糊");
        MineFragmentTest.logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityUtil.toDriverDetail(RuntimeEnvironment.getApplication());
        final SimpleActivity form = Robolectric.buildActivity(SimpleActivity.class, MineFragmentTest.nextStarted()).setup().get();
        // The reason comes over the network, so the test waits for the text instead of reading it
        // once.
        await(() -> "身份证照片模糊".equals(((TextView) form.findViewById(R.id.fail_reason)).getText().toString()));

        EditText name = form.findViewById(R.id.et_drivercert_name);
        // The name is cleared only after the prefilled value has arrived, so a late load cannot
        // fill it again.
        await(() -> name.getText().length() > 0);
        name.setText("");
        WalletActivityTest.click(form.findViewById(R.id.tv_submit));
        // With the name empty, the check stops at the name; once it is set, the next failing check
        // is the front ID picture.
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("张师傅");
        WalletActivityTest.click(form.findViewById(R.id.tv_submit));
        assertEquals("身份证正面图片不能为空", ShadowToast.getTextOfLatestToast());

        pickPicture(form, R.id.iv_driver_idcard);
        pickPicture(form, R.id.iv_driver_idcard_back);
        pickPicture(form, R.id.iv_driver_license);
        // Three pictures are picked, and the submit is repeated because the uploads run in the
        // background.
        submitUntil(form, "认证已提交");
        await(form::isFinishing);
    }

    /** A new account, not certified, logged in with the phone and dictionaries the login screen keeps. */
    public static void newDriver(String phone) {
        // Registers with a fixed password and keeps the token and user center, then stores the
        // phone and the dictionary types requested in the body, as the login screen keeps them.
        LoginFragmentTest.signedIn(phone, "abc123");
        DataManager.updatePhoneNumber(phone);
        DataManager.updateDictType(HttpMethods.getInstance().mApi.postBody("app/api/v1/getDictByType", "{\"types\":[2,7]}")
                .map(new HttpFunc<List<ResDict>>(new TypeToken<HttpResult<List<ResDict>>>() {
                }.getType())).blockingFirst());
    }

    /** Chooses a row in the option picker the form shows, and confirms it. */
    public static void pickOption(int row) {
        // Walks the latest dialog's content view: its first child holds a header row at index 0,
        // whose third child is clicked to confirm, and the NumberPicker at index 1.
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) root.getChildAt(1)).setValue(row);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
    }

    /** Submits until the form answers with the message: picked pictures upload in the background. */
    public static void submitUntil(final SimpleActivity form, final String message) throws Exception {
        // tries is an array so the lambda can count its polls; a tap goes out only on polls 0, 10,
        // 20 and so on, which spaces the taps out while uploads are pending.
        final int[] tries = {0};
        await(() -> {
            if (tries[0]++ % 10 == 0) WalletActivityTest.click(form.findViewById(R.id.tv_submit));
            return message.equals(ShadowToast.getTextOfLatestToast());
        });
    }

    /**
     * For a new driver: each missing field is named in turn, the permit type is chosen
     * from the dictionary, the four pictures upload, and the submitted certification (the type's
     * code) is held under review; the 我的 tab reloads the state when the form sends its event.
     */
    @Test
    public void newDriverCertifies() throws Exception {
        // A phone not used elsewhere in this class, so the tab starts at 未认证.
        newDriver("13900000031");
        // Sets the backend's review delay to 3600 seconds, which the 认证中 check at the end relies
        // on.
        backend.setCertReviewSeconds(3600);
        ActivityUtil.toSimpleActivity(RuntimeEnvironment.getApplication(), MineMainFragment.class.getName());
        final SimpleActivity mine = Robolectric.buildActivity(SimpleActivity.class, MineFragmentTest.nextStarted()).setup().get();
        await(() -> "未认证".equals(((TextView) mine.findViewById(R.id.tv_mine_driver_state)).getText().toString()));

        // Tapping the driver row starts the form; it is built from that started intent.
        mine.findViewById(R.id.vg_my_driver).performClick();
        final SimpleActivity form = Robolectric.buildActivity(SimpleActivity.class, MineFragmentTest.nextStarted()).setup().get();
        submitUntil(form, "姓名不能为空");
        ((EditText) form.findViewById(R.id.et_drivercert_name)).setText("李师傅");
        submitUntil(form, "身份证不能为空");
        ((EditText) form.findViewById(R.id.et_drivercert_iccard)).setText("110101199001011238");
        submitUntil(form, "准驾车型不能为空");
        WalletActivityTest.click(form.findViewById(R.id.vg_drivercert_cartype));
        // Row 2 is expected to show B1; the server later holds the code 03 for it, not the label.
        pickOption(2);
        assertEquals("B1", ((TextView) form.findViewById(R.id.tv_drivercert_permittype)).getText().toString());
        submitUntil(form, "身份证正面图片不能为空");
        pickPicture(form, R.id.iv_driver_idcard);
        submitUntil(form, "身份证背面图片不能为空");
        pickPicture(form, R.id.iv_driver_idcard_back);
        submitUntil(form, "驾照图片不能为空");
        pickPicture(form, R.id.iv_driver_license);
        // No validation message is awaited for this fourth picture; it is picked anyway, and its
        // upload is checked on the server at the end.
        pickPicture(form, R.id.iv_transport_qa_card);
        submitUntil(form, "认证已提交");
        await(form::isFinishing);
        // The 我的 screen built earlier changes to 认证中 without being rebuilt, after the form
        // finishes.
        await(() -> "认证中".equals(((TextView) mine.findViewById(R.id.tv_mine_driver_state)).getText().toString()));

        // Reads the stored driver info with the app's own API client, blocking for the first
        // emission, to check what the submission sent.
        ResDriverInfo held = HttpMethods.getInstance().mApi.get("app/api/v1/driver/info", MapUtil.get().append("loginPhone", "13900000031"))
                .map(new HttpFunc<ResDriverInfo>(new TypeToken<HttpResult<ResDriverInfo>>() {
                }.getType())).blockingFirst();
        assertEquals("03", held.getDrivingPermitType());
        assertNotNull(held.getQualificationCertificate());
    }
}
