package com.calldorado.optin.pages;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.calldorado.optin.OptinActivity;
import com.calldorado.optin.OptinPrefs;
import com.calldorado.optin.OptinResources;
import com.calldorado.optin.OptinUtils;
import com.calldorado.optin.databinding.OptInStepBinding;

/**
 * Call log step. It uses the shared step layout, its texts come from the OptinPrefs phone fields,
 * and it is always shown.
 */
public class CallLogPage extends BaseOptinPage {
    public static final String PAGE_NAME = "i";
    public OptInStepBinding binding;

    /**
     * Method to create a new instance of the class
     *
     * @return instance of {@link CallLogPage} class
     */
    public static CallLogPage newInstance() {
        Bundle bundle = new Bundle();
        CallLogPage fragment = new CallLogPage();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets up the views of this page.
     *
     * @param view Takes the view as an input parameter.
     */
    @Override
    public void setupLayout(View view) {
        Log.d(PAGE_NAME, "layoutReady: ");
        binding.actionButton.setOnClickListener(this::onSkipClicked);

        // applyTexts and bindTexts run after this and set bodyText again, so the final body comes
        // from OptinPrefs.
        if (OptinUtils.hasPermission(getOptinActivity(), Manifest.permission.READ_CALL_LOG)) {
            binding.bodyText.setText(getString(OptinResources.StringIds.CALL_LOG_BODY_FIRST));
        }
        applyTexts();
        applyImage();
        bindTexts();
        setButtonsVisibility(View.VISIBLE);
    }

    /**
     * Binds the text. This method is called in the setupLayout() method.
     */
    @Override
    public void bindTexts() {
        final OptinPrefs settings = OptinPrefs.getInstance(getContext());
        // getHeaderColors() must hold at least one entry, or get(0) throws.
        binding.headerText.setTextColor(settings.getHeaderColors().get(0));
        int txtColor = settings.getBodyTextColorMain();
        binding.bodyText.setTextColor(txtColor);
        binding.titleText.setTextColor(txtColor);
        binding.actionButton.setTextColor(settings.getCtaTextColor());
        binding.bodyText.setText(settings.getPhonePermissionTitleText());
        binding.titleText.setText(settings.getPhonePermissionBodyText());
        binding.actionButton.setText(settings.getCtaPhoneText());
        binding.headerText.setText(settings.getHeaderTextPhone());
    }

    /**
     * This method is called when the skip button is clicked
     */
    public final void skipPage() {
        setButtonsVisibility(View.INVISIBLE);
        PageListener listener = this.pageListener;
        if (listener != null) {
            listener.onPageDone();
        }
        getOptinActivity().onPageFinished(this);
    }

    /**
     * Applies the headerText, bodyText and titleText using the OptinPrefs and OptinResource objects
     */
    public final void applyTexts() {
        binding.bodyText.setText(getString(OptinResources.StringIds.CALL_LOG_BODY));
        binding.titleText.setText(getString(OptinResources.StringIds.CALL_LOG_TITLE));
        binding.headerText.setText(OptinPrefs.getInstance(getContext()).getHeaderTextPhone());
    }

    /**
     * Skips the page on back press.
     */
    @Override
    public boolean onBackPressed() {

        // Back finishes this page the same way the button does.
        skipPage();

        return false;
    }

    /**
     * Used for getting the log tag name
     *
     * @return PAGE_NAME variable which is used as the TAG for this page.
     */
    @Override
    public String getLogTag() {
        return PAGE_NAME;
    }

    @Override
    public void setBinding(Object bind) {
        // Bindings of any other type are ignored. The page needs an OptInStepBinding before
        // setupLayout.
        if (bind instanceof OptInStepBinding) {
            binding = (OptInStepBinding) bind;
        }
    }

    /**
     * This page is always shown.
     */
    @Override
    public boolean shouldShow(OptinActivity activity) {
        return true;
    }

    /**
     * On skip button click
     *
     * @param view Button that was clicked
     */
    private void onSkipClicked(View view) {
        skipPage();
    }

    /**
     * Returns the layoutId value
     *
     * @return the layout id value.
     */
    @Override
    public int getLayoutId() {
        return OptinResources.LayoutIds.OPT_IN_STEP;
    }

    public final void applyImage(){
        binding.iconView.setImageResource(OptinResources.Drawables.CALL_LOG_IMAGE);
    }

    /**
     * Sets the visibility of some views according to the input parameter
     *
     * @param visible Integer value from the View class. For example: View.GONE etc
     */
    public final void setButtonsVisibility(int visible) {
        // Only the icon changes here, so the button and texts keep their visibility after
        // skipPage.
        binding.iconView.setVisibility(visible);
    }
}
