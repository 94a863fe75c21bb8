/*
 * Shows the cached customer's name and phone number and handles menu rows for the account screen,
 * switching the language between English and Arabic, and logging out. Clicks reach onViewClicked
 * through bindings by id, and onViewClicked hides the keyboard first. The language switch and
 * logout both finish the current activity, which takes this fragment with it. Back presses are
 * routed here by HomeActivity once onCreateView registers the fragment.
 */
package com.garvazo.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvazo.AppController;
import com.garvazo.HomeActivity;
import com.garvazo.LaunchActivity;
import com.garvazo.R;
import com.garvazo.db.AppSettings;
import com.garvazo.models.Customer;
import com.garvazo.utils.Helper;

public class SettingsFragment extends Fragment implements HomeActivity.HomeActionListener {

    public final String TAG = " --Safwa-- " + SettingsFragment.class.getSimpleName();

    @BindView(R.id.progressLayout)
    LinearLayout progressLayout;
    @BindView(R.id.txtName)
    TextView txtName;
    @BindView(R.id.txtEmail)
    TextView txtPhone;

    public SettingsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, rootView);
        AppController.getInstance().hideKeyboard(getActivity());

        ((HomeActivity) getActivity()).setHomeActionListener(this);

        Customer customer = AppController.getInstance().getCustomer();
        // When no customer or user details are cached, both text views keep their layout defaults.
        if(customer != null && customer.getUser() != null){
            Customer.Details cus = customer.getUser();
            txtName.setText(cus.getName());
            // The phone number with a fixed +966 prefix is shown in the txtEmail view.
            txtPhone.setText("+966 "+cus.getPhone());
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        getActivity().setTitle(null);
    }

    @OnClick({R.id.llMyAccount, R.id.llLanguage, R.id.llTermsAndPrivacy, R.id.llLogout})
    public void onViewClicked(View view) {
        AppController.getInstance().hideKeyboard(getActivity());
        switch (view.getId()) {
            case R.id.llMyAccount:
                toMyAccountFragment();
                break;
            case R.id.llLanguage:
                // Toggles the language: a stored "en" in any case becomes "ar", and any other
                // value becomes "en", so "ar" gives "en". getLanguage must not return null here.
                String lang = AppSettings.getInstance(getActivity()).getLanguage();
                String set = "en";
                if(lang.equalsIgnoreCase(set)){
                    set = "ar";
                }else{
                    set = "en";
                }
                Helper.setLocale(getActivity(),set);
                // After the locale is set, HomeActivity is started fresh with the LanguageChange
                // extra and the current activity is finished, so the screens are rebuilt with the
                // new language resources.
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                intent.putExtra("LanguageChange", true);
                getActivity().startActivity(intent);
                getActivity().finish();
                break;
            case R.id.llTermsAndPrivacy:
                break;
            case R.id.llLogout:
                // The stored login is cleared through removeLogin before the app moves to
                // LaunchActivity.
                AppSettings.getInstance(getActivity()).removeLogin();
                toLaunchActivity();
                break;
        }
    }

    private void toMyAccountFragment() {
        Log.d(TAG, "Redirecting to My Account Screen");
        MyAccountFragment myAccountFragment = new MyAccountFragment();
        // Uses replace, unlike the add in SavedPlacesFragment, so this fragment's view is removed;
        // the back-stack entry brings it back on back.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.contentView, myAccountFragment).addToBackStack(null)
                .commitAllowingStateLoss();
    }

    private void toLaunchActivity() {
        Intent intent = new Intent(getActivity(), LaunchActivity.class);
        startActivity(intent);
        // Finishing the current activity after starting LaunchActivity means back does not return
        // to it.
        getActivity().finish();
    }

    @Override
    public void onBackPress() {
        Log.d(TAG, "BackPress");
        // Pops the top back-stack entry, such as the one toMyAccountFragment pushes.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void mediaSelected(Bitmap bitmap) {

    }
}
