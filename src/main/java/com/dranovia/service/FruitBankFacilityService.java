/*
 * Declares list insert, list update and a read with no parameters for FruitBankFacility records.
 */
package com.dranovia.service;

import com.dranovia.domain.FruitBankFacility;

import java.util.List;

public interface FruitBankFacilityService {
    int insert(List<FruitBankFacility> list);
    int update(List<FruitBankFacility> list);
    List<FruitBankFacility> queryAll();
}
