/*
 * Connects a UserInfoFragment to its inflated layout. The constructor looks up each required view
 * by id, casts it to the declared type and stores it in the fragment's field. For the clickable
 * views it also installs a DebouncingOnClickListener that forwards to the fragment's single
 * onClick(View). Those fifteen clickable views are also kept in this object's own fields so unbind
 * can later detach their listeners. unbind clears the fragment's fields and these references and
 * can succeed once; a second call throws IllegalStateException.
 */
package com.zalderix.logistics_driver.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.logistics_driver.R;

public class UserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and it also serves as the flag that detects a
   * repeated unbind.
   */
  private UserInfoFragment target;

  /**
   * Plain references to the clickable views, one for each installed listener. They are held only
   * so unbind can remove the listeners, and the fragment's typed fields are cleared separately.
   */
  private View etCardBeginDateView;
  private View etCardEndDateView;
  private View etLicenseBeginDateView;
  private View etLicenseEndDateView;
  private View tvSubmitView;
  private View tvIdCardFrontView;
  private View tvIdCardBackView;
  private View imgLicenseCardView;
  private View tvLicenseCardView;
  private View imgLicenseCardBackView;
  private View tvLicenseCardBackView;
  private View imgIdCardFrontView;
  private View imgIdCardBackView;
  private View imgCertificateView;
  private View tvCertificateView;

  /**
   * Every lookup is required, so a layout missing any of these ids makes construction throw, with
   * the quoted description naming the field. A view of the wrong class fails at the cast step.
   */
  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: each view is found untyped, cast into the
    // fragment field, then remembered in its own field here.
    View view;
    target.userInfoLayout = Utils.findRequiredViewAsType(source, R.id.user_info_layout, "field 'userInfoLayout'", LinearLayout.class);
    target.licenseInfoLayout = Utils.findRequiredViewAsType(source, R.id.license_info_layout, "field 'licenseInfoLayout'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.user_info_name, "field 'etName'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.user_info_idcard, "field 'etIdCard'", EditText.class);
    // Two-step lookup for clickable views: findRequiredView returns the plain View that gets the
    // listener, and castView then narrows it to TextView for the fragment field.
    view = Utils.findRequiredView(source, R.id.user_info_effective_begin_date, "field 'etCardBeginDate' and method 'onClick'");
    target.etCardBeginDate = Utils.castView(view, R.id.user_info_effective_begin_date, "field 'etCardBeginDate'", TextView.class);
    etCardBeginDateView = view;
    // The debouncing listener ignores further clicks until its re-enable is posted back to the
    // main thread, so a fast double tap on the date field calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same target.onClick with the clicked view, so the fragment must
        // tell the sources apart by the view's id.
        target.onClick(p0);
      }
    });
    // The end date of the card validity follows the same find, cast, store and listen pattern as
    // the begin date.
    view = Utils.findRequiredView(source, R.id.user_info_effective_end_date, "field 'etCardEndDate' and method 'onClick'");
    target.etCardEndDate = Utils.castView(view, R.id.user_info_effective_end_date, "field 'etCardEndDate'", TextView.class);
    etCardEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The license text fields are only looked up and get no listener, so they have no entry among
    // the stored views.
    target.etLicenseSort = Utils.findRequiredViewAsType(source, R.id.license_sort, "field 'etLicenseSort'", EditText.class);
    target.etLicenseOrgan = Utils.findRequiredViewAsType(source, R.id.license_organ, "field 'etLicenseOrgan'", EditText.class);
    target.etLicenseNum = Utils.findRequiredViewAsType(source, R.id.license_number, "field 'etLicenseNum'", EditText.class);
    // The license validity dates are bound as TextView, like the card dates, and both forward
    // clicks to onClick.
    view = Utils.findRequiredView(source, R.id.license_effective_begin_date, "field 'etLicenseBeginDate' and method 'onClick'");
    target.etLicenseBeginDate = Utils.castView(view, R.id.license_effective_begin_date, "field 'etLicenseBeginDate'", TextView.class);
    etLicenseBeginDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.license_effective_end_date, "field 'etLicenseEndDate' and method 'onClick'");
    target.etLicenseEndDate = Utils.castView(view, R.id.license_effective_end_date, "field 'etLicenseEndDate'", TextView.class);
    etLicenseEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit button shares the same onClick as the date pickers and image views.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ID card labels and images are bound separately, and each forwards to onClick, so tapping
    // either reaches the same handler with a different view.
    view = Utils.findRequiredView(source, R.id.tv_idcard_front, "field 'tvIdCardFront' and method 'onClick'");
    target.tvIdCardFront = Utils.castView(view, R.id.tv_idcard_front, "field 'tvIdCardFront'", TextView.class);
    tvIdCardFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_idcard_back, "field 'tvIdCardBack' and method 'onClick'");
    target.tvIdCardBack = Utils.castView(view, R.id.tv_idcard_back, "field 'tvIdCardBack'", TextView.class);
    tvIdCardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The license image and its label are both clickable, so each side of the license offers two
    // click targets.
    view = Utils.findRequiredView(source, R.id.img_license_front_card, "field 'imgLicenseCard' and method 'onClick'");
    target.imgLicenseCard = Utils.castView(view, R.id.img_license_front_card, "field 'imgLicenseCard'", ImageView.class);
    imgLicenseCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_license_front_card, "field 'tvLicenseCard' and method 'onClick'");
    target.tvLicenseCard = Utils.castView(view, R.id.tv_license_front_card, "field 'tvLicenseCard'", TextView.class);
    tvLicenseCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_license_back_card, "field 'imgLicenseCardBack' and method 'onClick'");
    target.imgLicenseCardBack = Utils.castView(view, R.id.img_license_back_card, "field 'imgLicenseCardBack'", ImageView.class);
    imgLicenseCardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_license_back_card, "field 'tvLicenseCardBack' and method 'onClick'");
    target.tvLicenseCardBack = Utils.castView(view, R.id.tv_license_back_card, "field 'tvLicenseCardBack'", TextView.class);
    tvLicenseCardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ID card image views are kept in imgIdCardFrontView and imgIdCardBackView so their
    // listeners can be removed.
    view = Utils.findRequiredView(source, R.id.img_idcard_front, "field 'imgIdCardFront' and method 'onClick'");
    target.imgIdCardFront = Utils.castView(view, R.id.img_idcard_front, "field 'imgIdCardFront'", ImageView.class);
    imgIdCardFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_idcard_back, "field 'imgIdCardBack' and method 'onClick'");
    target.imgIdCardBack = Utils.castView(view, R.id.img_idcard_back, "field 'imgIdCardBack'", ImageView.class);
    imgIdCardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // certificateCard is a container that is only looked up and is not clickable.
    target.certificateCard = Utils.findRequiredViewAsType(source, R.id.transport_certificate_layout, "field 'certificateCard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_certificate, "field 'imgCertificate' and method 'onClick'");
    target.imgCertificate = Utils.castView(view, R.id.img_certificate, "field 'imgCertificate'", ImageView.class);
    imgCertificateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_certificate, "field 'tvCertificate' and method 'onClick'");
    target.tvCertificate = Utils.castView(view, R.id.tv_certificate, "field 'tvCertificate'", TextView.class);
    tvCertificateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id is used as spelled in the layout, so renaming either side breaks the lookup and
    // construction throws.
    target.certificateNum = Utils.findRequiredViewAsType(source, R.id.crtificate_num, "field 'certificateNum'", EditText.class);
  }

  /**
   * The order matters: target is read into a local and cleared first so a repeated call fails at
   * once, then the fragment fields are nulled, then the listeners are removed.
   */
  @Override
  public void unbind() {
    UserInfoFragment target = this.target;
    // Reached on a second unbind, because the first one sets this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its hold on the view hierarchy while the fragment
    // object lives on.
    target.userInfoLayout = null;
    target.licenseInfoLayout = null;
    target.etName = null;
    target.etIdCard = null;
    target.etCardBeginDate = null;
    target.etCardEndDate = null;
    target.etLicenseSort = null;
    target.etLicenseOrgan = null;
    target.etLicenseNum = null;
    target.etLicenseBeginDate = null;
    target.etLicenseEndDate = null;
    target.tvSubmit = null;
    target.tvIdCardFront = null;
    target.tvIdCardBack = null;
    target.imgLicenseCard = null;
    target.tvLicenseCard = null;
    target.imgLicenseCardBack = null;
    target.tvLicenseCardBack = null;
    target.imgIdCardFront = null;
    target.imgIdCardBack = null;
    target.certificateCard = null;
    target.imgCertificate = null;
    target.tvCertificate = null;
    target.certificateNum = null;

    // Listeners are removed from the views themselves because each anonymous listener holds the
    // target fragment, and clearing only the stored field would leave the view still referencing
    // it.
    etCardBeginDateView.setOnClickListener(null);
    etCardBeginDateView = null;
    etCardEndDateView.setOnClickListener(null);
    etCardEndDateView = null;
    etLicenseBeginDateView.setOnClickListener(null);
    etLicenseBeginDateView = null;
    etLicenseEndDateView.setOnClickListener(null);
    etLicenseEndDateView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvIdCardFrontView.setOnClickListener(null);
    tvIdCardFrontView = null;
    tvIdCardBackView.setOnClickListener(null);
    tvIdCardBackView = null;
    imgLicenseCardView.setOnClickListener(null);
    imgLicenseCardView = null;
    tvLicenseCardView.setOnClickListener(null);
    tvLicenseCardView = null;
    imgLicenseCardBackView.setOnClickListener(null);
    imgLicenseCardBackView = null;
    tvLicenseCardBackView.setOnClickListener(null);
    tvLicenseCardBackView = null;
    imgIdCardFrontView.setOnClickListener(null);
    imgIdCardFrontView = null;
    imgIdCardBackView.setOnClickListener(null);
    imgIdCardBackView = null;
    imgCertificateView.setOnClickListener(null);
    imgCertificateView = null;
    tvCertificateView.setOnClickListener(null);
    // After this the object holds no views or fragment, so it cannot be reused.
    tvCertificateView = null;
  }
}
