/*
 * Inserts, updates and reads a single FruitBank object rather than a list.
 */
package com.dranovia.service;

import com.dranovia.domain.FruitBank;

public interface FruitBankService {
    int insert(FruitBank fruitBank);
    int update(FruitBank fruitBank);
    FruitBank queryAll();
}
