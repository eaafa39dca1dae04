package com.calldorado.optin.pages;

import android.os.Bundle;
import android.view.View;

import com.calldorado.optin.OptinActivity;
import com.calldorado.optin.OptinPrefs;
import com.calldorado.optin.OptinResources;
import com.calldorado.optin.databinding.OptInStepBinding;

/**
 * Contacts step of the opt-in flow. It is always shown, and both the button and back press only
 * advance the flow.
 */
public class SummaryPage extends BaseOptinPage {
    public static final String PAGE_NAME = "g";
    public OptInStepBinding binding;

    /**
     * Method to create a new instance of the class
     *
     * @return instance of {@link SummaryPage} class
     */
    public static SummaryPage newInstance() {
        Bundle bundle = new Bundle();
        SummaryPage fragment = new SummaryPage();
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
        // Order matters. applyTexts sets resource strings, and bindTexts runs after it, so the
        // OptinPrefs texts and colors are what finally show. The header is set three times here,
        // and the OptinPrefs contacts header wins.
        binding.actionButton.setOnClickListener(this::onSkipClicked);
        binding.headerText.setText(getPageName());
        started = true;
        applyTexts();
        applyImage();
        bindTexts();
        // Made visible again on every setup, because skipPage hides these views.
        setButtonsVisibility(View.VISIBLE);
    }

    /**
     * Binds the text. This method is called in the setupLayout() method.
     */
    @Override
    public void bindTexts() {
        // getHeaderColors() must hold at least one entry, or get(0) throws.
        final OptinPrefs settings = OptinPrefs.getInstance(getContext());
        binding.headerText.setTextColor(settings.getHeaderColors().get(0));
        int txtColor = settings.getBodyTextColorMain();
        binding.bodyText.setTextColor(txtColor);
        binding.titleText.setTextColor(txtColor);
        binding.actionButton.setTextColor(settings.getCtaTextColor());
        binding.bodyText.setText(settings.getContactsPermissionBodyText());
        binding.titleText.setText(settings.getContactsPermissionTitleText());
        binding.actionButton.setText(settings.getCtaContactsText());
        binding.headerText.setText(settings.getHeaderTextContacts());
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
        binding.titleText.setText(getString(OptinResources.StringIds.CONTACTS_TITLE));
        binding.bodyText.setText(getString(OptinResources.StringIds.CONTACTS_BODY));
        binding.headerText.setText(OptinPrefs.getInstance(getContext()).getHeaderTextContacts());
    }

    /**
     * Sets the visibility of some views according to the input parameter
     *
     * @param visible Integer value from the View class. For example: View.GONE etc
     */
    public final void setButtonsVisibility(int visible) {
        // Header text is left alone. Only the icon, button, title and body are toggled.
        binding.iconView.setVisibility(visible);
        binding.actionButton.setVisibility(visible);
        binding.titleText.setVisibility(visible);
        binding.bodyText.setVisibility(visible);
    }

    /**
     * Skips the page on back press.
     */
    @Override
    public boolean onBackPressed() {

        // Back acts like the button and finishes this page.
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

    /**
     * This page is always shown.
     */
    @Override
    public boolean shouldShow(OptinActivity activity) {
        return true;
    }

    @Override
    public void setBinding(Object bind) {
        // A binding of any other type is ignored and the field keeps its old value. Every setup
        // and apply method dereferences binding, so an OptInStepBinding must arrive first.
        if (bind instanceof OptInStepBinding) {
            binding = (OptInStepBinding) bind;
        }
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

    /**
     * The icon comes from a fixed drawable, not from OptinPrefs.
     */
    public final void applyImage(){
        binding.iconView.setImageResource(OptinResources.Drawables.SUMMARY_IMAGE);
    }
}
