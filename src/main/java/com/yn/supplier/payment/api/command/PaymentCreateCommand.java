/*
 * Immutable command whose id, order id and amount seed a payment's creation event.
 */
package com.yn.supplier.payment.api.command;

import java.math.BigDecimal;

import lombok.Value;

@Value
public class PaymentCreateCommand {

    String id;

    String orderId;

    BigDecimal amount;
}
