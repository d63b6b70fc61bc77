/*
 * Lets command handlers reject a command unless its metadata supplierId equals the target
 * aggregate's supplier id; missing metadata or a mismatch such as s2 against s1 throws
 * SecurityException.
 */
package com.yn.supplier.common.base;

import org.axonframework.commandhandling.model.Aggregate;
import org.axonframework.messaging.MetaData;

public abstract class BaseCommandHandler {

    protected void checkAuthorization(Aggregate<? extends BaseAggregate> target, MetaData metaData) {
        Object supplierId = metaData.get("supplierId");
        if (supplierId == null || !target.invoke(aggregate -> supplierId.equals(aggregate.getSupplierId()))) {
            throw new SecurityException("Not the supplier of " + target.identifier());
        }
    }
}
