package com.calldorado.lookup.db;

import android.os.Parcelable;

/** An event that can cross processes (flow.BaseModel; ModelState carries one). */
public abstract class BaseEvent implements Parcelable {
}
