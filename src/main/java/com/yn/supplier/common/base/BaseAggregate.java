/*
 * Superclass holding the supplier id that authorization checks compare against.
 */
package com.yn.supplier.common.base;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public abstract class BaseAggregate {

    private String supplierId;
}
