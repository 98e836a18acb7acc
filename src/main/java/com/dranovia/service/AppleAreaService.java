/*
 * Stores and returns a single area value that is passed as a plain String.
 */
package com.dranovia.service;

public interface AppleAreaService {
    int update(String area);
    String queryAll();
}
