/*
 * Spring Boot entry point that wires the Axon infrastructure: an in-memory event store, a
 * snapshotter, a JCache cache named aggregates and the command gateway that sends commands with
 * caller metadata.
 */
package com.yn.supplier;

import com.yn.supplier.infrastructure.gateway.MetaDataGateway;

import javax.cache.Caching;
import javax.cache.configuration.MutableConfiguration;

import org.axonframework.commandhandling.CommandBus;
import org.axonframework.commandhandling.gateway.CommandGatewayFactory;
import org.axonframework.common.caching.JCacheAdapter;
import org.axonframework.eventsourcing.eventstore.EventStorageEngine;
import org.axonframework.eventsourcing.eventstore.inmemory.InMemoryEventStorageEngine;
import org.axonframework.spring.eventsourcing.SpringAggregateSnapshotterFactoryBean;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

@SpringBootApplication
public class SupplierApplication {

    public static void main(String[] args) {
        SpringApplication.run(SupplierApplication.class, args);
    }

    @Bean
    public EventStorageEngine eventStorageEngine() {
        // Events live only in memory, so each restart begins with an empty store.
        return new InMemoryEventStorageEngine();
    }

    @Bean
    public SpringAggregateSnapshotterFactoryBean snapshotter() {
        return new SpringAggregateSnapshotterFactoryBean();
    }

    @Bean
    public JCacheAdapter cacheAdapter() {
        // With store-by-value off, the cache holds references rather than copies; createCache
        // throws if an aggregates cache already exists in the default manager.
        return new JCacheAdapter(Caching.getCachingProvider().getCacheManager()
                .createCache("aggregates", new MutableConfiguration<>().setStoreByValue(false)));
    }

    @Bean
    public MetaDataGateway metaDataGateway(CommandBus commandBus) {
        // Axon proxies the interface, attaching the MetaData argument to each command; the
        // non-void return makes each call wait for the result.
        return new CommandGatewayFactory(commandBus).createGateway(MetaDataGateway.class);
    }
}
