/*
 * Spring Boot test that drives one payment through its whole life via the metadata gateway,
 * checking supplier authorization, the link to the order and the stored event stream. Supplier s1
 * creates p1; an update from s2 and a removal with no supplier are rejected; s1 then updates,
 * purchase times are refreshed and s1 removes it. The store must then hold exactly four events,
 * and any further command fails.
 */
package com.yn.supplier.payment.domain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.yn.supplier.infrastructure.gateway.MetaDataGateway;
import com.yn.supplier.order.OrderStub;
import com.yn.supplier.payment.api.command.PaymentCreateCommand;
import com.yn.supplier.payment.api.command.PaymentRemoveCommand;
import com.yn.supplier.payment.api.command.PaymentUpdateCommand;
import com.yn.supplier.payment.api.command.PurchaseTimesCommand;

import java.math.BigDecimal;

import org.axonframework.eventsourcing.AggregateDeletedException;
import org.axonframework.eventsourcing.eventstore.EventStore;
import org.axonframework.messaging.MetaData;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class PaymentTest {

    @Autowired
    private MetaDataGateway gateway;

    @Autowired
    private EventStore eventStore;

    @Autowired
    private OrderStub orderStub;

    @Test
    void paymentGoesThroughAllJobs() {
        MetaData supplier = MetaData.with("supplierId", "s1");
        gateway.sendAndWait(new PaymentCreateCommand("p1", "o1", BigDecimal.TEN), supplier);
        // Creating p1 must have led the order stub to map order o1 to p1.
        assertEquals("p1", orderStub.getPaymentIds().get("o1"));
        // s2 did not create p1, so the update is rejected and stores no event.
        assertThrows(SecurityException.class, () -> gateway.sendAndWait(new PaymentUpdateCommand("p1", BigDecimal.ONE), MetaData.with("supplierId", "s2")));
        // Empty metadata lacks a supplierId, which alone causes rejection.
        assertThrows(SecurityException.class, () -> gateway.sendAndWait(new PaymentRemoveCommand("p1"), MetaData.emptyInstance()));
        gateway.sendAndWait(new PaymentUpdateCommand("p1", BigDecimal.ONE), supplier);
        // Sent with empty metadata yet expected to succeed, unlike update and remove.
        gateway.sendAndWait(new PurchaseTimesCommand("p1", 3), MetaData.emptyInstance());
        gateway.sendAndWait(new PaymentRemoveCommand("p1"), supplier);
        // Reads p1's events from sequence 0; amounts print as 10 and 1 because BigDecimal.TEN and
        // ONE have scale zero.
        assertEquals("[PaymentCreatedEvent(id=p1, orderId=o1, amount=10), PaymentUpdatedEvent(id=p1, amount=1), "
                + "PurchaseTimesRefreshedEvent(id=p1, purchaseTimes=3), PaymentRemovedEvent(id=p1)]",
                eventStore.readEvents("p1", 0).asStream().map(m -> m.getPayload()).toList().toString());
        // Once removed, even the creating supplier cannot command p1.
        assertThrows(AggregateDeletedException.class, () -> gateway.sendAndWait(new PurchaseTimesCommand("p1", 4), supplier));
    }
}
