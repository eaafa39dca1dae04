/*
 * Extends the base fragment with an opt-in listener slot and a page-done callback that owners
 * register through setListener.
 */
package com.calldorado.optin.pages;

import com.calldorado.optin.OptinListener;

public abstract class BaseOptinPage extends BaseOptinFragment {


    public OptinListener listener;


    public PageListener pageListener;

    public interface PageListener {
        void onPageDone();
    }

    public void setListener(PageListener listener) {
        this.pageListener = listener;
    }
}
