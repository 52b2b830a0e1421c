/*
 * Exercises the vehicle certification form. After a refusal, the form shows the reason, both
 * licence pictures are picked, and a load keyed in as 1.500 is refused. A load of 30 is then
 * accepted and the form finishes. For a new driver, submitUntil reports each missing item in turn
 * and the load is checked at both ends. A type is picked from the dictionary and the blue plate
 * chip is chosen, then carInfo reads back what the backend stored. A second refusal reopens the
 * form, which sends the same colour again. Camera and storage permissions are granted before the
 * form opens in both tests.
 */
package com.zalderix.logistics_driver.mine;

import static com.zalderix.logistics_driver.mine.DriverDetailFragmentTest.pickPicture;
import static com.zalderix.logistics_driver.mine.DriverDetailFragmentTest.submitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zalderix.BackendTestBase;
import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.driver2.SimpleActivity;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.entity.ResCarInfo;
import com.zalderix.passport.rx.HttpFunc;
import com.zalderix.logistics_driver.utils.ActivityUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CarDetailFragmentTest extends BackendTestBase {

    /**
     * 车辆认证 after a refusal: the load is checked (whole tonnes 1-99, typed on the keypad the
     * field offers), and with both licence pictures uploaded the certification is sent.
     */
    @Test
    public void refusedVehicleSendsCertificationAgain() throws Exception {
        // Marks this driver's car certification as refused, with a reason, before login, so the
        // form opens in the refused state.
        backend.reviewCert("13800000000", "car", false, "行驶证不清晰");
        MineFragmentTest.logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityUtil.toCarDetail(RuntimeEnvironment.getApplication());
        final SimpleActivity form = Robolectric.buildActivity(SimpleActivity.class, MineFragmentTest.nextStarted()).setup().get();
        // The reason loads with the form data, so seeing it means the earlier submission has been
        // read into the form.
        await(() -> "行驶证不清晰".equals(((TextView) form.findViewById(R.id.fail_reason)).getText().toString()));
        DriverDetailFragmentTest.pickPicture(form, R.id.iv_driver_card);
        DriverDetailFragmentTest.pickPicture(form, R.id.iv_transport_qa_card);

        EditText weight = form.findViewById(R.id.et_carcerti_carweight);
        // The load field is filled from the earlier submission, so the test waits for its text
        // before clearing it.
        await(() -> weight.getText().length() > 0);
        weight.setText("");
        weight.requestFocus();
        // Keys 1 . 5 0 0 are sent as real key down and up events through the field's own input
        // handling, instead of setText; the resulting text is expected to fail the 1-99
        // whole-tonne check.
        for (int key : new int[]{KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_0}) {
            weight.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            weight.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        submitUntil(form, "车辆载重应在1-99吨之间");

        // 30 lies inside 1-99 and both pictures are already set, so this submission is accepted.
        weight.setText("30");
        WalletActivityTest.click(form.findViewById(R.id.tv_submit));
        await(() -> "认证已提交".equals(ShadowToast.getTextOfLatestToast()));
        await(form::isFinishing);
    }

    /**
     * For a new vehicle: each missing item is named in turn, a load outside 1-99 t is
     * refused at both ends, the type comes from the dictionary and the colour from the chips; the
     * backend holds what was sent.
     */
    @Test
    public void newVehicleCertifies() throws Exception {
        DriverDetailFragmentTest.newDriver("13900000032");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityUtil.toCarDetail(RuntimeEnvironment.getApplication());
        final SimpleActivity form = Robolectric.buildActivity(SimpleActivity.class, MineFragmentTest.nextStarted()).setup().get();
        // Each submitUntil names the message expected next, which pins the order of checks:
        // licence picture, transport picture, plate, transport number, load, load range, then
        // type.
        submitUntil(form, "请上传行驶证图片");
        pickPicture(form, R.id.iv_driver_card);
        submitUntil(form, "请上传道路运输证图片");
        pickPicture(form, R.id.iv_transport_qa_card);
        submitUntil(form, "车牌号不能为空");
        ((EditText) form.findViewById(R.id.et_carcerti_carnum)).setText("晋B12345");
        submitUntil(form, "道路运输证号不能为空");
        ((EditText) form.findViewById(R.id.et_carcerti_transportnum)).setText("140200000001");
        submitUntil(form, "车辆载重不能为空");
        EditText weight = form.findViewById(R.id.et_carcerti_carweight);
        weight.setText("0");
        // 0 is below the range; 99 then passes and brings up the next missing item, the type; 100
        // shows the upper end is refused too.
        submitUntil(form, "车辆载重应在1-99吨之间");
        weight.setText("99");
        submitUntil(form, "车辆类型不能为空");
        weight.setText("100");
        submitUntil(form, "车辆载重应在1-99吨之间");
        weight.setText("99");
        WalletActivityTest.click(form.findViewById(R.id.car_type));
        // Picks dictionary option 1, shown as 重型厢式货车, whose code H02 is what the backend ends up
        // holding.
        DriverDetailFragmentTest.pickOption(1);
        assertEquals("重型厢式货车", ((TextView) form.findViewById(R.id.car_type)).getText().toString());
        // Chooses the blue plate chip, stored as colour code 1 below.
        WalletActivityTest.click(form.findViewById(R.id.iv_carceti_bluecard));
        submitUntil(form, "认证已提交");
        await(form::isFinishing);

        // Reads back from the backend what the submission stored for this driver.
        ResCarInfo held = carInfo();
        assertEquals("晋B12345", held.getVehiclePlateNo());
        assertEquals("99", held.getLoadCapacity());
        assertEquals("H02", held.getVehicleType());
        assertEquals("1", held.getColorCode());

        // refused, the form reopens with the blue plate chosen and sends it again as blue
        backend.reviewCert("13900000032", "car", false, "车牌不清晰");
        LoginFragmentTest.keepUserCenter();
        ActivityUtil.toCarDetail(RuntimeEnvironment.getApplication());
        final SimpleActivity again = Robolectric.buildActivity(SimpleActivity.class, MineFragmentTest.nextStarted()).setup().get();
        await(() -> "车牌不清晰".equals(((TextView) again.findViewById(R.id.fail_reason)).getText().toString()));
        // Clears earlier toasts so the 认证已提交 from the first submission cannot satisfy the next
        // submitUntil.
        ShadowToast.reset();
        submitUntil(again, "认证已提交");
        // The reopened form kept the blue chip, so the resubmission still sends colour code 1.
        assertEquals("1", carInfo().getColorCode());
    }

    /**
     * Blocking GET of the driver's car info, unwrapped through HttpFunc into ResCarInfo.
     */
    private static ResCarInfo carInfo() {
        return HttpMethods.getInstance().mApi.get("app/api/v1/car/info", MapUtil.empty())
                .map(new HttpFunc<ResCarInfo>(new TypeToken<HttpResult<ResCarInfo>>() {
                }.getType())).blockingFirst();
    }
}
