/*
 * A list of third parties with consent state that is stored as Gson JSON in OptinPrefs and read
 * back from there. restoreListFromPref returns an empty list when nothing is stored, and
 * saveListToPref writes the whole list as one JSON string. Lookups return the first matching
 * element or null, and the bulk setters change every element in place. The in-memory list and the
 * stored copy stay separate until saveListToPref is called again.
 */
package com.calldorado.optin.lists;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.calldorado.optin.OptinPrefs;
import com.calldorado.optin.model.Acceptance;
import com.calldorado.optin.model.ThirdParty;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ThirdPartyList extends ArrayList<ThirdParty> {

    private static final String TAG = ThirdPartyList.class.getSimpleName();

    //******************************************
    // Static methods
    //******************************************

    public static ThirdPartyList restoreListFromPref(Context context)
    {
        String json = OptinPrefs.getInstance(context).getThirdPartyList();
        ThirdPartyList list = null;
        // A null stored value means nothing was saved yet, so an empty list is returned instead of
        // null.
        if (json != null)
        {
            Gson gson = new Gson();
            // Gson reads the element type from the ArrayList<ThirdParty> superclass, so elements
            // come back as ThirdParty objects.
            list = gson.fromJson(json, ThirdPartyList.class);
        }
        else
        {
            list = new ThirdPartyList();
        }
        return list;
    }

    public static void saveListToPref(Context context, @NonNull ThirdPartyList list)
    {
        Log.d(TAG, "saveListToPref " + list);
        Gson gson = new Gson();
        String json = gson.toJson(list);
        OptinPrefs.getInstance(context).setThirdPartyList(json);
    }

    //******************************************
    // Non-static methods
    //******************************************

    public ThirdParty getThirdPartyByName(String name)
    {
        for (ThirdParty thirdParty : this)
        {
            // Case-sensitive match; the first element with this name wins if names repeat.
            if (thirdParty.getName().equals(name))
            {
                return thirdParty;
            }
        }
        return null;
    }

    public ThirdParty getThirdPartyConsentLater()
    {
        for (ThirdParty thirdParty : this)
        {
            if (thirdParty.isConsentLater())
            {
                return thirdParty;
            }
        }
        return null;
    }

    public ThirdParty getThirdPartyConsentNeverAsk()
    {
        for (ThirdParty thirdParty : this)
        {
            if (thirdParty.isConsentNeverAgain())
            {
                return thirdParty;
            }
        }
        return null;
    }

    public ThirdParty getThirdPartyWithFirstValidUrls()
    {
        for (ThirdParty thirdParty : this)
        {
            // Checks for null urls first so elements without URLs are skipped instead of
            // dereferenced.
            if ((thirdParty.getUrls() != null) && thirdParty.getUrls().hasValidUrls())
            {
                return thirdParty;
            }
        }
        return null;
    }

    public boolean hasConsentFromAllThirdParty()
    {
        // Starts true, so an empty list counts as full consent.
        boolean allConsent = true;

        for (ThirdParty thirdParty : this)
        {
            // Overwritten for each element and the loop stops at the first refusal, so the result
            // is true only when every element has combined consent. With states granted, denied,
            // granted, it stops on the second element and returns false.
            allConsent = thirdParty.getAcceptance().hasCombinedConsentBeenGranted();
            if (!allConsent)
            {
                break;
            }
        }

        return allConsent;
    }

    public boolean hasThirdPartyConsentLater()
    {
        for (ThirdParty thirdParty : this)
        {
            if (thirdParty.isConsentLater())
            {
                return true;
            }
        }
        return false;
    }

    public void setAllThirdPartiesAcceptance(boolean acceptance)
    {
        Log.d(TAG, "setAllThirdPartiesAcceptance " + acceptance);
        for (ThirdParty thirdParty : this)
        {
            // Replaces each element's Acceptance with a new one whose two flags both equal the
            // argument.
            thirdParty.setAcceptance(new Acceptance(acceptance, acceptance));
        }
    }

    public void setAllThirdPartiesConsentLater(boolean consentLater)
    {
        for (ThirdParty thirdParty : this)
        {
            thirdParty.setConsentLater(consentLater);
        }
    }

    public void setAllThirdPartiesConsentNeverAsk(boolean consentNeverAsk)
    {
        for (ThirdParty thirdParty : this)
        {
            thirdParty.setConsentNeverAgain(consentNeverAsk);
        }
    }

    @NonNull
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();

        // Output is the tag, then one indented line per element, then a closing brace.
        sb.append(TAG);
        sb.append(" {\n");
        for (ThirdParty thirdParty : this)
        {
            sb.append("    ");
            sb.append(thirdParty.toString());
            sb.append("\n");
        }
        sb.append("}\n");

        return sb.toString();
    }

    @NonNull
    public String toStringOneLiner()
    {
        StringBuilder sb = new StringBuilder();

        sb.append(TAG);
        sb.append(" {");
        for (ThirdParty thirdParty : this)
        {
            // Still ends each element with a newline, so a list of two or more elements spans
            // several lines despite the name.
            sb.append(thirdParty.toStringOneLiner());
            sb.append("\n");
        }
        sb.append("}");

        return sb.toString();
    }

    public boolean containsThirdpartyLater()
    {
        // Gives the same answer as hasThirdPartyConsentLater, through the finder.
        return getThirdPartyConsentLater() != null;
    }

    public boolean containsThirdpartyNeverAsk()
    {
        // True when at least one element has the never-again flag set.
        return getThirdPartyConsentNeverAsk() != null;
    }
}
