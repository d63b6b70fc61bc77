/*
 * Immutable event; PaymentTest asserts its toString, so field names and order matter.
 */
package com.yn.supplier.payment.api.event;

import java.math.BigDecimal;

import lombok.Value;

@Value
public class PaymentUpdatedEvent {

    String id;

    BigDecimal amount;
}
