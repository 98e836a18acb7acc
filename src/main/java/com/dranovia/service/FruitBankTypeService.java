/*
 * Declares list insert, list update and a read with no parameters for FruitBankType records.
 */
package com.dranovia.service;

import com.dranovia.domain.FruitBankType;

import java.util.List;

public interface FruitBankTypeService {
    int insert(List<FruitBankType> list);
    int update(List<FruitBankType> list);
    List<FruitBankType> queryAll();
}
