/*
 * Abstract subclass of BaseEvent that adds no members of its own.
 */
package com.calldorado.lookup.flow;

import com.calldorado.lookup.db.BaseEvent;

public abstract class BaseModel extends BaseEvent {
}
