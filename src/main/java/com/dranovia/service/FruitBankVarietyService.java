/*
 * Declares list insert, list update and a read with no parameters for FruitBankVariety records.
 */
package com.dranovia.service;

import com.dranovia.domain.FruitBankVariety;

import java.util.List;

public interface FruitBankVarietyService {
    int insert(List<FruitBankVariety> list);
    int update(List<FruitBankVariety> list);
    List<FruitBankVariety> queryAll();
}
