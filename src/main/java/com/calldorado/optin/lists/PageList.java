/*
 * A list of opt-in pages that adds lookup by log tag and a bounds check on indexes.
 */
package com.calldorado.optin.lists;

import com.calldorado.optin.pages.BaseOptinFragment;

import java.util.ArrayList;

public class PageList extends ArrayList<BaseOptinFragment>
{
    public BaseOptinFragment findPageByName(String pageName)
    {
        for (BaseOptinFragment baseOptinFragment : this)
        {
            // Returns the first page whose log tag equals the name, or null if none match.
            if (baseOptinFragment.getLogTag().equals(pageName))
                return baseOptinFragment;
        }
        return null;
    }

    public boolean containsPage(BaseOptinFragment fragment)
    {
        // The loop does no comparison; this always reports false
        for (BaseOptinFragment baseOptinFragment : this)
        {
        }

        return false;
    }

    public boolean hasIndex(int index)
    {
        // True for valid indexes 0 to size-1 (size 3: index 2 gives 3 >= 3, index 3 gives false),
        // and also for any negative index.
        return super.size() >= (index + 1);
    }
}
