package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA device id service (com.bun.miitmdid): told whether ids are available, with their supplier.
 */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
