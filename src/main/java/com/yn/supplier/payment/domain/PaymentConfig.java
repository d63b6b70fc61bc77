/*
 * Spring configuration that wires the Payment aggregate into Axon event sourcing: a prototype bean
 * supplies fresh Payment instances, a factory hands those beans to Axon, and a repository rebuilds
 * aggregates from the event store behind a cache, taking snapshots through the shared snapshotter.
 */
package com.yn.supplier.payment.domain;

import org.axonframework.commandhandling.model.Repository;
import org.axonframework.common.caching.JCacheAdapter;
import org.axonframework.eventsourcing.AggregateFactory;
import org.axonframework.eventsourcing.CachingEventSourcingRepository;
import org.axonframework.eventsourcing.EventCountSnapshotTriggerDefinition;
import org.axonframework.eventsourcing.Snapshotter;
import org.axonframework.eventsourcing.eventstore.EventStore;
import org.axonframework.spring.eventsourcing.SpringPrototypeAggregateFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Scope;

/**
 * 配置供应商支付信息Aggregate的工厂与事件溯源仓库
 */
@Configuration
public class PaymentConfig {

    @Autowired
    private EventStore eventStore;

    @Autowired
    private Snapshotter snapshotter;

    /**
     * Prototype scope makes Spring return a new Payment on every lookup, so separate aggregates
     * never share one instance.
     */
    @Bean
    @Scope("prototype")
    public Payment payment() {
        return new Payment();
    }

    @Bean
    public AggregateFactory<Payment> paymentFactory() {
        SpringPrototypeAggregateFactory<Payment> springPrototypeAggregateFactory = new SpringPrototypeAggregateFactory<>();
        // This name must match the bean method name "payment", or the factory cannot find the
        // prototype.
        springPrototypeAggregateFactory.setPrototypeBeanName("payment");
        return springPrototypeAggregateFactory;
    }

    @Bean
    public Repository<Payment> paymentRepository(AggregateFactory<Payment> factory, JCacheAdapter cacheAdapter) {

        // With a threshold of 1, snapshots are requested very often, which keeps event replay on
        // load short.
        EventCountSnapshotTriggerDefinition snapshotTriggerDefinition = new EventCountSnapshotTriggerDefinition(snapshotter, 1);
        // Loads check the cache first and fall back to replaying events from the store.
        return new CachingEventSourcingRepository<>(factory, eventStore, cacheAdapter, snapshotTriggerDefinition);
    }

}
