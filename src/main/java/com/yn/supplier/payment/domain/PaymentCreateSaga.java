/*
 * Saga that reacts to a created payment by telling the matching order to attach that payment. It
 * starts on the creation event, keeps the payment and order ids, and sends the attach command
 * synchronously. It ends only after the send succeeds; on failure it stays alive with a retry flag
 * set.
 */
package com.yn.supplier.payment.domain;

import com.yn.supplier.common.util.LogUtils;
import com.yn.supplier.infrastructure.gateway.MetaDataGateway;
import com.yn.supplier.order.api.command.OrderPaymentAttachCommand;
import com.yn.supplier.payment.api.event.PaymentCreatedEvent;

import org.axonframework.eventhandling.saga.SagaEventHandler;
import org.axonframework.eventhandling.saga.SagaLifecycle;
import org.axonframework.eventhandling.saga.StartSaga;
import org.axonframework.messaging.MetaData;
import org.axonframework.spring.stereotype.Saga;
import org.springframework.beans.factory.annotation.Autowired;

@Saga
public class PaymentCreateSaga {

    @Autowired
    private transient MetaDataGateway commandGateway;

    private String orderId;

    private String paymentId;

    private Boolean needRetry = false;

    public PaymentCreateSaga() {

        if (needRetry) {
            trySendCommand(paymentId, orderId);
        }
    }

    /**
     * A new saga starts for each PaymentCreatedEvent and is associated by the event's id.
     */
    @StartSaga
    @SagaEventHandler(associationProperty = "id")
    public void handle(PaymentCreatedEvent event) {
        // The ids are kept as saga state, so they are still available for a later send.
        this.needRetry = false;
        this.paymentId = event.getId();
        this.orderId = event.getOrderId();
        trySendCommand(this.paymentId, this.orderId);
    }

    private void trySendCommand(String paymentId, String orderId) {

        OrderPaymentAttachCommand command = new OrderPaymentAttachCommand();
        command.setId(orderId);
        command.setPaymentId(paymentId);

        try {

            // Blocks until the order side handles the command, so failures surface here as
            // exceptions.
            commandGateway.sendAndWait(command, MetaData.emptyInstance());
            // The saga ends only on success; any exception skips this line and keeps it active.
            SagaLifecycle.end();

        } catch (Exception e) {

            // Marks the saga as needing another attempt.
            this.needRetry = true;
            e.printStackTrace();
            LogUtils.error("Send OrderPaymentAttachCommand Failed:", e);

        }
    }
}
