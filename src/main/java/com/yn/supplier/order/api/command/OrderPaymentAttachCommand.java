/*
 * Mutable Lombok data command pairing an id with a payment id.
 */
package com.yn.supplier.order.api.command;

import lombok.Data;

@Data
public class OrderPaymentAttachCommand {

    private String id;

    private String paymentId;
}
