package com.calldorado.lookup.resolver;

import androidx.room.TypeConverter;

import com.calldorado.lookup.state.ActionType;
import com.calldorado.lookup.state.CriticalKind;
import com.calldorado.lookup.state.DebugKind;
import com.calldorado.lookup.state.HighKind;
import com.calldorado.lookup.state.InfoKind;
import com.calldorado.lookup.state.LowKind;
import com.calldorado.lookup.state.MediumKind;
import com.calldorado.lookup.state.UnknownKind;
import com.calldorado.lookup.state.UrgentKind;
import com.calldorado.lookup.state.WarningKind;

/** Reads a stored emendation code back into its ActionType. */
public final class ActionTypeConverter {
    @TypeConverter
    public ActionType toActionType(int code) {
        ActionType[] kinds = {UnknownKind.instance, LowKind.instance, MediumKind.instance, HighKind.instance,
                CriticalKind.instance, WarningKind.instance, UrgentKind.instance, DebugKind.instance, InfoKind.instance};
        for (ActionType kind : kinds) {
            if (kind.code == code) return kind;
        }
        throw new IllegalArgumentException("unknown action type " + code);
    }
}
