// Stand-in for the order module, outside this project.
package com.yn.supplier.order;

import com.yn.supplier.order.api.command.OrderPaymentAttachCommand;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import org.axonframework.commandhandling.CommandHandler;
import org.springframework.stereotype.Component;

@Component
public class OrderStub {

    @Getter
    private final Map<String, String> paymentIds = new HashMap<>();

    @CommandHandler
    public void handle(OrderPaymentAttachCommand command) {
        paymentIds.put(command.getId(), command.getPaymentId());
    }
}
