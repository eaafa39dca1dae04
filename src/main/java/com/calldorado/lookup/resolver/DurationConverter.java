package com.calldorado.lookup.resolver;

import androidx.room.TypeConverter;

import com.calldorado.lookup.state.mode.ConnectionType;
import com.calldorado.lookup.state.mode.ModeAuto;
import com.calldorado.lookup.state.mode.ModeOff;
import com.calldorado.lookup.state.mode.ModeOn;

/** Reads a stored gms code back into its ConnectionType. */
public final class DurationConverter {
    @TypeConverter
    public ConnectionType toConnectionType(int code) {
        if (code == ModeOff.instance.code) return ModeOff.instance;
        if (code == ModeOn.instance.code) return ModeOn.instance;
        if (code == ModeAuto.instance.code) return ModeAuto.instance;
        throw new IllegalArgumentException("unknown connection type " + code);
    }
}
