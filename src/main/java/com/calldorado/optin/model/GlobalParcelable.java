package com.calldorado.optin.model;

import java.io.Serializable;

/**
 * Base of the opt-in models. They travel in the opt-in result Intent inside a ThirdPartyList, an
 * ArrayList put in as a Serializable extra, and are stored as JSON with Gson.
 */
public abstract class GlobalParcelable implements Serializable {
}
