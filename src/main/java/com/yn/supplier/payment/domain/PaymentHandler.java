/*
 * Axon command handler for Payment aggregates. It creates new aggregates through the repository.
 * For update, remove and purchase-times commands, it loads the aggregate by id and runs the
 * matching aggregate method inside the repository's unit of work. Update and remove run the
 * inherited authorization check first; purchase-times does not.
 */
package com.yn.supplier.payment.domain;

import com.yn.supplier.common.base.BaseCommandHandler;
import com.yn.supplier.payment.api.command.PaymentCreateCommand;
import com.yn.supplier.payment.api.command.PaymentRemoveCommand;
import com.yn.supplier.payment.api.command.PaymentUpdateCommand;
import com.yn.supplier.payment.api.command.PurchaseTimesCommand;

import org.axonframework.commandhandling.CommandHandler;
import org.axonframework.commandhandling.model.Aggregate;
import org.axonframework.commandhandling.model.Repository;
import org.axonframework.messaging.MetaData;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PaymentHandler extends BaseCommandHandler {

    /**
     * Injected repository, expected to be the caching event-sourcing repository defined for
     * Payment.
     */
    @Autowired
    private Repository<Payment> repository;

    @CommandHandler
    public void handle(PaymentCreateCommand command, MetaData metaData) throws Exception {
        // Creation goes through the Payment constructor, which receives the command and metadata;
        // no authorization check is applied here.
        repository.newInstance(() -> new Payment(command, metaData));
    }

    @CommandHandler
    public void handle(PaymentUpdateCommand command, MetaData metaData) {
        Aggregate<Payment> target = repository.load(command.getId());
        // The inherited check runs against the loaded aggregate and the caller's metadata before
        // any state change is executed.
        checkAuthorization(target, metaData);
        target.execute(aggregate -> aggregate.update(command, metaData));
    }

    @CommandHandler
    public void handle(PaymentRemoveCommand command, MetaData metaData) {
        Aggregate<Payment> target = repository.load(command.getId());
        checkAuthorization(target, metaData);
        target.execute(aggregate -> aggregate.remove(command, metaData));
    }

    @CommandHandler
    public void handle(PurchaseTimesCommand command, MetaData metaData) {
        Aggregate<Payment> target = repository.load(command.getId());
        // Unlike update and remove, this path loads the aggregate and refreshes it without calling
        // checkAuthorization.
        target.execute(aggregate -> aggregate.refresh(command, metaData));
    }

    /**
     * Lets the repository be assigned directly instead of only through field injection.
     */
    public void setRepository(Repository<Payment> repository) {
        this.repository = repository;
    }
}
