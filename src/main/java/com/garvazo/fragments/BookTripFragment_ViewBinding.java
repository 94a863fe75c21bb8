/*
 * Connects the views of a trip-booking fragment's layout to that fragment's fields and its single
 * click handler, and later detaches them again. The constructor looks up each view by resource id
 * inside the source view, casts it where the fragment field is typed, and assigns it to the
 * fragment. For 25 clickable views it also installs a debouncing listener that hands the clicked
 * view to target.onViewClicked, so the fragment has to tell clicks apart by view id. Each
 * clickable view is also kept in a ViewRef field of this class, because 13 of them have no
 * fragment field through which the listener could later be found. unbind may run only once on a
 * fully built instance: it clears the fragment's fields, removes every listener and drops its own
 * references.
 */
package com.garvazo.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvazo.R;

public class BookTripFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind sets it to null, and a null here is how a
   * second unbind call is detected.
   */
  private BookTripFragment target;

  /**
   * Each ViewRef field holds a view that got a click listener, so unbind can detach exactly those
   * listeners. All 25 are assigned before the constructor returns.
   */
  private View txtCancelJobRequestViewRef;
  private View imgReCenterViewRef;
  private View llDropoffViewRef;
  private View btnConfirmPickupViewRef;
  private View btnConfirmDropoffViewRef;
  private View btnConfirmAddressViewRef;
  private View btnApplyCodeViewRef;
  private View imgRate1ViewRef;
  private View imgRate2ViewRef;
  private View imgRate3ViewRef;
  private View imgRate4ViewRef;
  private View imgRate5ViewRef;
  /**
   * This field and the ViewRef fields after it belong to views bound only for clicks. The fragment
   * has no field for them, so these references are the only way unbind can reach their listeners.
   */
  private View llPickupViewRef;
  private View llSelectedCategoryViewRef;
  private View llPaymentViewRef;
  private View llPromocodeViewRef;
  private View btnRequestTripViewRef;
  private View imgCloseApplyCodeViewRef;
  private View txtCancelTripViewRef;
  private View imgCallDriverViewRef;
  private View imgShowTripDetailsViewRef;
  private View llDriverDetailsViewRef;
  private View btnRateDriverViewRef;
  private View llMessageViewRef;
  private View llChatViewRef;

  /**
   * Looks up every view under source by id. If an id is missing, or the view has the wrong class
   * for a typed field, ButterKnife's Utils throws IllegalStateException and names the field or
   * method from the description string. The fragment's fields therefore have to be visible to this
   * class, and the layout has to contain every id used here.
   */
  public BookTripFragment_ViewBinding(final BookTripFragment target, View source) {
    this.target = target;

    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", LinearLayout.class);
    target.rlRequestTripProgressBar = Utils.findRequiredViewAsType(source, R.id.rlRequestTripProgressBar, "field 'rlRequestTripProgressBar'", RelativeLayout.class);
    // Scratch variable reused for each view that needs both a field and a listener, or a listener
    // only.
    View view;
    // The lookup and the cast are separate steps because the same untyped view is needed
    // afterwards to keep in the ViewRef field and to attach the listener to.
    view = Utils.findRequiredView(source, R.id.txtCancelJobRequest, "field 'txtCancelJobRequest' and method 'onViewClicked'");
    target.txtCancelJobRequest = Utils.castView(view, R.id.txtCancelJobRequest, "field 'txtCancelJobRequest'", TextView.class);
    txtCancelJobRequestViewRef = view;
    // The anonymous listener captures the constructor's final target parameter, not this.target.
    // It therefore keeps calling the fragment after unbind has nulled the field, and only removing
    // the listener breaks that link. DebouncingOnClickListener drops rapid repeat taps before they
    // reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgCenter = Utils.findRequiredViewAsType(source, R.id.imgCenter, "field 'imgCenter'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imgReCenter, "field 'imgReCenter' and method 'onViewClicked'");
    target.imgReCenter = Utils.castView(view, R.id.imgReCenter, "field 'imgReCenter'", ImageView.class);
    imgReCenterViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottomView = Utils.findRequiredViewAsType(source, R.id.llBottomView, "field 'llBottomView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llDropoff, "field 'llDropoff' and method 'onViewClicked'");
    target.llDropoff = Utils.castView(view, R.id.llDropoff, "field 'llDropoff'", LinearLayout.class);
    llDropoffViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtPickupAddress = Utils.findRequiredViewAsType(source, R.id.txtPickupAddress, "field 'txtPickupAddress'", TextView.class);
    target.txtDropoffAddress = Utils.findRequiredViewAsType(source, R.id.txtDropoffAddress, "field 'txtDropoffAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnConfirmPickup, "field 'btnConfirmPickup' and method 'onViewClicked'");
    target.btnConfirmPickup = Utils.castView(view, R.id.btnConfirmPickup, "field 'btnConfirmPickup'", Button.class);
    btnConfirmPickupViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConfirmDropoff, "field 'btnConfirmDropoff' and method 'onViewClicked'");
    target.btnConfirmDropoff = Utils.castView(view, R.id.btnConfirmDropoff, "field 'btnConfirmDropoff'", Button.class);
    btnConfirmDropoffViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConfirmAddress, "field 'btnConfirmAddress' and method 'onViewClicked'");
    target.btnConfirmAddress = Utils.castView(view, R.id.btnConfirmAddress, "field 'btnConfirmAddress'", Button.class);
    btnConfirmAddressViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no cast, so any widget class with this id satisfies the lookup.
    target.vwChooseAddress = Utils.findRequiredView(source, R.id.vwChooseAddress, "field 'vwChooseAddress'");
    target.vwRequestTrip = Utils.findRequiredView(source, R.id.vwRequestTrip, "field 'vwRequestTrip'");
    target.imgCatgoryLogo = Utils.findRequiredViewAsType(source, R.id.imgCatgoryLogo, "field 'imgCatgoryLogo'", ImageView.class);
    target.txtCategoryName = Utils.findRequiredViewAsType(source, R.id.txtCategoryName, "field 'txtCategoryName'", TextView.class);
    target.txtCurrency = Utils.findRequiredViewAsType(source, R.id.txtCurrency, "field 'txtCurrency'", TextView.class);
    target.txtEstimatedAmount = Utils.findRequiredViewAsType(source, R.id.txtEstimatedAmount, "field 'txtEstimatedAmount'", TextView.class);
    target.txtPromoCode = Utils.findRequiredViewAsType(source, R.id.txtPromoCode, "field 'txtPromoCode'", TextView.class);
    target.txtEstimatedTime = Utils.findRequiredViewAsType(source, R.id.txtEstimatedTime, "field 'txtEstimatedTime'", TextView.class);
    // The cast is to androidx RecyclerView, so the layout must use that class for this id or
    // binding throws.
    target.rvServiceCategories = Utils.findRequiredViewAsType(source, R.id.rvServiceCategories, "field 'rvServiceCategories'", RecyclerView.class);
    target.vwApplyPromo = Utils.findRequiredView(source, R.id.vwApplyPromo, "field 'vwApplyPromo'");
    target.edtTxtPromoCode = Utils.findRequiredViewAsType(source, R.id.edtTxtPromoCode, "field 'edtTxtPromoCode'", EditText.class);
    target.txtDiscountDetails = Utils.findRequiredViewAsType(source, R.id.txtDiscountDetails, "field 'txtDiscountDetails'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnApplyCode, "field 'btnApplyCode' and method 'onViewClicked'");
    target.btnApplyCode = Utils.castView(view, R.id.btnApplyCode, "field 'btnApplyCode'", Button.class);
    btnApplyCodeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvPaymentMethods = Utils.findRequiredViewAsType(source, R.id.rvPaymentMethods, "field 'rvPaymentMethods'", RecyclerView.class);
    target.vwRateDriver = Utils.findRequiredView(source, R.id.vwRateDriver, "field 'vwRateDriver'");
    // The five rating images all call the same onViewClicked handler, so the fragment picks the
    // star count from the clicked view's id.
    view = Utils.findRequiredView(source, R.id.imgRate1, "field 'imgRate1' and method 'onViewClicked'");
    target.imgRate1 = Utils.castView(view, R.id.imgRate1, "field 'imgRate1'", ImageView.class);
    imgRate1ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgRate2, "field 'imgRate2' and method 'onViewClicked'");
    target.imgRate2 = Utils.castView(view, R.id.imgRate2, "field 'imgRate2'", ImageView.class);
    imgRate2ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgRate3, "field 'imgRate3' and method 'onViewClicked'");
    target.imgRate3 = Utils.castView(view, R.id.imgRate3, "field 'imgRate3'", ImageView.class);
    imgRate3ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgRate4, "field 'imgRate4' and method 'onViewClicked'");
    target.imgRate4 = Utils.castView(view, R.id.imgRate4, "field 'imgRate4'", ImageView.class);
    imgRate4ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgRate5, "field 'imgRate5' and method 'onViewClicked'");
    target.imgRate5 = Utils.castView(view, R.id.imgRate5, "field 'imgRate5'", ImageView.class);
    imgRate5ViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtTxtRateComment = Utils.findRequiredViewAsType(source, R.id.edtTxtRateComment, "field 'edtTxtRateComment'", EditText.class);
    target.vwCurrentTrip = Utils.findRequiredView(source, R.id.vwCurrentTrip, "field 'vwCurrentTrip'");
    target.imgDriverPic = Utils.findRequiredViewAsType(source, R.id.imgDriverPic, "field 'imgDriverPic'", ImageView.class);
    target.txtDriverName = Utils.findRequiredViewAsType(source, R.id.txtDriverName, "field 'txtDriverName'", TextView.class);
    target.txtTripStatus = Utils.findRequiredViewAsType(source, R.id.txtTripStatus, "field 'txtTripStatus'", TextView.class);
    target.txtCarName = Utils.findRequiredViewAsType(source, R.id.txtCarName, "field 'txtCarName'", TextView.class);
    target.txtCarColor = Utils.findRequiredViewAsType(source, R.id.txtCarColor, "field 'txtCarColor'", TextView.class);
    target.txtDriverRating = Utils.findRequiredViewAsType(source, R.id.txtDriverRating, "field 'txtDriverRating'", TextView.class);
    target.txtCarPlateNumber = Utils.findRequiredViewAsType(source, R.id.txtCarPlateNumber, "field 'txtCarPlateNumber'", TextView.class);
    target.txtTripDistance = Utils.findRequiredViewAsType(source, R.id.txtTripDistance, "field 'txtTripDistance'", TextView.class);
    target.txtTripTime = Utils.findRequiredViewAsType(source, R.id.txtTripTime, "field 'txtTripTime'", TextView.class);
    target.edtTxtNote = Utils.findRequiredViewAsType(source, R.id.edtTxtNote, "field 'edtTxtNote'", EditText.class);
    target.llHiddenTripDetails = Utils.findRequiredViewAsType(source, R.id.llHiddenTripDetails, "field 'llHiddenTripDetails'", LinearLayout.class);
    target.txtGoingTo = Utils.findRequiredViewAsType(source, R.id.txtGoingTo, "field 'txtGoingTo'", TextView.class);
    target.txtTripCost = Utils.findRequiredViewAsType(source, R.id.txtTripCost, "field 'txtTripCost'", TextView.class);
    target.txtTripPatmentType = Utils.findRequiredViewAsType(source, R.id.txtTripPatmentType, "field 'txtTripPatmentType'", TextView.class);
    // From here on, the description strings name only the method, because these views are not
    // stored on the fragment. Each one is kept only in its ViewRef field.
    view = Utils.findRequiredView(source, R.id.llPickup, "method 'onViewClicked'");
    llPickupViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSelectedCategory, "method 'onViewClicked'");
    llSelectedCategoryViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPayment, "method 'onViewClicked'");
    llPaymentViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPromocode, "method 'onViewClicked'");
    llPromocodeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRequestTrip, "method 'onViewClicked'");
    btnRequestTripViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgCloseApplyCode, "method 'onViewClicked'");
    imgCloseApplyCodeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtCancelTrip, "method 'onViewClicked'");
    txtCancelTripViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgCallDriver, "method 'onViewClicked'");
    imgCallDriverViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgShowTripDetails, "method 'onViewClicked'");
    imgShowTripDetailsViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDriverDetails, "method 'onViewClicked'");
    llDriverDetailsViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRateDriver, "method 'onViewClicked'");
    btnRateDriverViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMessage, "method 'onViewClicked'");
    llMessageViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llChat, "method 'onViewClicked'");
    llChatViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Undoes the constructor in two phases. First it nulls the fragment's view fields, so any later
   * fragment code reading them sees null. Then it removes every click listener, which releases the
   * reference each view held to the fragment through its captured target.
   */
  @Override
  public void unbind() {
    BookTripFragment target = this.target;
    // A second call throws here, because the first call already cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even if clearing the fields fails partway, another
    // call still reports that the bindings were already cleared.
    this.target = null;

    target.progressLayout = null;
    target.rlRequestTripProgressBar = null;
    target.txtCancelJobRequest = null;
    target.imgCenter = null;
    target.imgReCenter = null;
    target.llBottomView = null;
    target.llDropoff = null;
    target.txtPickupAddress = null;
    target.txtDropoffAddress = null;
    target.btnConfirmPickup = null;
    target.btnConfirmDropoff = null;
    target.btnConfirmAddress = null;
    target.vwChooseAddress = null;
    target.vwRequestTrip = null;
    target.imgCatgoryLogo = null;
    target.txtCategoryName = null;
    target.txtCurrency = null;
    target.txtEstimatedAmount = null;
    target.txtPromoCode = null;
    target.txtEstimatedTime = null;
    target.rvServiceCategories = null;
    target.vwApplyPromo = null;
    target.edtTxtPromoCode = null;
    target.txtDiscountDetails = null;
    target.btnApplyCode = null;
    target.rvPaymentMethods = null;
    target.vwRateDriver = null;
    target.imgRate1 = null;
    target.imgRate2 = null;
    target.imgRate3 = null;
    target.imgRate4 = null;
    target.imgRate5 = null;
    target.edtTxtRateComment = null;
    target.vwCurrentTrip = null;
    target.imgDriverPic = null;
    target.txtDriverName = null;
    target.txtTripStatus = null;
    target.txtCarName = null;
    target.txtCarColor = null;
    target.txtDriverRating = null;
    target.txtCarPlateNumber = null;
    target.txtTripDistance = null;
    target.txtTripTime = null;
    target.edtTxtNote = null;
    target.llHiddenTripDetails = null;
    target.txtGoingTo = null;
    target.txtTripCost = null;
    target.txtTripPatmentType = null;

    // Each ViewRef is non-null here, because the constructor assigns all of them before returning
    // and this call is guarded against repeats. A listener is removed before its reference is
    // dropped, since afterwards the view could no longer be reached.
    txtCancelJobRequestViewRef.setOnClickListener(null);
    txtCancelJobRequestViewRef = null;
    imgReCenterViewRef.setOnClickListener(null);
    imgReCenterViewRef = null;
    llDropoffViewRef.setOnClickListener(null);
    llDropoffViewRef = null;
    btnConfirmPickupViewRef.setOnClickListener(null);
    btnConfirmPickupViewRef = null;
    btnConfirmDropoffViewRef.setOnClickListener(null);
    btnConfirmDropoffViewRef = null;
    btnConfirmAddressViewRef.setOnClickListener(null);
    btnConfirmAddressViewRef = null;
    btnApplyCodeViewRef.setOnClickListener(null);
    btnApplyCodeViewRef = null;
    imgRate1ViewRef.setOnClickListener(null);
    imgRate1ViewRef = null;
    imgRate2ViewRef.setOnClickListener(null);
    imgRate2ViewRef = null;
    imgRate3ViewRef.setOnClickListener(null);
    imgRate3ViewRef = null;
    imgRate4ViewRef.setOnClickListener(null);
    imgRate4ViewRef = null;
    imgRate5ViewRef.setOnClickListener(null);
    imgRate5ViewRef = null;
    llPickupViewRef.setOnClickListener(null);
    llPickupViewRef = null;
    llSelectedCategoryViewRef.setOnClickListener(null);
    llSelectedCategoryViewRef = null;
    llPaymentViewRef.setOnClickListener(null);
    llPaymentViewRef = null;
    llPromocodeViewRef.setOnClickListener(null);
    llPromocodeViewRef = null;
    btnRequestTripViewRef.setOnClickListener(null);
    btnRequestTripViewRef = null;
    imgCloseApplyCodeViewRef.setOnClickListener(null);
    imgCloseApplyCodeViewRef = null;
    txtCancelTripViewRef.setOnClickListener(null);
    txtCancelTripViewRef = null;
    imgCallDriverViewRef.setOnClickListener(null);
    imgCallDriverViewRef = null;
    imgShowTripDetailsViewRef.setOnClickListener(null);
    imgShowTripDetailsViewRef = null;
    llDriverDetailsViewRef.setOnClickListener(null);
    llDriverDetailsViewRef = null;
    btnRateDriverViewRef.setOnClickListener(null);
    btnRateDriverViewRef = null;
    llMessageViewRef.setOnClickListener(null);
    llMessageViewRef = null;
    llChatViewRef.setOnClickListener(null);
    llChatViewRef = null;
  }
}
