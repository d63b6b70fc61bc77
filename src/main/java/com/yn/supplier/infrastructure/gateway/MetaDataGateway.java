/*
 * Command gateway whose calls carry caller metadata, implemented by an Axon proxy.
 */
package com.yn.supplier.infrastructure.gateway;

import org.axonframework.messaging.MetaData;

public interface MetaDataGateway {

    <R> R sendAndWait(Object command, MetaData metaData);
}
