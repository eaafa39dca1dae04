/*
 * Routes each request to a LookupEngine according to the runtime type of its config key.
 * initialize must run first: it builds the engine from the stored settings and publishes it in the
 * volatile engine field, which dispatch reads once per call. Until then dispatch returns an error
 * value instead of throwing. A key type that matches no branch throws
 * NoWhenBranchMatchedException.
 */
package com.calldorado.lookup.dispatch;

import com.calldorado.lookup.db.AbstractKey;
import com.calldorado.lookup.resolver.key.filter.date.DateSentRequest;
import com.calldorado.lookup.util.Handle;
import com.calldorado.lookup.key.IntValueKey;
import com.calldorado.lookup.loader.LocationMarker;
import com.calldorado.lookup.net.request.NetworkRequest2;
import com.calldorado.lookup.model.ErrorFactory;
import com.calldorado.lookup.model.Wrapper;
import com.calldorado.lookup.message.MessageEmpty;
import com.calldorado.lookup.noop.CallbackHolder;
import com.calldorado.lookup.search.SearchRequest;
import com.calldorado.lookup.search.profile.ProfileRequest;
import com.calldorado.lookup.scanner.DefaultSettings;
import com.calldorado.lookup.scanner.IoDispatcher;
import com.calldorado.lookup.scanner.LookupEngine;
import com.calldorado.lookup.scanner.RetrieveRecords;
import com.calldorado.lookup.scanner.state.Idle;
import com.calldorado.lookup.scanner.state.Running;
import com.calldorado.lookup.session3.Keys;
import com.calldorado.lookup.session3.config.update.service.ServiceSettings;
import com.calldorado.lookup.comment.base.CommentDatabaseDefaults;

import com.google.gson.JsonObject;

import kotlin.NoWhenBranchMatchedException;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

/**
 * Processes all incoming requests.
 */
public final class RequestDispatcher {
    public final ServiceSettings settings;
    /**
     * Capacity -2 is Channel.BUFFERED in kotlinx.coroutines, the default buffer size; with
     * SUSPEND, senders suspend while the buffer is full.
     */
    public final Channel requests;
    /**
     * Null until initialize assigns it; volatile so a dispatch on another thread sees the engine
     * once it is set.
     */
    public volatile Wrapper engine;

    public RequestDispatcher(ServiceSettings settings) {
        this.settings = settings;
        this.requests = ChannelKt.Channel(-2, BufferOverflow.SUSPEND, null);
    }
    public final Object dispatch(CallbackHolder obj, Continuation continuation) {
        // Reading the field once into a local keeps every branch on the same engine even if
        // initialize replaces it during the call.
        final Wrapper wrapper = this.engine;
        if (wrapper == null) {
            IllegalStateException null_engine = new IllegalStateException();
            // The failure is returned as a value, so the caller receives it as the dispatch result
            // rather than as an exception.
            return ErrorFactory.fromThrowable(null_engine);
        }
        AbstractKey abstractKey = obj.config;
        // A null config fails every instanceof test and reaches the final throw.
        if (abstractKey instanceof SearchRequest) {
            LocationMarker locationMarker = wrapper.source;
            final SearchRequest request = (SearchRequest) abstractKey;
            return ((LookupEngine) locationMarker).search(request, continuation);
        } else if (abstractKey instanceof IntValueKey) {
            final LookupEngine source = (LookupEngine) wrapper.source;
            // getClass() throws a NullPointerException here if source is null, before any key
            // lookup or JSON work.
            source.getClass();
            String Message = Keys.get("data_not_found");
            String errorMessage = Keys.get("decipherer");
            JsonObject body = new JsonObject();
            // The body is a one-property JSON object holding the key's int value, which the next
            // line serializes to text.
            body.addProperty(Keys.get("draft_message"), ((IntValueKey) abstractKey).value);
            String messageString = body.toString();
            return source.sendQuery(errorMessage, "decipherer", messageString, Message, MapsKt.emptyMap(), continuation);
        } else if (abstractKey instanceof ProfileRequest) {
            LocationMarker locationMarker2 = wrapper.source;
            ProfileRequest profileRequest = (ProfileRequest) abstractKey;
            return ((LookupEngine) locationMarker2).fetchProfile(profileRequest, continuation);
        } else if (abstractKey instanceof DateSentRequest) {
            LocationMarker locationMarker3 = wrapper.source;
            final DateSentRequest request = (DateSentRequest) abstractKey;
            final LookupEngine source = (LookupEngine) locationMarker3;
            source.getClass();
            String group = Keys.get("daily_ringtones");
            // This query sends an empty body; the request's included and clipboard values travel
            // in a two-entry map instead.
            return source.sendQuery(Keys.get("date_sent"), "date_sent", "", group,
                    MapsKt.mapOf(TuplesKt.to(Keys.get("included"), request.included),
                            TuplesKt.to(Keys.get("clipboard"), request.clipboard)), continuation);
        } else if (abstractKey instanceof MessageEmpty) {
            LocationMarker locationMarker4 = wrapper.source;
            final MessageEmpty request = (MessageEmpty) abstractKey;
            final LookupEngine source = (LookupEngine) locationMarker4;
            // Runs record retrieval under the Running state; none of the MessageEmpty fields are
            // read.
            return source.runInState(Running.instance, new RetrieveRecords(source, null), continuation);
        } else if (abstractKey instanceof NetworkRequest2) {
            LocationMarker locationMarker5 = wrapper.source;
            NetworkRequest2 networkRequest2 = (NetworkRequest2) abstractKey;
            return ((LookupEngine) locationMarker5).sendNetworkRequest(networkRequest2, continuation);
        } else if (abstractKey instanceof CommentDatabaseDefaults) {
            final LookupEngine source = (LookupEngine) wrapper.source;
            source.getClass();
            // Only switches the engine to the Idle state; no query is sent.
            return source.enterState(Idle.instance, continuation);
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    public static void initialize(RequestDispatcher dispatcher, Handle handle, Function0 supplier, String tag, Function0 callback) {
        final ServiceSettings settings = dispatcher.settings;
        // callback goes in the third position and supplier in the fourth, the reverse of their
        // order in this method's parameters; the last arguments are fixed shared instances.
        final LookupEngine engine = new LookupEngine(settings, handle, callback, supplier, DefaultSettings.instance, tag, IoDispatcher.instance);
        // Replaces any earlier engine, so every later dispatch uses this one.
        dispatcher.engine = new Wrapper(engine);
    }
}
