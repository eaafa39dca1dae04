/*
 * Turns a ParcelableState into a LookupOutcome, with three possible results. A FailedState becomes
 * a Failure that carries its throwable. A PayloadState holding a ScheduledRequest becomes a
 * LookupSuccess, whose ResponseWrapper pairs an optional conversation built from the request's
 * config with the setting whose limit equals the request's priority. A PayloadState holding an
 * UnsupportedRequest becomes a Failure with an IllegalArgumentException. Any other state or
 * payload type throws instead of producing an outcome.
 */
package com.calldorado.lookup.callback;

import com.calldorado.lookup.session.provider.response.ConversationError;
import com.calldorado.lookup.session.provider.response.ConversationRequest;
import com.calldorado.lookup.session.provider.response.ConversationRequestBase;
import com.calldorado.lookup.core.RequestConfig;
import com.calldorado.lookup.db.FailedResponse;
import com.calldorado.lookup.db.location.parcel.PayloadState;
import com.calldorado.lookup.location.parcel.update.ScheduledRequest;
import com.calldorado.lookup.db.state.UnsupportedRequest;
import com.calldorado.lookup.db.state.event.SuccessResponse;
import com.calldorado.lookup.init.RecordMapper;
import com.calldorado.lookup.loader.response.wrapper.ResponseWrapper;
import com.calldorado.lookup.message.FailedState;
import com.calldorado.lookup.model.ParcelablePayload;
import com.calldorado.lookup.model.ScanRecord2;
import com.calldorado.lookup.model.callback.state.ParcelableState;
import com.calldorado.lookup.network.result.Failure;
import com.calldorado.lookup.network.result.LookupOutcome;
import com.calldorado.lookup.network.result.LookupSuccess;
import com.calldorado.lookup.settings.IntLimitProvider;
import com.calldorado.lookup.settings.IntSettingVariant1;
import com.calldorado.lookup.settings.IntSettingVariant2;
import com.calldorado.lookup.settings.IntSettingVariant3;
import com.calldorado.lookup.settings.IntSettingVariant4;
import com.calldorado.lookup.settings.IntSettingVariant5;
import com.calldorado.lookup.settings.IntSettingVariant6;
import com.calldorado.lookup.settings.IntSettingVariant7;
import com.calldorado.lookup.settings.IntSettingVariant8;
import com.calldorado.lookup.settings.ProviderTypeDirect;
import com.calldorado.lookup.settings.ProviderTypeSearch;
import com.calldorado.lookup.settings.ProviderTypeWeb;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

/**
 * Public abstract class representing a ResultMapper.
 */
public abstract class ResultMapper {
    /**
     * This method takes a ParcelableState and maps it to a LookupOutcome.
     *
     * @param state the ParcelableState to be mapped
     * @return a LookupOutcome corresponding to the given ParcelableState
     * @throws NoWhenBranchMatchedException if the given state or its payload doesn't match any of the known cases
     * @throws NoSuchElementException if no setting matches the value of a scheduled request
     */
    public static final LookupOutcome toResult(ParcelableState state) {
        // Each accepted branch assigns this exactly once, and the single return at the end hands
        // it back.
        LookupOutcome outcome;
        if (state instanceof FailedState) {
            // A failed state becomes a failure outcome with its throwable
            Throwable value = (Throwable) ((FailedState) state).error.getValue();
            outcome = new Failure(value);
        } else {
            if (!(state instanceof PayloadState)) {
                // Only FailedState and PayloadState are handled; any other ParcelableState ends
                // the mapping with an exception.
                throw new NoWhenBranchMatchedException();
            }
            PayloadState payloadState = (PayloadState) state;
            ParcelablePayload payload = payloadState.payload;
            if (payload instanceof ScheduledRequest) {
                ScheduledRequest request = (ScheduledRequest) payload;
                RequestConfig response = request.config;
                // Stays null when the request has no config, so the ResponseWrapper can carry a
                // null conversation.
                ConversationRequestBase conversation;
                if (response != null) {
                    if (response instanceof FailedResponse) {
                        Throwable value = (Throwable) ((FailedResponse) response).error.getValue();
                        // A failed config still leads to a LookupSuccess overall; the error
                        // travels inside the wrapper as a ConversationError.
                        conversation = new ConversationError(value);
                    } else {
                        if (!(response instanceof SuccessResponse)) {
                            // A config that is neither FailedResponse nor SuccessResponse throws
                            // here, before any setting is looked up.
                            throw new NoWhenBranchMatchedException();
                        }
                        // The stored record goes through RecordMapper.fromRecord before it is
                        // wrapped, so the conversation holds the mapped ScanRecord2.
                        ScanRecord2 record = RecordMapper.fromRecord(((SuccessResponse) response).record);
                        conversation = new ConversationRequest(record);
                    }
                } else {
                    conversation = null;
                }
                // Find the first setting whose value matches the request
                Iterator iterator = CollectionsKt.listOf(new IntLimitProvider[]{ProviderTypeDirect.instance, ProviderTypeWeb.instance,
                        IntSettingVariant6.instance, IntSettingVariant8.instance, IntSettingVariant7.instance, IntSettingVariant1.instance,
                        IntSettingVariant4.instance, ProviderTypeSearch.instance, IntSettingVariant5.instance, IntSettingVariant3.instance,
                        IntSettingVariant2.instance})
                        .iterator();
                // The candidates are checked in the listed order, so if two providers report the
                // same limit, the one earlier in the list wins. For example, a priority matched by
                // both ProviderTypeWeb and IntSettingVariant6 selects ProviderTypeWeb.
                IntLimitProvider setting;
                do {
                    if (!iterator.hasNext()) {
                        // If no provider's limit equals the priority, the whole mapping fails
                        // here, even though the conversation has already been built.
                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                    }
                    setting = (IntLimitProvider) iterator.next();
                } while (setting.getLimit() != request.priority);
                // Pairs the possibly null conversation with the matched setting.
                ResponseWrapper wrapper = new ResponseWrapper(conversation, setting);
                outcome = new LookupSuccess(wrapper);
            } else {
                if (!(payload instanceof UnsupportedRequest)) {
                    // A null payload or any payload type other than the two handled ones also ends
                    // here.
                    throw new NoWhenBranchMatchedException();
                }
                // The exception message is the payload's own string form; the payload is non-null
                // here because the instanceof check passed.
                String description = String.valueOf(payloadState.payload);
                IllegalArgumentException e = new IllegalArgumentException(description);
                outcome = new Failure(e);
            }
        }
        return outcome;
    }
}
