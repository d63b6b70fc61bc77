/*
 * Event-sourced payment aggregate: each operation turns its command into one event and applies it
 * together with the caller's metadata. The creation handler records the aggregate id and the
 * supplier id taken from that event's metadata, which BaseCommandHandler's check later compares
 * against each caller. The removal handler marks the aggregate deleted, so loading it again fails
 * with AggregateDeletedException.
 */
package com.yn.supplier.payment.domain;

import static org.axonframework.commandhandling.model.AggregateLifecycle.apply;
import static org.axonframework.commandhandling.model.AggregateLifecycle.markDeleted;

import com.yn.supplier.common.base.BaseAggregate;
import com.yn.supplier.payment.api.command.PaymentCreateCommand;
import com.yn.supplier.payment.api.command.PaymentRemoveCommand;
import com.yn.supplier.payment.api.command.PaymentUpdateCommand;
import com.yn.supplier.payment.api.command.PurchaseTimesCommand;
import com.yn.supplier.payment.api.event.PaymentCreatedEvent;
import com.yn.supplier.payment.api.event.PaymentRemovedEvent;
import com.yn.supplier.payment.api.event.PaymentUpdatedEvent;
import com.yn.supplier.payment.api.event.PurchaseTimesRefreshedEvent;

import org.axonframework.commandhandling.model.AggregateIdentifier;
import org.axonframework.eventsourcing.EventSourcingHandler;
import org.axonframework.messaging.MetaData;

public class Payment extends BaseAggregate {

    @AggregateIdentifier
    private String id;

    /**
     * No-argument constructor Axon uses to rebuild the aggregate from its stored events.
     */
    public Payment() {
    }

    /**
     * Passing metaData to apply stores it with the event, so the handler below can read the
     * supplierId whenever the aggregate is rebuilt.
     */
    public Payment(PaymentCreateCommand command, MetaData metaData) {
        apply(new PaymentCreatedEvent(command.getId(), command.getOrderId(), command.getAmount()), metaData);
    }

    public void update(PaymentUpdateCommand command, MetaData metaData) {
        apply(new PaymentUpdatedEvent(command.getId(), command.getAmount()), metaData);
    }

    public void remove(PaymentRemoveCommand command, MetaData metaData) {
        apply(new PaymentRemovedEvent(command.getId()), metaData);
    }

    public void refresh(PurchaseTimesCommand command, MetaData metaData) {
        apply(new PurchaseTimesRefreshedEvent(command.getId(), command.getPurchaseTimes()), metaData);
    }

    @EventSourcingHandler
    public void on(PaymentCreatedEvent event, MetaData metaData) {
        this.id = event.getId();
        // The cast fails for a non-String value; if the key is absent the supplier id stays null
        // and the authorization check then rejects every caller.
        setSupplierId((String) metaData.get("supplierId"));
    }

    @EventSourcingHandler
    public void on(PaymentRemovedEvent event) {
        // After this, commands aimed at this id fail, as PaymentTest expects.
        markDeleted();
    }
}
