/*
 * Declares list insert, list update and a read with no parameters for AppleBaseYield records.
 */
package com.dranovia.service;

import com.dranovia.domain.AppleBaseYield;

import java.util.List;

public interface AppleBaseYieldService {
    int insert(List<AppleBaseYield> list);
    int update(List<AppleBaseYield> list);
    List<AppleBaseYield> queryAll();
}
