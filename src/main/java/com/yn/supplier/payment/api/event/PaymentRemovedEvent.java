/*
 * Immutable event; its Lombok toString appears verbatim in PaymentTest's expected stream.
 */
package com.yn.supplier.payment.api.event;

import lombok.Value;

@Value
public class PaymentRemovedEvent {

    String id;
}
