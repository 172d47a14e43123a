package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA device id service (com.bun.miitmdid, the maker-neutral OAID SDK): the ids it supplies.
 */
public interface IdSupplier {
    String getOAID();

    String getVAID();
}
