/*
 * Immutable event; PaymentTest compares its Lombok toString, in this field order, verbatim.
 */
package com.yn.supplier.payment.api.event;

import java.math.BigDecimal;

import lombok.Value;

@Value
public class PaymentCreatedEvent {

    String id;

    String orderId;

    BigDecimal amount;
}
