/*
 * Immutable command carrying a payment id and purchase count for Payment.refresh.
 */
package com.yn.supplier.payment.api.command;

import lombok.Value;

@Value
public class PurchaseTimesCommand {

    String id;

    Integer purchaseTimes;
}
